/*
 * Launches the app as one Robolectric test with native graphics, so the decor view can be drawn
 * into a real bitmap. It waits past the splash with launchPastSplash, prints the mode label and
 * whether the mode list is showing, walks the view tree printing each visible TextView with text,
 * then saves the screen as a PNG.
 */
package com.melririo.superpingerantilag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: mvn test -Dtest=AppStart. Launches the app against the settings stand-in, prints what
 * the main screen shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = launchPastSplash();
        System.out.println("Mode: " + MainActivity.modeLabel.getText());
        System.out.println("Mode list open: " + shown(MainActivity.settingsLayout));
        print(activity.getWindow().getDecorView());
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so this needs the laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /**
     * Visibility is checked on the group, so a hidden group skips its whole subtree; Button and
     * other TextView subclasses print as well.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (view.getVisibility() == View.VISIBLE) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        } else if (view instanceof TextView && shown(view) && ((TextView) view).getText().length() > 0) {
            System.out.println("Shown: " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
    }
}
