/*
 * Holds one community, building and unit key plus a location name, and presents each key as a
 * list. The list getters rebuild their list from the single key on every call, so the single-key
 * setters are what actually drive the lists.
 */
package app.workorder.filter;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationKeyParams extends BaseModel2 {
    /**
     * 小区key
     */
    public String communityKey;

    /**
     * The three list fields act as reusable buffers: each getter clears and refills the same
     * object, so content assigned through setCommunityKeyList and its siblings is discarded at the
     * next get.
     */
    public List<String> communityKeyList = new ArrayList<>();

    /**
     * 栋
     */
    public String buildKey;

    public List<String> buildKeyList = new ArrayList<>();

    /**
     * 室
     */
    public String unitKey;

    public List<String> unitKeyList = new ArrayList<>();

    /**
     * 位置名称
     */
    public String locationName;

    public String getBuildKey() {
        return buildKey;
    }

    public List<String> getBuildKeyList() {
        // Clearing first keeps the result at zero or one element: buildKey "b1" gives ["b1"],
        // while null or empty gives []. A list returned earlier is the same object and changes
        // along with it.
        buildKeyList.clear();
        if (StringUtils.isNotEmpty(buildKey)) {
            buildKeyList.add(buildKey);
        }
        return buildKeyList;
    }

    public String getCommunityKey() {
        return communityKey;
    }

    public List<String> getCommunityKeyList() {
        communityKeyList.clear();
        if (StringUtils.isNotEmpty(communityKey)) {
            communityKeyList.add(communityKey);
        }
        return communityKeyList;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public List<String> getUnitKeyList() {
        unitKeyList.clear();
        if (StringUtils.isNotEmpty(unitKey)) {
            unitKeyList.add(unitKey);
        }
        return unitKeyList;
    }

    public void setBuildKey(String buildKey) {
        this.buildKey = buildKey;
    }

    public void setBuildKeyList(List<String> buildKeyList) {
        this.buildKeyList = buildKeyList;
    }

    public void setCommunityKey(String communityKey) {
        this.communityKey = communityKey;
    }

    public void setCommunityKeyList(List<String> communityKeyList) {
        this.communityKeyList = communityKeyList;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public void setUnitKeyList(List<String> unitKeyList) {
        this.unitKeyList = unitKeyList;
    }
}
