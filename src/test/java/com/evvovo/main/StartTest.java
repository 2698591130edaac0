/*
 * Launches the app and checks that the first screen offers Sign in and Sign up. It then prints the
 * screen's texts and draws the whole window into a PNG under target. Native graphics mode lets the
 * drawing produce real pixels.
 */
package com.evvovo.main;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start: the launcher on a fresh database, its texts printed and a PNG of it saved. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void launcherShowsSignInAndSignUp() throws Exception {
        Activity screen = launch();
        assertNotNull(waitForText(screen, "Sign in"));
        assertNotNull(waitForText(screen, "Sign up"));
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows: " + texts(root));
        // The bitmap takes the decor view's laid-out size, and the directory is made first because
        // the file stream does not create it.
        Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
    }
}
