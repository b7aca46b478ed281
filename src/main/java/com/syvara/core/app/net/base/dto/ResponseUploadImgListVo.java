/*
 * Result of the image upload endpoint: a total count plus one ResponseUploadImgVo per file. It is
 * a plain bean; nothing checks that total matches the number of rows.
 */
package com.syvara.core.app.net.base.dto;

import app.core.fragment.model.BaseModel2;

import java.util.List;

/**
 * Component: 上传图片统一接口返回
 */
public class ResponseUploadImgListVo extends BaseModel2 {

    /**
     * rows : [{"abortObjectKey":"e388b21eac914eb7890e0290d536b0a4.jpg","fileName":"c7bfe8f3e84d49eb8ded0716599a16fd","fileSize":1973,"fileType":".jpg","objectKey":"e388b21eac914eb7890e0290d536b0a4.jpg","objectStorageType":"local","status":"成功"},{"abortObjectKey":"478602fc204543a1844cb9965a70ddf1.jpg","fileName":"86480b465aba439bbc950ac45bd092fa","fileSize":3130,"fileType":".jpg","objectKey":"478602fc204543a1844cb9965a70ddf1.jpg","objectStorageType":"local","status":"成功"}]
     * total : 2
     */

    public int total;
    /**
     * Can be null when the response carried no rows. getRows hands it back unchanged, with no
     * empty-list fallback.
     */
    public List<ResponseUploadImgVo> rows;

    public List<ResponseUploadImgVo> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<ResponseUploadImgVo> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
