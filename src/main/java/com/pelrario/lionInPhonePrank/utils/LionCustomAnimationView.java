/*
 * Custom view that draws a frame-based lion animation and turns touches into hit reports.
 * initAnimation builds a FrameAnimation sized to the given dimensions, passing it the current
 * listener and game-mode flag. onDraw draws it and schedules another redraw after speed ms, so the
 * view keeps refreshing while it is shown. In game mode each touch event is tested with isHit and
 * reported to the listener as 0 or 1 points.
 */
package com.pelrario.lionInPhonePrank.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrario.lionInPhonePrank.FrameAnimation;
import com.pelrario.lionInPhonePrank.R;

public class LionCustomAnimationView extends View {

    private FrameAnimation animation;
    private HitListener hitListener;
    /**
     * Delay between redraws in milliseconds; 350 means roughly three frames per second.
     */
    private long speed = 350;
    private int width, height;

    /**
     * When false, touches are still consumed but never scored or reported.
     */
    private boolean typeGame;

    /**
     * Starts true and is copied into the animation when it is created; setGameModeRunning also
     * updates a live animation.
     */
    private boolean gameModeRunning = true;

    public long getSpeed() {
        return speed;
    }

    public LionCustomAnimationView(Context context) {
        super(context);
    }

    public LionCustomAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LionCustomAnimationView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public LionCustomAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The current listener and game-mode flag are handed to the new animation here, so call
     * setHitListener first. Later listener changes are not forwarded to this animation.
     */
    public void initAnimation(int width, int height) {
        this.width = width;
        this.height = height;
        animation = new FrameAnimation(true);
        animation.setHitListener(hitListener);
        animation.setGameModeRunning(gameModeRunning);
        animation.init(getContext(), R.drawable.lion_roar_prank_frame, width, height, 4, 2, 7, false, true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animation != null)
            animation.draw(canvas);
        // Redraw after speed ms to advance the frame animation
        postInvalidateDelayed(speed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Holds 0 or 1 for this single event; since every down, move and up event passes through
        // here, one tap can trigger several onHit calls.
        int mPoints = 0;
        if (typeGame) {
            if (animation != null)
                mPoints += (animation.isHit(event) ? 1 : 0);
            if (hitListener != null)
                hitListener.onHit(mPoints);
        }
        // Returning true claims the whole gesture, so later move and up events keep arriving here.
        return true;
    }

    public void stopAnimation() {
        if (animation != null)
            animation.stop();
    }

    public void setTypeGame(boolean typeGame) {
        this.typeGame = typeGame;
    }

    public void setHitListener(HitListener hitListener) {
        this.hitListener = hitListener;
    }

    public void setGameModeRunning(boolean gameModeRunning) {
        this.gameModeRunning = gameModeRunning;
        if (animation != null) {
            animation.setGameModeRunning(gameModeRunning);
        }
    }

    /**
     * The redraw that is already posted keeps its old delay; the new value applies from the
     * following onDraw.
     */
    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
