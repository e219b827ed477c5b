/*
 * Stores and reads bike trade records in the record table through one shared instance built on
 * DBOpenHelper. RecordDatabaseBuilder turns rows into BikeRecordBean objects and back. Every data
 * method is synchronized on the instance, so calls run one at a time. release closes the helper
 * and drops the instance, so the next getInstance builds a fresh one.
 */
package com.belralio.dc.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belralio.dc.base.model.BikeRecordBean;

import java.util.ArrayList;
import java.util.List;

public class RecordDaoImpl implements RecordDao {
    private DBOpenHelper dbOpenHelper;
    /**
     * Shared instance; it is null until the first getInstance call with a non-null context, and
     * null again after release.
     */
    private static RecordDaoImpl mInstance;
    private RecordDatabaseBuilder recordDatabaseBuilder;

    private RecordDaoImpl(Context context) {
        // Only the application context reaches DBOpenHelper, so the helper holds no reference to
        // an activity.
        dbOpenHelper = new DBOpenHelper(context.getApplicationContext());
        recordDatabaseBuilder = new RecordDatabaseBuilder();
    }

    public static RecordDaoImpl getInstance(Context context) {
        // A null context with no instance yet returns null; once an instance exists, the context
        // passed in is ignored.
        if (mInstance == null && context != null) {
            mInstance = new RecordDaoImpl(context);
        }
        return mInstance;
    }

    @Override
    synchronized public List<BikeRecordBean> getTradeRecordList(String accountId) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        if (db == null)
            return null;
        // Filters on the account column; the record table's account column has the same name as
        // the user table's.
        String where = DBOpenHelper.COLUMN_ACCOUNT_ID + "=?";
        String[] selectionArgs = { accountId };
        // All fourteen columns are requested because RecordDatabaseBuilder.build looks each one up
        // by name.
        String columns[] = {
                DBOpenHelper.COLUMN_RECORD_ID,
                DBOpenHelper.COLUMN_ACCOUNT_ID,
                DBOpenHelper.COLUMN_PHONE,
                DBOpenHelper.COLUMN_TRADE_NO,
                DBOpenHelper.COLUMN_TIMESTAMP,
                DBOpenHelper.COLUMN_TRANSTYPE,
                DBOpenHelper.COLUMN_MAC_KEY,
                DBOpenHelper.COLUMN_INDEX,
                DBOpenHelper.COLUMN_MAC,
                DBOpenHelper.COLUMN_CAP,
                DBOpenHelper.COLUMN_VOL,
                DBOpenHelper.COLUMN_LATITUDE,
                DBOpenHelper.COLUMN_LONTITUDE,
                DBOpenHelper.COLUMN_TAG
        };
        Cursor cursor = db.query(DBOpenHelper.TABLE_TRADERECORD, columns, where, selectionArgs,null,null,null);
        List<BikeRecordBean> tradelist = new ArrayList<>();
        // Each matching row becomes one bean, in query order; no match yields an empty list, while
        // null comes only when no database could be opened.
        while (cursor.moveToNext()) {
            BikeRecordBean bean = recordDatabaseBuilder.build(cursor);
            tradelist.add(bean);
        }
        cursor.close();
        return tradelist;
    }

    @Override
    synchronized public void addTradeRecord(BikeRecordBean bean) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (db == null)
            return;
        int count = 0;
        // Counts rows that already have this trade number and transaction type, so each pair is
        // stored only once; a count of 1 skips the insert.
        Cursor cursor = db.rawQuery("select count(1) from " + DBOpenHelper.TABLE_TRADERECORD + " where "
                + DBOpenHelper.COLUMN_TRADE_NO + " = ? and "
                + DBOpenHelper.COLUMN_TRANSTYPE + " = ?", new String[]{bean.getBikeTradeNo(), bean.getTransType()});
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        if(count <= 0){
            ContentValues values = recordDatabaseBuilder.deconstruct(bean);
            // SQLiteDatabase.insert returns -1 on failure, such as a record id that is already
            // stored, instead of throwing.
            db.insert(DBOpenHelper.TABLE_TRADERECORD, null, values);
        }
        db.close();
    }

    @Override
    synchronized public BikeRecordBean getTradeRecord(String recordId) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        BikeRecordBean mBikeRecordBean = null;
        Cursor cursor = db.rawQuery("select " +
                DBOpenHelper.COLUMN_RECORD_ID + "," +
                DBOpenHelper.COLUMN_RECORD_ACCOUNT_ID + "," +
                DBOpenHelper.COLUMN_PHONE + "," +
                DBOpenHelper.COLUMN_TRADE_NO + "," +
                DBOpenHelper.COLUMN_TIMESTAMP + "," +
                DBOpenHelper.COLUMN_TRANSTYPE + "," +
                DBOpenHelper.COLUMN_MAC_KEY + "," +
                DBOpenHelper.COLUMN_INDEX + "," +
                DBOpenHelper.COLUMN_MAC + "," +
                DBOpenHelper.COLUMN_CAP + "," +
                DBOpenHelper.COLUMN_VOL + "," +
                DBOpenHelper.COLUMN_LATITUDE + "," +
                DBOpenHelper.COLUMN_LONTITUDE + "," +
                DBOpenHelper.COLUMN_TAG +
                " from " + DBOpenHelper.TABLE_TRADERECORD + " where " + DBOpenHelper.COLUMN_RECORD_ID + " = ?", new String[]{recordId});
        // The record id is the table's primary key, so at most one row matches; with no match the
        // method returns null.
        while (cursor.moveToNext()){
            mBikeRecordBean = recordDatabaseBuilder.build(cursor);
        }
        cursor.close();
        db.close();
        return mBikeRecordBean;
    }

    @Override
    synchronized public void updateBikeRecordBean(BikeRecordBean record) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Only the tag column is written, and every other field of the bean is left as stored; a
        // record id with no row changes nothing.
        db.execSQL("update " + DBOpenHelper.TABLE_TRADERECORD + " set "
                        + DBOpenHelper.COLUMN_TAG + " = ?"
                        + " where " + DBOpenHelper.COLUMN_RECORD_ID + " = ?",
                new String[]{
                        record.getTag(),
                        record.getRecordId()
                });
        db.close();
    }

    @Override
    synchronized public void deleteTradeRecord(String id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Deleting an id that has no row is not an error and changes nothing.
        db.execSQL("delete from "+ DBOpenHelper.TABLE_TRADERECORD + " where " + DBOpenHelper.COLUMN_RECORD_ID + " = ?", new Object[]{id});
        db.close();
    }

    /**
     * Dropping the instance makes the next getInstance build a new helper; the old helper is
     * closed here.
     */
    @Override
    public void release() {
        if (dbOpenHelper != null) {
            dbOpenHelper.close();
            dbOpenHelper = null;
        }
        mInstance = null;
    }
}
