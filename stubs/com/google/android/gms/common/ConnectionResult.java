// Stand-in for Google Play services (the device's Play services app can't run here).
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
