/*
 * Declares storage for bike trade records, looked up by account or record id, plus a release call
 * that frees the database.
 */
package com.belralio.dc.base.db;

import com.belralio.dc.base.model.BikeRecordBean;

import java.util.List;

public interface RecordDao {
    List<BikeRecordBean> getTradeRecordList(String accountId);
    BikeRecordBean getTradeRecord(String recordId);
    void updateBikeRecordBean(BikeRecordBean record);
    void addTradeRecord(BikeRecordBean record);
    void release();
    void deleteTradeRecord(String id);
}
