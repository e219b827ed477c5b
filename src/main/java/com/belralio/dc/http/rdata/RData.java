package com.belralio.dc.http.rdata;

/**
 * A reply: {"result":&lt;int&gt;,"info":...}; result 0 is success, a negative one an error code.
 * viewId (the asking screen) and reqCode (the HttpRequest req_* code) are set by the app.
 */
public class RData {
    private int result;
    private int viewId;
    private int reqCode;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public int getReqCode() {
        return reqCode;
    }

    public void setReqCode(int reqCode) {
        this.reqCode = reqCode;
    }
}
