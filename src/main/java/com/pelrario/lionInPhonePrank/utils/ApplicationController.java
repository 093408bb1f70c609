/*
 * Application subclass that keeps a reference to itself in a static field once the process creates
 * it.
 */
package com.pelrario.lionInPhonePrank.utils;

import android.app.Application;

public class ApplicationController extends Application {

    public static final String TAG = ApplicationController.class.getSimpleName();

    private static ApplicationController instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
