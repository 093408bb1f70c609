/*
 * Test helpers that find views by their visible text and read which drawable resource an image
 * view shows, through Robolectric shadows.
 */
package com.pelrario.lionInPhonePrank;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Taps on screens as a user does, by the label that a view shows, and reads their icons. */
class Screens {

    static void tap(Activity activity, int labelId) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(labelId),
                View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any text containing the label, ignoring case, so exactly one
        // match is required to keep a tap from landing on the wrong view.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    /** The drawable resource that the image view with this id shows. */
    static int iconOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
