// Stand-in for Firebase Storage's list result: part of the in-memory storage replacement (see e).
package com.google.firebase.storage;

import java.util.List;

/**
 * Items only; no prefixes or page token.
 */
public class g {
    private final List<r> items;

    g(List<r> items) { this.items = items; }

    public List<r> a() { return items; }
}
