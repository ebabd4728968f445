/*
 * Names the payment types reported with a purchase; channel is the only one.
 */
package com.drateno.android.sdk.constants;

public enum PayType {
    channel
}
