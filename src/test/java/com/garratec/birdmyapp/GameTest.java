/*
 * Robolectric tests of the run itself: start, scrolling and pause, coins, gaps and lost lives,
 * game over with the best score, back, the bird, and steering across the widest gap. With the
 * Choreographer paused, the helpers move the clock in 10 ms steps, so the 30 ms frames, the go
 * after a second and the restart after three seconds happen at known times. The tests set Main's
 * fields (mushrooms, coins, lives, score, frameLoop) directly to place objects and read back
 * results.
 */
package com.garratec.birdmyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    // Lets the clock run in steps of 10 ms: with the Choreographer paused, a step's end is when
    // the screen is drawn and the messages held behind its drawing run.
    private static void run(long millis) {
        // A length that is not a multiple of 10 is rounded up to the next step: 95 runs ten steps,
        // 100 ms.
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    // Play pressed on a launched game, once its menu has been drawn. The clock moves only as the
    // test says, and not by itself on each animation frame.
    private static Main start() {
        ShadowChoreographer.setPaused(true);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        run(100);
        main.findViewById(R.id.btn_start).performClick();
        return main;
    }

    // A run past its go, with the bird out of the way.
    private static Main play() {
        Main main = start();
        // One second covers the go, since the pause button, which GameLoopRunnable shows, is
        // visible by then, as the first test checks.
        run(1000);
        // Only x is moved; moveWorld calls placeBird only once the bird is off the left edge or
        // below minSize.
        main.findViewById(R.id.bird).setX(100000);
        return main;
    }

    private static View mushroom(Main main, int i) {
        return main.mushrooms.get(i);
    }

    private static String text(Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    // Takes the ground and the mushrooms away from under the hero.
    private static void openGap(Main main) {
        // The ground goes far left and each mushroom with its coin far right, 1000 apart, so lands
        // finds nothing under the hero and it falls below minSize, which calls loseLife.
        main.findViewById(R.id.ground).setX(-100000);
        for (int i = 0; i < 5; i++) {
            mushroom(main, i).setX(10000 + i * 1000);
            main.coins.get(i).setX(10000 + i * 1000);
        }
    }

    @Test
    public void playShowsTheGameAndThePauseButtonAfterASecond() {
        Main main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.game).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_play).getVisibility());
        run(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void framesMoveTheMushroomsLeftAndNothingMovesWhilePaused() {
        Main main = play();
        float x = mushroom(main, 0).getX();
        // 90 ms is three frames of 30 ms.
        run(90);
        assertTrue(mushroom(main, 0).getX() < x);
        main.findViewById(R.id.btn_play).performClick();
        x = mushroom(main, 0).getX();
        float heroY = main.heroView.getY();
        // While paused, run() skips both moves, so ten frames must leave the mushroom and the hero
        // where they were.
        run(300);
        assertEquals(x, mushroom(main, 0).getX(), 0.0f);
        assertEquals(heroY, main.heroView.getY(), 0.0f);
    }

    @Test
    public void aTouchedCoinScoresOnce() {
        Main main = play();
        View coin = main.coins.get(0);
        // Putting the coin's corner on the hero's makes them overlap in the next frame; 60 ms is
        // two frames, and the second finds the coin INVISIBLE and does not count it again.
        coin.setX(main.heroView.getX());
        coin.setY(main.heroView.getY());
        run(60);
        assertEquals(1, main.score);
        assertEquals(View.INVISIBLE, coin.getVisibility());
        assertEquals("Score 1", text(main, R.id.txt_score));
    }

    @Test
    public void fallingIntoAGapCostsOneLifeAndTheHeroComesBack() {
        Main main = play();
        openGap(main);
        // One second is enough for the hero to fall below minSize and lose the first of five
        // lives.
        run(1000);
        assertEquals(4, main.lives);
        assertEquals(View.VISIBLE, main.findViewById(R.id.life4).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.life5).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mess).getVisibility());
        // 3000 ms reaches RestartRunnable, which re-enables the hero at minus its height, above
        // the screen, and hides the message.
        run(3000);
        assertTrue(main.heroView.isEnabled());
        assertTrue(main.heroView.getY() < 0);
        assertEquals(View.GONE, main.findViewById(R.id.mess).getVisibility());
    }

    @Test
    public void losingTheLastLifeShowsTheScoreAndKeepsOnlyAHigherBest() {
        Main main = play();
        // With a stored best of 5, a final score of 3 leaves it, and 7 later replaces it.
        main.preferences.edit().putInt("score", 5).commit();
        loseTheLastLife(main, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.result).getVisibility());
        assertEquals("3", text(main, R.id.txt_result));
        assertEquals("Best 5", text(main, R.id.txt_high_result));

        main.findViewById(R.id.btn_start2).performClick();
        // The new run needs its one-second go before the next gap is opened.
        run(1000);
        loseTheLastLife(main, 7);
        assertEquals("Best 7", text(main, R.id.txt_high_result));
        assertEquals(7, main.preferences.getInt("score", 0));
    }

    private static void loseTheLastLife(Main main, int score) {
        // Setting lives to 1 makes the next loss final; 4000 ms covers the fall, under a second,
        // and RestartRunnable's game-over branch three seconds later.
        main.score = score;
        main.lives = 1;
        openGap(main);
        run(4000);
    }

    @Test
    public void backDuringTheGameReturnsToTheMenuAndStopsTheWorld() {
        Main main = play();
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main).getVisibility());
        float x = mushroom(main, 0).getX();
        // The world must stay still for a second, about 33 frames, after back.
        run(1000);
        assertEquals(x, mushroom(main, 0).getX(), 0.0f);
    }

    @Test
    public void stompingTheBirdScoresAndSpinsWhileTouchingItCostsALife() {
        Main main = play();
        View bird = main.findViewById(R.id.bird);
        // Hero top at 50 and bird top 2 above the hero's bottom, with a downward speed: in the
        // next frame the hero is falling and its old bottom, 50 plus its height, is no lower than
        // the bird's middle for a bird at least 4 tall, so the touch is a stomp.
        main.heroView.setY(50);
        bird.setX(main.heroView.getX());
        bird.setY(50 + main.heroView.getHeight() - 2);
        ((FrameLoopRunnable) main.frameLoop).velocity = 5;
        run(30);
        assertFalse(bird.isEnabled());
        assertEquals(1, main.score);
        assertEquals(5, main.lives);
        // By 600 ms the spin has ended and HeroSpinListener has put the rotation back to 0.
        run(600);
        assertEquals(0.0f, main.heroView.getRotation(), 0.0f);

        bird.setEnabled(true);
        bird.setX(main.heroView.getX());
        // With the bird's top at the hero's top, the hero's old bottom lies below the bird's
        // middle unless the bird is at least twice the hero's height, so the touch costs a life
        // and scores nothing.
        bird.setY(main.heroView.getY());
        run(30);
        assertEquals(4, main.lives);
        assertEquals(1, main.score);
    }

    @Test
    public void aSteeringPlayerCrossesTheWidestGapWhereAnIdleOneFalls() {
        // An idle bounce carries about 240 units, short of the 400-unit gap, so only the idle hero
        // falls and loses one of its five lives.
        assertEquals(5, crossWidestGap(true));
        assertEquals(4, crossWidestGap(false));
    }

    // Bounces the hero off a mushroom toward one the widest gap away and returns the lives left.
    private static int crossWidestGap(boolean steering) {
        Main main = play();
        openGap(main);
        View from = mushroom(main, 0);
        // After this frame's scroll, the hero stands at the mushroom's right end.
        from.setX(main.heroView.getX() + main.heroView.getWidth() + main.scrollSpeed - from.getWidth());
        // The next mushroom starts 400 design units past the first one's right edge.
        mushroom(main, 1).setX(from.getX() + from.getWidth() + main.scale(400));
        // One pixel above the top is within the one-pixel slack in lands, so the hero's first fall
        // lands on the mushroom and bounces.
        main.heroView.setY(from.getY() - main.heroView.getHeight() - 1);
        // moveHero reads isPressed each frame, so a pressed right arrow adds 8 units forward per
        // frame.
        main.findViewById(R.id.arrow_right).setPressed(steering);
        run(1500);
        return main.lives;
    }
}
