/*
 * Sells six in-app products through the billing library and reports each consumed purchase to
 * native code by its product id. startConnection must run first, since it builds the billing
 * client. Once setup succeeds, querySkuList fills the price table and each purchase already listed
 * is sent through consumeProduct. New purchases arrive in onPurchasesUpdated and, like those found
 * at setup, are consumed only after PurchaseVerifier reports true.
 */
package com.evvolia.jp.TwinCobra;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.A;
import com.android.billingclient.api.D;
import com.android.billingclient.api.E;
import com.android.billingclient.api.F;
import com.android.billingclient.api.H;
import com.android.billingclient.api.I;
import com.android.billingclient.api.K;
import com.android.billingclient.api.L;
import com.android.billingclient.api.d;
import com.android.billingclient.api.w;
import com.android.billingclient.api.y;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidStoreClient implements w, H {
    /**
     * Maps store SKU strings to the product ids native code uses; its keys are also the full list
     * that querySkuList asks for.
     */
    private static Map<String, String> skuProductMap = new HashMap<String, String>();

    private d            billingClient;
    private Activity     activity;
    /**
     * Keyed by product id rather than SKU, and created only in querySkuList, so it stays null
     * until billing setup has succeeded.
     */
    private Map<String, I> skuDetailsMap;


    static {
        skuProductMap.put("jp.twincobra_dia_3000",   "product01");
        skuProductMap.put("jp.twincobra_dia_5000",  "product02");
        skuProductMap.put("jp.twincobra_dia_10000", "product03");
        skuProductMap.put("jp.twincobra_dia_30000", "product04");
        skuProductMap.put("jp.twincobra_dia_50000", "product05");
        skuProductMap.put("jp.twincobra_dia_100000","product06");
    }

    public static String price(String productId) {
        return TatsujinApplication.getInstance().getAndroidStoreClient().getPrice(productId);
    }

    public static void purchase(String productId) {
        TatsujinApplication.getInstance().getAndroidStoreClient().startPurchase(productId);
    }

    public native void consumeProductSuccess(String productId);
    
    /**
     * PurchaseVerifier runs on `purchase.a()` and `purchase.c()` first; only a true result sends
     * the consume request built from `purchase.b()`, and only a response code of 0 calls
     * consumeProductSuccess.
     */
    private void consumeProduct(final F purchase) {
        Log.i("consumeProduct", "start consum product: " + purchase.d());
        
        new PurchaseVerifier(purchase.a(),purchase.c(),new PurchaseVerifier.Listener() {
            @Override
            public void onSuccess(Boolean success) {
                if (success) {
                    D.a_2  builder = D.c();
                    builder.a(purchase.b());
                    
                    D params = builder.a();
                    
                    E listener = new E() {
                        @Override
                        public void onConsumeResponse(A billingResult, String outToken) {
                            String message = "";
                            if (billingResult.a() == 0) {
                                // Native code gets the id mapped from `purchase.d()`, for example
                                // "jp.twincobra_dia_5000" gives "product02"; a value missing from
                                // skuProductMap passes null.
                                String  productId = skuProductMap.get(purchase.d());
                                consumeProductSuccess(productId);
                                message = "success consume";
                            } else {
                                message = "failed consume";
                            }
                            Log.i("consumeProduct", message);
                        }
                    };
                    billingClient.a(params, listener);
                } else {
                    Log.i("consumeProduct","failed receipt verify");
                }
            }
        }).execute();
    }

    String getPrice(String productId){
        I skuDetails = skuDetailsMap.get(productId);
        // Empty until querySkuList's response has stored this product, or when the store returned
        // no details for it.
        if (skuDetails == null) {
            return "";
        }
        return skuDetails.a();
    }
    @Override
    public void onBillingServiceDisconnected() {
        // Reconnect to the billing service.
        billingClient.a(this);
    }
    @Override
    public void onBillingSetupFinished(A billingResult) {
        if (billingResult.a() == 0) {
            querySkuList();
            // Each purchase in the list from `billingClient.a("inapp").a()` takes the same
            // consumeProduct path as a new purchase.
            List<F>   purchases = billingClient.a("inapp").a();
            for (F purchase : purchases) {
                consumeProduct(purchase);
            }
        }
    }
    @Override
    public void onPurchasesUpdated(A billingResult,
                                   List<F> purchases) {
        Log.i("consumeProduct", "billingResult:" + billingResult.a());
        switch (billingResult.a()) {
            case 0: // OK
                if (purchases != null) {
                    for (F purchase : purchases) {
                        consumeProduct(purchase);
                    }
                }
                break;
            case 7: // item already owned
                // The purchases argument is ignored here; the list is read again and each entry is
                // sent through consumeProduct.
                List<F>   items = billingClient.a("inapp").a();
                for (F item : items) {
                    consumeProduct(item);
                }
                break;
            case 1: // user canceled
                break;
            default:
                break;
        }
    }

    void querySkuList() {

        List<String> skuList = new ArrayList<>(skuProductMap.keySet());

        // The map is replaced before the request goes out, so until the response arrives getPrice
        // returns "" and startPurchase does nothing for every product.
        skuDetailsMap = new HashMap<String, I>();

        K.a_2 params = K.c();
        params.a(skuList);

        params.a("inapp");

        L listener = new L() {
            @Override
            public void onSkuDetailsResponse(A billingResult,
                                             List<I> skuDetailsList) {
                if (billingResult.a() == 0 && skuDetailsList !=null) {
                    for (I skuDetails : skuDetailsList) {
                        String sku    = skuDetails.b();
                        // Entries whose `skuDetails.b()` value is not a key of skuProductMap are
                        // dropped; the rest are stored under the mapped product id.
                        String productId = skuProductMap.get(sku);
                        if (productId != null) {
                            skuDetailsMap.put(productId,skuDetails);
                        }
                    }
                }
            }
        };

        billingClient.a(params.a(), listener);
    }

    public void startConnection(Activity activity) {
        // Kept for startPurchase, which passes it to `billingClient.a` along with the flow
        // parameters.
        this.activity = activity;

        d.a_2 builder = d.a(activity);
        builder.a(this);
        builder.b();

        billingClient = builder.a();
        billingClient.a(this);
    }
    
    void startPurchase(String productId){
        I skuDetails = skuDetailsMap.get(productId);

        // An unknown product id, or details not loaded yet, makes this a no-op with no callback to
        // native code.
        if(skuDetails !=null){

            y.a_2 builder = y.j();
            builder.a(skuDetails);
            y flowParams = builder.a();
            billingClient.a(activity,  flowParams);
        }
    }
}
