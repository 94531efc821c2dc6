/*
 * Opens one shared writable SQLite database with two tables, User and CaseList, whose columns are
 * all text. getInstance builds the helper and opens the database only on its first call, so name,
 * factory and version arguments on later calls have no effect. onCreate runs both table statements
 * when the database file is first created.
 */
package com.example.jiajianchengchu.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    //创建用户表
    public static final String sql_user = "create table User("
            + "  isFrist text"
            + ")";

    //创建码表表
    public static final String sql_case = "create table CaseList("
        + "  DeceiveID text,"
        + "  CaseName text,"
        + "  CaseData text"
        + ")";
    private static DatabaseHelper instance;
    private static SQLiteDatabase mDatabase;


    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context.getApplicationContext(), name, factory, 1);
    }

    /**
     * synchronized so that two threads calling this at the same moment cannot each build a helper
     * or open a second database handle.
     */
    public static synchronized SQLiteDatabase getInstance(Context context, String name,
                                                          SQLiteDatabase.CursorFactory factory, int version) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext(), name, factory, version);
        }
        if (mDatabase == null) {
            mDatabase = instance.getWritableDatabase();
        }
        return mDatabase;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sql_user);
        db.execSQL(sql_case);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int version = oldVersion; version < newVersion; version++) {
        }
    }
}
