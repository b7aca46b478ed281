/*
 * Groups two lists of OpportunitySortRule, one for ordinary opportunity queries and one for
 * network opportunity queries, each with a plain getter and setter and no validation. Either list
 * may be null when never set.
 */
package opportunity.model;

import app.core.fragment.model.BaseModel2;

import java.util.List;

public class OpportunitySortParam extends BaseModel2 {

    /**
     * 机会查询排序规则
     */
    public List<OpportunitySortRule> opportunityQuerySortRule;

    /**
     * 网销机会查询排序规则
     */
    public List<OpportunitySortRule> opportunityNetworkQuerySortRule;

    public List<OpportunitySortRule> getOpportunityNetworkQuerySortRule() {
        return opportunityNetworkQuerySortRule;
    }

    public List<OpportunitySortRule> getOpportunityQuerySortRule() {
        return opportunityQuerySortRule;
    }

    /**
     * Stores the given list reference unchanged, so later edits to it by the caller show up here.
     */
    public void setOpportunityNetworkQuerySortRule(List<OpportunitySortRule> opportunityNetworkQuerySortRule) {
        this.opportunityNetworkQuerySortRule = opportunityNetworkQuerySortRule;
    }

    public void setOpportunityQuerySortRule(List<OpportunitySortRule> opportunityQuerySortRule) {
        this.opportunityQuerySortRule = opportunityQuerySortRule;
    }
}
