// Stand-in for the Tingyun APM agent (com.networkbench): hands database calls on to SQLiteDatabase.
package com.networkbench.agent.impl.instrumentation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Runs each database call untimed, unlike the agent, which traces database calls.
 */
public class NBSSQLiteInstrumentation {
    public static void execSQL(SQLiteDatabase db, String sql) { db.execSQL(sql); }

    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] args) { return db.rawQuery(sql, args); }

    public static long insert(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, String where, String[] args) {
        return db.update(table, values, where, args);
    }

    public static int delete(SQLiteDatabase db, String table, String where, String[] args) { return db.delete(table, where, args); }
}
