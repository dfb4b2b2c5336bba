package com.garratec.birdmyapp;

import android.view.View;
import android.widget.ImageView;

// One frame of the run: the world scrolls left, the hero falls, steers and bounces, and what it
// touches is settled. Speeds are in design units (Main.scale) per frame.
public class FrameLoopRunnable implements Runnable {
    /**
     * FRAME is both the delay between frames and the time each frame adds to elapsedTime, so every
     * speed below is per 30 ms.
     */
    static final long FRAME = 30L;
    // A bounce keeps the hero in the air for about 32 frames, in which the world scrolls about 240
    // units: a player who does nothing lands in the next gap wider than that, while steering
    // forward adds 8 units a frame, enough to cross the widest gap (400) from a mushroom's edge.
    static final float GRAVITY = 1.6f;
    static final float BOUNCE = 25.0f;
    static final float STEP = 8.0f;

    private final Main main;
    // The hero's vertical speed in pixels per frame, positive downwards.
    float velocity;

    public FrameLoopRunnable(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        // While held, nothing moves, but the loop keeps posting itself, so it goes on once
        // released.
        if (!this.main.isHeld) {
            moveWorld();
            moveHero();
        }
        // The loop stops when a life is lost (hero disabled) or the run is over. GameLoopRunnable
        // posts it again.
        if (this.main.heroView.isEnabled() && !this.main.isGameOver) {
            this.main.handler.postDelayed(this, FRAME);
        }
    }

    private void moveWorld() {
        Main main = this.main;
        main.elapsedTime += FRAME;
        // The speed grows by 0.05 units a frame with every second of the run.
        main.scrollSpeed = main.scale(7.7f + main.elapsedTime / 20000.0f);
        float speed = main.scrollSpeed;
        View ground = main.findViewById(R.id.ground);
        ground.setX(ground.getX() - speed);
        main.scrollX -= speed;
        // A mushroom and its coin share the index, so coins needs at least as many entries as
        // mushrooms.
        for (int i = 0; i < main.mushrooms.size(); i++) {
            ImageView mushroom = main.mushrooms.get(i);
            ImageView coin = main.coins.get(i);
            mushroom.setX(mushroom.getX() - speed);
            coin.setX(coin.getX() - speed);
            // A mushroom fully off the left edge is reused by placeObstacle, which is handed the
            // index for its coin too.
            if (mushroom.getX() + mushroom.getWidth() < 0) main.placeObstacle(i);
        }
        View cloud = main.findViewById(R.id.cloud);
        // At a third of the speed, the cloud seems farther away.
        cloud.setX(cloud.getX() - speed / 3);
        if (cloud.getX() + cloud.getWidth() < 0) main.randomizeCloud();
        View bird = main.findViewById(R.id.bird);
        if (bird.isEnabled()) {
            bird.setX(bird.getX() - speed * 1.25f);
        } else {
            // A stomped bird (disabled) drifts with the ground and drops 10 units a frame until it
            // is below minSize, then is placed anew.
            bird.setX(bird.getX() - speed);
            bird.setY(bird.getY() + main.scale(10.0f));
        }
        if (bird.getX() + bird.getWidth() < 0 || bird.getY() > main.minSize) main.placeBird();
    }

    private void moveHero() {
        Main main = this.main;
        ImageView hero = main.heroView;
        // Taken before the move, so lands can tell that this frame crossed a top.
        float oldBottom = hero.getY() + hero.getHeight();
        this.velocity += main.scale(GRAVITY);
        float x = hero.getX();
        if (main.findViewById(R.id.arrow_left).isPressed()) x -= main.scale(STEP);
        if (main.findViewById(R.id.arrow_right).isPressed()) x += main.scale(STEP);
        // Keeps the hero between x = 0 and the right edge, maxSize less its width.
        hero.setX(Math.max(0, Math.min(x, main.maxSize - hero.getWidth())));
        hero.setY(hero.getY() + this.velocity);
        boolean falling = this.velocity > 0;
        // A rising hero passes up through mushrooms and the ground.
        if (falling) {
            View ground = main.findViewById(R.id.ground);
            // The hero stands 3 units deep in the ground, as startGame puts it.
            if (lands(hero, oldBottom, ground, ground.getY() + main.scale(3.0f))) this.velocity = 0;
            // A mushroom landing comes after the ground check, so its bounce wins over the
            // ground's stop.
            for (View mushroom : main.mushrooms) {
                if (lands(hero, oldBottom, mushroom, mushroom.getY())) {
                    this.velocity = -main.scale(BOUNCE);
                    main.playSound(main.mushroomSound);
                }
            }
        }
        for (View coin : main.coins) {
            // Hiding the coin keeps it from scoring again on the next frame while it still
            // overlaps.
            if (coin.getVisibility() == View.VISIBLE && touches(hero, coin)) {
                coin.setVisibility(View.INVISIBLE);
                main.playSound(main.coinSound);
                main.score++;
                main.updateScoreView();
            }
        }
        View bird = main.findViewById(R.id.bird);
        if (bird.isEnabled() && touches(hero, bird)) {
            // A stomp needs a falling hero whose bottom was above the bird's middle last frame.
            // Any other touch costs a life.
            if (falling && oldBottom <= bird.getY() + bird.getHeight() / 2.0f) {
                bird.setEnabled(false);
                main.playSound(main.bird1Sound);
                main.spinHero();
                main.score++;
                main.updateScoreView();
                this.velocity = -main.scale(BOUNCE);
            } else {
                main.playSound(main.bird0Sound);
                main.loseLife();
                // Returns so the drop below the screen cannot take a second life in the same
                // frame.
                return;
            }
        }
        if (hero.getY() > main.minSize) main.loseLife();
    }

    // Whether the falling hero crosses the top of the view, over it, in this frame; if so it is
    // stood on that top. One pixel of slack keeps a hero that stands there standing.
    private static boolean lands(View hero, float oldBottom, View view, float top) {
        float bottom = hero.getY() + hero.getHeight();
        // For example, with top 500, an old bottom of 499 and a new one of 510, the hero lands; an
        // old bottom of 502 is already past it.
        if (!overlapsX(hero, view) || oldBottom > top + 1 || bottom < top) return false;
        hero.setY(top - hero.getHeight());
        return true;
    }

    private static boolean overlapsX(View a, View b) {
        return a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth();
    }

    private static boolean touches(View a, View b) {
        return overlapsX(a, b) && a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight();
    }
}
