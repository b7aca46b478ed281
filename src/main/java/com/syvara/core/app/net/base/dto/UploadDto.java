/*
 * Carries one upload request as plain state: the target URL, the files to send and the callback
 * for the outcome; nothing is validated, and the setters keep the caller's own list rather than a
 * copy.
 */
package com.syvara.core.app.net.base.dto;

import java.io.File;
import java.util.List;

import app.net.callback.UploadCallback;

/**
 * One file upload: where to, which files, and who hears the result.
 */
public class UploadDto {

    private String requestUrl;
    private List<File> uploadFile;
    private UploadCallback iUploadCallback;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public List<File> getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(List<File> uploadFile) {
        this.uploadFile = uploadFile;
    }

    public UploadCallback getIUploadCallback() {
        return iUploadCallback;
    }

    public void setIUploadCallback(UploadCallback iUploadCallback) {
        this.iUploadCallback = iUploadCallback;
    }
}
