/*
 * Runs the prank as a started service that adds a lion view to the window manager as an overlay
 * window. A start removes any shown or pending lion and posts showLion after the stored delay;
 * showLion reads size, speed and the notification setting when it runs, not when the command
 * arrived. hideLion undoes all of it on every start, stop and destroy, so at most one lion view
 * exists.
 */
package com.pelrario.lionInPhonePrank.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;

import com.pelrario.lionInPhonePrank.R;
import com.pelrario.lionInPhonePrank.utils.GamePrefs;
import com.pelrario.lionInPhonePrank.utils.LionCustomAnimationView;

/**
 * Shows the lion in a window over other apps. ACTION_START shows it after the stored delay, at the
 * stored size and speed, with a notification that stops it when that setting is on; ACTION_STOP
 * takes it away and stops the service.
 */
public class DrawOverAppService extends Service {

    private static final String CHANNEL_ID = "prank";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Created with the service on the main thread, so the delayed task runs there, where views may
     * be added.
     */
    private final Handler handler = new Handler();
    /**
     * One shared instance, so hideLion's removeCallbacks cancels exactly the pending show.
     */
    private final Runnable showLionTask = new Runnable() {
        @Override
        public void run() {
            showLion();
        }
    };

    private WindowManager windowManager;
    private NotificationManager notificationManager;
    /**
     * Non-null only while a lion window is attached; hideLion resets it.
     */
    private LionCustomAnimationView lionView;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A START while a lion shows or waits replaces it. A STOP stops the service only when no later
     * start has come in, so the set-up screens' STOP and START in a row restart the prank.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action changes nothing.
        String action = intent == null ? null : intent.getAction();
        if (PrankActions.ACTION_START.equals(action)) {
            hideLion();
            handler.postDelayed(showLionTask, GamePrefs.getPrankDelayTime(this));
        } else if (PrankActions.ACTION_STOP.equals(action)) {
            hideLion();
            stopSelf(startId);
        }
        // NOT_STICKY: a service the system kills is not recreated, so a killed prank stays gone.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        hideLion();
        super.onDestroy();
    }

    private void showLion() {
        // Sizes 0, 1 and 2 (small, medium, large) take a third, two thirds and all of the width.
        int side = getResources().getDisplayMetrics().widthPixels * (GamePrefs.getSize(this) + 1) / 3;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; older releases use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // A square window of side px: a 1080 px wide screen at size 1 gives 1080 * 2 / 3 = 720.
        // FLAG_NOT_FOCUSABLE leaves key input with the app beneath, and TRANSLUCENT lets
        // transparent pixels show it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(side, side, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        lionView = new LionCustomAnimationView(this);
        // Speeds 0, 1 and 2 (slow, medium, fast) redraw every 500, 350 and 200 ms.
        lionView.setSpeed(500 - 150 * GamePrefs.getSpeed(this));
        // Sized to match the window before it is attached.
        lionView.initAnimation(side, side);
        windowManager.addView(lionView, params);

        if (GamePrefs.isNotification(this)) {
            showNotification();
        }
    }

    private void showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it as it is, so this runs on every
            // show.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent stopIntent = new Intent(this, DrawOverAppService.class);
        stopIntent.setAction(PrankActions.ACTION_STOP);
        // Tapping the notification sends ACTION_STOP back to this service; with request code 0 and
        // FLAG_UPDATE_CURRENT, each show reuses the same PendingIntent.
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.prank_running))
                .setContentIntent(stopPendingIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Cancels a start that waits for its delay, and removes the lion and the notification.
     */
    private void hideLion() {
        // Removing the task first keeps a delayed show from firing after a stop or a newer start.
        handler.removeCallbacks(showLionTask);
        if (lionView != null) {
            lionView.stopAnimation();
            windowManager.removeView(lionView);
            lionView = null;
        }
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
