/*
 * Tests the lion sprite view by drawing it onto a Canvas that records each drawBitmap source cell
 * and destination rectangle. A HitListener logs start, hit points and finish in order. The frame
 * test shows a seven-cell loop that wraps back to the first cell. Once game mode stops running,
 * the frames hold still. The touch test relies on the placement from the first test: the lion sits
 * at (50,0)–(150,100) in a 200×100 view, so a touch at x=100 lands on it and one at x=10 does not.
 */
package com.pelrario.lionInPhonePrank.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LionCustomAnimationViewTest {

    /** The cells of the sprite sheet that were drawn, and where. */
    private final List<Rect> cells = new ArrayList<Rect>();
    private final List<Rect> places = new ArrayList<Rect>();
    /**
     * The rectangles are copied, so each entry keeps the values of its own draw.
     */
    private final Canvas canvas = new Canvas() {
        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            cells.add(new Rect(src));
            places.add(new Rect(dst));
        }
    };

    private final List<String> heard = new ArrayList<String>();
    /**
     * Misses and combos are not logged, so heard lists only start, hits with their points, and
     * finish.
     */
    private final HitListener listener = new HitListener() {
        public void onHit(int mPoints) {
            heard.add("hit " + mPoints);
        }

        public void onMiss(int mPoints) {
        }

        public void onCombo(int mPoints) {
        }

        public void onStart() {
            heard.add("start");
        }

        public void onFinish() {
            heard.add("finish");
        }
    };

    private LionCustomAnimationView lionIn(int width, int height) {
        LionCustomAnimationView view = new LionCustomAnimationView(RuntimeEnvironment.getApplication());
        view.setHitListener(listener);
        view.initAnimation(width, height);
        return view;
    }

    @Test
    public void framesAdvanceOnDrawLoopAndHoldWhileGameModeIsNotRunning() {
        LionCustomAnimationView view = lionIn(200, 100);
        for (int i = 0; i < 8; i++)
            view.onDraw(canvas);
        // The first seven cells differ and the eighth repeats the first: the animation loops over
        // seven frames.
        assertEquals(7, new HashSet<Rect>(cells.subList(0, 7)).size());
        assertEquals(cells.get(0), cells.get(7));
        // A square frame fitted into 200 by 100 keeps its shape, centred.
        assertEquals(new Rect(50, 0, 150, 100), places.get(0));

        // The stop takes effect after one more advance. The ninth draw shows frame 1, following
        // the wrap to frame 0, and the tenth repeats it.
        view.setGameModeRunning(false);
        view.onDraw(canvas);
        view.onDraw(canvas);
        assertEquals(cells.get(1), cells.get(8));
        assertEquals(cells.get(8), cells.get(9));
        // Drawing alone reports only the start, never a hit or a finish.
        assertEquals(Arrays.asList("start"), heard);
    }

    @Test
    public void inGameModeATouchOnTheLionScoresAndStopFinishesOnce() {
        LionCustomAnimationView view = lionIn(200, 100);
        view.setTypeGame(true);
        view.onDraw(canvas);
        // At x=100 the touch is inside the lion and scores 1. The next touch, at x=10, is outside
        // yet still arrives as onHit with 0 points.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        // The second stop must not report another finish.
        view.stopAnimation();
        view.stopAnimation();
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // A touch after the stop still reaches onHit with 0 points.
        assertEquals(Arrays.asList("start", "hit 1", "hit 0", "finish", "hit 0"), heard);
    }
}
