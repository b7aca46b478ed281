/*
 * Logged-in user profile with display data, a validation flag, a check-in flag, and an ExtendBean
 * that carries menus and roles.
 */
package com.syvara.management.data.bean;

import app.core.fragment.model.BaseModel2;
import lombok.Getter;
import lombok.Setter;

/**
 * <p>
 * 登录用户实体
 * </p>
 * <p>
 * UserSimpleVo
 * <p/>
 **/
public class UserSimpleVo extends BaseModel2 {

    @Setter
    @Getter
    public String nickname;

    @Setter
    @Getter
    public String personName;

    @Setter
    @Getter
    public String avatarUrl;

    @Setter
    @Getter
    public String userType;

    @Setter
    @Getter
    public String userKey;

    @Setter
    @Getter
    public String phone;

    @Setter
    @Getter
    public String message;

    @Setter
    public boolean validate;

    @Setter
    @Getter
    public MenuListBean.ExtendBean extend;

    /**
     * Starts false; the getter comes from Lombok and the setter is written by hand, the reverse of
     * validate.
     */
    @Getter
    public boolean checkIn = false;

    public boolean isValidate() {
        return validate;
    }

    public void setCheckIn(boolean checkIn) {
        this.checkIn = checkIn;
    }
}
