/*
 * Runs a single launch path and reports it rather than checking it: start prints the class of each
 * screen it reaches, passes the last one's content view to the recursive dump, and draws its decor
 * view into a bitmap saved as a PNG. Nothing is asserted, so a wrong screen shows only in the
 * output, while any thrown exception fails the run.
 */
package com.miraren.kxdh.launch;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.Screens;
import com.miraren.kxdh.dhactivity.GuideUIActivity;
import com.miraren.kxdh.dhactivity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test (surefire runs *Test classes only): the app started as Android starts it, the
 * application and then the launcher activity. It goes past the splash (and the guide, on this
 * first launch) to login, prints each screen it reaches and the last one's views, and writes a PNG
 * of it to target/launch/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("Screen: " + screen.getClass().getName());
        Screens.wait(1500);
        screen = Screens.next(screen);
        System.out.println("Screen: " + screen.getClass().getName());
        // When the splash led to the guide, its enter button is clicked to reach the next screen;
        // any other screen is dumped as it stands.
        if (screen instanceof GuideUIActivity) {
            screen.findViewById(R.id.tv_enter).performClick();
            screen = Screens.next(screen);
            System.out.println("Screen: " + screen.getClass().getName());
        }
        dump(screen.findViewById(android.R.id.content), "  ");
        // Runs pending main-looper work so layout is done before the decor view's width and height
        // size the bitmap; a zero width or height would make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the screen, so a later run that ends on the same screen
        // overwrites the image; mkdirs creates target/launch when it is missing.
        File png = new File("target/launch", screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints one line per view, depth first, with two more spaces of indent per level: the class
     * name, then the id's entry name after #, the quoted text for a TextView, and (hidden) when
     * the view is not VISIBLE.
     */
    private static void dump(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Hidden views are still printed and their children still walked, unlike Views.texts,
        // which skips them.
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
