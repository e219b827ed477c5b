/*
 * Declares a callback taking a boolean refresh flag and another asking for a data refresh.
 */
package com.belralio.dc.interfaces;

public interface SwipeRefreshLayer {
    void setRefresh(boolean onRefresh);
    void requestDataRefresh();
}
