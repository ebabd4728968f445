/*
 * Provides static init and show calls with empty bodies, plus a readiness check.
 */
package com.drateno.lootydungeon.ext;

public class OfferwallSupersonic {

    public static void init() {
    }

    /**
     * Always false.
     */
    public static boolean isReady() {
        return false;
    }

    public static void show() {
    }
}
