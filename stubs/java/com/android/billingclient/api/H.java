// Stand-in for Play Billing's connection listener: part of the plain billing stand-in (see d).
package com.android.billingclient.api;

public interface H {
    void onBillingSetupFinished(A billingResult);
    void onBillingServiceDisconnected();
}
