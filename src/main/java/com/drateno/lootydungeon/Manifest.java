/*
 * Holds one permission name string, grouped under a nested permission class.
 */
package com.drateno.lootydungeon;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.drateno.lootydungeon.permission.C2D_MESSAGE";
    }
}
