// Stand-in for Play Billing's SKU details: part of the plain billing stand-in (see d); a() is the price, b() the SKU.
package com.android.billingclient.api;

public class I {
    private final String sku;
    private final String price;

    I(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String a() { return price; }

    public String b() { return sku; }
}
