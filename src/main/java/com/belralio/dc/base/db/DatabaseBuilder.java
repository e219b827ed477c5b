/*
 * Converts a cursor row into an object, and an object into insertable column values.
 */
package com.belralio.dc.base.db;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class DatabaseBuilder<T> {
    public abstract T build(Cursor cursor) ;
    public abstract ContentValues deconstruct(T t);
}
