/*
 * Robolectric tests of sign-in, sign-out and the leaderboard flows in Main. Each test starts
 * signed out, launches Main, clicks a menu button, drains the main looper and, where an activity
 * was started for a result, answers it through reply. A reply carrying an account extra signs in,
 * while one without fails, and leaderboardScore reads back the player's stored score to check what
 * Main submitted. The toast shadow gives text toasts a message view, so Main can centre it and the
 * tests can read it.
 */
package com.garratec.birdmyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.ToastWithView.class)
public class SignInTest {
    // Real Android gives a text toast a view holding android.R.id.message, which Main centres.
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = new Toast(context);
            TextView view = new TextView(context);
            view.setId(android.R.id.message);
            view.setText(text);
            toast.setView(view);
            return toast;
        }
    }

    @Before
    public void signedOut() {
        // Clears any account a previous test left, so each test starts signed out.
        GoogleSignIn.setLastSignedInAccount(null);
    }

    private static Main launch() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String signText(Main main) {
        return ((Button) main.findViewById(R.id.btn_sign)).getText().toString();
    }

    private static void reply(Main main, Intent data) {
        // Answers the activity Main started for a result with RESULT_OK and the given data, as the
        // sign-in screen would, then drains the looper so Main's handling and the tasks it starts
        // complete.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
    }

    private static long leaderboardScore(Main main) {
        // -1 stays if the load never succeeds, so a failed load is told apart from a score of 0.
        long[] score = {-1};
        Games.getLeaderboardsClient(main, GoogleSignIn.getLastSignedInAccount(main))
                .loadCurrentPlayerLeaderboardScore(main.getString(R.string.leaderboard), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .addOnSuccessListener(data -> score[0] = data.get().getRawScore());
        idle();
        return score[0];
    }

    @Test
    public void signInStartsTheSignInScreenAndAReplyNamingAnAccountSignsInAndSubmitsTheBest() {
        Main main = launch();
        main.preferences.edit().putInt("score", 42).commit();
        main.findViewById(R.id.btn_sign).performClick();
        idle();
        // The click started the sign-in screen with the sign-in request code.
        assertEquals(100, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        reply(main, new Intent().putExtra("account", "reply@example.com"));
        assertEquals("Sign out", signText(main));
        // 42 on the leaderboard shows that signing in submitted the stored local best.
        assertEquals(42, leaderboardScore(main));
    }

    @Test
    public void aReplyWithNoAccountShowsTheError() {
        Main main = launch();
        main.findViewById(R.id.btn_sign).performClick();
        idle();
        reply(main, new Intent());
        // The text is read from the view that ToastWithView set.
        assertEquals("Sign-in failed", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("Sign in", signText(main));
    }

    @Test
    public void signInWhileSignedInSignsOut() {
        // Parsing a reply with an account records it as the last signed-in account, so Main
        // launches signed in.
        Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra("account", "out@example.com"));
        Main main = launch();
        main.findViewById(R.id.btn_sign).performClick();
        idle();
        // Clicking while signed in signs out, so SignOutListener restores the Sign in label and no
        // account remains.
        assertEquals("Sign in", signText(main));
        assertNull(GoogleSignIn.getLastSignedInAccount(main));
    }

    @Test
    public void leaderboardWhileSignedOutSignsInFirstThenOpens() {
        Main main = launch();
        main.findViewById(R.id.btn_leaderboard).performClick();
        idle();
        assertEquals(100, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        reply(main, new Intent().putExtra("account", "board@example.com"));
        // After a successful sign-in reply, the leaderboard screen is started with
        // REQUEST_LEADERBOARD.
        assertEquals(LeaderboardIntentListener.REQUEST_LEADERBOARD, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aLaunchWithAnAccountStartsSignedInAndTakesAHigherLeaderboardBest() {
        Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra("account", "back@example.com"));
        // Puts 50 on the leaderboard for that account before launch, so the launch's score load
        // finds a best above the local 0 and PlayerScoreListener saves it.
        Games.getLeaderboardsClient(null, GoogleSignIn.getLastSignedInAccount(null)).submitScore("YOUR_LEADERBOARD_ID", 50L);
        Main main = launch();
        idle();
        assertEquals("Sign out", signText(main));
        assertEquals(50, main.preferences.getInt("score", 0));
    }
}
