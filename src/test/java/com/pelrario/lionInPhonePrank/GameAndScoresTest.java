/*
 * Drives GameActivity and ScoreActivity under Robolectric against the real ScoreDatabase: rounds
 * are played by touching the lion view and ending the activity, then the stored rows and the
 * scores screen are checked. The singleton is closed and cleared after every test, since it would
 * otherwise keep the first test's application context.
 */
package com.pelrario.lionInPhonePrank;

import android.app.Application;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrario.lionInPhonePrank.data.ScoreDatabase;
import com.pelrario.lionInPhonePrank.data.ScoreEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GameAndScoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test has an application of its own, so the process-wide database is opened anew. */
    @After
    public void closeAndForgetTheDatabase() throws Exception {
        ScoreDatabase.getInstance(app).close();
        // Reflection on the private static field; its name must stay "instance" for this reset to
        // work.
        Field instance = ScoreDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void touchesOnTheLionScoreAndLeavingStoresThePoints() {
        ActivityController<GameActivity> game = startRound();
        View lion = game.get().findViewById(R.id.lion_view);
        // The centre touch must score and the touch at the (1, 1) corner must not, so the label
        // shows 1.
        touch(lion, lion.getWidth() / 2, lion.getHeight() / 2);
        touch(lion, 1, 1);
        TextView points = (TextView) game.get().findViewById(R.id.text_points);
        assertEquals(game.get().getString(R.string.points, 1L), points.getText().toString());

        // pause runs onPause, whose stopAnimation leads to the stored row.
        game.pause().stop().destroy();
        List<ScoreEntry> scores = ScoreDatabase.getInstance(app).getScores();
        assertEquals(1, scores.size());
        assertEquals(1, scores.get(0).getScore());
        // Any non-empty date-time string passes, since its format depends on the locale.
        assertFalse(scores.get(0).getDateTime().isEmpty());
    }

    @Test
    public void theScoresScreenShowsTheBestAndEveryStoredScore() {
        // With nothing stored, the best score falls back to the zero entry and the list is empty.
        ScoreActivity none = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        assertEquals("0", ((TextView) none.findViewById(R.id.textViewScore)).getText().toString());
        assertEquals(0, ((ListView) none.findViewById(R.id.list_core)).getAdapter().getCount());

        // The better round is played first, so the best score (2) is also the first stored row.
        playRound(2);
        playRound(1);
        ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        assertEquals("2", ((TextView) scores.findViewById(R.id.textViewScore)).getText().toString());
        ListView list = (ListView) scores.findViewById(R.id.list_core);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        List<ScoreEntry> stored = ScoreDatabase.getInstance(app).getScores();
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, list);
            // Rows follow storage order, not score: row 0 shows 2 and row 1 shows 1, and each date
            // must equal the stored one.
            assertEquals("" + (2 - i), ((TextView) row.findViewById(R.id.textview_score)).getText().toString());
            assertEquals(stored.get(i).getDateTime(),
                    ((TextView) row.findViewById(R.id.textview_date_time)).getText().toString());
        }
    }

    @Test
    public void theBestScoreIsTheHighestWhateverOrderItCameIn() {
        ScoreDatabase database = ScoreDatabase.getInstance(app);
        // The highest score (7) is neither the first nor the last inserted, so neither rowid order
        // nor its reverse would pass.
        database.addScore(3, "first");
        database.addScore(7, "second");
        database.addScore(5, "third");
        assertEquals(7, database.getBestScore().getScore());
        assertEquals("second", database.getBestScore().getDateTime());
    }

    /** Opens the game and draws its first frame, which Robolectric does not draw by itself. */
    private ActivityController<GameActivity> startRound() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Runs the runnable that onResume posted, so initAnimation gets the view's laid-out size
        // before the draw.
        ShadowLooper.idleMainLooper();
        game.get().findViewById(R.id.lion_view).draw(new Canvas());
        return game;
    }

    private void playRound(int hits) {
        ActivityController<GameActivity> game = startRound();
        View lion = game.get().findViewById(R.id.lion_view);
        for (int i = 0; i < hits; i++)
            touch(lion, lion.getWidth() / 2, lion.getHeight() / 2);
        game.pause().stop().destroy();
    }

    private static void touch(View view, int x, int y) {
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState); each touch is a single
        // ACTION_DOWN with no matching UP.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
