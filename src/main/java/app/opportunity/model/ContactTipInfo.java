/*
 * Plain data holder for a contact's name, phone and tip message, built on the shared base model.
 * Each public field has a getter and setter that read or write it unchanged.
 */
package app.opportunity.model;

import app.core.fragment.model.BaseModel2;

public class ContactTipInfo extends BaseModel2 {
    public String name;

    public String phone;

    public String tipMsg;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }
}
