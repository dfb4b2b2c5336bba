package com.garratec.birdmyapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// When the hero's spin ends, its rotation goes back to 0 so that the next spin turns it again.
public class HeroSpinListener extends AnimatorListenerAdapter {
    private final Main main;

    public HeroSpinListener(Main main) {
        this.main = main;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs when the spin is cancelled, so the hero is still left upright.
        this.main.heroView.setRotation(0.0f);
    }
}
