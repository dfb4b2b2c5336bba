package com.garratec.birdmyapp;

import android.view.View;
import android.widget.TextView;

// Runs 3 seconds after a lost life: the hero drops in again, or with no lives left the run is over.
public class RestartRunnable implements Runnable {
    private final Main main;

    public RestartRunnable(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        if (this.main.lives > 0) {
            this.main.heroView.setEnabled(true);
            this.main.heroView.setRotation(0.0f);
            // Placed just above the top edge, so the hero drops in from off screen.
            this.main.heroView.setY(-this.main.heroView.getHeight());
            this.main.findViewById(R.id.mess).setVisibility(View.GONE);
            this.main.playSound(this.main.lifeSound);
            // One second later the go sound plays and the frames start again.
            this.main.handler.postDelayed(this.main.gameLoop, 1000L);
            return;
        }
        // Set first, so the frame loop does not post itself again.
        this.main.isGameOver = true;
        // The best is read after this. The tests show a score of 7 replacing a best of 5 here.
        this.main.submitScore(this.main.score);
        ((TextView) this.main.findViewById(R.id.txt_result)).setText(String.valueOf(this.main.score));
        ((TextView) this.main.findViewById(R.id.txt_high_result)).setText(this.main.getString(R.string.best) + " " + this.main.preferences.getInt("score", 0));
        this.main.showScreen(R.id.result);
        this.main.playSound(this.main.resultSound);
        // interstitialAd stays null when show_admob is false.
        if (this.main.interstitialAd != null && this.main.interstitialAd.isLoaded()) {
            this.main.interstitialAd.show();
        }
    }
}
