/*
 * Drives both tuner screens in Robolectric: MainActivity with the standard tones and Activity2
 * with the half-step-down tones. Each screen's private mediaPlayer field is read by reflection.
 * The shared press check confirms that a click ends the previous player, starts a looping player
 * on the expected raw resource, and leaves only the clicked button animating. Other tests follow
 * the player through pause, stop, destroy and restart, check the store links with and without a
 * handler for market URIs, and check the screen switches with their transition animations.
 */
package com.drabetor.easyguitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TunerScreensTest {

    /** Strings 1 to 6, then the silent button. */
    private static final int[] BUTTONS = {R.id.button12, R.id.button7, R.id.button2, R.id.button6,
            R.id.button11, R.id.button16, R.id.button14};
    /**
     * Indexed in step with BUTTONS, so for example index 1 pairs button7 with est_2; index 6 is
     * nosound on both screens.
     */
    private static final int[] STANDARD = {R.raw.est_1, R.raw.est_2, R.raw.est_3, R.raw.est_4,
            R.raw.est_5, R.raw.est_6, R.raw.nosound};
    private static final int[] HALF_STEP_DOWN = {R.raw.hsd_1, R.raw.hsd_2, R.raw.hsd_3, R.raw.hsd_4,
            R.raw.hsd_5, R.raw.hsd_6, R.raw.nosound};
    /**
     * Used both for android.resource URIs and for store links, so it must equal the app's package
     * for the sources to match.
     */
    private static final String PACKAGE = "com.drabetor.easyguitartuner";
    private static final List<Class<? extends Activity>> SCREENS = List.of(MainActivity.class, Activity2.class);

    private final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric's player plays only the sources it has media info for. */
    @Before
    public void giveEveryToneMediaInfo() {
        for (int[] tones : new int[][] {STANDARD, HALF_STEP_DOWN}) {
            for (int tone : tones) {
                // Each tone is given as 1000 ms long with no preparation delay.
                ShadowMediaPlayer.addMediaInfo(source(tone), new MediaInfo(1000, 0));
            }
        }
    }

    @Test
    public void eachStringButtonLoopsItsToneAndBlinksAlone() {
        Activity standard = screen(MainActivity.class);
        Activity halfStepDown = screen(Activity2.class);
        // Only indices 0 to 5 here; the silent button at index 6 has its own test.
        for (int i = 0; i < 6; i++) {
            press(standard, i, STANDARD[i]);
            press(halfStepDown, i, HALF_STEP_DOWN[i]);
        }
    }

    @Test
    public void silentButtonLoopsNosoundAndTakesTheBlink() {
        for (Activity screen : bothScreens()) {
            // Clicking the silent button first means press starts from a player already on
            // nosound, so it checks that a repeat click still releases that player and starts a
            // new one.
            screen.findViewById(R.id.button16).performClick();
            press(screen, 6, R.raw.nosound);
        }
    }

    @Test
    public void leavingTheScreenPausesThePlayingToneAndClosingItReleasesThePlayer() {
        for (Class<? extends Activity> type : SCREENS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            controller.get().findViewById(R.id.button12).performClick();
            // Read after the click, so this is the player looping the first string's tone.
            MediaPlayer playing = player(controller.get());

            controller.pause();

            // Pausing the activity pauses the player but does not release it.
            assertEquals(State.PAUSED, shadowOf(playing).getState());

            controller.stop().destroy();

            // END is the state a released player is in.
            assertEquals(State.END, shadowOf(playing).getState());
        }
    }

    @Test
    public void leavingTheScreenWithNothingPlayingLeavesThePlayerAlone() {
        for (Class<? extends Activity> type : SCREENS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            // With no click, this is the player the screen holds straight after setup.
            ShadowMediaPlayer idle = shadowOf(player(controller.get()));
            // ASSERT makes a call that is invalid in the current state throw, so the test fails if
            // the screen calls pause on a player that never started.
            idle.setInvalidStateBehavior(InvalidStateBehavior.ASSERT);

            controller.pause();

            assertEquals(State.IDLE, idle.getState());
        }
    }

    @Test
    public void standardScreenButtonsWorkAgainAfterComingBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.button12).performClick();
        MediaPlayer played = player(controller.get());

        // After the screen comes back, the earlier player must be released and button7 must still
        // start est_2.
        controller.pause().stop().restart().resume();

        assertEquals(State.END, shadowOf(played).getState());
        press(controller.get(), 1, R.raw.est_2);
    }

    @Test
    public void storeButtonOpensThisAppsPageOrElseTheWebPage() {
        opens(R.id.button1, "market://details?id=" + PACKAGE,
                "https://play.google.com/store/apps/details?id=" + PACKAGE);
    }

    @Test
    public void moreAppsButtonOpensThePublisherSearchOrElseTheWebPage() {
        opens(R.id.button3, "market://search?q=pub:ExampleStudio",
                "https://play.google.com/store/search?q=pub:ExampleStudio");
    }

    @Test
    public void switchButtonsOpenTheOtherScreenWithTheTransition() {
        switches(screen(MainActivity.class), R.id.button9, Activity2.class);
        switches(screen(Activity2.class), R.id.button4, MainActivity.class);
    }

    private Activity screen(Class<? extends Activity> type) {
        // setup runs create through resume, so click listeners are in place before any click.
        return Robolectric.buildActivity(type).setup().get();
    }

    private List<Activity> bothScreens() {
        // Builds new activities on every call, so each caller gets screens with their own players.
        return List.of(screen(MainActivity.class), screen(Activity2.class));
    }

    private DataSource source(int tone) {
        // tone is a raw resource id, so this URI form must match what the screens play for
        // getDataSource to compare equal.
        return DataSource.toDataSource("android.resource://" + PACKAGE + "/" + tone);
    }

    private static MediaPlayer player(Activity screen) {
        // Re-read after each click, since a click replaces the object held in this field.
        return ReflectionHelpers.getField(screen, "mediaPlayer");
    }

    /** Sets every button blinking, presses BUTTONS[button], and checks that its tone alone loops and it alone blinks. */
    private void press(Activity screen, int button, int tone) {
        // Kept so the test can check after the click that this player was released.
        MediaPlayer before = player(screen);
        for (int id : BUTTONS) {
            // Every button starts animating first, so the final loop proves the click cleared the
            // others rather than that they never blinked.
            screen.findViewById(id).startAnimation(new AlphaAnimation(1.0f, 0.0f));
        }

        screen.findViewById(BUTTONS[button]).performClick();

        MediaPlayer now = player(screen);
        assertEquals(State.END, shadowOf(before).getState());
        assertEquals(source(tone), shadowOf(now).getDataSource());
        assertTrue(now.isLooping());
        assertTrue(now.isPlaying());
        for (int id : BUTTONS) {
            // For button 2, for example, only R.id.button2 may still hold an animation, and the
            // six others must have none.
            assertEquals(id == BUTTONS[button], screen.findViewById(id).getAnimation() != null);
        }
    }

    /** Presses the button on both screens, first with a store app there, then with only a browser. */
    private void opens(int button, String market, String web) {
        List<Activity> screens = bothScreens();
        for (Activity screen : screens) {
            screen.findViewById(button).performClick();
            // Robolectric starts activities without checking that anything handles them, so the
            // market URI is launched as is.
            assertEquals(Uri.parse(market), shadowOf(screen).getNextStartedActivity().getData());
        }

        // From here, an intent that nothing resolves cannot be started, so the market intent fails
        // and the web URI must be launched instead.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        // A stand-alone browser activity that resolves only the exact web intent, so the market
        // intent still has no handler.
        browser.activityInfo = shadowOf(app.getPackageManager())
                .addActivityIfNotPresent(new ComponentName("browser", "browser.Browser"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        for (Activity screen : screens) {
            screen.findViewById(button).performClick();
            assertEquals(Uri.parse(web), shadowOf(screen).getNextStartedActivity().getData());
        }
    }

    private void switches(Activity from, int button, Class<? extends Activity> to) {
        from.findViewById(button).performClick();

        ShadowActivity shadow = shadowOf(from);
        // Compared by class name, because the started intent holds a component name rather than a
        // class.
        assertEquals(to.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.animator.animation1, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.animator.animation2, shadow.getPendingTransitionExitAnimationResourceId());
        // Loading both resources shows they parse as view animations, not only that their ids were
        // passed on.
        assertNotNull(AnimationUtils.loadAnimation(from, R.animator.animation1));
        assertNotNull(AnimationUtils.loadAnimation(from, R.animator.animation2));
    }
}
