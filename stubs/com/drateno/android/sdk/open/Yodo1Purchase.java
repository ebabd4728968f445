// Stand-in for the store's billing, through the publisher's SDK. The products come from
// assets/products.json. A purchase is answered unpaid; only a test's own call to answerPaid(true)
// makes it answer paid, and the product is then owned.
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.util.Log;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

public class Yodo1Purchase {
    static final String TAG = "Yodo1Purchase";
    static final String PRODUCTS_FILE = "products.json";
    static final int STATUS_SUCCESS = 1;
    static final int STATUS_FAILED = 0;

    private static Yodo1PurchaseListener listener;
    private static boolean answerPaid = false;
    private static final Map<String, ProductData> ownedProducts = new LinkedHashMap<>();
    private static final Set<String> deliveredOrders = new HashSet<>();

    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void init(Activity activity, Yodo1PurchaseListener purchaseListener) {
        listener = purchaseListener;
    }

    public static void queryProducts(Activity activity) {
        List<ProductData> products = new ArrayList<>();
        try (InputStream in = activity.getAssets().open(PRODUCTS_FILE)) {
            JSONArray list = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < list.length(); i++) {
                JSONObject product = list.getJSONObject(i);
                products.add(new ProductData(product.getString("id"), product.getString("channelId"),
                        product.getDouble("price"), product.getString("currency"),
                        product.getDouble("coin"), product.getString("priceText")));
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "queryProducts : " + e.getMessage());
            listener.queryProductInfo(STATUS_FAILED, products);
            return;
        }
        listener.queryProductInfo(STATUS_SUCCESS, products);
    }

    public static void pay(Activity activity, PayType payType, ProductData product, String extra) {
        String orderId = UUID.randomUUID().toString();
        Log.i(TAG, "pay " + product.getProductId() + " " + orderId + (answerPaid ? " paid" : " unpaid"));
        // The answer comes inside pay, on the caller's thread, with no store screen, whereas real
        // store billing answers only after the user acts in the store's purchase dialog.
        if (answerPaid) {
            ownedProducts.put(product.getProductId(), product);
            listener.purchased(STATUS_SUCCESS, orderId, product, payType);
        } else {
            listener.purchased(STATUS_FAILED, orderId, product, payType);
        }
    }

    public static void sendGoods(String[] orderIds) {
        deliveredOrders.addAll(Arrays.asList(orderIds));
        Log.i(TAG, "sendGoods " + Arrays.toString(orderIds));
    }

    public static void restorePurchase(Activity activity) {
        // This lists only what pay recorded in this process, so after a restart nothing is owned,
        // whereas a store restore reports the account's earlier purchases.
        listener.restorePurchased(STATUS_SUCCESS, new ArrayList<>(ownedProducts.values()));
    }
}
