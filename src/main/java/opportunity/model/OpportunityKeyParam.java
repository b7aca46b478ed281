/*
 * Request parameter carrying one opportunity primary key, read and written through a plain getter
 * and setter.
 */
package opportunity.model;

import app.core.fragment.model.BaseModel2;

/**
 * @desc 透传客源主键Key用得
 */
public class OpportunityKeyParam extends BaseModel2 {

    /** 客源主键Key*/
    public String opportunityPrimaryKey;

    public String getOpportunityPrimaryKey() {
        return opportunityPrimaryKey;
    }

    public void setOpportunityPrimaryKey(String opportunityPrimaryKey) {
        this.opportunityPrimaryKey = opportunityPrimaryKey;
    }
}
