package com.syvara.core.app.net.base.dto;

import app.net.callback.UploadProgressListener;

/**
 * Progress of one upload: the total length and the listener told of each chunk written.
 */
public class UploadProgressDto {

    private long totalLength;
    private UploadProgressListener iDownloadProgressCallback;

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public UploadProgressListener getIDownloadProgressCallback() {
        return iDownloadProgressCallback;
    }

    public void setIDownloadProgressCallback(UploadProgressListener iDownloadProgressCallback) {
        this.iDownloadProgressCallback = iDownloadProgressCallback;
    }
}
