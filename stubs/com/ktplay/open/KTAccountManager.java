// Stand-in for the KTPlay social service: a game user always logs in under their own id.
package com.ktplay.open;

public class KTAccountManager {

    public interface KTGameUserLoginListener {
        void onLoginResult(boolean isSuccess, String gameUserId, KTUser user, KTError error);
    }

    public static void loginWithGameUser(String gameUserId, KTGameUserLoginListener listener) {
        listener.onLoginResult(true, gameUserId, new KTUser(gameUserId), null);
    }
}
