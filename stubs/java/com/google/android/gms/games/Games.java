// Stand-in for Google Play services (com.google.android.gms), which is not served here:
// the games API. The player and account are the client's signed-in Google account; leaderboard
// submits are logged, as there is no games server.
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {

    private static final String TAG = "Games";

    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final PlayersApi Players = new PlayersApi();

    public static String getCurrentAccountName(GoogleApiClient client) {
        return client.getAccount().name;
    }

    /** Signing out ends the session. */
    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public static final class LeaderboardsApi {
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i(TAG, "submitScore " + leaderboardId + " " + score + " for " + client.getAccount().name);
        }

        public void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
            Log.i(TAG, "submitScoreImmediate " + leaderboardId + " " + score + " for " + client.getAccount().name);
        }
    }

    public static final class PlayersApi {
        /** The player's id is the account's name, its display name the part before '@'. */
        public String getCurrentPlayerId(GoogleApiClient client) {
            return client.getAccount().name;
        }

        public Player getCurrentPlayer(GoogleApiClient client) {
            return new Player(client.getAccount().name.split("@")[0]);
        }
    }

    public static final class Player {
        private final String displayName;

        Player(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
