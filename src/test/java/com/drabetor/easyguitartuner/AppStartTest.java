/*
 * Resolves the launcher activity from the launch intent, brings it up, and requires it to be
 * MainActivity. For each listed button it asserts that the button is visible on screen at its full
 * width and height and that its label fits on one line, before printing the button's bounds.
 */
package com.drabetor.easyguitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does, from the manifest's launcher intent, and prints the screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The first seven ids are the six string buttons and the silent button, followed by the
     * switch, store and more-apps buttons, as TunerScreensTest uses them; an id missing from the
     * screen gives a null button and the loop throws.
     */
    private static final int[] BUTTONS = {R.id.button12, R.id.button7, R.id.button2, R.id.button6,
            R.id.button11, R.id.button16, R.id.button14, R.id.button9, R.id.button1, R.id.button3};

    @Test
    public void launcherShowsTheStandardTuningScreenWithEveryButtonWhole() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // setup runs create, start, post-create and resume and makes the activity visible, so the
        // views are laid out before their bounds are read.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(MainActivity.class, screen.getClass());
        System.out.println("Started " + screen.getTitle() + ": " + screen.getLocalClassName());
        for (int id : BUTTONS) {
            Button button = screen.findViewById(id);
            Rect shown = new Rect();
            // getGlobalVisibleRect returns false when no part of the button is visible; matching
            // sizes then mean nothing is clipped, so a 200 by 100 button must show a 200 by 100
            // rect.
            assertTrue(button.getGlobalVisibleRect(shown));
            assertEquals(button.getWidth(), shown.width());
            assertEquals(button.getHeight(), shown.height());
            // A count of one means the label did not wrap onto a second line.
            assertEquals(1, button.getLineCount());
            System.out.println("  [" + button.getText() + "] at " + shown.toShortString());
        }
    }
}
