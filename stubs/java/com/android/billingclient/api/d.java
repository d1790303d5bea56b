// Stand-in for Play Billing's client and its builder: a billing service is not rebuilt here, so
// this is a plain stand-in that answers unpaid. Its products (SKU and price) are listed in
// products.properties beside it. Connecting answers OK; a billing flow answers user-canceled (1),
// or item-already-owned (7) while that SKU is owned and unconsumed. Only payNextFlow(), called by a
// test itself, makes the next flow paid. Owned purchases are kept in the context's
// SharedPreferences ("billing") until consumed. Listener calls come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class d {
    private static boolean nextFlowPaid;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SharedPreferences owned;
    private final w purchasesListener;

    private d(Context context, w purchasesListener) {
        this.owned = context.getSharedPreferences("billing", 0);
        this.purchasesListener = purchasesListener;
    }

    public static a_2 a(Context context) { return new a_2(context); }

    public static class a_2 {
        private final Context context;
        private w purchasesListener;

        a_2(Context context) { this.context = context; }

        public a_2 a(w purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public a_2 b() { return this; }

        public d a() { return new d(context, purchasesListener); }
    }

    public static class PurchasesResult {
        private final List<F> purchases;

        PurchasesResult(List<F> purchases) { this.purchases = purchases; }

        public List<F> a() { return purchases; }
    }

    public static synchronized void payNextFlow() { nextFlowPaid = true; }

    private static synchronized boolean takePaidFlow() {
        boolean paid = nextFlowPaid;
        nextFlowPaid = false;
        return paid;
    }

    /**
     * Always answers OK, and onBillingServiceDisconnected is never called, unlike Play Billing.
     */
    public void a(H listener) { main.post(() -> listener.onBillingSetupFinished(new A(0))); }

    /**
     * Ignores skuType and returns every owned purchase with no response code, unlike Play
     * Billing's result.
     */
    public PurchasesResult a(String skuType) {
        List<F> purchases = new ArrayList<>();
        for (Map.Entry<String, ?> purchase : owned.getAll().entrySet()) {
            purchases.add(new F((String) purchase.getValue(), purchase.getKey()));
        }
        return new PurchasesResult(purchases);
    }

    public void a(K params, L listener) {
        Properties products = new Properties();
        try {
            products.load(new InputStreamReader(d.class.getResourceAsStream("products.properties"), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<I> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (products.containsKey(sku)) {
                details.add(new I(sku, products.getProperty(sku)));
            }
        }
        main.post(() -> listener.onSkuDetailsResponse(new A(0), details));
    }

    public A a(Activity activity, y params) {
        String sku = params.skuDetails.b();
        List<F> purchases = null;
        int responseCode = 1;
        // When the SKU is owned, the paid flag is not taken and stays set for a later flow.
        if (owned.getAll().containsValue(sku)) {
            responseCode = 7;
        } else if (takePaidFlow()) {
            String purchaseToken = UUID.randomUUID().toString();
            owned.edit().putString(purchaseToken, sku).apply();
            purchases = Collections.singletonList(new F(sku, purchaseToken));
            responseCode = 0;
        }
        A result = new A(responseCode);
        List<F> updated = purchases;
        main.post(() -> purchasesListener.onPurchasesUpdated(result, updated));
        // Returns OK without showing any purchase screen; the outcome comes only through the
        // listener.
        return new A(0);
    }

    public void a(D params, E listener) {
        int responseCode = owned.contains(params.purchaseToken) ? 0 : 8;
        owned.edit().remove(params.purchaseToken).apply();
        main.post(() -> listener.onConsumeResponse(new A(responseCode), params.purchaseToken));
    }
}
