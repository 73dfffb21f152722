// Stand-in for the Play Games API: leaderboards (e) and achievements (d) work on what the local
// client com.google.c.a.a.a_2 keeps, and their screens' intents carry it.
package com.google.android.gms.e;

import android.content.Intent;

import com.google.c.a.a.a_2;

public final class e_2 {

    public static final class e {

        /** The leaderboard screen: its id and the best score kept for it. */
        public static Intent a(a_2 client, String leaderboardId) {
            Intent intent = new Intent("com.google.android.gms.e.SHOW_LEADERBOARD");
            intent.putExtra("leaderboardId", leaderboardId);
            Long best = client.scores.get(leaderboardId);
            if (best != null) {
                intent.putExtra("score", best.longValue());
            }
            return intent;
        }

        /** Submits a score; the leaderboard keeps the best. */
        public static void a(a_2 client, String leaderboardId, long score) {
            client.scores.merge(leaderboardId, score, Math::max);
        }
    }

    public static final class d {

        /** The achievements screen: the unlocked ids. */
        public static Intent a(a_2 client) {
            Intent intent = new Intent("com.google.android.gms.e.SHOW_ACHIEVEMENTS");
            intent.putExtra("achievements", client.achievements.toArray(new String[0]));
            return intent;
        }

        /** Unlocks an achievement. */
        public static void a(a_2 client, String achievementId) {
            client.achievements.add(achievementId);
        }
    }
}
