package com.belralio.dc.interfaces;

/**
 * Progress callback for downloads; contentLength is the total to compare bytesRead against.
 */
public interface ProgressResponseListener {

    /**
     * This is used to show percentage of data response completion
     *
     * @param bytesRead     data downloaded so far
     * @param contentLength Total size of data to be transferred
     * @param done          true when the whole process finished
     */
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
