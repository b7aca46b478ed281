/*
 * Carries one opportunity key string, reachable both as a public field and through its getter and
 * setter.
 */
package opportunity.model;

import app.core.fragment.model.BaseModel2;

public class OpportunityKeyParam2 extends BaseModel2 {

    /**
     * 机会key
     */
    public String opportunityKey;
    
    public String getOpportunityKey() {
        return opportunityKey;
    }

    public void setOpportunityKey(String opportunityKey) {
        this.opportunityKey = opportunityKey;
    }
}
