/*
 * Carries an adapter's error code and message to the caller's Yodo1AdvertCallback.
 */
package com.drateno.android.sdk.entity;

public class AdError {
    public int code;
    public String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
