/*
 * Result of an upload handed to business callers, splitting the outcome into per-file success
 * entries and a list of failed strings. The getters never return null.
 */
package com.syvara.core.app.net.base.dto;

import app.core.fragment.model.BaseModel2;

import java.util.ArrayList;
import java.util.List;

/**
 * Component: 上传图片业务回调dto
 */
public class UploadResponseDto extends BaseModel2 {

    public List<ResponseUploadImgVo> uploadSuccessList;
    public List<String> uploadFailedList;

    /**
     * When the field is null, this returns a new empty list that is not stored. Items added to it
     * are lost, so callers must use the setter to keep a list.
     */
    public List<String> getUploadFailedList() {
        return uploadFailedList == null ? new ArrayList<>():uploadFailedList;
    }

    public List<ResponseUploadImgVo> getUploadSuccessList() {
        return uploadSuccessList == null ? new ArrayList<>():uploadSuccessList;
    }

    public void setUploadFailedList(List<String> uploadFailedList) {
        this.uploadFailedList = uploadFailedList;
    }

    public void setUploadSuccessList(List<ResponseUploadImgVo> uploadSuccessList) {
        this.uploadSuccessList = uploadSuccessList;
    }
}
