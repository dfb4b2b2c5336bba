/*
 * Robolectric tests of Main's menu behaviour: the screens shown at launch, the mute button and its
 * persistence across launches, exit and back, and immersive mode after focus or when the bars
 * return. Each test launches a fresh activity; the mute state carries from one launch to the next
 * through the preferences.
 */
package com.garratec.birdmyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static Main launch() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    private static String text(Main main, int id) {
        return ((Button) main.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsTheMenu() {
        Main main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.game).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.result).getVisibility());
        // Labels name the action a click takes: Mute while sound is on, Sign in while signed out.
        assertEquals("Mute", text(main, R.id.btn_sound));
        assertEquals("Sign in", text(main, R.id.btn_sign));
    }

    @Test
    public void soundButtonMutesAndUnmutesAndALaunchKeepsIt() {
        Main main = launch();
        main.findViewById(R.id.btn_sound).performClick();
        assertTrue(main.preferences.getBoolean("mute", false));
        assertEquals("Sound", text(main, R.id.btn_sound));
        assertEquals(0.0f, shadowOf(main.bgMusic).getLeftVolume(), 0.0f);

        // A second launch reads mute from the preferences, so it starts with the Sound label and a
        // silent player.
        Main again = launch();
        assertEquals("Sound", text(again, R.id.btn_sound));
        assertEquals(0.0f, shadowOf(again.bgMusic).getLeftVolume(), 0.0f);
        again.findViewById(R.id.btn_sound).performClick();
        assertEquals(false, again.preferences.getBoolean("mute", true));
        assertEquals("Mute", text(again, R.id.btn_sound));
        // Unmuting puts the music back at 0.2, not full volume.
        assertEquals(0.2f, shadowOf(again.bgMusic).getLeftVolume(), 0.0f);
    }

    @Test
    public void exitFinishes() {
        Main main = launch();
        main.findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnTheResultGoesToTheMenuAndOnTheMenuFinishes() {
        Main main = launch();
        // showScreen is called directly to reach the result screen without playing a run.
        main.showScreen(R.id.result);
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.result).getVisibility());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void focusAndReturningBarsPutTheScreenInImmersiveMode() {
        Main main = launch();
        View decor = main.getWindow().getDecorView();
        main.onWindowFocusChanged(true);
        // The same value is expected after focus and after the bars return, so both paths must
        // apply the same flags.
        assertEquals(5894, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        // Dispatching 0 from the root view reports the fullscreen bit as cleared, so
        // SystemUiVisibilityListener calls hideSystemUi.
        main.findViewById(R.id.all).dispatchSystemUiVisibilityChanged(0);
        assertEquals(5894, decor.getSystemUiVisibility());
    }
}
