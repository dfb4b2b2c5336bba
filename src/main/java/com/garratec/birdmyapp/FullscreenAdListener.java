package com.garratec.birdmyapp;

import com.google.android.gms.ads.AdListener;

// Shows the launch's fullscreen ad as soon as it has loaded.
public class FullscreenAdListener extends AdListener {
    private final Main main;

    public FullscreenAdListener(Main main) {
        this.main = main;
    }

    @Override
    public void onAdLoaded() {
        // Shows the ad as soon as loading ends, whatever screen is up.
        this.main.fullscreenAd.show();
    }
}
