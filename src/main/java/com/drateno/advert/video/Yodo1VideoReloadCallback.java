/*
 * Reports a reload's result code with the adapter's code; Yodo1Advert only logs it.
 */
package com.drateno.advert.video;

public interface Yodo1VideoReloadCallback {
    void onReload(int code, String advertCode);
}
