// Stand-in for Firebase Storage's upload and its snapshot (a_2): part of the in-memory storage
// replacement (see e); the snapshot carries nothing the caller reads.
package com.google.firebase.storage;

public class U {
    public static class a_2 {
    }
}
