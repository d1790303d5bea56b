// Stand-in for Play Billing's SKU details listener: part of the plain billing stand-in (see d).
package com.android.billingclient.api;

import java.util.List;

public interface L {
    void onSkuDetailsResponse(A billingResult, List<I> skuDetailsList);
}
