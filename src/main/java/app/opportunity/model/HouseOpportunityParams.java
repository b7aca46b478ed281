/*
 * Pairs a house asset key with a list of opportunity primary keys as one parameter object. The
 * setter stores the caller's list reference itself, so later changes to that list show through the
 * getter.
 */
package app.opportunity.model;

import app.core.fragment.model.BaseModel2;

import java.util.List;

public class HouseOpportunityParams extends BaseModel2 {
    public String houseAssetKey;
    public List<String> opportunityPrimaryKeys;

    public String getHouseAssetKey() {
        return houseAssetKey;
    }

    public List<String> getOpportunityPrimaryKeys() {
        return opportunityPrimaryKeys;
    }

    public void setHouseAssetKey(String houseAssetKey) {
        this.houseAssetKey = houseAssetKey;
    }

    public void setOpportunityPrimaryKeys(List<String> opportunityPrimaryKeys) {
        this.opportunityPrimaryKeys = opportunityPrimaryKeys;
    }
}
