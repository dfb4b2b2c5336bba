// Stand-in for Google Play games services: no server is reached.
// Each leaderboard keeps every player's best score in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    private static final Map<String, Long> best = new HashMap<>();
    private final String player;

    LeaderboardsClient(String player) {
        this.player = player;
    }

    // Submits a score; the leaderboard keeps the player's best.
    public void submitScore(String id, long score) {
        // Keeps the highest; real leaderboards may rank lower scores better.
        best.merge(player + "/" + id, score, Math::max);
    }

    // The leaderboard screen.
    public Task<Intent> getLeaderboardIntent(String id) {
        return new Task<>(true, new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", id));
    }

    // The player's score on the leaderboard, with no score before any submit.
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String id, int timeSpan, int collection) {
        Long score = best.get(player + "/" + id);
        return new Task<>(true, new AnnotatedData<>(score == null ? null : new LeaderboardScore(score)));
    }
}
