// Stand-in for Google Play's sign-in and game services, through the publisher's SDK: sign-in
// always succeeds, leaderboards keep each board's best score, achievements add up their steps, and
// cloud saves are kept by name for the process.
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.util.Log;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class Yodo1UserCenter {
    static final String TAG = "Yodo1UserCenter";

    private static Yodo1AccountListener listener;
    private static boolean login = false;
    private static final Map<String, Long> bestScores = new HashMap<>();
    private static final Map<String, Integer> achievementSteps = new HashMap<>();
    private static final Map<String, String> cloudData = new HashMap<>();

    public static void init(Yodo1AccountListener accountListener) {
        listener = accountListener;
    }

    public static void login(Activity activity, LoginType loginType, String extra) {
        login = true;
        Log.i(TAG, "login " + loginType);
        listener.onLogin(loginType, Yodo1ResultCallback.ResultCode.Success, 0);
    }

    public static void logout(Activity activity) {
        login = false;
        Log.i(TAG, "logout");
        listener.onLogout(Yodo1ResultCallback.ResultCode.Success, 0);
    }

    public static boolean isLogin() {
        return login;
    }

    public static void sumbitUser(Activity activity, Yodo1User user) {
        Log.i(TAG, "sumbitUser " + user.getUid() + " level " + user.getLevel());
    }

    /**
     * Opening leaderboards, a chosen board or achievements only logs here, whereas Play Games
     * shows its own screen over the game, so the activity is never paused or resumed by these
     * calls.
     */
    public static void openLeaderboards(Activity activity) {
        Log.i(TAG, "openLeaderboards");
    }

    public static void openAssignLeaderboards(Activity activity, String leaderboardId) {
        Log.i(TAG, "openAssignLeaderboards " + leaderboardId);
    }

    public static void achievementsOpen(Activity activity) {
        Log.i(TAG, "achievementsOpen");
    }

    public static void updateScore(Activity activity, String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
        Log.i(TAG, "updateScore " + leaderboardId + " " + score + " best " + bestScores.get(leaderboardId));
    }

    public static void achievementsUnlock(Activity activity, String achievementId, int amount) {
        Integer steps = achievementSteps.get(achievementId);
        achievementSteps.put(achievementId, (steps == null ? 0 : steps) + amount);
        Log.i(TAG, "achievementsUnlock " + achievementId + " " + achievementSteps.get(achievementId));
    }

    public static void saveToCloud(Activity activity, String name, String data) {
        cloudData.put(name, data);
        Log.i(TAG, "saveToCloud " + name);
    }

    public static void loadToCloud(Activity activity, String name, Yodo1ResultCallback callback) {
        String data = cloudData.get(name);
        if (data == null) {
            callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "");
        } else {
            callback.onResult(Yodo1ResultCallback.ResultCode.Success, data);
        }
    }

    public static boolean isCaptureSupported(Activity activity, LoginType loginType) {
        return login;
    }

    public static void showRecordVideo(Activity activity, LoginType loginType) {
        Log.i(TAG, "showRecordVideo " + loginType);
    }
}
