/*
 * Lets the user pick one of three backgrounds, numbered 1 to 3, and saves the pick to GamePrefs
 * only when save is pressed. highlightBackground both redraws the three radio marks and labels and
 * records the choice in selectedBackground. OnClickSave then writes that choice before finishing.
 * Leaving through back or the home button writes nothing.
 */
package com.pelrario.lionInPhonePrank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexati.adclient.AdClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelrario.lionInPhonePrank.utils.GamePrefs;

public class WallpaperSettingActivity extends AppCompatActivity {

    private ImageView antIcon1;
    private ImageView antIcon2;
    private ImageView backgroundRadio1;
    private ImageView backgroundRadio2;
    private ImageView backgroundRadio3;
    private TextView backgroundLabel1;
    private TextView backgroundLabel2;
    private TextView backgroundLabel3;

    /**
     * Holds 0 until highlightBackground receives 1, 2 or 3. If the stored value is outside that
     * range, it stays 0.
     */
    private int selectedBackground;
    private AdView adView;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper_setting);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.antIcon1 = (ImageView) findViewById(R.id.imageview_ant1);
        this.antIcon2 = (ImageView) findViewById(R.id.imageview_ant2);
        this.antIcon2 = (ImageView) findViewById(R.id.imageview_ant3);
        this.backgroundRadio1 = (ImageView) findViewById(R.id.radio1);
        this.backgroundRadio2 = (ImageView) findViewById(R.id.radio2);
        this.backgroundRadio3 = (ImageView) findViewById(R.id.radio3);
        this.backgroundLabel1 = (TextView) findViewById(R.id.textBackground1);
        this.backgroundLabel2 = (TextView) findViewById(R.id.textBackground2);
        this.backgroundLabel3 = (TextView) findViewById(R.id.textBackground3);

        // Starts from the saved background, so pressing save without a new pick writes the same
        // value back.
        highlightBackground(GamePrefs.getSnackWallpaperBackgroundCount(this));

        // Tapping a mark changes the choice only in memory until save is pressed.
        backgroundRadio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightBackground(1);
            }
        });

        backgroundRadio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightBackground(2);
            }
        });

        backgroundRadio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightBackground(3);
            }
        });

        // For banner
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (AdClient.shouldShowAd(getApplication()))
            AdClient.showAd();
    }

    /**
     * Has the same effect as tapping the first mark. The public method taking a View is the form a
     * layout onClick attribute needs.
     */
    public void background1(View view) {
        highlightBackground(1);
    }

    public void background2(View view) {
        highlightBackground(2);
    }

    public void background3(View view) {
        highlightBackground(3);
    }

    public void onBackPressed() {
        if (AdClient.shouldShowAd(getApplication())) {
            // The ad check runs before the screen closes, and no background is saved on this path.
            AdClient.showAd();
        }
        super.onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed, so it gets the same ad check and closes without
            // saving. super is still called afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * background is the background number, 1 to 3. Clears all three marks and colors before
     * setting the chosen one.
     */
    private void highlightBackground(int background) {
        backgroundRadio1.setImageResource(R.drawable.ic_radio_button_unchecked_48px);
        backgroundRadio2.setImageResource(R.drawable.ic_radio_button_unchecked_48px);
        backgroundRadio3.setImageResource(R.drawable.ic_radio_button_unchecked_48px);

        backgroundLabel1.setTextColor(getResources().getColor(R.color.black_color));
        backgroundLabel2.setTextColor(getResources().getColor(R.color.black_color));
        backgroundLabel3.setTextColor(getResources().getColor(R.color.black_color));


        // A number outside 1 to 3 matches no case, so all marks stay cleared and
        // selectedBackground keeps its earlier value.
        switch(background){
            case 1:
                backgroundRadio1.setImageResource(R.drawable.ic_radio_button_checked_48px);
                backgroundLabel1.setTextColor(getResources().getColor(R.color.button_play));
                selectedBackground = 1;
                break;

            case 2:
                backgroundRadio2.setImageResource(R.drawable.ic_radio_button_checked_48px);
                backgroundLabel2.setTextColor(getResources().getColor(R.color.button_play));
                selectedBackground = 2;
                break;

            case 3:
                backgroundRadio3.setImageResource(R.drawable.ic_radio_button_checked_48px);
                backgroundLabel3.setTextColor(getResources().getColor(R.color.button_play));
                selectedBackground = 3;
                break;

        }
    }

    public void OnClickSave(View view) {
        // Only values 1 to 3 are written. If selectedBackground is still 0, nothing is stored, and
        // the screen finishes all the same.
        if(selectedBackground == 1)
            GamePrefs.setSnackWallpaperBackgroundCount(this, 1);

        if(selectedBackground == 2)
            GamePrefs.setSnackWallpaperBackgroundCount(this, 2);

        if(selectedBackground == 3)
            GamePrefs.setSnackWallpaperBackgroundCount(this, 3);

        finish();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, matching
        // the other screens.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is destroyed before super.onDestroy.
            adView.destroy();
        }
        super.onDestroy();
    }
}
