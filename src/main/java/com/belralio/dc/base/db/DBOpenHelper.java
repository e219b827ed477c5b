/*
 * Defines the local SQLite database: its file name, its schema version, and the table and column
 * names that the DAOs and builders use in their SQL. SQLiteOpenHelper calls onCreate the first
 * time the file is opened and onUpgrade when the stored version is lower than the one passed here.
 * Because of this, every schema change needs both a new table shape in onCreate and a matching
 * step in onUpgrade.
 */
package com.belralio.dc.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases; onUpgrade
     * handles only the step from 1 to 2.
     */
    private static final int version = 2;
    private static final String DB_NAME = "dc_gdf_d";
    public static final String TABLE_USER = "db_user";
    public static final String TABLE_TRADERECORD = "db_record";
    public static final String TABLE_STATION = "db_station";

    public static final String COLUMN_ACCOUNT_ID = "accountid";
    /**
     * Holds the same name as COLUMN_ACCOUNT_ID, so queries on the record table may use either
     * constant for its account column.
     */
    public static final String COLUMN_RECORD_ACCOUNT_ID = "accountid";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_RECORD_ID = "recordid";
    public static final String COLUMN_BTYPE = "btype";
    public static final String COLUMN_OTYPE = "otype";
    public static final String COLUMN_BIKECODE = "bikecode";
    public static final String COLUMN_MAC_KEY = "mackey";
    public static final String COLUMN_INDEX = "seri";
    public static final String COLUMN_MAC = "mac";
    public static final String COLUMN_BEGIN_TIME = "begintime";
    public static final String COLUMN_LAST_TRADE_TIME = "lasttradetime";
    public static final String COLUMN_TAG = "tag";
    public static final String COLUMN_TRADE_NO = "tradeno";
    public static final String COLUMN_TRANSTYPE = "transtype";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_CAP = "cap";
    public static final String COLUMN_VOL = "vol";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONTITUDE = "lontitude";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_NAME = "name";

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table IF NOT EXISTS " + TABLE_USER
                + " (" + COLUMN_ACCOUNT_ID + " TEXT primary key,"
                 + COLUMN_BTYPE + " INTEGER," + COLUMN_OTYPE + " INTEGER,"
                + COLUMN_BIKECODE + " TEXT," + COLUMN_LAST_TRADE_TIME + " TEXT," + COLUMN_BEGIN_TIME + " TEXT)");

                // Version 2 databases created here already include the mac column; onUpgrade adds
                // it only to databases that were created at version 1.
                db.execSQL("create table IF NOT EXISTS " + TABLE_TRADERECORD
                + " (" + COLUMN_RECORD_ID + " TEXT primary key,"
                + COLUMN_RECORD_ACCOUNT_ID + " TEXT,"
                + COLUMN_PHONE + " TEXT,"
                 + COLUMN_TRADE_NO + " TEXT,"
                + COLUMN_TIMESTAMP + " TEXT," + COLUMN_TRANSTYPE + " TEXT,"
                + COLUMN_MAC_KEY + " TEXT,"
                + COLUMN_INDEX + " TEXT,"
                + COLUMN_MAC + " TEXT,"
                + COLUMN_CAP + " TEXT,"
                + COLUMN_VOL + " TEXT,"
                + COLUMN_LATITUDE + " TEXT,"
                + COLUMN_LONTITUDE + " TEXT,"
                + COLUMN_TAG + " TEXT)");

        db.execSQL("create table IF NOT EXISTS " + TABLE_STATION
                + " (" + COLUMN_CODE + " TEXT primary key,"
                + COLUMN_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("DBOpenHelper", "old:"+oldVersion+"|new:"+newVersion);
        // Only the exact step from 1 to 2 changes anything, by adding the mac column to the record
        // table; any other pair of versions only logs. The user and station tables are never
        // altered here.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL("alter table "+TABLE_TRADERECORD+" add column "+COLUMN_MAC+" TEXT");
        }
    }

}
