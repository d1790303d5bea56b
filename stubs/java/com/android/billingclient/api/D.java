// Stand-in for Play Billing's consume parameters and their builder: part of the plain billing stand-in (see d).
package com.android.billingclient.api;

public class D {
    final String purchaseToken;

    private D(String purchaseToken) { this.purchaseToken = purchaseToken; }

    public static a_2 c() { return new a_2(); }

    public static class a_2 {
        private String purchaseToken;

        public a_2 a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public D a() { return new D(purchaseToken); }
    }
}
