/*
 * Settings screen with spinners for size and speed, and a toggle that starts or stops
 * DrawOverAppService. Each spinner choice is saved to GamePrefs as its position, 0 to 2. While the
 * toggle is on, each later choice sends ACTION_STOP and then ACTION_START, so the service restarts
 * with the new value. The toggle's starting state comes from the ActivityManager list of running
 * services.
 */
package com.pelrario.lionInPhonePrank;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.pelrario.lionInPhonePrank.service.DrawOverAppService;
import com.pelrario.lionInPhonePrank.service.PrankActions;
import com.pelrario.lionInPhonePrank.utils.GamePrefs;

public class SettingActivity extends AppCompatActivity
                                implements AdapterView.OnItemSelectedListener
                                    , CompoundButton.OnCheckedChangeListener {

    Spinner sizeSpinner;
    Spinner speedSpinner;
    ToggleButton serviceToggle;

    /**
     * Stays false until the size spinner's first onItemSelected. A spinner reports its initial
     * selection once it is laid out, and this flag keeps that first report from restarting the
     * service. speedInitialized does the same for speed.
     */
    private boolean sizeInitialized;
    private boolean speedInitialized = false;

    private String speedOptions[];
    private String sizeOptions[];

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // resources can only be read once the activity has its context
        speedOptions = new String[]{getString(R.string.slow), getString(R.string.medium), getString(R.string.fast)};
        sizeOptions = new String[]{getString(R.string.small), getString(R.string.medium), getString(R.string.large)};
        setContentView(R.layout.settings_activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        this.sizeSpinner = (Spinner) findViewById(R.id.spinner_size);
        // The spinner position equals the array index, so the value stored is 0, 1 or 2.
        ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sizeOptions);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(sizeAdapter);

        sizeSpinner.setOnItemSelectedListener(this);

        this.speedSpinner = (Spinner) findViewById(R.id.spinner_speed);
        ArrayAdapter<String> speedAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, speedOptions);
        speedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        speedSpinner.setAdapter(speedAdapter);
        speedSpinner.setOnItemSelectedListener(this);

        serviceToggle = (ToggleButton) findViewById(R.id.toggle_on_off);
        // Reflects whether the service runs now, as read from ActivityManager, not a saved
        // preference.
        if (isServiceRunning(DrawOverAppService.class)) {
            serviceToggle.setChecked(true);
        } else {
            serviceToggle.setChecked(false);
        }

        // Attached after setChecked, so the initial state sends no intent. Each later flip sends
        // ACTION_START or ACTION_STOP through startService.
        serviceToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Intent serviceIntent = new Intent(SettingActivity.this, DrawOverAppService.class);
                    serviceIntent.setAction(PrankActions.ACTION_START);
                    startService(serviceIntent);
                } else {
                    Intent serviceIntent = new Intent(SettingActivity.this, DrawOverAppService.class);
                    serviceIntent.setAction(PrankActions.ACTION_STOP);
                    startService(serviceIntent);
                }
            }
        });


        // Restores the stored size position before the listener below is attached.
        sizeSpinner.setSelection(GamePrefs.getSize(this));

        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                GamePrefs.setSize(SettingActivity.this, i);
                // For example, with the toggle on and the size changed from small to large,
                // position 2 is saved and, because sizeInitialized is already true, the service
                // gets a stop and then a start.
                if (serviceToggle.isChecked() && sizeInitialized) {
                    setServiceRunning(false);
                    setServiceRunning(true);
                }
                // Set only after the check, so the first callback, the initial selection, is
                // skipped.
                sizeInitialized = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Restores the stored speed, which follows the same skip-first rule through
        // speedInitialized.
        speedSpinner.setSelection(GamePrefs.getSpeed(this));

        speedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                GamePrefs.setSpeed(SettingActivity.this, i);
                if (serviceToggle.isChecked() && speedInitialized) {
                    setServiceRunning(false);
                    setServiceRunning(true);
                }
                speedInitialized = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The stop and the start are sent back to back, with no delay and no pending message to
     * cancel.
     */
    public void setServiceRunning(boolean running) {
        if (running) {
            Intent serviceIntent = new Intent(this, DrawOverAppService.class);
            serviceIntent.setAction(PrankActions.ACTION_START);
            startService(serviceIntent);
            return;
        }
        Intent serviceIntent2 = new Intent(this, DrawOverAppService.class);
        serviceIntent2.setAction(PrankActions.ACTION_STOP);
        startService(serviceIntent2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    private boolean isServiceRunning(Class<?> cls) {
        // Scans every running service and matches it by fully qualified class name, the same way
        // SetUpActivity does.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
