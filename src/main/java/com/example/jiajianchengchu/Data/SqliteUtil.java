/*
 * Static helpers read and write two SQLite databases, "User" and "CaseList", through the unshown
 * DatabaseHelper. Each method builds a new helper and opens a writable database, runs its query or
 * change, then closes the database before it returns, so no connection stays open between calls.
 * The static helper and database fields are overwritten on every call and only hold the objects
 * from the latest call. Case_Read_CaseName writes its result into the shared
 * Variables.caseNameList instead of returning it.
 */
package com.example.jiajianchengchu.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteUtil {

    private static DatabaseHelper UserHelper;
    private static SQLiteDatabase Userdb;

    private static DatabaseHelper CaseHelper;
    private static SQLiteDatabase Casedb;



    /**
     * Returns true only when a row with isFrist = "1" already exists. When there is none, it
     * inserts that row and returns false, so on an empty table the first call gives false and
     * later calls give true.
     */
    public static boolean User_Read_isfirst(Context context){
        boolean isfirst = false;
        //获取SQLLiteOpenHelper实例
        UserHelper = new DatabaseHelper(context.getApplicationContext(),"User",null,0);
        //获取可读可写的数据库实例
        Userdb = UserHelper.getWritableDatabase();

        Cursor cursor = Userdb.query("User", null, "isFrist = ?", new String[]{"1"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象，取出数据
                isfirst = true;
            } while (cursor.moveToNext());
        }else {
            // Only reached when no flag row was found, so this branch records that the first run
            // has happened.
            ContentValues contentValues = new ContentValues();
            contentValues.put("isFrist","1");
            Userdb.insert("User",null,contentValues);
            contentValues.clear();
        }
        cursor.close();
        Userdb.close();
        return isfirst;
    }

    /**
     * Inserts one row without checking for an existing CaseName, so adding the same name twice
     * leaves two rows.
     */
    public static void Case_Add(Context context,String DeceiveID,String caseName,String CaseData){
        //获取SQLLiteOpenHelper实例
        CaseHelper = new DatabaseHelper(context.getApplicationContext(),"CaseList",null,0);
        //获取可读可写的数据库实例
        Casedb = CaseHelper.getWritableDatabase();
        ContentValues  contentValues = new ContentValues();
        contentValues.put("DeceiveID", DeceiveID);
        contentValues.put("CaseName", caseName);
        contentValues.put("CaseData", CaseData);
        Casedb.insert("CaseList",null,contentValues);
        contentValues.clear();
        Casedb.close();
    }

    public static void Case_Delete(Context context,String CaseName){
        //获取SQLLiteOpenHelper实例
        CaseHelper = new DatabaseHelper(context.getApplicationContext(),"CaseList",null,0);
        //获取可读可写的数据库实例
        Casedb = CaseHelper.getWritableDatabase();
        // Removes every row whose CaseName matches, including duplicates, and leaves the table
        // unchanged when no row matches.
        Casedb.delete("CaseList", "CaseName = ?", new String[]{CaseName});
        Casedb.close();
    }

    public static  void  Case_Read_CaseName(Context context){
        //清空案例列表
        Variables.caseNameList.clear();

        //获取SQLLiteOpenHelper实例
        CaseHelper = new DatabaseHelper(context.getApplicationContext(),"CaseList",null,0);
        //获取可读可写的数据库实例
        Casedb = CaseHelper.getWritableDatabase();

        // The query has no ORDER BY, so the names come back in whatever order SQLite returns the
        // rows.
        Cursor cursor = Casedb.query("CaseList", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象，取出数据
                String CaseName = cursor.getString(cursor.getColumnIndex("CaseName"));
                Variables.caseNameList.add(CaseName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Casedb.close();
    }

    public static String Case_Read_CaseData(Context context,String CaseName){
        // This empty string is what the caller gets when no row has the given CaseName.
        String CaseData = "";

        //获取SQLLiteOpenHelper实例
        CaseHelper = new DatabaseHelper(context.getApplicationContext(),"CaseList",null,0);
        //获取可读可写的数据库实例
        Casedb = CaseHelper.getWritableDatabase();

        Cursor cursor = Casedb.query("CaseList", null, "CaseName = ?", new String[]{CaseName}, null, null, null);
        // When several rows share the name, each pass overwrites CaseData, so the value from the
        // last row returned wins.
        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象，取出数据
                 CaseData = cursor.getString(cursor.getColumnIndex("CaseData"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        Casedb.close();

        return CaseData;
    }
}
