package com.syvara.core.app.net.base.dto;

import app.core.fragment.model.BaseModel2;

/**
 * One uploaded file: its key, its address and the name it was sent under.
 */
public class ResponseUploadImgVo extends BaseModel2 {

    public String sourceUrl;
    public String originalName;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getOriginalName() {
        return originalName;
    }
}
