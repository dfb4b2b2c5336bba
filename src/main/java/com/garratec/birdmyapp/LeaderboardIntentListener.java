package com.garratec.birdmyapp;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

// Opens the leaderboard screen.
public class LeaderboardIntentListener implements OnSuccessListener<Intent> {
    // Any code but 100, which Main.onActivityResult takes for sign-in.
    static final int REQUEST_LEADERBOARD = 101;

    private final Main main;

    public LeaderboardIntentListener(Main main) {
        this.main = main;
    }

    @Override
    public void onSuccess(Intent intent) {
        // The leaderboard runs as an activity, whose result comes back with code 101.
        this.main.startActivityForResult(intent, REQUEST_LEADERBOARD);
    }
}
