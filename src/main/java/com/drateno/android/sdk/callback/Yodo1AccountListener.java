/*
 * Receives the outcome of account actions: login and account switch carry the login type, and
 * every call carries a Success or Failed result plus an integer error code.
 */
package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.LoginType;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

public interface Yodo1AccountListener {
    void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode);

    void onSwitchAccount(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode);

    void onLogout(Yodo1ResultCallback.ResultCode resultCode, int errorCode);

    void onRegist(Yodo1ResultCallback.ResultCode resultCode, int errorCode);
}
