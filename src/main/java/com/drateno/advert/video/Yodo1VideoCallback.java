/*
 * What a video adapter reports while showing: numbered events, including completion, and errors.
 */
package com.drateno.advert.video;

/**
 * Event codes: 0 closed, 2 clicked, 4 shown, 5 completed.
 */
public interface Yodo1VideoCallback {
    void onEvent(int event, String advertCode);

    void onAdError(int errorCode, String errorMsg, String advertCode);
}
