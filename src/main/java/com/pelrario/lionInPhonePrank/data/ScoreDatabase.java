/*
 * Keeps game scores in one SQLite table with an integer score and a text date per row; addScore
 * inserts, while getScores and getBestScore share a query helper that differs only by ordering and
 * row limit. The single instance is built lazily and holds the application context, so an activity
 * passed in is not kept alive by it.
 */
package com.pelrario.lionInPhonePrank.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's scores, one row each, in a SQLite database shared by the whole process.
 */
public class ScoreDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "scores";

    private static ScoreDatabase instance;

    /**
     * synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized ScoreDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ScoreDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private ScoreDatabase(Context context) {
        super(context, "scores.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (score INTEGER NOT NULL, date_time TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addScore(long score, String dateTime) {
        ContentValues values = new ContentValues();
        values.put("score", score);
        values.put("date_time", dateTime);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Every stored entry, in the order they were stored.
     */
    public List<ScoreEntry> getScores() {
        return read("rowid", null);
    }

    /**
     * The highest entry, or one with score 0 when none is stored.
     */
    public ScoreEntry getBestScore() {
        // ORDER BY score DESC with limit "1" returns one highest row; an empty table gives an
        // empty list and so the zero entry with an empty date.
        List<ScoreEntry> best = read("score DESC", "1");
        return best.isEmpty() ? new ScoreEntry(0, "") : best.get(0);
    }

    private List<ScoreEntry> read(String orderBy, String limit) {
        List<ScoreEntry> entries = new ArrayList<ScoreEntry>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"score", "date_time"},
                null, null, null, null, orderBy, limit);
        // finally closes the cursor even when reading a row throws; a table with no rows gives an
        // empty list.
        try {
            while (cursor.moveToNext()) {
                entries.add(new ScoreEntry(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return entries;
    }
}
