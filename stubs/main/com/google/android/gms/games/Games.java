// Stand-in for the Play Games API: Leaderboards and Achievements work on what the local
// GoogleApiClient keeps, and their screens' intents carry it.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final class Leaderboards {

        /** The leaderboard screen: its id and the best score kept for it. */
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD");
            intent.putExtra("leaderboardId", leaderboardId);
            Long best = client.scores.get(leaderboardId);
            if (best != null) {
                intent.putExtra("score", best.longValue());
            }
            return intent;
        }

        /** The leaderboard keeps the best. */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            client.scores.merge(leaderboardId, score, Math::max);
        }
    }

    public static final class Achievements {

        /** The achievements screen: the unlocked ids. */
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            Intent intent = new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
            intent.putExtra("achievements", client.achievements.toArray(new String[0]));
            return intent;
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            client.achievements.add(achievementId);
        }
    }
}
