package com.garratec.birdmyapp;

import android.view.View;

// The go of each life: the hero starts from rest, and the frames begin.
public class GameLoopRunnable implements Runnable {
    private final Main main;

    public GameLoopRunnable(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        this.main.playSound(this.main.goSound);
        this.main.heroAnimation.start();
        this.main.findViewById(R.id.btn_play).setVisibility(View.VISIBLE);
        ((FrameLoopRunnable) this.main.frameLoop).velocity = 0.0f;
        this.main.handler.post(this.main.frameLoop);
    }
}
