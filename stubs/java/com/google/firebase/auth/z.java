// Stand-in for Firebase Auth's Play Games provider: a plain stand-in making a credential from a
// server auth code.
package com.google.firebase.auth;

public class z {
    public static b_2 a(String serverAuthCode) { return new b_2(serverAuthCode); }
}
