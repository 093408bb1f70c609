/*
 * Setup screen for the overlay prank. It stores the prank delay, the notification flag and the
 * size in GamePrefs, and it starts or stops DrawOverAppService by sending it intents with
 * ACTION_START or ACTION_STOP. Whether the service runs is read from the ActivityManager list of
 * running services, and that decides both the button text and what the button does. Picking a size
 * while the service runs sends ACTION_STOP at once and posts a message to delayHandler, which
 * sends ACTION_START one second later. Stopping through setServiceRunning removes such a pending
 * message.
 */
package com.pelrario.lionInPhonePrank;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dexati.adclient.AdClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelrario.lionInPhonePrank.service.DrawOverAppService;
import com.pelrario.lionInPhonePrank.service.PrankActions;
import com.pelrario.lionInPhonePrank.utils.GamePrefs;

public class SetUpActivity extends AppCompatActivity {

    /**
     * Handles only the restart that highlightSize queues: any message that arrives sends
     * ACTION_START. Built without an explicit looper, so it uses the looper of the thread that
     * creates the activity, the main thread.
     */
    private Handler delayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Intent serviceIntent = new Intent(SetUpActivity.this, DrawOverAppService.class);
            serviceIntent.setAction(PrankActions.ACTION_START);
            startService(serviceIntent);
            return true;
        }
    });

    SwitchCompat notificationToggle;
    private ImageView antIcon1;
    private ImageView antIcon2;
    private ImageView antIcon3;

    private ImageView radioIcon1;
    private ImageView radioIcon2;
    private ImageView radioIcon3;

    private TextView smallText;
    private TextView mediumText;
    private TextView largeText;

    // prank delay
    LinearLayout prankDelayButton;
    private TextView timerTitleText;

    private AdView adView;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_up_snake);

        // prank delay
        this.timerTitleText = (TextView) findViewById(R.id.text_prank_timer_title);
        this.prankDelayButton = (LinearLayout) findViewById(R.id.prank_delay_button);

        // Maps the stored delay to its label. Any value other than 0, 30000 or 60000 leaves the
        // title as the layout set it.
        int time = GamePrefs.getPrankDelayTime(this);
        if (time == 0) {
            timerTitleText.setText(R.string.immediately);
        } else if (time == 30000) {
            timerTitleText.setText(R.string.in30seconds);
        } else if (time == 60000) {
            timerTitleText.setText(R.string.in_1_min);
        }

        prankDelayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //custom dialogue
                final Dialog dialog = new Dialog(SetUpActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogue_lionprank_timechooser);
                dialog.setTitle("Start SpriteObject Prank");

                final RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radio_group);
                int time = GamePrefs.getPrankDelayTime(SetUpActivity.this);

                // Integer division picks the radio button: 0 gives case 0, 30000 gives 1 and 60000
                // gives 2. A value such as 90000 gives 3, which matches no case, so no button is
                // checked.
                switch (time / 30000) {
                    case 0:
                        group.check(R.id.radiobutton1);
                        break;
                    case 1:
                        group.check(R.id.radiobutton2);
                        break;
                    case 2:
                        group.check(R.id.radiobutton3);
                        break;
                }

                TextView cancel_btn = (TextView) dialog.findViewById(R.id.cancelButton);
                TextView save_btn = (TextView) dialog.findViewById(R.id.dialogue_save_button);

                cancel_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                save_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Any id other than the first two buttons falls to the last branch and
                        // saves 60000. That includes -1, which RadioGroup returns when nothing is
                        // checked.
                        int selectedId = group.getCheckedRadioButtonId();
                        if (selectedId == R.id.radiobutton1) {
                            GamePrefs.setPrankDelayTime(SetUpActivity.this, 0);
                            // The title on the main screen is updated along with the stored value,
                            // so the two agree without reloading.
                            timerTitleText.setText(R.string.immediately);

                        } else if (selectedId == R.id.radiobutton2) {
                            GamePrefs.setPrankDelayTime(SetUpActivity.this, 30000);
                            timerTitleText.setText(R.string.in30seconds);

                        } else {
                            GamePrefs.setPrankDelayTime(SetUpActivity.this, 60000);
                            timerTitleText.setText(R.string.in_1_min);

                        }

                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.title_set_up_lion_in_phone_prank);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.antIcon1 = (ImageView) findViewById(R.id.imageview_ant1);
        this.antIcon2 = (ImageView) findViewById(R.id.imageview_ant2);
        this.antIcon3 = (ImageView) findViewById(R.id.imageview_ant3);
        this.radioIcon3 = (ImageView) findViewById(R.id.radioImageView3);
        this.radioIcon2 = (ImageView) findViewById(R.id.radioImageView2);
        this.radioIcon1 = (ImageView) findViewById(R.id.radioImageView1);
        this.smallText = (TextView) findViewById(R.id.text_small);
        this.mediumText = (TextView) findViewById(R.id.text_medium);
        this.largeText = (TextView) findViewById(R.id.text_large);

        notificationToggle = (SwitchCompat) findViewById(R.id.showNotificationToggle);
        // The saved state is applied before the listener is attached, so setting it up doesn't
        // write the preference back.
        notificationToggle.setChecked(GamePrefs.isNotification(this));

        notificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                GamePrefs.setNotification(SetUpActivity.this, b);
            }
        });

        // The label comes from the live service check, not from a stored flag.
        setStartStopText(findViewById(R.id.startSnakeAnnimationButton));
        // highlightSize also restarts the service when it is running, so opening this screen
        // during the prank stops the service and starts it again one second later.
        highlightSize(GamePrefs.getSize(this));

        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (AdClient.shouldShowAd(getApplication()))
            AdClient.showAd();
    }

    public void onBackPressed() {
        if (AdClient.shouldShowAd(getApplication())) {
            AdClient.showAd();
        }
        super.onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // navigateUpFromSameTask leaves for the parent screen, and super is still called
            // afterwards with the same item.
            NavUtils.navigateUpFromSameTask(this);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Each of the three selection handlers stores its size index, 0, 1 or 2, then calls
     * highlightSize, which redraws the marks and restarts a running service.
     */
    public void onSnake1Selection(View view) {
        GamePrefs.setSize(this, 0);
        highlightSize(0);
    }

    public void onSnake2Selection(View view) {
        GamePrefs.setSize(this, 1);
        highlightSize(1);
    }

    public void onAnt3Selection(View view) {
        GamePrefs.setSize(this, 2);
        highlightSize(2);
    }

    /**
     * Decides from whether the service is running, not from the button text. Starting also
     * finishes the screen with RESULT_OK and the launching intent. Stopping keeps the
     * screen open. A null view does nothing in either case.
     */
    public void startStopSnake(View view) {
        if (isServiceRunning(DrawOverAppService.class)) {
            if (view != null) {
                ((Button) view).setText(getString(R.string.start));
                // setServiceRunning(false) also clears any restart still queued from a size
                // change, so the service stays stopped.
                setServiceRunning(false);
            }
        } else if (view != null) {
            ((Button) view).setText(getString(R.string.stop));
            // Starting sends ACTION_START immediately. The configured prank delay is not applied
            // by this activity.
            setServiceRunning(true);
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    public void setStartStopText(View view) {
        if (isServiceRunning(DrawOverAppService.class)) {
            if (view != null) {
                ((Button) view).setText(getString(R.string.stop));
            }
        } else if (view != null) {
            ((Button) view).setText(getString(R.string.start));
        }
    }

    private boolean isServiceRunning(Class<?> cls) {
        // Passing Integer.MAX_VALUE asks for every running service. Entries are matched by fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * With true, it sends ACTION_START at once. With false, it first drops message 0 from
     * delayHandler, so a restart queued by highlightSize can't start the service again after this
     * stop, and then sends ACTION_STOP.
     */
    public void setServiceRunning(boolean running) {
        if (running) {
            Intent serviceIntent = new Intent(this, DrawOverAppService.class);
            serviceIntent.setAction(PrankActions.ACTION_START);
            startService(serviceIntent);
            return;
        }
        delayHandler.removeMessages(0);
        Intent serviceIntent2 = new Intent(this, DrawOverAppService.class);
        serviceIntent2.setAction(PrankActions.ACTION_STOP);
        startService(serviceIntent2);
    }

    /**
     * Clears all three marks and label colors, then marks the chosen index. A size outside 0 to 2
     * leaves all of them unmarked.
     */
    private void highlightSize(int size) {
        radioIcon1.setImageResource(R.drawable.ic_radio_button_unchecked_48px);
        radioIcon2.setImageResource(R.drawable.ic_radio_button_unchecked_48px);
        radioIcon3.setImageResource(R.drawable.ic_radio_button_unchecked_48px);

        largeText.setTextColor(getResources().getColor(R.color.colorAccent));
        mediumText.setTextColor(getResources().getColor(R.color.colorAccent));
        smallText.setTextColor(getResources().getColor(R.color.colorAccent));

        switch (size) {
            case 0:
                radioIcon1.setImageResource(R.drawable.ic_radio_button_checked_48px);
                smallText.setTextColor(getResources().getColor(R.color.button_play));
                break;

            case 1:
                radioIcon2.setImageResource(R.drawable.ic_radio_button_checked_48px);
                mediumText.setTextColor(getResources().getColor(R.color.button_play));
                break;

            case 2:
                radioIcon3.setImageResource(R.drawable.ic_radio_button_checked_48px);
                largeText.setTextColor(getResources().getColor(R.color.button_play));
                break;
        }

        // restart the running service so the new size takes effect
        if (isServiceRunning(DrawOverAppService.class)) {
            Intent serviceIntent = new Intent(SetUpActivity.this, DrawOverAppService.class);
            serviceIntent.setAction(PrankActions.ACTION_STOP);
            startService(serviceIntent);
            // The start is posted one second after the stop instead of being sent right after it,
            // and delayHandler then sends ACTION_START. Several picks within that second queue
            // several messages, and each one sends a start.
            delayHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    // for ads
    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed only after it resumes.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // for ads
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    // for ads
    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is destroyed before super.onDestroy, while the activity is still intact.
            adView.destroy();
        }
        super.onDestroy();
    }
}
