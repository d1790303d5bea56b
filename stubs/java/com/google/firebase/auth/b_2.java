// Stand-in for Firebase Auth's credential: a plain stand-in holding the server auth code.
package com.google.firebase.auth;

public class b_2 {
    final String serverAuthCode;

    b_2(String serverAuthCode) { this.serverAuthCode = serverAuthCode; }
}
