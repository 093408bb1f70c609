/*
 * Draws one sprite-sheet cell per draw call, stepping forwards or backwards and either wrapping or
 * halting at the last. init must run first: it decodes the sheet and fixes the cell size and the
 * target rectangle that draw and isHit share. The listener hears onStart on the first draw and
 * onFinish when a started run stops.
 */
package com.pelrario.lionInPhonePrank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.pelrario.lionInPhonePrank.utils.HitListener;

/**
 * Plays the frames of a sprite sheet, one frame per draw call, fitted into a width and height.
 */
public class FrameAnimation {

    private final boolean loop;
    private HitListener hitListener;

    private Bitmap sheet;
    private int columns;
    private int frameCount;
    private int frameWidth;
    private int frameHeight;
    private boolean reverse;
    private final Rect source = new Rect();
    private final Rect target = new Rect();
    /**
     * Bitmap filtering smooths the frame when the target's size differs from a cell's.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** The frame drawn next, 0 to frameCount - 1. */
    private int frame;
    private boolean started;
    private boolean stopped;
    /**
     * Defaults to true; false freezes the current frame while draw keeps painting it.
     */
    private boolean gameModeRunning = true;

    /**
     * A looping animation starts again at its first frame after its last one; one that does not
     * loop ends there.
     */
    public FrameAnimation(boolean loop) {
        this.loop = loop;
    }

    public void setHitListener(HitListener hitListener) {
        this.hitListener = hitListener;
    }

    /**
     * Cuts the sheet into columns by rows cells, of which the first frameCount are the frames.
     * reverse plays them from the last to the first. keepAspectRatio fits a frame into width by
     * height at its own shape, centred; without it the frame is stretched to fill both.
     */
    public void init(Context context, int resId, int width, int height, int columns, int rows,
                     int frameCount, boolean reverse, boolean keepAspectRatio) {
        sheet = BitmapFactory.decodeResource(context.getResources(), resId);
        this.columns = columns;
        this.frameCount = frameCount;
        this.reverse = reverse;
        // Integer division drops leftover pixels: a 1000 px wide sheet with 3 columns gives 333 px
        // cells, and the last pixel column is never drawn.
        frameWidth = sheet.getWidth() / columns;
        frameHeight = sheet.getHeight() / rows;
        if (keepAspectRatio) {
            // The smaller ratio makes the frame fit both ways: a 200 by 100 frame in 300 by 300
            // gives min(1.5, 3) = 1.5, so a 300 by 150 frame with left 0 and top 75.
            float scale = Math.min((float) width / frameWidth, (float) height / frameHeight);
            int fittedWidth = Math.round(frameWidth * scale);
            int fittedHeight = Math.round(frameHeight * scale);
            int left = (width - fittedWidth) / 2;
            int top = (height - fittedHeight) / 2;
            target.set(left, top, left + fittedWidth, top + fittedHeight);
        } else {
            target.set(0, 0, width, height);
        }
    }

    /**
     * Paints the current frame, then moves to the next unless the animation is stopped or game
     * mode is not running.
     */
    public void draw(Canvas canvas) {
        // Reverse mirrors the index: with frameCount 5 and 3 columns, frame 0 maps to cell 4,
        // which is column 1 of row 1.
        int cell = reverse ? frameCount - 1 - frame : frame;
        int left = (cell % columns) * frameWidth;
        int top = (cell / columns) * frameHeight;
        source.set(left, top, left + frameWidth, top + frameHeight);
        canvas.drawBitmap(sheet, source, target, paint);

        // The first paint, not init, marks the start, so onStart comes only after a frame has been
        // painted.
        if (!started) {
            started = true;
            if (hitListener != null)
                hitListener.onStart();
        }
        if (stopped || !gameModeRunning)
            return;
        if (frame < frameCount - 1) {
            frame++;
        } else if (loop) {
            frame = 0;
        } else {
            // A non-looping run halts on its last frame, which later draws keep showing.
            stop();
        }
    }

    /**
     * Whether the event's point lies on the frame as it is drawn, while the animation runs.
     */
    public boolean isHit(MotionEvent event) {
        // Tests the whole target rectangle, not the sheet's pixels; coordinates are truncated to
        // ints, and Rect.contains takes in the left and top edges but not the right and bottom.
        return started && !stopped && target.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Holds the current frame for good. The listener hears onFinish once, if the animation had
     * started.
     */
    public void stop() {
        if (stopped)
            return;
        stopped = true;
        if (started && hitListener != null)
            hitListener.onFinish();
    }

    public void setGameModeRunning(boolean gameModeRunning) {
        this.gameModeRunning = gameModeRunning;
    }
}
