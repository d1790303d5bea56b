// Stand-in for Play Games' saved games client: the saved games service can't be had, so this is a
// small working replacement that keeps each signed-in account's snapshots by name in the context's
// SharedPreferences. Opening needs an account; a commit stores the written contents while the
// device has an active network connection.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.h.e;
import com.google.android.gms.games.h.g;
import com.google.android.gms.tasks.Task;

public class o {
    private final Context context;
    private final SharedPreferences records;
    private final GoogleSignInAccount account;

    o(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.records = d_2.records(context);
        this.account = account;
    }

    public static class a_2<T> {
        private final T data;

        a_2(T data) { this.data = data; }

        public T a() { return data; }
    }

    private String key(String name) { return "snapshot/" + account.name + "/" + name; }

    /**
     * conflictPolicy is ignored and no conflict ever arises; the real open can return one to
     * resolve.
     */
    public Task<a_2<com.google.android.gms.games.h.a_2>> a(String name, boolean createIfNotFound, int conflictPolicy) {
        if (account == null) {
            return Task.forException(new IllegalStateException("sign in required"));
        }
        String saved = records.getString(key(name), null);
        if (saved == null && !createIfNotFound) {
            return Task.forException(new IllegalStateException("no snapshot named " + name));
        }
        byte[] data = saved == null ? new byte[0] : Base64.decode(saved, Base64.NO_WRAP);
        return Task.forResult(new a_2<>(new com.google.android.gms.games.h.a_2(name, data)));
    }

    public Task<e> a(com.google.android.gms.games.h.a_2 snapshot, g metadataChange) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return Task.forException(new IllegalStateException("commit needs a network connection"));
        }
        // The snapshot stays usable afterward; the real commit closes its contents.
        records.edit().putString(key(snapshot.name), Base64.encodeToString(snapshot.W().X(), Base64.NO_WRAP)).apply();
        return Task.forResult(new e());
    }

    /**
     * Only the title reaches the Intent; the flags and maxSnapshots are dropped.
     */
    public Task<Intent> a(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_SAVED_GAMES").putExtra("title", title));
    }
}
