/*
 * Collects community, building and unit key lists, each starting as an empty ArrayList so callers
 * can add to them without a null check.
 */
package app.workorder.filter;

import app.core.fragment.model.BaseModel2;

import java.util.ArrayList;
import java.util.List;

public class LocationKeyLists extends BaseModel2 {
    /**
     * 小区key
     */
    public List<String> communityKeyList = new ArrayList<>();

    /**
     * 栋
     */
    public List<String> buildingKeyList = new ArrayList<>();

    /**
     * 室
     */
    public List<String> unitKeyList = new ArrayList<>();

    /**
     * Empties the three current lists in place rather than replacing them, so any list handed in
     * through a setter or taken from a getter is emptied too; a null set through a setter makes
     * this throw NullPointerException.
     */
    public void clearData() {
        communityKeyList.clear();
        buildingKeyList.clear();
        unitKeyList.clear();
    }

    public List<String> getBuildingKeyList() {
        return buildingKeyList;
    }

    public List<String> getCommunityKeyList() {
        return communityKeyList;
    }

    public List<String> getUnitKeyList() {
        return unitKeyList;
    }

    public void setBuildingKeyList(List<String> buildingKeyList) {
        this.buildingKeyList = buildingKeyList;
    }

    public void setCommunityKeyList(List<String> communityKeyList) {
        this.communityKeyList = communityKeyList;
    }

    public void setUnitKeyList(List<String> unitKeyList) {
        this.unitKeyList = unitKeyList;
    }
}
