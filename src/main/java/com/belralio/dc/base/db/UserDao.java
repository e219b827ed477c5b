/*
 * Declares storage for user models, read by AccountId and deleted by phone, plus a release call.
 */
package com.belralio.dc.base.db;

import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.base.model.UserModel;

public interface UserDao {
    void addUserModel(UserModel model);
    UserModel getUerModel(AccountId accountId);
    void updateUserModel(UserModel model);
    void release();
    void deleteUser(String phone);
}
