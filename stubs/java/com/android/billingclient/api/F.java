// Stand-in for Play Billing's purchase: part of the plain billing stand-in (see d). a() is the purchase data, b() the
// token, c() the stand-in store's signature of the data, d() the SKU.
package com.android.billingclient.api;

public class F {
    private final String sku;
    private final String purchaseToken;

    F(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String a() { return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken + "\"}"; }

    public String b() { return purchaseToken; }

    /**
     * A hex hash, where Play Billing gives a Base64 RSA signature.
     */
    public String c() { return Integer.toHexString(a().hashCode()); }

    public String d() { return sku; }
}
