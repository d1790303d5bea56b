// Stand-in for Play Billing's billing result: part of the plain billing stand-in (see d); a() is the response code.
package com.android.billingclient.api;

public class A {
    private final int responseCode;

    public A(int responseCode) { this.responseCode = responseCode; }

    public int a() { return responseCode; }
}
