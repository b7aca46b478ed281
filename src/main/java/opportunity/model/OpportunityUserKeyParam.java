/*
 * Request parameter pairing an opportunity key with a user key for calls that need both
 * identifiers, each with a plain getter and setter.
 */
package opportunity.model;

import app.core.fragment.model.BaseModel2;

/**
 * @desc 客源Key与用户Key参数
 */
public class OpportunityUserKeyParam extends BaseModel2 {

    /** 数据主键Key*/
    public String opportunityKey;

    /** 用户Key*/
    public String userKey;

    public String getOpportunityKey() {
        return opportunityKey;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setOpportunityKey(String opportunityKey) {
        this.opportunityKey = opportunityKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
