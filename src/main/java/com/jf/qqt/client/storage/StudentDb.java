/*
 * Keeps one row per secondary-card mobile in the "student" table of qqt.db, with the time of its
 * last request. Rows are added when a request is sent, refreshed when it is sent again, and
 * deleted once confirmed. getUnconfirmedMobiles lists them oldest first.
 */
package com.jf.qqt.client.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

/**
 * The secondary cards whose adding was asked for by SMS and not yet confirmed.
 */
public class StudentDb extends SQLiteOpenHelper {

    public StudentDb(Context context) {
        super(context, "qqt.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // mobile is the primary key, so a mobile has at most one row; createtime holds
        // milliseconds since the epoch.
        db.execSQL("CREATE TABLE student (mobile TEXT PRIMARY KEY, createtime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addStudent(String mobile) {
        ContentValues values = new ContentValues();
        values.put("mobile", mobile);
        values.put("createtime", System.currentTimeMillis());
        // For a mobile already stored, insert hits the key constraint and returns -1 instead of
        // throwing. The old row and its time stay, so refreshCreateTime is what moves it.
        getWritableDatabase().insert("student", null, values);
    }

    public boolean exists(String mobile) {
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT 1 FROM student WHERE mobile = ?", new String[] { mobile });
        // True when at least one row matched.
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    public void refreshCreateTime(String mobile) {
        ContentValues values = new ContentValues();
        values.put("createtime", System.currentTimeMillis());
        // A mobile with no row is left alone: nothing is inserted.
        getWritableDatabase().update("student", values, "mobile = ?", new String[] { mobile });
    }

    public void removeStudent(String mobile) {
        getWritableDatabase().delete("student", "mobile = ?", new String[] { mobile });
    }

    /** The mobiles, oldest request first. */
    public LinkedList<String> getUnconfirmedMobiles() {
        LinkedList<String> list = new LinkedList<String>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT mobile FROM student ORDER BY createtime", null);
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        c.close();
        return list;
    }
}
