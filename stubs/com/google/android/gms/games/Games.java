package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

/**
 * Stand-in for Play Games' leaderboards, a game server that is not rebuilt here: the intent names
 * the leaderboard to show, and each submitted score is kept here by leaderboard id.
 */
public final class Games {
	public static final class Leaderboards {
		public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
		public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
		public static final HashMap<String, Long> submittedScores = new HashMap<String, Long>();
		
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}
		
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			// Overwrites by id; Play Games keeps a player's best score.
			submittedScores.put(leaderboardId, score);
		}
	}
}
