/*
 * Maps between StationBean and rows of the station table: build reads the "code" and "name"
 * columns of the cursor's current row, and deconstruct turns a bean into ContentValues for the
 * same two columns.
 */
package com.belralio.dc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.belralio.dc.base.db.DatabaseBuilder;
import com.belralio.dc.beans.StationBean;

public class StationDatabaseBuilder extends DatabaseBuilder<StationBean> {

    @Override
    public StationBean build(Cursor cursor) {
        int id = cursor.getColumnIndex("code");
        int name = cursor.getColumnIndex("name");

        StationBean station = new StationBean();
        station.setStationCode(cursor.getString(id));
        station.setStationName(cursor.getString(name));
        return station;
    }

    @Override
    public ContentValues deconstruct(StationBean document) {
        ContentValues values = new ContentValues();
        // A null code or name is written as an empty string, so rows saved through this mapper
        // never hold SQL NULL in these columns.
        values.put("code", document.getStationCode() == null ? "" : document.getStationCode());
        values.put("name", document.getStationName() == null ? "" : document.getStationName());
        return values;
    }
}
