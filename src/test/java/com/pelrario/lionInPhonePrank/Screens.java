package com.pelrario.lionInPhonePrank;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** Taps on screens as a user does, by the label that a view shows. */
class Screens {

    static void tap(Activity activity, int labelId) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(labelId),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }
}
