/*
 * Checks that the size and speed spinners show and store GamePrefs values and that, while the
 * on-off toggle is on, a change sends STOP then START so the service restarts with the new value.
 */
package com.pelrario.lionInPhonePrank;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;

import com.pelrario.lionInPhonePrank.service.PrankActions;
import com.pelrario.lionInPhonePrank.utils.GamePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSpinnersShowAndStoreTheirSettingsAndRestartARunningPrank() {
        GamePrefs.setSize(app, 2);
        GamePrefs.setSpeed(app, 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Spinner size = (Spinner) settings.findViewById(R.id.spinner_size);
        Spinner speed = (Spinner) settings.findViewById(R.id.spinner_speed);
        // Lets the spinners finish their queued selection work before their items are read.
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(R.string.large), size.getSelectedItem());
        assertEquals(settings.getString(R.string.slow), speed.getSelectedItem());

        // The toggle is off: a change is stored, and no prank starts.
        select(size, 0);
        assertEquals(0, GamePrefs.getSize(app));
        assertNull(shadowOf(app).getNextStartedService());

        settings.findViewById(R.id.toggle_on_off).performClick();
        // Clicking the toggle turns the prank on and sends START.
        assertEquals(PrankActions.ACTION_START, nextAction());

        select(speed, 2);
        assertEquals(2, GamePrefs.getSpeed(app));
        // A speed change while the prank is on sends STOP and then START, in that order, which the
        // service treats as a restart.
        assertEquals(PrankActions.ACTION_STOP, nextAction());
        assertEquals(PrankActions.ACTION_START, nextAction());

        settings.findViewById(R.id.toggle_on_off).performClick();
        assertEquals(PrankActions.ACTION_STOP, nextAction());
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Delivers the selection callback queued on the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private String nextAction() {
        // Takes the earliest started-service intent not yet read, so successive calls follow the
        // order the intents were sent in.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent.getAction();
    }
}
