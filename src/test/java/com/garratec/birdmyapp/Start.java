/*
 * A Robolectric test with native graphics that writes two screenshots under target and prints the
 * score text. It asserts nothing, so it fails only if the launch, the drawing or the file writing
 * throws.
 */
package com.garratec.birdmyapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The README's start: launches the game as Android does, saves the menu, presses Play, lets the
// clock run, saves the game screen and prints the score text.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        save(main, "target/screen-main.png");
        main.findViewById(R.id.btn_start).performClick();
        // Three seconds covers the one-second go and about 66 frames of play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        save(main, "target/screen-game.png");
        System.out.println(((TextView) main.findViewById(R.id.txt_score)).getText());
    }

    private static void save(Main main, String path) throws Exception {
        View screen = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already have been
        // laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
