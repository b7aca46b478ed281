package com.syvara.management.data.param;

import lombok.Getter;

/**
 * Request of an SMS login code for a phone.
 */
@Getter
public class SMSSendParam {
    public final String phone;

    public SMSSendParam(String phone) {
        this.phone = phone;
    }
}
