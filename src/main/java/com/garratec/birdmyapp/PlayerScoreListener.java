package com.garratec.birdmyapp;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnSuccessListener;

// The player's score on the leaderboard: a higher one than the local best becomes the local best.
public class PlayerScoreListener implements OnSuccessListener<AnnotatedData<LeaderboardScore>> {
    private final Main main;

    public PlayerScoreListener(Main main) {
        this.main = main;
    }

    @Override
    public void onSuccess(AnnotatedData<LeaderboardScore> data) {
        // A null score, which the check allows, leaves the local best as it is.
        LeaderboardScore score = data.get();
        if (score != null && score.getRawScore() > this.main.preferences.getInt("score", 0)) {
            // The raw score is a long, cast to fit the int preference. commit writes at once,
            // before the result screen reads it.
            this.main.preferences.edit().putInt("score", (int) score.getRawScore()).commit();
        }
    }
}
