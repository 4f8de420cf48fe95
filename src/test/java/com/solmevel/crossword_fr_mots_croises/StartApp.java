/*
 * Shows the start page for a person to look at and asserts nothing. start() runs the app on a
 * fixed 360 by 640 dp xhdpi screen, with native graphics so that drawing gives real pixels. It
 * draws the window's decor view into a bitmap and saves it as a PNG. printTexts walks the view
 * tree depth first.
 */
package com.solmevel.crossword_fr_mots_croises;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (manifest, GlobalApp, StartPage) and shows its start page: prints the texts on
 * the screen and writes target/start_page.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = GlobalApp.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StartPage page = AppRunner.start().get();
        View root = page.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; setup has already measured it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        try (FileOutputStream out = new FileOutputStream("target/start_page.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/start_page.png");
    }

    static void printTexts(View view) {
        // isShown also checks ancestors, so TextViews inside hidden groups are walked but not
        // printed.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
