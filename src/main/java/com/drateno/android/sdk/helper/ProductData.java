/*
 * Describes one purchasable product: its id, the id the payment channel uses, price, currency,
 * coin amount and display price, all fixed at construction since there are no setters.
 * Yodo1PurchaseListener receives these for purchases, queries and restores.
 */
package com.drateno.android.sdk.helper;

public class ProductData {
    private String productId;
    private String channelFid;
    /**
     * Price and coin are doubles, so an amount such as 0.99 is held as a binary fraction, not an
     * exact decimal.
     */
    private double productPrice;
    private String currency;
    private double coin;
    private String priceDisplay;

    public ProductData(String productId, String channelFid, double productPrice, String currency, double coin, String priceDisplay) {
        this.productId = productId;
        this.channelFid = channelFid;
        this.productPrice = productPrice;
        this.currency = currency;
        this.coin = coin;
        this.priceDisplay = priceDisplay;
    }

    /**
     * A product known only by its id: the channel id is the same id, and it has no price yet.
     */
    public static ProductData build(String productId) {
        return new ProductData(productId, productId, 0, "", 0, "");
    }

    public String getProductId() {
        return productId;
    }

    public String getChannelFid() {
        return channelFid;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public double getCoin() {
        return coin;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }
}
