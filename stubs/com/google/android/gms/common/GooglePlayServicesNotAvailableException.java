// Stand-in for Google Play services (the device's Play services app can't run here).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
