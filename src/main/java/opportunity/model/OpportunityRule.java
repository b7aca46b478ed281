/*
 * One configurable rule entry, used for both source and status choices: a display remark, a string
 * key and an integer value.
 */
package opportunity.model;

import app.core.fragment.model.BaseModel2;

/**
 * @desc 数据规则配置 实体类 【来源 & 状态】
 */
public class OpportunityRule extends BaseModel2 {

    /** 规则描述*/
    public String remark;
    /** 规则键值*/
    public String ruleKey;
    /** 规则的值*/
    public int ruleValue;

    public String getRemark() {
        return remark;
    }

    public String getRuleKey() {
        return ruleKey;
    }

    /**
     * A primitive int, so an entry whose value was never set reads as 0.
     */
    public int getRuleValue() {
        return ruleValue;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRuleKey(String ruleKey) {
        this.ruleKey = ruleKey;
    }

    public void setRuleValue(int ruleValue) {
        this.ruleValue = ruleValue;
    }
}
