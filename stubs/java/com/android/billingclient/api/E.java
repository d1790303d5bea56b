// Stand-in for Play Billing's consume listener: part of the plain billing stand-in (see d).
package com.android.billingclient.api;

public interface E {
    void onConsumeResponse(A billingResult, String purchaseToken);
}
