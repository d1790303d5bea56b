// Stand-in for Play Billing's purchases listener: part of the plain billing stand-in (see d).
package com.android.billingclient.api;

import java.util.List;

public interface w {
    void onPurchasesUpdated(A billingResult, List<F> purchases);
}
