// Stand-in for Firebase Storage: the storage server can't be had, so this is a small working
// replacement, an in-memory object store per bucket URL that lives as long as the process.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class e {
    private static final Map<String, e> buckets = new HashMap<>();

    final Map<String, byte[]> objects = new TreeMap<>();

    public static synchronized e a(String bucketUrl) {
        return buckets.computeIfAbsent(bucketUrl, url -> new e());
    }

    public r d() { return new r(this, ""); }
}
