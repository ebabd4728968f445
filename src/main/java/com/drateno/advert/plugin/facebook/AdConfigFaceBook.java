/*
 * Holds a static placement id, empty until something assigns it.
 */
package com.drateno.advert.plugin.facebook;

public class AdConfigFaceBook {
    /**
     * The rewarded video placement id, from the basic configuration.
     */
    public static String VIDEO_ID = "";
}
