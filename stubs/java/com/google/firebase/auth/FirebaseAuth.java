// Stand-in for Firebase Auth: a sign-in service is not rebuilt here, so this is a plain stand-in.
// It signs a user in from a Google account's server auth code; the uid is derived from that code,
// so it stays the same for the same account. Without a code the sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    /**
     * Held in memory only; the real current user persists across app restarts.
     */
    private p currentUser;

    public static FirebaseAuth getInstance() { return instance; }

    public p a() { return currentUser; }

    public Task<c_2> a(b_2 credential) {
        if (credential.serverAuthCode == null || credential.serverAuthCode.isEmpty()) {
            return Task.forException(new IllegalArgumentException("no server auth code"));
        }
        currentUser = new p(UUID.nameUUIDFromBytes(credential.serverAuthCode.getBytes(StandardCharsets.UTF_8)).toString());
        return Task.forResult(new c_2());
    }
}
