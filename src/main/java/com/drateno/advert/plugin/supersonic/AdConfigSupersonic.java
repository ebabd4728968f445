/*
 * Holds a static app id, empty until something assigns it.
 */
package com.drateno.advert.plugin.supersonic;

public class AdConfigSupersonic {
    /**
     * The Supersonic app id, from the basic configuration.
     */
    public static String SUPERSONIC_ID = "";
}
