/*
 * Callback for scoring events; the view below reports each game-mode touch through onHit.
 */
package com.pelrario.lionInPhonePrank.utils;

public interface HitListener {

    public void onHit(final int mPoints);

    public void onMiss(final int mPoints);

    public void onCombo(final int mPoints);

    public void onStart();

    public void onFinish();
}
