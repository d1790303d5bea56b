// Stand-in for Google Sign-In's GoogleSignInOptions and its builder: a plain stand-in that keeps
// the server client id a server auth code is asked for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions g = new GoogleSignInOptions(null);

    final String serverClientId;

    private GoogleSignInOptions(String serverClientId) { this.serverClientId = serverClientId; }

    public static class a_2 {
        private String serverClientId;

        public a_2(GoogleSignInOptions options) { serverClientId = options.serverClientId; }

        public a_2 a(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /**
         * Carries only the server client id; scopes and other requests are dropped.
         */
        public GoogleSignInOptions a() { return new GoogleSignInOptions(serverClientId); }
    }
}
