package com.belralio.dc.interfaces;

/**
 * Progress callback for uploads; contentLength is the total to compare bytesWritten against.
 */
public interface ProgressRequestListener {

    /**
     * This is used to show percentage of data request completion
     *
     * @param bytesWritten  data uploaded so far
     * @param contentLength Total size of data to be transferred
     * @param done          true when the whole process finished
     */
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
