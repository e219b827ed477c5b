/*
 * Stores station code and name pairs in the "db_station" SQLite table through one shared instance.
 * getInstance creates that instance on first use, with a helper built from the application context
 * and a row mapper. Each read or write gets a database from the helper, and the mapper turns
 * cursor rows into StationBean objects and beans back into column values. release closes the
 * helper and clears the shared instance so the next getInstance builds a new one, which makes
 * release the last call on the old instance.
 */
package com.belralio.dc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belralio.dc.base.db.DBOpenHelper;
import com.belralio.dc.beans.StationBean;

import java.util.ArrayList;
import java.util.List;

public class StationDaoImpl implements StationDao {

    private DBOpenHelper dbOpenHelper;
    private StationDatabaseBuilder stationDatabaseBuilder;
    /**
     * Shared instance; getInstance fills it and release sets it back to null.
     */
    private static StationDaoImpl mInstance;

    private StationDaoImpl(Context context) {
        dbOpenHelper = new DBOpenHelper(context.getApplicationContext());
        stationDatabaseBuilder = new StationDatabaseBuilder();
    }

    /**
     * Returns null while no instance exists and context is null; once created, later context
     * arguments are ignored.
     */
    public static StationDaoImpl getInstance(Context context) {
        if (mInstance == null && context != null) {
            mInstance = new StationDaoImpl(context);
        }
        return mInstance;
    }

    @Override
    public List<StationBean> getStationList() {
        SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
        if (database == null) {
            return null;
        }

        // Reads only the code and name columns with no ordering, so an empty table gives an empty
        // list rather than null.
        Cursor cursor = database.query("db_station", new String[]{"code", "name"}, null, null, null, null, null);
        List<StationBean> stationList = new ArrayList<>();
        while (cursor.moveToNext()) {
            StationBean station = stationDatabaseBuilder.build(cursor);
            stationList.add(station);
        }
        cursor.close();
        return stationList;
    }

    @Override
    public boolean queryStation(String stationCode) {
        boolean isExist = false;
        int count=0;
        try {
            SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
            if (database == null) {
                return false;
            }

            // String.valueOf turns a null code into the text "null", which is bound as an ordinary
            // value rather than SQL NULL.
            Cursor cursor = database.rawQuery("select count(1) from db_station where code = ?",
                    new String[]{String.valueOf(stationCode)});
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            // Any exception before this point leaves count at 0, so a failed query reports the
            // station as absent.
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (count > 0) {
            isExist = true;
        }

        return isExist;
    }

    @Override
    public void addStationBean(StationBean station) {
        try {
            SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
            if (database == null) {
                return;
            }

            Cursor cursor = database.rawQuery("select count(1) from db_station where code = ?",
                    new String[]{String.valueOf(station.getStationCode())});

            int count = 0;
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();

            // A row is inserted only when no row has this code yet, so a duplicate code is skipped
            // without updating the stored name.
            if (count <= 0) {
                database.insert("db_station", null, stationDatabaseBuilder.deconstruct(station));
            }

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteStation(String stationCode) {
        try {
            SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
            // Removes every row carrying this code; exceptions are printed and swallowed.
            database.execSQL("delete from db_station where code=?", new Object[]{String.valueOf(stationCode)});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (dbOpenHelper != null) {
            dbOpenHelper.close();
            dbOpenHelper = null;
        }
        // Clearing the static field lets the next getInstance build a fresh helper.
        mInstance = null;
    }
}
