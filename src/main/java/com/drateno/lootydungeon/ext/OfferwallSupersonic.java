package com.drateno.lootydungeon.ext;

public class OfferwallSupersonic {

    public static void init() {
    }

    /**
     * Always false, so Extension.isOfferwallReady always reports false.
     */
    public static boolean isReady() {
        return false;
    }

    public static void show() {
    }
}
