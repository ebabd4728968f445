/*
 * Receives purchase outcomes: a single purchase with its order id and payment type, and product
 * queries and restores as lists, each with an integer status.
 */
package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;

import java.util.List;

public interface Yodo1PurchaseListener {
    void purchased(int status, String orderId, ProductData productData, PayType payType);

    void queryProductInfo(int status, List<ProductData> products);

    void restorePurchased(int status, List<ProductData> products);
}
