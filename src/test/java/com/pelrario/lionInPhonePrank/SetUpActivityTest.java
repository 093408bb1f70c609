/*
 * Exercises SetUpActivity's controls against stored GamePrefs and the service intents it sends:
 * the delay dialog's cancel and save, the three size rows, the notification switch, and the start
 * button in both its states. Robolectric records started services and activity results rather than
 * running them, so the tests read the next recorded intent and hand the result to the launcher
 * themselves.
 */
package com.pelrario.lionInPhonePrank;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrario.lionInPhonePrank.service.DrawOverAppService;
import com.pelrario.lionInPhonePrank.service.PrankActions;
import com.pelrario.lionInPhonePrank.utils.GamePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDelayDialogShowsTheStoredDelayAndSaveStoresTheChoice() {
        // 30000 ms maps to the second radio button and the 30-seconds title, as the assertions
        // below show.
        GamePrefs.setPrankDelayTime(app, 30000);
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        TextView title = (TextView) setUp.findViewById(R.id.text_prank_timer_title);
        assertEquals(setUp.getString(R.string.in30seconds), title.getText().toString());

        Dialog dialog = openDelayDialog(setUp);
        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radio_group);
        assertEquals(R.id.radiobutton2, group.getCheckedRadioButtonId());
        group.check(R.id.radiobutton1);
        // Cancel closes the dialog without storing radiobutton1, so the delay stays 30000.
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(30000, GamePrefs.getPrankDelayTime(app));

        dialog = openDelayDialog(setUp);
        ((RadioGroup) dialog.findViewById(R.id.radio_group)).check(R.id.radiobutton3);
        // Save stores radiobutton3 as 60000 ms and updates the title on the open screen without a
        // restart.
        dialog.findViewById(R.id.dialogue_save_button).performClick();
        assertEquals(60000, GamePrefs.getPrankDelayTime(app));
        assertEquals(setUp.getString(R.string.in_1_min), title.getText().toString());
    }

    private static Dialog openDelayDialog(SetUpActivity setUp) {
        setUp.findViewById(R.id.prank_delay_button).performClick();
        // ShadowDialog.getLatestDialog returns the dialog that the button click just showed.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachSizeRowStoresAndMarksItsSize() {
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        int[] rows = {R.id.radioImageView1, R.id.radioImageView2, R.id.radioImageView3};
        int[] labels = {R.id.text_small, R.id.text_medium, R.id.text_large};
        // The colour a selected size label takes; unselected labels must show some other colour.
        int marked = setUp.getResources().getColor(R.color.button_play);
        for (int size = 0; size < 3; size++) {
            ((android.view.View) setUp.findViewById(rows[size]).getParent()).performClick();
            assertEquals(size, GamePrefs.getSize(app));
            // After each click exactly one row shows the checked icon and the marked colour, and
            // it is the clicked one.
            for (int row = 0; row < 3; row++) {
                int icon = row == size ? R.drawable.ic_radio_button_checked_48px : R.drawable.ic_radio_button_unchecked_48px;
                assertEquals(icon, Screens.iconOf(setUp, rows[row]));
                assertEquals(row == size, ((TextView) setUp.findViewById(labels[row])).getCurrentTextColor() == marked);
            }
        }

        ((android.view.View) setUp.findViewById(rows[0]).getParent()).performClick();
        SetUpActivity reopened = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        assertEquals(0, GamePrefs.getSize(app));
        assertEquals(R.drawable.ic_radio_button_checked_48px, Screens.iconOf(reopened, rows[0]));
    }

    @Test
    public void theSwitchStoresTheNotificationSetting() {
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        // Robolectric starts each test with empty preferences, and one click is expected to turn
        // the setting off, so the switch starts on.
        setUp.findViewById(R.id.showNotificationToggle).performClick();
        assertFalse(GamePrefs.isNotification(app));
        setUp.findViewById(R.id.showNotificationToggle).performClick();
        assertTrue(GamePrefs.isNotification(app));
    }

    @Test
    public void startStartsThePrankAndClosesTheLauncherToo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(main, R.string.title_set_up_lion_in_phone_prank);
        // The launcher starts set-up for a result; reusing that intent lets receiveResult match
        // it.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;

        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class, opened).setup().get();
        setUp.findViewById(R.id.startSnakeAnnimationButton).performClick();
        assertEquals(PrankActions.ACTION_START, shadowOf(app).getNextStartedService().getAction());
        ShadowActivity setUpShadow = shadowOf(setUp);
        // The set-up screen finishes itself with RESULT_OK after sending ACTION_START.
        assertTrue(setUp.isFinishing());
        assertEquals(Activity.RESULT_OK, setUpShadow.getResultCode());

        // Hands set-up's result to the launcher, as the system would when set-up closes.
        shadowOf(main).receiveResult(opened, setUpShadow.getResultCode(), setUpShadow.getResultIntent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void whileThePrankRunsTheButtonStopsIt() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DrawOverAppService.class);
        // A fake running-service list that holds DrawOverAppService makes the screen open in its
        // running state, with the button reading stop.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        Button button = (Button) setUp.findViewById(R.id.startSnakeAnnimationButton);
        assertEquals(setUp.getString(R.string.stop), button.getText().toString());

        // Clears the services started so far, so the next started service is the click's.
        shadowOf(app).clearStartedServices();
        button.performClick();
        assertEquals(PrankActions.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());
        assertEquals(setUp.getString(R.string.start), button.getText().toString());
        // Stopping keeps the set-up screen open, unlike starting.
        assertFalse(setUp.isFinishing());
    }
}
