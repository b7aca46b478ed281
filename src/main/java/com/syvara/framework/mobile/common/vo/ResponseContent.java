package com.syvara.framework.mobile.common.vo;

import com.syvara.core.app.net.base.BaseResponse;

/**
 * The reply envelope as the Retrofit-call view models read it.
 */
public class ResponseContent<T> extends BaseResponse<T> {
}
