package com.talvavan.pay.bean;

import java.io.Serializable;

/**
 * A Google Play product as the pay screens show it: id, kind ("inapp" or "subs"), title, the
 * formatted price and the price in micros with its currency.
 */
public class GmProductDetails implements Serializable {
    private final String productId;
    private final String productType;
    private final String title;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public GmProductDetails(String productId, String productType, String title, String price,
                            long priceAmountMicros, String priceCurrencyCode) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getProductId() { return productId; }
    public String getProductType() { return productType; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public long getPriceAmountMicros() { return priceAmountMicros; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
}
