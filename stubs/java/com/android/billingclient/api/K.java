// Stand-in for Play Billing's SKU details query and its builder: part of the plain billing stand-in (see d).
package com.android.billingclient.api;

import java.util.List;

public class K {
    final List<String> skus;

    private K(List<String> skus) { this.skus = skus; }

    public static a_2 c() { return new a_2(); }

    public static class a_2 {
        private List<String> skus;

        public a_2 a(List<String> skus) {
            this.skus = skus;
            return this;
        }

        /**
         * Ignores the type, which Play Billing requires and queries by.
         */
        public a_2 a(String skuType) { return this; }

        public K a() { return new K(skus); }
    }
}
