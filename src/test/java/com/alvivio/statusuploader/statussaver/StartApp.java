/*
 * Walks the app from its launcher screen through each screen the current one starts, then renders
 * the last screen's window to a PNG. A single loop drives it: build and set up the activity that
 * the current intent names, advance the main looper, print the visible texts through the recursive
 * printTexts, then take the intent that screen started. The loop stops when a screen starts
 * nothing.
 */
package com.alvivio.statusuploader.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's start on Robolectric, its host here (run only by the README's start command):
 * launches SplashScreen as Android's launcher would, lets its two seconds pass, follows each
 * screen it opens, prints each screen's visible texts and saves the last one as
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreen.class);
        Activity activity = null;
        // The first intent always names SplashScreen, so the loop runs at least once and activity
        // is never null afterwards; getNextStartedActivity returns null once a screen starts
        // nothing, and that ends the loop.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Robolectric's main looper is paused, so delayed posts such as a splash timer only
            // run once its clock is moved forward; two seconds is enough for such a post to start
            // its next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("== " + screen.getName());
            printTexts(activity.getWindow().getDecorView());
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the size Robolectric laid the window out at, and NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a hidden container skips
        // its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
