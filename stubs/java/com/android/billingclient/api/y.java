// Stand-in for Play Billing's billing flow parameters and their builder: part of the plain billing stand-in (see d).
package com.android.billingclient.api;

public class y {
    final I skuDetails;

    private y(I skuDetails) { this.skuDetails = skuDetails; }

    public static a_2 j() { return new a_2(); }

    public static class a_2 {
        private I skuDetails;

        public a_2 a(I skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public y a() { return new y(skuDetails); }
    }
}
