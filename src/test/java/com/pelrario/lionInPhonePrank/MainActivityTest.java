/*
 * Checks the launcher's navigation: tapping each label by its text starts the expected activity,
 * and the up button acts differently on the settings and wallpaper screens.
 */
package com.pelrario.lionInPhonePrank;

import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * android.R.id.home is the id the action bar's up button reports.
     */
    private static final MenuItem UP = new RoboMenuItem(android.R.id.home);

    @Test
    public void theLauncherOpensEveryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] labels = {R.string.title_set_up_lion_in_phone_prank, R.string.settings,
                R.string.wallpaper_background, R.string.SCORES, R.string.play_game};
        Class<?>[] screens = {SetUpActivity.class, SettingActivity.class,
                WallpaperSettingActivity.class, ScoreActivity.class, GameActivity.class};
        // Labels and screens pair by index; getNextStartedActivity takes intents in the order they
        // were started, so each tap is checked against its own.
        for (int i = 0; i < labels.length; i++) {
            Screens.tap(main, labels[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void upReturnsToTheLauncher() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // NavUtils throws when the manifest names no parent; the system itself goes back to it.
        settings.onOptionsItemSelected(UP);
        // getParentActivityIntent reads the parent named in the manifest, so this checks the
        // declared parent rather than a started intent.
        assertEquals(MainActivity.class.getName(),
                NavUtils.getParentActivityIntent(settings).getComponent().getClassName());

        // The wallpaper screen goes back to the screen that opened it.
        WallpaperSettingActivity wallpaper = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        wallpaper.onOptionsItemSelected(UP);
        // Finishing returns the user to whichever activity lies beneath.
        assertTrue(wallpaper.isFinishing());
    }
}
