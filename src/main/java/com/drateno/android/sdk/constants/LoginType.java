/*
 * Names the login types passed to Yodo1AccountListener; Google is the only one.
 */
package com.drateno.android.sdk.constants;

public enum LoginType {
    Google
}
