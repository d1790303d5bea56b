// Stand-in for Firebase Auth's user: a plain stand-in; Aa() is the uid.
package com.google.firebase.auth;

public class p {
    private final String uid;

    p(String uid) { this.uid = uid; }

    public String Aa() { return uid; }
}
