/*
 * Carries two lists of OpportunityRule, one for statuses and one for data sources, that a filter
 * can offer as choices. The getters and setters pass the list references through unchanged, so
 * either list is null if it was never set.
 */
package opportunity.model;

import app.core.fragment.model.BaseModel2;

import java.util.List;

/**
 * @desc 客源筛选配置
 */
public class OpportunityFilterConfig extends BaseModel2 {

    /** 客源状态列表*/
    public List<OpportunityRule> opportunityStatusList;

    /** 数据来源列表*/
    public List<OpportunityRule> sourceList;

    public List<OpportunityRule> getOpportunityStatusList() {
        return opportunityStatusList;
    }

    public List<OpportunityRule> getSourceList() {
        return sourceList;
    }

    public void setOpportunityStatusList(List<OpportunityRule> opportunityStatusList) {
        this.opportunityStatusList = opportunityStatusList;
    }

    public void setSourceList(List<OpportunityRule> sourceList) {
        this.sourceList = sourceList;
    }
}
