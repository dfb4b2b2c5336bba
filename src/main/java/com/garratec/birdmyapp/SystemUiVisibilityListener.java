/*
 * Checks each system UI visibility change for a cleared fullscreen bit and, on one, calls
 * Main.hideSystemUi.
 */
package com.garratec.birdmyapp;

import android.view.View;

// Hides the system bars again whenever they come back.
public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final Main main;

    public SystemUiVisibilityListener(Main main) {
        this.main = main;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A change that leaves the fullscreen bit set needs no action.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            this.main.hideSystemUi();
        }
    }
}
