/*
 * Persists prank and game settings as typed key-value pairs in one private SharedPreferences file
 * named after the app_name string resource. Each static call reopens that file through the given
 * Context, so changing the resource text points every method at a new, empty file where each
 * getter returns its default. Every setter writes one key and calls commit(), which blocks until
 * the value is on disk; its success result is ignored. A getter and setter for one setting must
 * agree on key and type, because reading a key stored as another type throws ClassCastException.
 */
package com.pelrario.lionInPhonePrank.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrario.lionInPhonePrank.R;

public class GamePrefs {

    /**
     * The value is stored as given with no range check; until this is first called, getSpeed
     * returns 1.
     */
    public static void setSpeed(Context mContext, int speed) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("speed", speed);
        edit.commit();
    }

    public static int getSpeed(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getInt("speed", 1);
    }

    /**
     * No bounds are applied here; getSize falls back to 2 when no size has been saved.
     */
    public static void setSize(Context mContext, int size) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("size", size);
        edit.commit();
    }

    public static int getSize(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getInt("size", 2);
    }

    /**
     * isHissing returns true until false is explicitly saved here.
     */
    public static void setHissing(Context mContext, boolean hissing) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("hissing", hissing);
        edit.commit();
    }

    public static boolean isHissing(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getBoolean("hissing", true);
    }

    /**
     * isNotification defaults to true, so notifications count as on until this stores false.
     */
    public static void setNotification(Context mContext, boolean notification) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("notification", notification);
        edit.commit();
    }

    public static boolean isNotification(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getBoolean("notification", true);
    }

    /**
     * Returns 1 whenever the numberofsnakeinsnakeprank key has never been written to this file.
     */
    public static int getSnakePrankCount(Context mContext){
        SharedPreferences prefs = mContext.getSharedPreferences(
                mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getInt("numberofsnakeinsnakeprank", 1);
    }

    /**
     * Reads a different key from the background count below, so setSnackWallpaperBackgroundCount
     * never changes this value; the default is 1.
     */
    public static int getSnackWallpaperCount(Context mContext){
        SharedPreferences prefs = mContext.getSharedPreferences(
                mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getInt("numberofsnakeinsnackwallpaper", 1);
    }

    /**
     * Shares its key with getSnackWallpaperBackgroundCount, so the count saved here is exactly
     * what that getter returns afterwards.
     */
    public static void setSnackWallpaperBackgroundCount(Context mContext, int count){
        SharedPreferences prefs = mContext.getSharedPreferences(
                mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("numberofsnakeinsnackwallpaperbackground", count);
        edit.commit();
    }

    public static int getSnackWallpaperBackgroundCount(Context mContext){
        SharedPreferences prefs = mContext.getSharedPreferences(
                mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getInt("numberofsnakeinsnackwallpaperbackground", 1);
    }

    /**
     * Sound counts as enabled by default, because isGameSound falls back to true when this key is
     * missing.
     */
    public static void setGameSound(Context mContext, boolean gameSound) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("gamesound", gameSound);
        edit.commit();
    }

    /**
     * Pairs with getPrankDelayTime, which returns 0 when no delay has been stored.
     */
    public static void setPrankDelayTime(Context mContext, int time) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("prankdelaytime", time);
        edit.commit();
    }

    public static boolean isGameSound(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getBoolean("gamesound", true);
    }

    public static int getPrankDelayTime(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getInt("prankdelaytime", 0);
    }

    /**
     * Any int is accepted; getRoarDelayTime returns 30000 until a value is saved here.
     */
    public static void setRoarDelayTime(Context mContext, int time) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("roardelaytime", time);
        edit.commit();
    }

    public static int getRoarDelayTime(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getInt("roardelaytime", 30000);
    }

    /**
     * Defaults to true, so the help dialog counts as visible until setGameHelpDialogVisible(false)
     * is committed.
     */
    public static boolean isGameHelpDialogVisible(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getBoolean("gamehelpdialogvisibility", true);
    }

    public static void setGameHelpDialogVisible(Context mContext, boolean visible) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("gamehelpdialogvisibility", visible);
        edit.commit();
    }
}
