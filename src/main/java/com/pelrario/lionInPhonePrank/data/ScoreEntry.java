/*
 * An immutable value for one row of the scores table, built by ScoreDatabase from a cursor or as
 * its zero default.
 */
package com.pelrario.lionInPhonePrank.data;

/**
 * One stored score and the date and time it was made.
 */
public class ScoreEntry {

    private final long score;
    private final String dateTime;

    public ScoreEntry(long score, String dateTime) {
        this.score = score;
        this.dateTime = dateTime;
    }

    public long getScore() {
        return score;
    }

    public String getDateTime() {
        return dateTime;
    }
}
