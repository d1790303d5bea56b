// Stand-in for Google Sign-In's GoogleSignInAccount: sign-in is not rebuilt here, so this is a
// plain stand-in. Ha() is the server auth code, given only when the options asked for one.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String name;
    public final String serverClientId;

    public GoogleSignInAccount(String name, String serverClientId) {
        this.name = name;
        this.serverClientId = serverClientId;
    }

    /**
     * The same code every call; real codes are issued per sign-in.
     */
    public String Ha() { return serverClientId == null ? null : name + "/" + serverClientId; }
}
