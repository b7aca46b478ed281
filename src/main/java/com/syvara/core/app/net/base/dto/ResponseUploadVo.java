package com.syvara.core.app.net.base.dto;

import com.syvara.core.app.net.base.BaseResponse;

/**
 * The server's reply to a file upload: the uploaded files as a list.
 */
public class ResponseUploadVo extends BaseResponse<ResponseUploadImgListVo> {
}
