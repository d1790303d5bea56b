// Stand-in for Google Sign-In's sign-in result: a plain stand-in with the account, or none and a
// status that says why.
package com.google.android.gms.auth.api.signin;

public class e {
    private final GoogleSignInAccount account;
    private final String status;

    public e(GoogleSignInAccount account, String status) {
        this.account = account;
        this.status = status;
    }

    public boolean b() { return account != null; }

    public GoogleSignInAccount a() { return account; }

    /**
     * A string here; the real result gives a Status object.
     */
    public String ea() { return status; }
}
