/*
 * Stores and reads user rows in the db_user SQLite table, keyed by an accountid string that
 * StringUtils.formatPhoneNumberWithCountryCode builds from a country code and a phone number. One
 * shared instance wraps one DBOpenHelper. Each synchronized data method opens the database, runs
 * one query or statement, closes it, and prints and swallows any exception. Inserts turn a
 * UserModel into column values through UserDatabaseBuilder, while reads map the cursor by hand.
 */
package com.belralio.dc.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.base.model.UserModel;
import com.belralio.dc.base.utils.StringUtils;

public class UserDaoImpl implements UserDao {

    private static UserDaoImpl mInstance = null;
    private DBOpenHelper dbOpenHelper = null;

    /**
     * Passing the application context means the helper does not keep the caller's Activity or
     * Service alive.
     */
    private UserDaoImpl(Context context) {
        this.dbOpenHelper = new DBOpenHelper(
                context.getApplicationContext());
    }

    /**
     * Returns null while no instance exists and context is null. Otherwise the first non-null
     * context creates the instance, and later contexts are ignored until release clears it.
     */
    public static UserDaoImpl getInstance(Context context) {
        if (mInstance == null && context != null) {
            mInstance = new UserDaoImpl(context);
        }
        return mInstance;
    }

    @Override
    public synchronized void addUserModel(UserModel model) {
        try {
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            if (db == null) {
                return;
            }
            // Counts rows for the account first and inserts only when there are none, so adding an
            // existing account leaves the stored row unchanged instead of updating it.
            String sql = "select count(1) from db_user where accountid = ?";
            int sum = 0;
            Cursor c = db.rawQuery(sql, new String[]{
                    String.valueOf(StringUtils.formatPhoneNumberWithCountryCode(model.countryCode, model.phone))});
            if (c.moveToNext()) {
                sum = c.getInt(0);
            }
            c.close();
            if (sum <= 0) {
                UserDatabaseBuilder builder = new UserDatabaseBuilder();
                ContentValues values = builder.deconstruct(model);
                db.insert("db_user", null, values);
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized UserModel getUerModel(AccountId pAccountId) {
        try {
            UserModel model = null;
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            // Selects by the formatted account id. With no matching row the method returns null,
            // the same as on failure.
            Cursor c = db.rawQuery("select accountid,btype,otype,bikecode,lasttradetime,begintime"
                    + " from db_user where accountid = ?", new String[]{StringUtils.formatPhoneNumberWithCountryCode(pAccountId.getCountryCode(), pAccountId.getPhone())});
            if (c.moveToNext()) {
                model = new UserModel();
                String accountId = c.getString(c.getColumnIndex("accountid"));
                // Splits the stored id by position, taking a three-character country code:
                // 'abc123' gives countryCode 'abc' and phone '123'. An id shorter than three
                // characters throws, and the catch returns null.
                model.countryCode = accountId.substring(0, 3);
                model.phone = accountId.substring(3);
                model.bType = c.getInt(c.getColumnIndex("btype"));
                model.oType = c.getInt(c.getColumnIndex("otype"));
                model.bikeCode = c.getString(c.getColumnIndex("bikecode"));
                model.lastTradeTime = c.getString(c.getColumnIndex("lasttradetime"));
                model.beginTime = c.getString(c.getColumnIndex("begintime"));
            }
            c.close();
            db.close();
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized void updateUserModel(UserModel model) {
        try {
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            // Changes only an existing row; when no row has this accountid, nothing is written and
            // no row is added.
            if (db != null && db.isOpen()) {
                String sql = "update db_user set "
                        + "btype = ? ,"
                        + "otype = ? ,"
                        + "bikecode = ? ,"
                        + "lasttradetime = ? , "
                        + "begintime = ? where "
                        + "accountid = ?";
                db.execSQL(sql, new Object[]{
                        model.bType,
                        model.oType,
                        model.bikeCode,
                        model.lastTradeTime,
                        model.beginTime,
                        StringUtils.formatPhoneNumberWithCountryCode(model.countryCode, model.phone)});
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public synchronized void deleteUser(String accountId) {
        try {
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            String sql = "delete from db_user where accountid = ?";
            // Unlike the other methods, this one takes the account id already formatted and binds
            // it as it is.
            db.execSQL(sql, new Object[]{accountId});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (dbOpenHelper != null) {
            dbOpenHelper = null;
        }
        mInstance = null;
    }
}
