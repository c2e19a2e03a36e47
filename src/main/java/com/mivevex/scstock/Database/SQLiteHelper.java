/*
 * Creates and versions a local SQLite database with two tables: one of scheduled entries with
 * times, message text and on/off flags, and one of history rows with title, time, message, phone
 * number, contact, received text and sms and sent flags. SQLiteOpenHelper calls onCreate when the
 * database file is first made, and onUpgrade when the version passed to the constructor rises. The
 * upgrade drops both tables and rebuilds them, so stored rows do not survive it.
 */
package com.mivevex.scstock.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    public static String colTitle = "title";
    public static String colContactName = "contactName";
    public static String colTime = "time";
    public static String colPhoneNo = "phoneNo";
    public static String colAlarmTime = "alarmTime";
    public static String colSilentStartTime = "silentStartTime";
    public static String colSilentEndTime = "silentEndTime";
    public static String colMessage = "messageText";
    public static String colIsNamaz = "isNamaz";
    public static String colIsDailyScheduled = "isDaily";
    public static String colMsgStartTime = "msgStartTime";
    public static String colMsgEndTime = "msgEndTime";
    public static String colIsMsgReply = "isMsgReply";
    public static String colIsCallReply = "isCallReply";
    public static String colIsEnable = "isEnable";
    public static String colIsSent = "isSent";
    public static String colIsSms = "isSms";
    public static String colReceiveMsg = "receiveMsg";

    public static String id = "id";
    public static String dtName = "JamatTime";
    public static String dtHistoryName = "History";
    private static String dbName = "Jamat";

    /**
     * Built once when the class loads, from the column fields declared above it. Java initializes
     * static fields in textual order, so moving this string above them would put null into the
     * SQL. Flags are integer columns because SQLite has no boolean type.
     */
    private static String createQuery = "create table " + dtName
            + "("
            + id + " integer primary key autoincrement ,"
            + colTitle + " text Not Null , "
            + colTime + " text Not Null , "
            + colAlarmTime + " text , "
            + colSilentStartTime + " text , "
            + colSilentEndTime + " text , "
            + colMessage + " text , "
            + colIsNamaz + " integer ,"
            + colIsDailyScheduled + " integer ,"
            + colMsgStartTime + " text ,"
            + colMsgEndTime + " text ,"
            + colIsMsgReply + " integer ,"
            + colIsCallReply + " integer ,"
            + colIsEnable + " integer )";

    private static String createHistoryQuery = "create table " + dtHistoryName
            + "("
            + id + " integer primary key autoincrement ,"
            + colTitle + " text Not Null , "
            + colTime + " text Not Null , "
            + colMessage + " text , "
            + colPhoneNo + " text , "
            + colContactName + " text , "
            + colReceiveMsg + " text , "
            + colIsSms + " integer , "
            + colIsSent + " integer  )";

    /**
     * Passes version 2; raising it makes the next open call onUpgrade on existing databases.
     */
    public SQLiteHelper(Context context) {
        super(context, dbName, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createQuery);
        db.execSQL(createHistoryQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("Drop table if exists " + dtName);
        db.execSQL("Drop table if exists " + dtHistoryName);
        onCreate(db);
    }
}
