/*
 * Maps rows of the record table to BikeRecordBean objects and back. build reads the cursor's
 * current row by column name, so the cursor must already be positioned on a row and its query must
 * include every column that is looked up. deconstruct produces the values that RecordDaoImpl
 * inserts.
 */
package com.belralio.dc.base.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.base.model.BikeRecordBean;
import com.belralio.dc.base.utils.StringUtils;

public class RecordDatabaseBuilder extends DatabaseBuilder<BikeRecordBean> {
    @Override
    public BikeRecordBean build(Cursor cursor) {
        // Indices are looked up by name on each call, so the column order in the query does not
        // matter; a column missing from the query gives -1.
        int idId = cursor.getColumnIndex(DBOpenHelper.COLUMN_RECORD_ID);
        int userId = cursor.getColumnIndex(DBOpenHelper.COLUMN_ACCOUNT_ID);
        int phoneId = cursor.getColumnIndex(DBOpenHelper.COLUMN_PHONE);
        int tradeNo = cursor.getColumnIndex(DBOpenHelper.COLUMN_TRADE_NO);
        int timestamp = cursor.getColumnIndex(DBOpenHelper.COLUMN_TIMESTAMP);
        int transType = cursor.getColumnIndex(DBOpenHelper.COLUMN_TRANSTYPE);
        int macKeyId = cursor.getColumnIndex(DBOpenHelper.COLUMN_MAC_KEY);
        int seriId = cursor.getColumnIndex(DBOpenHelper.COLUMN_INDEX);
        int macId = cursor.getColumnIndex(DBOpenHelper.COLUMN_MAC);
        int capId = cursor.getColumnIndex(DBOpenHelper.COLUMN_CAP);
        int volId = cursor.getColumnIndex(DBOpenHelper.COLUMN_VOL);
        int latitudeId = cursor.getColumnIndex(DBOpenHelper.COLUMN_LATITUDE);
        int lontitudeId = cursor.getColumnIndex(DBOpenHelper.COLUMN_LONTITUDE);
        int tagId = cursor.getColumnIndex(DBOpenHelper.COLUMN_TAG);

        String id = cursor.getString(idId);
        String accountid = cursor.getString(userId);
        cursor.getString(phoneId);
        String trade_no = cursor.getString(tradeNo);
        String time_stamp = cursor.getString(timestamp);
        String trans_type = cursor.getString(transType);
        String mac_key = cursor.getString(macKeyId);
        String series_id = cursor.getString(seriId);
        String mac = cursor.getString(macId);
        String cap = cursor.getString(capId);
        String vol = cursor.getString(volId);
        String latitude = cursor.getString(latitudeId);
        String lontitude = cursor.getString(lontitudeId);
        String tag = cursor.getString(tagId);
        // A missing or empty tag is read as "0", so beans built from the database never carry a
        // null or empty tag.
        if (tag == null || tag.equals("")) {
            tag = "0";
        }
        // Argument order follows the constructor: trade number, timestamp, transaction type, mac
        // key, index, mac, cap, vol, latitude, longitude, tag.
        BikeRecordBean bean = new BikeRecordBean(
                trade_no,
                time_stamp,
                trans_type,
                mac_key, series_id,
                mac,
                cap,
                vol,
                latitude,
                lontitude,
                tag);
        // Record id and account are not constructor arguments, so they are set after the bean is
        // built.
        bean.setRecordId(id);
        // The stored account id is split at 3 characters, e.g. "+48" and the rest. A value under
        // 3 characters throws.
        AccountId mAccountId = new AccountId.AccountIdBuilder()
                .countryCode(accountid.substring(0, 3))
                .phone(accountid.substring(3))
                .build();
        bean.setAccountId(mAccountId);
        return bean;
    }

    @Override
    public ContentValues deconstruct(BikeRecordBean bean) {
        ContentValues values = new ContentValues();
        values.put(DBOpenHelper.COLUMN_RECORD_ID, bean.getRecordId());
        // The account is stored as one string that StringUtils builds from the country code and
        // phone; build reads it back by splitting at 3 characters.
        values.put(DBOpenHelper.COLUMN_ACCOUNT_ID, StringUtils.formatPhoneNumberWithCountryCode(bean.getAccountId().getCountryCode(), bean.getAccountId().getPhone()));
        values.put(DBOpenHelper.COLUMN_PHONE, bean.getPhone());
        values.put(DBOpenHelper.COLUMN_TRADE_NO, bean.getBikeTradeNo());
        values.put(DBOpenHelper.COLUMN_TIMESTAMP, bean.getTimestamp());
        values.put(DBOpenHelper.COLUMN_TRANSTYPE, bean.getTransType());
        values.put(DBOpenHelper.COLUMN_MAC_KEY, bean.getMackey());
        values.put(DBOpenHelper.COLUMN_INDEX, bean.getIndex());
        values.put(DBOpenHelper.COLUMN_MAC, bean.getMac());
        values.put(DBOpenHelper.COLUMN_CAP, bean.getCap());
        values.put(DBOpenHelper.COLUMN_VOL, bean.getVol());
        values.put(DBOpenHelper.COLUMN_LATITUDE, bean.getLat());
        values.put(DBOpenHelper.COLUMN_LONTITUDE, bean.getLon());
        // The tag is stored as given; a null or empty tag becomes "0" only when build reads it
        // back.
        values.put(DBOpenHelper.COLUMN_TAG, bean.getTag());
        return values;
    }
}
