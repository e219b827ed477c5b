package com.belralio.dc.db;

import com.belralio.dc.beans.StationBean;

import java.util.List;

/**
 * Station persistence keyed by station code; implementations decide how duplicates and missing
 * databases are handled.
 */
public interface StationDao {

    /**
     * 查询所有站点
     *
     * @return
     */
    List<StationBean> getStationList();

    /**
     * 查询站点
     *
     * @param stationCode
     * @return
     */
    boolean queryStation(String stationCode);

    /**
     * 保存站点
     *
     * @param station
     */
    void addStationBean(StationBean station);

    /**
     * 删除站点
     *
     * @param stationCode
     */
    void deleteStation(String stationCode);

    /**
     * 释放
     */
    void release();
}
