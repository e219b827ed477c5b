/*
 * Holds an info payload that pairs an int status with a list of ICBean cards, added to RData's
 * fields.
 */
package com.belralio.dc.http.rdata;

import com.belralio.dc.beans.ICBean;

import java.util.List;

public class RGetICBinding extends RData {
    private ResultBean info;

    public ResultBean getInfo() {
        return info;
    }

    public void setInfo(ResultBean info) {
        this.info = info;
    }

    public static class ResultBean {

        /**
         * A primitive int, so it reads 0 rather than null when never set, while the cardlist
         * beside it stays null instead.
         */
        private int status;
        private List<ICBean> cardlist;

        public List<ICBean> getCardlist() {
            return cardlist;
        }

        public void setCardlist(List<ICBean> cardlist) {
            this.cardlist = cardlist;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
