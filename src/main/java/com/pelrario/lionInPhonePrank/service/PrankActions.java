/*
 * Senders and the service compare against these same constants, so changing one here changes both
 * ends.
 */
package com.pelrario.lionInPhonePrank.service;

/**
 * The intent actions that DrawOverAppService tells apart.
 */
public class PrankActions {

    public static final String ACTION_START = "com.pelrario.lionInPhonePrank.action.START";

    public static final String ACTION_STOP = "com.pelrario.lionInPhonePrank.action.STOP";
}
