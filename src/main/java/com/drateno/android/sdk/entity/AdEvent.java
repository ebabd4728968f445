/*
 * The ad events callers receive; Yodo1Advert maps adapter codes 0, 2, 4 and 5 onto CLOSE, CLICK,
 * DISPLAY and FINISH.
 */
package com.drateno.android.sdk.entity;

public enum AdEvent {
    CLOSE,
    CLICK,
    DISPLAY,
    FINISH,
    ERROR
}
