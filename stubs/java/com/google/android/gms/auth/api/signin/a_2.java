// Stand-in for Google Sign-In (the static helper and its client): sign-in is not rebuilt here, so
// this is a plain stand-in. The last signed-in account is kept in the context's SharedPreferences,
// so it outlives a restart of the app; silent sign-in succeeds only with it, sign-out forgets it.
// The sign-in UI is whoever answers the Intent of i(): its result Intent carries the chosen account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class a_2 {
    private static final String PREFERENCES = "google-sign-in";

    private final Context context;
    private final GoogleSignInOptions options;

    private a_2(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public static GoogleSignInAccount a(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, 0);
        String name = preferences.getString("account", null);
        return name == null ? null : new GoogleSignInAccount(name, preferences.getString("serverClientId", null));
    }

    public static a_2 a(Context context, GoogleSignInOptions options) { return new a_2(context, options); }

    /**
     * Not part of Google Sign-In; the only shown writer of the account that a(Context) and k()
     * read.
     */
    public static void remember(Context context, GoogleSignInAccount account) {
        context.getSharedPreferences(PREFERENCES, 0).edit().putString("account", account.name)
                .putString("serverClientId", account.serverClientId).apply();
    }

    public Intent i() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("serverClientId", options.serverClientId);
    }

    public Task<Void> j() {
        context.getSharedPreferences(PREFERENCES, 0).edit().clear().apply();
        return Task.forResult(null);
    }

    public Task<GoogleSignInAccount> k() {
        GoogleSignInAccount last = a(context);
        if (last == null) {
            // Google Sign-In fails silent sign-in with an ApiException holding a status code
            // instead.
            return Task.forException(new IllegalStateException("sign in required: no account on this device"));
        }
        return Task.forResult(new GoogleSignInAccount(last.name, options.serverClientId));
    }
}
