/*
 * Shows the best score and the full list of saved scores from ScoreDatabase, together with a
 * banner ad and an AdClient ad on opening and on back. onCreate reads the scores into the scores
 * field once, and the inner ScoreAdapter builds every row from that same list, so the screen shows
 * the data as it was when the activity was created. The banner AdView is paused, resumed and
 * destroyed in step with the activity lifecycle.
 */
package com.pelrario.lionInPhonePrank;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dexati.adclient.AdClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelrario.lionInPhonePrank.data.ScoreDatabase;
import com.pelrario.lionInPhonePrank.data.ScoreEntry;

import java.util.List;

public class ScoreActivity extends AppCompatActivity {

    TextView scoreText;

    private AdView adView;

    private LayoutInflater inflater;
    /**
     * Filled once in onCreate and read by ScoreAdapter for both the row count and each row's text.
     */
    List<ScoreEntry> scores;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_score);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.SCORES);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.scoreText = (TextView) findViewById(R.id.textViewScore);
        long bestScore = ScoreDatabase.getInstance(this).getBestScore().getScore();
        // Joining with an empty string turns the long into text, because setText(int) would treat
        // a number as a resource id.
        this.scoreText.setText("" + bestScore);
        this.inflater = getLayoutInflater();
        // Must be assigned before the adapter is attached on the next line, because getCount reads
        // this list as soon as the ListView asks for rows.
        this.scores = ScoreDatabase.getInstance(this).getScores();
        ((ListView) findViewById(R.id.list_core)).setAdapter(new ScoreAdapter());

        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // AdClient decides whether an ad is due; otherwise nothing extra is shown on opening.
        if (AdClient.shouldShowAd(getApplication()))
            AdClient.showAd();
    }

    public void onBackPressed() {
        if (AdClient.shouldShowAd(getApplication())) {
            AdClient.showAd();
        }
        super.onBackPressed();
    }

    /**
     * Tries path as a file path first, then as an asset path. Returns null if both fail;
     * setTypeface(null) then uses the default typeface.
     */
    public static Typeface loadTypeface(Context context, String path) {
        try {
            return Typeface.createFromFile(path);
        } catch (Exception e) {
            try {
                return Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception assetError) {
                return null;
            }
        }
    }

    private class ScoreAdapter extends BaseAdapter {

        public int getCount() {
            return scores.size();
        }

        public Object getItem(int i) {
            return scores.get(i);
        }

        public long getItemId(int i) {
            // Every row reports the same id, 0.
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row passed in by the ListView is reused, and only when none is given is a
            // new one inflated, with no parent.
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_view, null);
            }
            TextView scoreLabel = (TextView) view.findViewById(R.id.textview_score);
            TextView dateTimeLabel = (TextView) view.findViewById(R.id.textview_date_time);
            // The font is looked up again for each row that is bound, and if it can't be loaded,
            // null falls back to the default typeface.
            scoreLabel.setTypeface(loadTypeface(ScoreActivity.this, "fonts/Chunkfive.otf"));
            dateTimeLabel.setTypeface(loadTypeface(ScoreActivity.this, "fonts/Chunkfive.otf"));
            scoreLabel.setText("" + scores.get(i).getScore());
            // The empty-string join also makes the text for a null date-time, which shows as the
            // word null.
            dateTimeLabel.setText("" + scores.get(i).getDateTime());
            return view;
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the screen is active.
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
            adView.destroy();
        }
        super.onDestroy();
    }
}
