// Stand-in for Play Games' clients: achievements and leaderboards are a game's server, not rebuilt
// here, so their clients are plain stand-ins that record unlocks and each leaderboard's best score
// for the account in the context's SharedPreferences ("play-games"), and give the Intents of their
// UIs. c() gives the saved games client, o.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class d_2 {
    static SharedPreferences records(Context context) { return context.getSharedPreferences("play-games", 0); }

    public static AchievementsClient a(Context context, GoogleSignInAccount account) {
        return new AchievementsClient(records(context), account.name);
    }

    public static LeaderboardsClient b(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(records(context), account.name);
    }

    public static o c(Context context, GoogleSignInAccount account) { return new o(context, account); }

    public static class AchievementsClient {
        private final SharedPreferences records;
        private final String account;

        AchievementsClient(SharedPreferences records, String account) {
            this.records = records;
            this.account = account;
        }

        /**
         * Kept on this device only; Play Games stores unlocks on its servers.
         */
        public void a(String achievementId) {
            records.edit().putBoolean("achievement/" + account + "/" + achievementId, true).apply();
        }

        public Task<Intent> i() { return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")); }
    }

    public static class LeaderboardsClient {
        private final SharedPreferences records;
        private final String account;

        LeaderboardsClient(SharedPreferences records, String account) {
            this.records = records;
            this.account = account;
        }

        public void a(String leaderboardId, long score) {
            String key = "leaderboard/" + account + "/" + leaderboardId;
            // Always keeps the larger score; Play Games follows each leaderboard's order, which
            // may favour lower scores.
            records.edit().putLong(key, Math.max(score, records.getLong(key, Long.MIN_VALUE))).apply();
        }

        public Task<Intent> i() { return Task.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS")); }
    }
}
