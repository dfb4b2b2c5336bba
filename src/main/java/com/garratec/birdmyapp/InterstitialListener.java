package com.garratec.birdmyapp;

import com.google.android.gms.ads.AdListener;

// Loads the next game-over interstitial once the shown one is closed.
public class InterstitialListener extends AdListener {
    private final Main main;

    public InterstitialListener(Main main) {
        this.main = main;
    }

    @Override
    public void onAdClosed() {
        // A shown interstitial is used up, so without this the next game over would show none.
        this.main.interstitialAd.loadAd(this.main.adRequest);
    }
}
