/*
 * Checks that the wallpaper setting screen reflects and stores the background count kept in
 * GamePrefs. The count is written before the activity is built, so the first checks show the
 * screen reads it on start. Clicking radio3 moves the checked icon, and save writes 3 and finishes
 * the screen. A second activity over the same prefs then starts on radio3, and a click on
 * textBackground1 followed by back leaves the stored value alone.
 */
package com.pelrario.lionInPhonePrank;

import android.app.Application;

import com.pelrario.lionInPhonePrank.utils.GamePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStoredBackgroundIsMarkedSaveStoresTheMarkedOneAndBackKeepsIt() {
        GamePrefs.setSnackWallpaperBackgroundCount(app, 2);
        WallpaperSettingActivity wallpaper = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        assertEquals(R.drawable.ic_radio_button_checked_48px, Screens.iconOf(wallpaper, R.id.radio2));
        assertEquals(R.drawable.ic_radio_button_unchecked_48px, Screens.iconOf(wallpaper, R.id.radio1));

        wallpaper.findViewById(R.id.radio3).performClick();
        assertEquals(R.drawable.ic_radio_button_checked_48px, Screens.iconOf(wallpaper, R.id.radio3));
        Screens.tap(wallpaper, R.string.save);
        assertEquals(3, GamePrefs.getSnackWallpaperBackgroundCount(app));
        assertTrue(wallpaper.isFinishing());

        // A fresh activity reads the prefs again, so radio3 being checked here proves the save was
        // persisted and not just kept in the first screen.
        wallpaper = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
        assertEquals(R.drawable.ic_radio_button_checked_48px, Screens.iconOf(wallpaper, R.id.radio3));
        // The click only changes the choice on screen; back must finish without writing it, so the
        // count stays 3.
        wallpaper.findViewById(R.id.textBackground1).performClick();
        wallpaper.onBackPressed();
        assertEquals(3, GamePrefs.getSnackWallpaperBackgroundCount(app));
        assertTrue(wallpaper.isFinishing());
    }
}
