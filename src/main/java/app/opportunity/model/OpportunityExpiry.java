/*
 * Holds a compact view of an opportunity: its key, status code and status name, living-time label,
 * and expiry. Every field is public, and each getter and setter reads or writes it unchanged.
 * OpportunityDetail's getters for similar fields instead apply fallbacks and derive remaining
 * time.
 */
package app.opportunity.model;

import app.core.fragment.model.BaseModel2;

public class OpportunityExpiry extends BaseModel2 {
    /**
     * A nullable Long, so a missing expiry stays null instead of becoming 0.
     */
    public Long expireDate;
    public String livingTimeName;
    /**
     * A primitive int, so it reads 0 when never set, which lies outside the OpportunityDetail
     * status codes 1 to 6.
     */
    public int opportunityStatus;
    public String opportunityStatusName;
    public String opportunityKey;

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public String getLivingTimeName() {
        return livingTimeName;
    }

    public void setLivingTimeName(String livingTimeName) {
        this.livingTimeName = livingTimeName;
    }

    public int getOpportunityStatus() {
        return opportunityStatus;
    }

    public void setOpportunityStatus(int opportunityStatus) {
        this.opportunityStatus = opportunityStatus;
    }

    public String getOpportunityStatusName() {
        return opportunityStatusName;
    }

    public void setOpportunityStatusName(String opportunityStatusName) {
        this.opportunityStatusName = opportunityStatusName;
    }

    public String getOpportunityKey() {
        return opportunityKey;
    }

    public void setOpportunityKey(String opportunityKey) {
        this.opportunityKey = opportunityKey;
    }
}
