/*
 * Runs a side-scrolling game screen: a hero on the ground, five mushroom obstacles each with a
 * coin on top, a bird, a cloud, lives, a score, sounds, ads and optional Google Play Games sign-in
 * with a leaderboard. onCreate builds the ads, audio, animations and the ten obstacle and coin
 * views once, then sizes every view from the screen's longer edge through scale. Buttons go
 * through onClick to startGame, the mute toggle, sign-in or sign-out, or the leaderboard.
 * startGame resets the fields that gameLoop and restartRunnable share (score, lives, scrollSpeed,
 * scrollX, isHeld) and posts gameLoop on the shared handler after one second. The best score is
 * kept in default SharedPreferences under "score", and "mute" decides music volume and whether
 * effects play.
 */
package com.garratec.birdmyapp;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class Main extends Activity {
    com.google.android.gms.ads.AdView bannerAd;
    com.google.android.gms.ads.AdView smartBannerAd;
    /**
     * Default preferences holding "score" (the best result) and "mute"; the editor is created once
     * in onCreate and reused by the mute toggle.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    Toast toast;
    MediaPlayer bgMusic;
    /**
     * Plays the short effects; the int fields below hold the sample ids returned by load, which
     * are later passed to playSound.
     */
    SoundPool soundPool;
    int resultSound;
    int goSound;
    int bird0Sound;
    int bird1Sound;
    int dieSound;
    int mushroomSound;
    int coinSound;
    int lifeSound;
    AnimationDrawable scoreAnimation;
    AnimationDrawable heroAnimation;
    com.google.android.gms.ads.AdRequest adRequest;
    InterstitialAd interstitialAd;
    InterstitialAd fullscreenAd;
    /**
     * Set by onSignInSuccess and cleared by onSignInFailed; both leaderboard score submission and
     * showLeaderboard check it.
     */
    boolean signedIn;
    /**
     * Set when the leaderboard is requested while signed out, so the next successful sign-in opens
     * it once and clears the flag.
     */
    boolean pendingLeaderboard;
    /**
     * Mirrors the play toggle inversely: true when the toggle is unchecked; startGame clears it
     * and checks the toggle.
     */
    boolean isHeld;
    boolean isGameOver;
    /**
     * False from onPause until onResume; playSound checks it so effects stay silent while the
     * activity is in the background.
     */
    boolean isActive = true;
    /**
     * All three runnables are scheduled on this handler, so removeCallbacks on it cancels any
     * pending game step.
     */
    Handler handler = new Handler();
    /**
     * Shorter and longer edges of the root view in pixels, measured in startGame; minSize is the
     * ground line for obstacles and the vertical range for the bird and cloud, maxSize the
     * horizontal start.
     */
    int minSize;
    int maxSize;
    ImageView heroView;
    int score;
    int lives;
    float elapsedTime;
    /**
     * Set to scale(7.7) at each start; on a screen with a 1080-pixel longer edge that is 7.7 *
     * 1080 / 540 = 15.4 pixels.
     */
    float scrollSpeed;
    /**
     * Horizontal cursor for the next obstacle; placeObstacle puts a mushroom at it and then pushes
     * it to the right.
     */
    float scrollX;
    /**
     * Parallel lists, five entries each, filled in onCreate; index i pairs a mushroom with the
     * coin above it.
     */
    List<ImageView> mushrooms = new ArrayList<>();
    List<ImageView> coins = new ArrayList<>();
    /**
     * Id of the visible screen among main, game and result; onBackPressed branches on it.
     */
    int currentScreen = R.id.main;
    /**
     * Each runnable is given this activity; gameLoop is posted by startGame and restartRunnable by
     * loseLife, and all three are cancelled together in onBackPressed and onDestroy.
     */
    Runnable gameLoop = new GameLoopRunnable(this);
    Runnable frameLoop = new FrameLoopRunnable(this);
    Runnable restartRunnable = new RestartRunnable(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main);
        com.google.android.gms.ads.MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        com.google.android.gms.ads.MobileAds.initialize(this, new AdsInitListener(this));
        this.bannerAd = new com.google.android.gms.ads.AdView(this);
        this.bannerAd.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        this.bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        this.bannerAd = findViewById(R.id.adView);
        this.bannerAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        this.fullscreenAd = new InterstitialAd(this);
        this.fullscreenAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        this.fullscreenAd.loadAd(new AdRequest.Builder().build());
        this.fullscreenAd.setAdListener(new FullscreenAdListener(this));
        // Hides the status bar for this window; immersive mode is applied again in
        // onWindowFocusChanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.preferencesEditor = this.preferences.edit();
        loadAds();
        // With Play Games turned on in resources, a last account that holds every default games
        // scope counts as signed in without a prompt; a null account or a missing scope leaves the
        // state signed out.
        boolean connectGames = getResources().getBoolean(R.bool.connect_games);
        // Declared here but used as the counter of the obstacle loop further down, so it must
        // still be 0 when that loop starts.
        int i = 0;
        if (connectGames) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            Scope[] scopes = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopeArray();
            boolean hasScopes;
            if (account == null) {
                hasScopes = false;
            } else {
                // Set of the required scopes; containsAll means an account that also holds extra
                // scopes still qualifies.
                HashSet hashSet = new HashSet();
                Collections.addAll(hashSet, scopes);
                hasScopes = account.getGrantedScopes().containsAll(hashSet);
            }
            if (hasScopes) onSignInSuccess();
        }
        this.heroView = findViewById(R.id.hero);
        this.bgMusic = new MediaPlayer();
        try {
            // Opens the music from the APK assets by offset and length; any exception in this
            // block is swallowed, so the game goes on without music.
            AssetFileDescriptor descriptor = getAssets().openFd("snd_bg.mp3");
            this.bgMusic.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // Playback starts silent, and the volume is raised below only when not muted.
            this.bgMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.bgMusic.setLooping(true);
            this.bgMusic.setVolume(0.0f, 0.0f);
            this.bgMusic.prepare();
            this.bgMusic.start();
        } catch (Exception e) {
        }
        // When muted, the button shows btn_sound and the volume stays at zero; otherwise the music
        // is raised to 0.2.
        if (this.preferences.getBoolean("mute", false)) {
            ((Button) findViewById(R.id.btn_sound)).setText(getString(R.string.btn_sound));
        } else {
            this.bgMusic.setVolume(0.2f, 0.2f);
        }
        // At most three effects play at once. If one asset fails to open, loading stops there and
        // the ids not yet loaded stay 0.
        this.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        try {
            this.resultSound = this.soundPool.load(getAssets().openFd("snd_result.mp3"), 1);
            this.goSound = this.soundPool.load(getAssets().openFd("snd_go.mp3"), 1);
            this.bird0Sound = this.soundPool.load(getAssets().openFd("snd_bird0.mp3"), 1);
            this.bird1Sound = this.soundPool.load(getAssets().openFd("snd_bird1.mp3"), 1);
            this.dieSound = this.soundPool.load(getAssets().openFd("snd_die.mp3"), 1);
            this.mushroomSound = this.soundPool.load(getAssets().openFd("snd_mushroom.mp3"), 1);
            this.coinSound = this.soundPool.load(getAssets().openFd("snd_coin.mp3"), 1);
            this.lifeSound = this.soundPool.load(getAssets().openFd("snd_life.mp3"), 1);
        } catch (IOException e) {
        }
        // Reports system bar visibility changes on the root view to SystemUiVisibilityListener.
        findViewById(R.id.all).setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        // Started once here; updateScoreView stops and restarts it on each score.
        this.scoreAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.score);
        ((ImageView) findViewById(R.id.score)).setImageDrawable(this.scoreAnimation);
        this.scoreAnimation.start();
        this.heroAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.hero);
        ((ImageView) findViewById(R.id.hero)).setImageDrawable(this.heroAnimation);
        this.heroAnimation.start();
        // Builds five mushroom and coin pairs in the game layer. startGame loops over
        // mushrooms.size(), so this count sets the number of obstacles in play. Design sizes are
        // 68x50 and 20x24; on a 1080-pixel longer edge the mushroom is 136x100 pixels.
        while (i < 5) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.mushroom);
            ((ViewGroup) findViewById(R.id.game)).addView(imageView);
            imageView.getLayoutParams().width = (int) scale(68.0f);
            imageView.getLayoutParams().height = (int) scale(50.0f);
            this.mushrooms.add(imageView);
            ImageView imageView2 = new ImageView(this);
            imageView2.setImageResource(R.drawable.coin);
            ((ViewGroup) findViewById(R.id.game)).addView(imageView2);
            imageView2.getLayoutParams().width = (int) scale(20.0f);
            imageView2.getLayoutParams().height = (int) scale(24.0f);
            this.coins.add(imageView2);
            i++;
        }
        // Raises these views above the obstacles just added; within one parent each call moves a
        // view to the top, so the last one raised ends up drawn over the others.
        findViewById(R.id.bird).bringToFront();
        findViewById(R.id.hero).bringToFront();
        findViewById(R.id.score).bringToFront();
        findViewById(R.id.life1).bringToFront();
        findViewById(R.id.life2).bringToFront();
        findViewById(R.id.life3).bringToFront();
        findViewById(R.id.life4).bringToFront();
        findViewById(R.id.life5).bringToFront();
        findViewById(R.id.txt_score).bringToFront();
        findViewById(R.id.controls).bringToFront();
        findViewById(R.id.btn_play).bringToFront();
        findViewById(R.id.mess).bringToFront();
        // One typeface from the assets is shared by the four text views below.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "CooperBlack.otf");
        ((TextView) findViewById(R.id.txt_result)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_high_result)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_score)).setTypeface(typeface);
        ((TextView) findViewById(R.id.mess)).setTypeface(typeface);
        // Runs last, once every view it resizes exists.
        resizeViews();
    }

    // Sizes are designed for a screen whose longer edge is 540 pixels.
    float scale(float f) {
        // Reads display metrics, not the view size, and takes the longer edge in either
        // orientation; on 1920x1080, scale(50) = 50 * 1920 / 540 ≈ 177.8, which callers that cast
        // to int cut to 177.
        return (f * Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)) / 540.0f;
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as uppercase hex, two digits per byte,
     * or null when MD5 is not available.
     */
    String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // OR with 256 forces a three-digit hex string, so substring(1, 3) keeps a leading
                // zero; byte 0x0A gives "10a" and then "0a".
                stringBuffer.append(Integer.toHexString((digest[i] & 255) | 256).substring(1, 3));
            }
            return stringBuffer.toString().toUpperCase(Locale.ENGLISH);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Turns every fixed design size into pixels through scale. setTextSize with unit 0 means raw
     * pixels, so text follows the same scale as the views.
     */
    void resizeViews() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.btn_play).getLayoutParams();
        layoutParams.width = (int) scale(50.0f);
        layoutParams.height = (int) scale(50.0f);
        layoutParams.setMargins(0, (int) scale(7.0f), (int) scale(7.0f), 0);
        findViewById(R.id.btn_play).setLayoutParams(layoutParams);
        // Layout params edited in place take effect here because this runs from onCreate, before
        // the first layout pass.
        findViewById(R.id.ground).getLayoutParams().width = (int) scale(359.0f);
        findViewById(R.id.ground).getLayoutParams().height = (int) scale(150.0f);
        findViewById(R.id.cloud).getLayoutParams().width = (int) scale(300.0f);
        findViewById(R.id.cloud).getLayoutParams().height = (int) scale(139.0f);
        findViewById(R.id.hero).getLayoutParams().width = (int) scale(36.0f);
        findViewById(R.id.hero).getLayoutParams().height = (int) scale(48.0f);
        findViewById(R.id.arrow_left).getLayoutParams().width = (int) scale(80.0f);
        findViewById(R.id.arrow_left).getLayoutParams().height = (int) scale(80.0f);
        findViewById(R.id.arrow_right).getLayoutParams().width = (int) scale(80.0f);
        findViewById(R.id.arrow_right).getLayoutParams().height = (int) scale(80.0f);
        findViewById(R.id.score).getLayoutParams().width = (int) scale(60.0f);
        findViewById(R.id.score).getLayoutParams().height = (int) scale(90.0f);
        ((TextView) findViewById(R.id.txt_score)).setTextSize(0, scale(18.0f));
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(R.id.txt_score).getLayoutParams();
        layoutParams2.setMargins((int) scale(6.0f), 0, 0, (int) scale(2.0f));
        findViewById(R.id.txt_score).setLayoutParams(layoutParams2);
        // The five life icons share one row 22 units down, at x = 5, 20, 35, 50 and 65, so each
        // 15-unit icon touches the next.
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(R.id.life1).getLayoutParams();
        layoutParams3.width = (int) scale(15.0f);
        layoutParams3.height = (int) scale(15.0f);
        layoutParams3.setMargins((int) scale(5.0f), (int) scale(22.0f), 0, 0);
        findViewById(R.id.life1).setLayoutParams(layoutParams3);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) findViewById(R.id.life2).getLayoutParams();
        layoutParams4.width = (int) scale(15.0f);
        layoutParams4.height = (int) scale(15.0f);
        layoutParams4.setMargins((int) scale(20.0f), (int) scale(22.0f), 0, 0);
        findViewById(R.id.life2).setLayoutParams(layoutParams4);
        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) findViewById(R.id.life3).getLayoutParams();
        layoutParams5.width = (int) scale(15.0f);
        layoutParams5.height = (int) scale(15.0f);
        layoutParams5.setMargins((int) scale(35.0f), (int) scale(22.0f), 0, 0);
        findViewById(R.id.life3).setLayoutParams(layoutParams5);
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) findViewById(R.id.life4).getLayoutParams();
        layoutParams6.width = (int) scale(15.0f);
        layoutParams6.height = (int) scale(15.0f);
        layoutParams6.setMargins((int) scale(50.0f), (int) scale(22.0f), 0, 0);
        findViewById(R.id.life4).setLayoutParams(layoutParams6);
        FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) findViewById(R.id.life5).getLayoutParams();
        layoutParams7.width = (int) scale(15.0f);
        layoutParams7.height = (int) scale(15.0f);
        layoutParams7.setMargins((int) scale(65.0f), (int) scale(22.0f), 0, 0);
        findViewById(R.id.life5).setLayoutParams(layoutParams7);
        ((TextView) findViewById(R.id.btn_sign)).setTextSize(0, scale(22.0f));
        ((TextView) findViewById(R.id.btn_leaderboard)).setTextSize(0, scale(22.0f));
        ((TextView) findViewById(R.id.btn_sound)).setTextSize(0, scale(22.0f));
        ((TextView) findViewById(R.id.btn_start)).setTextSize(0, scale(22.0f));
        ((TextView) findViewById(R.id.btn_exit)).setTextSize(0, scale(22.0f));
        ((TextView) findViewById(R.id.btn_home)).setTextSize(0, scale(22.0f));
        ((TextView) findViewById(R.id.btn_start2)).setTextSize(0, scale(22.0f));
        ((TextView) findViewById(R.id.txt_result)).setTextSize(0, scale(64.0f));
        ((TextView) findViewById(R.id.txt_high_result)).setTextSize(0, scale(34.0f));
        ((TextView) findViewById(R.id.mess)).setTextSize(0, scale(30.0f));
    }

    // Places a mushroom at the current scroll position with its coin on top, then advances by a random gap.
    void placeObstacle(int i) {
        this.mushrooms.get(i).setX(this.scrollX);
        // The mushroom's bottom rests on the shorter screen edge. This relies on the view having
        // been laid out, since getHeight is 0 before layout.
        this.mushrooms.get(i).setY(this.minSize - this.mushrooms.get(i).getHeight());
        // Centres the coin over the mushroom and lifts it 2 design units above the mushroom's top.
        this.coins.get(i).setX((this.scrollX + (this.mushrooms.get(i).getWidth() / 2)) - (this.coins.get(i).getWidth() / 2));
        this.coins.get(i).setY((this.mushrooms.get(i).getY() - this.coins.get(i).getHeight()) - scale(2.0f));
        // Shows the coin again each time its pair is placed.
        this.coins.get(i).setVisibility(View.VISIBLE);
        // Advances by the mushroom's width plus a gap of 100 to 400 design units; with width 136,
        // a random value of 0.5 and a 1080-pixel longer edge, scrollX grows by 136 + scale(250) =
        // 136 + 500 = 636.
        this.scrollX += this.mushrooms.get(i).getWidth() + scale(((float) (Math.random() * 300.0d)) + 100.0f);
    }

    void startGame() {
        showScreen(R.id.game);
        this.score = 0;
        this.elapsedTime = 0.0f;
        this.lives = 5;
        this.isGameOver = false;
        this.scrollSpeed = scale(7.7f);
        this.isHeld = false;
        ((TextView) findViewById(R.id.txt_score)).setText(getString(R.string.score) + " " + this.score);
        // Parks the score popup off-screen until updateScoreView moves it over the hero.
        findViewById(R.id.score).setX(-1000.0f);
        findViewById(R.id.score).setY(-1000.0f);
        // The play toggle is hidden and checked, which matches isHeld being false.
        findViewById(R.id.btn_play).setVisibility(View.GONE);
        ((ToggleButton) findViewById(R.id.btn_play)).setChecked(true);
        // Controls start fully visible; the animator below fades them to zero after 3 seconds,
        // over 1 second.
        findViewById(R.id.controls).setAlpha(1.0f);
        findViewById(R.id.hero).setEnabled(true);
        findViewById(R.id.mess).setVisibility(View.GONE);
        // The ground is shifted left by half its width. The hero stands two hero widths in from
        // the ground's right end, its bottom 3 design units below the ground's top.
        findViewById(R.id.ground).setX(-(findViewById(R.id.ground).getWidth() / 2));
        findViewById(R.id.hero).setX((findViewById(R.id.ground).getX() + findViewById(R.id.ground).getWidth()) - (findViewById(R.id.hero).getWidth() * 2));
        findViewById(R.id.hero).setY((findViewById(R.id.ground).getY() - findViewById(R.id.hero).getHeight()) + scale(3.0f));
        findViewById(R.id.hero).setRotation(0.0f);
        // The hero's animation is stopped on its first frame until play resumes it.
        this.heroAnimation.stop();
        this.heroAnimation.selectDrawable(0);
        // Uses the root view's measured size, so startGame must run after layout; it is measured
        // again each game.
        this.maxSize = Math.max(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        this.minSize = Math.min(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        randomizeCloud();
        placeBird();
        // The first obstacle starts half a long edge in. Each placeObstacle call moves scrollX on,
        // so the five are laid out left to right in index order.
        this.scrollX = (float) (this.maxSize * 0.5d);
        for (int i = 0; i < this.mushrooms.size(); i++) {
            placeObstacle(i);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.controls), "alpha", 0.0f);
        animator.setStartDelay(3000L);
        animator.setDuration(1000L);
        animator.start();
        updateLifeIcons();
        // The game loop starts one second after the scene is laid out.
        this.handler.postDelayed(this.gameLoop, 1000L);
    }

    /**
     * Saves the score as the best only when it is strictly greater than the stored value, or 0 if
     * none. With Play Games on and signed in, the score also goes to the R.string.leaderboard
     * board, even when it did not beat the local best.
     */
    void submitScore(int score) {
        if (score > this.preferences.getInt("score", 0)) {
            this.preferences.edit().putInt("score", score).commit();
        }
        if (!getResources().getBoolean(R.bool.connect_games) || !this.signedIn) return;
        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).submitScore(getString(R.string.leaderboard), score);
    }

    /**
     * Cancels any toast still on screen so quick messages replace each other rather than queue;
     * the message text is centred.
     */
    void showToast(String str) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        ((TextView) this.toast.getView().findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        this.toast.show();
    }

    /**
     * Does work only when show_admob is true. In test mode the request also names a test device
     * whose id is the MD5 of this device's ANDROID_ID. One adRequest loads both the smart banner
     * and the interstitial, whose events go to InterstitialListener.
     */
    void loadAds() {
        if (getResources().getBoolean(R.bool.show_admob)) {
            com.google.android.gms.ads.MobileAds.initialize(this);
            AdRequest.Builder builder = new AdRequest.Builder();
            if (getResources().getBoolean(R.bool.admob_test)) {
                builder.addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice(md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
            }
            this.adRequest = builder.build();
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            this.interstitialAd.setAdListener(new InterstitialListener(this));
            this.smartBannerAd = new com.google.android.gms.ads.AdView(this);
            this.smartBannerAd.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            this.smartBannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            this.smartBannerAd.loadAd(this.adRequest);
            this.interstitialAd.loadAd(this.adRequest);
        }
    }

    /**
     * Hides the main, game and result screens, then shows only the one given, so exactly one of
     * them stays visible when i is one of those ids.
     */
    void showScreen(int i) {
        this.currentScreen = i;
        findViewById(R.id.main).setVisibility(View.GONE);
        findViewById(R.id.game).setVisibility(View.GONE);
        findViewById(R.id.result).setVisibility(View.GONE);
        findViewById(this.currentScreen).setVisibility(View.VISIBLE);
    }

    void loseLife() {
        // A hit takes one life, and restartRunnable fires 3 seconds later.
        this.lives--;
        // During the 3-second pause the hero is disabled and the play toggle hidden. Lives can
        // reach zero here, and updateLifeIcons then hides all five icons.
        findViewById(R.id.hero).setEnabled(false);
        findViewById(R.id.btn_play).setVisibility(View.GONE);
        updateLifeIcons();
        findViewById(R.id.mess).setVisibility(View.VISIBLE);
        playSound(this.dieSound);
        this.handler.postDelayed(this.restartRunnable, 3000L);
    }

    // Effects play only when not muted and the activity is in the foreground.
    void playSound(int sound) {
        if (!this.preferences.getBoolean("mute", false) && this.isActive) {
            this.soundPool.play(sound, 0.8f, 0.8f, 0, 0, 1.0f);
        }
    }

    /**
     * Turns the hero to 360 degrees over half a second, and HeroSpinListener gets the animation's
     * events; startGame resets rotation to 0, so a spin after a restart begins from 0.
     */
    void spinHero() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.heroView, "rotation", 360.0f);
        animator.setDuration(500L);
        animator.addListener(new HeroSpinListener(this));
        animator.start();
    }

    // Immersive fullscreen: hides the navigation and status bars.
    void hideSystemUi() {
        // Below KitKat the system UI flags are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Marks the user signed in and relabels the button. It pushes any saved best score, opens a
     * leaderboard that was waiting, and asks for the player's all-time public score, handled by
     * PlayerScoreListener.
     */
    void onSignInSuccess() {
        this.signedIn = true;
        ((Button) findViewById(R.id.btn_sign)).setText(getString(R.string.btn_sign_out));
        if (this.preferences.contains("score")) {
            // submitScore compares against the same saved value, so the local best stays as it is
            // and only the leaderboard receives it.
            submitScore(this.preferences.getInt("score", 0));
        }
        if (this.pendingLeaderboard) {
            this.pendingLeaderboard = false;
            showLeaderboard();
        }
        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).loadCurrentPlayerLeaderboardScore(getString(R.string.leaderboard), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).addOnSuccessListener(this, new PlayerScoreListener(this));
    }

    /**
     * Also drops a waiting leaderboard request, so a later sign-in does not open the board
     * unasked.
     */
    void onSignInFailed() {
        this.signedIn = false;
        this.pendingLeaderboard = false;
        ((Button) findViewById(R.id.btn_sign)).setText(getString(R.string.btn_sign_in));
    }

    /**
     * Gives the bird a fresh animated drawable and places it off-screen to the right. With maxSize
     * 1920 and minSize 1080, X falls in [1920, 5760) and Y in [270, 702), that is 25% to 65% of
     * the short edge.
     */
    void placeBird() {
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.bird_live);
        ((ImageView) findViewById(R.id.bird)).setImageDrawable(animationDrawable);
        animationDrawable.start();
        findViewById(R.id.bird).getLayoutParams().width = (int) scale(60.0f);
        findViewById(R.id.bird).getLayoutParams().height = (int) scale(37.0f);
        findViewById(R.id.bird).setEnabled(true);
        findViewById(R.id.bird).setX((float) ((Math.random() * this.maxSize * 2.0d) + this.maxSize));
        findViewById(R.id.bird).setY((float) ((this.minSize * 0.4d * Math.random()) + (this.minSize * 0.25d)));
    }

    /**
     * Math.round(random * 2) picks cloud0, cloud1 or cloud2; cloud1 is chosen for values in [0.5,
     * 1.5), so it is twice as likely as each of the others. The cloud starts at the right edge,
     * within the top half of the short edge.
     */
    void randomizeCloud() {
        ((ImageView) findViewById(R.id.cloud)).setImageResource(getResources().getIdentifier("cloud" + Math.round(Math.random() * 2.0d), "drawable", getPackageName()));
        findViewById(R.id.cloud).setX(this.maxSize);
        findViewById(R.id.cloud).setY((float) (Math.random() * this.minSize * 0.5d));
    }

    /**
     * When signed in, it asks for the leaderboard intent and LeaderboardIntentListener receives
     * it. When signed out, it remembers the request and starts sign-in. With Play Games off,
     * nothing happens.
     */
    void showLeaderboard() {
        if (getResources().getBoolean(R.bool.connect_games)) {
            if (this.signedIn) {
                Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).getLeaderboardIntent(getString(R.string.leaderboard)).addOnSuccessListener(new LeaderboardIntentListener(this));
            } else {
                this.pendingLeaderboard = true;
                signIn();
            }
        }
    }

    /**
     * Finds life1 to life5 by name and shows the first `lives` of them; with 3 lives, life1 to
     * life3 are visible and life4 and life5 are gone. Zero or fewer hides all five, and more than
     * five shows all.
     */
    void updateLifeIcons() {
        for (int i = 1; i <= 5; i++) {
            if (i <= this.lives) {
                findViewById(getResources().getIdentifier("life" + i, "id", getPackageName())).setVisibility(View.VISIBLE);
            } else {
                findViewById(getResources().getIdentifier("life" + i, "id", getPackageName())).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the label and centres the popup over the hero, 1.5 popup heights above the hero's
     * top. Stop followed by start makes the animation replay from its first frame.
     */
    void updateScoreView() {
        ((TextView) findViewById(R.id.txt_score)).setText(getString(R.string.score) + " " + this.score);
        findViewById(R.id.score).setX(this.heroView.getX() + (this.heroView.getWidth() / 2) - (findViewById(R.id.score).getWidth() / 2));
        findViewById(R.id.score).setY(this.heroView.getY() - (findViewById(R.id.score).getHeight() * 1.5f));
        this.scoreAnimation.stop();
        this.scoreAnimation.start();
    }

    /**
     * Tries a silent sign-in with the default games options; SilentSignInListener gets the result
     * together with the client.
     */
    void signIn() {
        if (getResources().getBoolean(R.bool.connect_games)) {
            GoogleSignInClient client = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            client.silentSignIn().addOnCompleteListener(this, new SilentSignInListener(this, client));
        }
    }

    /**
     * signedIn is not changed here; SignOutListener handles completion.
     */
    void signOut() {
        if (getResources().getBoolean(R.bool.connect_games)) {
            GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut().addOnCompleteListener(this, new SignOutListener(this));
        }
    }

    /**
     * Handles only request code 100. Success goes to onSignInSuccess. A failure shows the status
     * message, or the generic error when that message is null or empty, then resets through
     * onSignInFailed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String message;
        if (requestCode == 100) {
            // A result other than RESULT_OK is reported as the generic sign-in error.
            if (resultCode == RESULT_OK) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                if (result.isSuccess()) {
                    onSignInSuccess();
                    return;
                }
                message = result.getStatus().getStatusMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.error_sign_in);
                }
            } else {
                message = getString(R.string.error_sign_in);
            }
            showToast(message);
            onSignInFailed();
        }
    }

    /**
     * On the game screen, back returns to main and cancels all three runnables so no game step
     * runs behind the menu. On result it goes to main. Only on main does the default behaviour
     * close the activity.
     */
    @Override
    public void onBackPressed() {
        if (this.currentScreen != R.id.game) {
            if (this.currentScreen != R.id.main) {
                if (this.currentScreen == R.id.result) showScreen(R.id.main);
            } else {
                super.onBackPressed();
            }
        } else {
            showScreen(R.id.main);
            this.handler.removeCallbacks(this.frameLoop);
            this.handler.removeCallbacks(this.restartRunnable);
            this.handler.removeCallbacks(this.gameLoop);
        }
    }

    /**
     * Dispatches on the view id, and each branch returns. Sign toggles sign-in, exit finishes,
     * home shows main, the play toggle sets isHeld, sound toggles mute, and either start button
     * begins a game; other ids do nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_sign) {
            if (id != R.id.btn_exit) {
                if (id != R.id.btn_home) {
                    if (id != R.id.btn_leaderboard) {
                        if (id != R.id.btn_play) {
                            if (id != R.id.btn_sound) {
                                if (id != R.id.btn_start && id != R.id.btn_start2) {
                                    return;
                                }
                                startGame();
                                return;
                            }
                            // Flips the mute preference, sets the music to 0.2 or 0 and swaps the
                            // label. commit saves it at once, so playSound and onResume read the
                            // new value.
                            if (this.preferences.getBoolean("mute", false)) {
                                this.preferencesEditor.putBoolean("mute", false);
                                this.bgMusic.setVolume(0.2f, 0.2f);
                                ((Button) findViewById(R.id.btn_sound)).setText(getString(R.string.btn_mute));
                            } else {
                                this.preferencesEditor.putBoolean("mute", true);
                                this.bgMusic.setVolume(0.0f, 0.0f);
                                ((Button) findViewById(R.id.btn_sound)).setText(getString(R.string.btn_sound));
                            }
                            this.preferencesEditor.commit();
                            return;
                        }
                        // Checked means released and unchecked means held.
                        if (((ToggleButton) view).isChecked()) {
                            this.isHeld = false;
                            return;
                        } else {
                            this.isHeld = true;
                            return;
                        }
                    }
                    showLeaderboard();
                    return;
                }
                showScreen(R.id.main);
                return;
            }
            finish();
            return;
        }
        if (this.signedIn) signOut();
        else signIn();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending runnables before releasing the players, so no queued step reaches a
        // released MediaPlayer or SoundPool. Ad listeners are detached and references dropped.
        this.handler.removeCallbacks(this.frameLoop);
        this.handler.removeCallbacks(this.restartRunnable);
        this.handler.removeCallbacks(this.gameLoop);
        this.bgMusic.release();
        this.soundPool.release();
        if (this.smartBannerAd != null) {
            this.smartBannerAd.setAdListener(null);
            this.smartBannerAd.destroy();
            this.smartBannerAd = null;
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
            this.interstitialAd = null;
        }
        this.adRequest = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The music keeps playing at zero volume rather than pausing, and isActive blocks effects.
        this.isActive = false;
        this.bgMusic.setVolume(0.0f, 0.0f);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Sets isActive first, then brings the music back to 0.2 only when not muted.
        super.onResume();
        this.isActive = true;
        if (this.preferences.getBoolean("mute", false) || !this.isActive) return;
        this.bgMusic.setVolume(0.2f, 0.2f);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is applied again each time the window regains focus.
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
