/*
 * A launcher screen whose public handlers each start one other screen; only the set-up screen is
 * started for a result, so its success can close this screen as well.
 */
package com.pelrario.lionInPhonePrank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: one button for each screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Tags the set-up request so onActivityResult can tell its answer apart.
     */
    private static final int REQUEST_SET_UP = 1;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
    }

    /**
     * The public (View) signature is the shape that android:onClick handlers need.
     */
    public void openSetUp(View view) {
        startActivityForResult(new Intent(this, SetUpActivity.class), REQUEST_SET_UP);
    }

    public void openSettings(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void openWallpaperSetting(View view) {
        startActivity(new Intent(this, WallpaperSettingActivity.class));
    }

    public void openScores(View view) {
        startActivity(new Intent(this, ScoreActivity.class));
    }

    public void openGame(View view) {
        startActivity(new Intent(this, GameActivity.class));
    }

    /**
     * SetUpActivity answers RESULT_OK when it has started the prank: this screen closes too, so the
     * lion shows over whatever is beneath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves the launcher open.
        if (requestCode == REQUEST_SET_UP && resultCode == RESULT_OK) {
            finish();
        }
    }
}
