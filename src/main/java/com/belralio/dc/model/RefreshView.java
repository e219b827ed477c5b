/*
 * Carries one refresh event: an int type chosen from twelve constants, 0 through 11, plus an
 * optional bikeNo. Each isRefresh method compares type against exactly one constant, so a view
 * built with a listed constant answers true to one predicate and false to the rest. The
 * constructor does not check its argument, so a value such as 12 answers false to all of them.
 * type has no setter and stays fixed after construction. bikeNo starts null and is filled only by
 * setBikeNo.
 */
package com.belralio.dc.model;

public class RefreshView {
    public static final int TYPE_INIT = 0;//初始化
    public static final int TYPE_LOCAL = 1;//只有本地(显示车座号刷新)
    public static final int TYPE_REMOTE = 2;//只有远程(显示数据刷新)
    public static final int TYPE_RETURNING_BIKE = 3;//车辆归还中
    public static final int TYPE_RETURN_BIKE_SUCCESS = 4;//车辆归还成功
    public static final int TYPE_RETURN_BIKE_FAIL = 5;//车辆归还失败
    public static final int TYPE_BIKE_NAME = 6;//车辆名称刷新
    public static final int TYPE_BEGIN_SCAN = 7;//开始扫描
    public static final int TYPE_BEGIN_CONNECT = 8;//开始连接
    public static final int TYPE_CONNECT_FAIL = 9;//连接失败
    public static final int TYPE_CONNECT_SUCCESS = 10;//连接成功
    public static final int TYPE_BEGIN_RETURN = 11;//开始归还
    private String bikeNo;//二维码中的车座号

    /**
     * The sole constructor overwrites this TYPE_INIT initializer, so type always ends up holding
     * the constructor argument.
     */
    private int type = TYPE_INIT;

    /**
     * For example, new RefreshView(RefreshView.TYPE_CONNECT_FAIL) makes isRefreshConnectFail()
     * true and the other eleven predicates false.
     */
    public RefreshView(int type) {
        this.type = type;
    }

    public boolean isRefreshInit() {
        return type == TYPE_INIT;
    }

    public boolean isRefreshLocal() {
        return type == TYPE_LOCAL;
    }

    public boolean isRefreshRemote() {
        return type == TYPE_REMOTE;
    }

    public boolean isRefreshReturningBike() {
        return type == TYPE_RETURNING_BIKE;
    }

    public boolean isRefreshReturnBikeSuccess() {
        return type == TYPE_RETURN_BIKE_SUCCESS;
    }

    public boolean isRefreshReturnBikeFail() {
        return type == TYPE_RETURN_BIKE_FAIL;
    }

    public boolean isRefreshBikeName() {
        return type == TYPE_BIKE_NAME;
    }

    public boolean isRefreshBeginScan() {
        return type == TYPE_BEGIN_SCAN;
    }

    public boolean isRefreshBeginConnect() {
        return type == TYPE_BEGIN_CONNECT;
    }

    public boolean isRefreshConnectFail() {
        return type == TYPE_CONNECT_FAIL;
    }

    public boolean isRefreshConnectSuccess() {
        return type == TYPE_CONNECT_SUCCESS;
    }

    public boolean isRefreshBeginReturn() {
        return type == TYPE_BEGIN_RETURN;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }
}
