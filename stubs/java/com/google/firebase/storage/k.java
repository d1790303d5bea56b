// Stand-in for Firebase Storage's exception: part of the in-memory storage replacement (see e);
// a() is the error code.
package com.google.firebase.storage;

public class k extends Exception {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int code;

    k(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() { return code; }
}
