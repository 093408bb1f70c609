/*
 * Runs the tap game: onCreate gives the view the game flag and this listener, onResume sizes and
 * starts it once layout is done, and onPause stops it. The listener zeroes the tally on start,
 * adds each hit's points and refreshes the label, and on finish inserts one row with the tally and
 * the current local date and time.
 */
package com.pelrario.lionInPhonePrank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.pelrario.lionInPhonePrank.data.ScoreDatabase;
import com.pelrario.lionInPhonePrank.utils.HitListener;
import com.pelrario.lionInPhonePrank.utils.LionCustomAnimationView;

import java.text.DateFormat;
import java.util.Date;

/**
 * The tap-the-lion game. Each visit to the screen is one round: a touch on the lion scores a
 * point, and leaving the screen stores the points in ScoreDatabase.
 */
public class GameActivity extends AppCompatActivity {

    private LionCustomAnimationView lionView;
    private TextView pointsText;
    /**
     * The running tally, a long to match ScoreDatabase.addScore and the points string it fills.
     */
    private long points;

    /**
     * A listener of its own, since the activity's onStart is a lifecycle method.
     */
    private final HitListener hitListener = new HitListener() {
        @Override
        public void onHit(int mPoints) {
            // mPoints comes from the caller, so the value of one hit is decided there, not here.
            points += mPoints;
            showPoints();
        }

        @Override
        public void onMiss(int mPoints) {
        }

        @Override
        public void onCombo(int mPoints) {
        }

        @Override
        public void onStart() {
            // Zeroing on each start keeps a new round from adding to the last one's tally.
            points = 0;
            showPoints();
        }

        @Override
        public void onFinish() {
            // getDateTimeInstance uses the default locale's date and time style, so the stored
            // text varies with the device's settings.
            ScoreDatabase.getInstance(GameActivity.this)
                    .addScore(points, DateFormat.getDateTimeInstance().format(new Date()));
        }
    };

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game);
        pointsText = (TextView) findViewById(R.id.text_points);
        lionView = (LionCustomAnimationView) findViewById(R.id.lion_view);
        lionView.setTypeGame(true);
        lionView.setHitListener(hitListener);
    }

    /**
     * Starts a round once the view is laid out, at the view's size.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // post runs after the pending layout pass; read directly in onResume, getWidth and
        // getHeight can still be 0 on the first visit.
        lionView.post(new Runnable() {
            @Override
            public void run() {
                lionView.initAnimation(lionView.getWidth(), lionView.getHeight());
            }
        });
    }

    /**
     * Leaving the screen ends the round; the animation's onFinish stores the points.
     */
    @Override
    protected void onPause() {
        // Runs on every pause, so a round also ends when the user switches apps or the screen
        // turns off.
        lionView.stopAnimation();
        super.onPause();
    }

    private void showPoints() {
        pointsText.setText(getString(R.string.points, points));
    }
}
