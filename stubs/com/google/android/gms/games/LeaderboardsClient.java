// Stand-in for Google Play games services, under the game's short names: no server is reached.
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
    public void a(String id, long score) {
        best.merge(player + "/" + id, score, Math::max);
    }

    // The leaderboard screen.
    public Task<Intent> a(String id) {
        return new Task<>(true, new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", id));
    }

    // The player's score on the leaderboard, with no score before any submit.
    public Task<AnnotatedData<LeaderboardScore>> a(String id, int timeSpan, int collection) {
        Long score = best.get(player + "/" + id);
        return new Task<>(true, new AnnotatedData<>(score == null ? null : new LeaderboardScore(score)));
    }
}
