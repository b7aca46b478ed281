package com.syvara.framework.mobile.login.param;

import lombok.Getter;
import lombok.Setter;

/**
 * <p>
 * 微信登录请求参数实体
 * </p>
 * <p>
 * LoginWehatParam
 * <p/>
 **/
public class LoginWehatParam {

    /**
     * Lombok generates getOpenId and setOpenId, though the field is also public.
     */
    @Getter
    @Setter
    public String openId;
}
