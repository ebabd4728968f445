// Stand-in for the KTPlay social service's log switch.
package com.kryptanium.util;

public class KTLog {
    public static boolean logOn = false;

    public static void setLogOn(boolean on) {
        logOn = on;
    }
}
