/*
 * Robolectric tests of the ad flow in Main: the launch's fullscreen ad is shown while the
 * interstitial is loaded and kept, and game over shows the interstitial and has another loaded.
 * Each test builds Main through its full lifecycle and drains the main looper so that posted work
 * and listeners run before the checks.
 */
package com.garratec.birdmyapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void theLaunchShowsTheFullscreenAdOnceLoaded() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Runs the work queued on the main looper during setup, which the checks below depend on.
        shadowOf(Looper.getMainLooper()).idle();
        // Both ads were loaded at launch; only the shown one is no longer loaded.
        assertTrue(main.interstitialAd.isLoaded());
        assertFalse(main.fullscreenAd.isLoaded());
    }

    @Test
    public void gameOverShowsTheLoadedInterstitialAndLoadsTheNext() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.interstitialAd.isLoaded());
        // With one life left, this loss is final, and RestartRunnable takes its game-over branch
        // three seconds later.
        main.lives = 1;
        main.loseLife();
        // Runs right after restartRunnable, before anything that it posts.
        boolean[] loadedAfterGameOver = {true};
        main.handler.postDelayed(() -> loadedAfterGameOver[0] = main.interstitialAd.isLoaded(), 3000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(main.isGameOver);
        // False means the interstitial was shown at game over, while the next check shows one was
        // loaded again by the time the clock reached three seconds.
        assertFalse(loadedAfterGameOver[0]);
        assertTrue(main.interstitialAd.isLoaded());
    }
}
