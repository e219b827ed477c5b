/*
 * Converts between UserModel objects and db_user rows: build reads one cursor row into a model,
 * and deconstruct produces the ContentValues that UserDaoImpl.addUserModel inserts.
 */
package com.belralio.dc.base.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.belralio.dc.base.model.UserModel;
import com.belralio.dc.base.utils.StringUtils;

public class UserDatabaseBuilder extends DatabaseBuilder<UserModel> {

    @Override
    public UserModel build(Cursor cursor) {
        // The cursor must already be on a row that includes these five columns; a missing column
        // gives index -1.
        int idIndex = cursor.getColumnIndex("accountid");
        int bTypeIndex = cursor.getColumnIndex("btype");
        int oTypeIndex = cursor.getColumnIndex("otype");
        int bikeCodeIndex = cursor.getColumnIndex("bikecode");
        int lastTradeTimeIndex = cursor.getColumnIndex("lasttradetime");
        UserModel model = new UserModel();
        String accountId = cursor.getString(idIndex);
        // As in UserDaoImpl.getUerModel, the first three characters of the id become countryCode
        // and the rest become phone.
        model.countryCode = accountId.substring(0, 3);
        model.phone = accountId.substring(3);
        model.bType = cursor.getInt(bTypeIndex);
        model.oType = cursor.getInt(oTypeIndex);
        model.bikeCode = cursor.getString(bikeCodeIndex);
        model.lastTradeTime = cursor.getString(lastTradeTimeIndex);
        return model;
    }

    @Override
    public ContentValues deconstruct(UserModel model) {
        ContentValues values = new ContentValues();
        values.put("accountid", StringUtils.formatPhoneNumberWithCountryCode(model.countryCode, model.phone));
        // Negative type values are stored as 0, so -1 becomes 0 while 2 stays 2. Null strings
        // below are stored as empty strings.
        values.put("bType", model.bType > -1 ? model.bType : 0);
        values.put("oType", model.oType > -1 ? model.oType : 0);
        values.put("bikecode", model.bikeCode != null ? model.bikeCode : "");
        values.put("lasttradetime", model.lastTradeTime != null ? model.lastTradeTime : "");
        return values;
    }

}
