/*
 * Tests the overlay service that puts the lion over other apps. An ACTION_START intent schedules
 * the lion view on the main looper after the stored prank delay, adds it to the window manager,
 * sizes and paces it from GamePrefs, and posts a notification whose tap sends ACTION_STOP.
 * ACTION_STOP removes the view and the notification and makes the service stop itself. Looper time
 * is advanced by hand, so the delay is checked to the second. windows() reads what the shadow
 * window manager currently holds.
 */
package com.pelrario.lionInPhonePrank.service;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.pelrario.lionInPhonePrank.utils.GamePrefs;
import com.pelrario.lionInPhonePrank.utils.LionCustomAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawOverAppServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void startShowsTheLionAfterTheDelayAndStopTakesItAway() {
        // Delay 30000 ms: after 29 s of looper time no window exists, and one more second adds it,
        // so the lion appears exactly at the delay.
        GamePrefs.setPrankDelayTime(app, 30000);
        GamePrefs.setSize(app, 0);
        GamePrefs.setSpeed(app, 2);
        ServiceController<DrawOverAppService> service = Robolectric
                .buildService(DrawOverAppService.class, new Intent(PrankActions.ACTION_START)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertTrue(windows().isEmpty());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, windows().size());
        View lion = windows().get(0);
        assertTrue(lion instanceof LionCustomAnimationView);
        // Size setting 0 gives a third of the display width, for example 360 px on a 1080 px
        // screen.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels / 3, lion.getLayoutParams().width);
        // Speed setting 2 reads back from the view as 200.
        assertEquals(200, ((LionCustomAnimationView) lion).getSpeed());
        assertEquals(1, shadowOf(notifications).size());
        // The shadow exposes the intent that the pending intent wraps, so this checks that a tap
        // on the notification sends ACTION_STOP to the service.
        PendingIntent tap = shadowOf(notifications).getAllNotifications().get(0).contentIntent;
        assertEquals(PrankActions.ACTION_STOP, shadowOf(tap).getSavedIntent().getAction());

        // withIntent reuses the same service instance with start id 2. No looper idling follows,
        // so the stop must remove the window and the notification at once.
        service.withIntent(new Intent(PrankActions.ACTION_STOP)).startCommand(0, 2);
        assertTrue(windows().isEmpty());
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aRestartShowsOneLionAndNoNotificationWhenThatSettingIsOff() {
        // Only the notification setting changes here. The plain idle runs only tasks already due,
        // so the single window below also relies on the default delay being due at once.
        GamePrefs.setNotification(app, false);
        ServiceController<DrawOverAppService> service = Robolectric
                .buildService(DrawOverAppService.class, new Intent(PrankActions.ACTION_START)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // A second ACTION_START to the running service must not stack another lion. It also must
        // not stop the service, as the last check shows.
        service.withIntent(new Intent(PrankActions.ACTION_START)).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(1, windows().size());
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * Returns the views added through the app's WindowManager and not yet removed. An empty list
     * means no lion is on screen.
     */
    private List<View> windows() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }
}
