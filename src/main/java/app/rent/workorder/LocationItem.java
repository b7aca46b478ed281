/*
 * Represents one selectable location entry whose key and display name come from whichever of its
 * fields are filled. getLocationKey and getName each take the first non-empty candidate in a fixed
 * order. The two orders differ, so an item with both community and building fields reports the
 * building key but the community name. isSelect holds the entry's selection mark.
 */
package app.rent.workorder;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

public class LocationItem extends BaseModel2 {
    /**
     * 主键
     */
    public String primaryKey;

    /**
     * Returned as stored; nothing in this class branches on it.
     */
    public int itemType;

    public String communityKey;

    public String communityName;

    public String buildingKey;

    public String buildingName;

    public String unitKey;

    public String unitName;

    /**
     * Fallback only: getLocationKey returns it just when buildingKey, communityKey, unitKey and
     * primaryKey are all empty.
     */
    public String locationKey;

    /**
     * Last named fallback in getName, used only when the community, unit and building names are
     * all empty.
     */
    public String name;

    /**
     * 当前位置总数
     */
    public int totalNum;

    /**
     * 选中状态
     */
    public boolean isSelect;

    public String getBuildingKey() {
        return buildingKey;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCommunityKey() {
        return communityKey;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLocationKey() {
        // Checks the building, community, unit and primary keys in that order; for example,
        // communityKey "c1" with buildingKey "b2" gives "b2". If all four are empty, locationKey
        // is returned as it is, possibly null.
        if (StringUtils.isNotEmpty(buildingKey)) {
            return buildingKey;
        }
        if (StringUtils.isNotEmpty(communityKey)) {
            return communityKey;
        }

        if (StringUtils.isNotEmpty(unitKey)) {
            return unitKey;
        }

        if (StringUtils.isNotEmpty(primaryKey)) {
            return primaryKey;
        }

        return locationKey;
    }

    public String getName() {
        // Tries the community, unit and building names, then name, and never returns null, falling
        // back to an empty string.
        if (StringUtils.isNotEmpty(communityName)) {
            return communityName;
        }

        if (StringUtils.isNotEmpty(unitName)) {
            return unitName;
        }

        if (StringUtils.isNotEmpty(buildingName)) {
            // Only a positive count is appended: buildingName "A" with totalNum 12 gives "A(12)",
            // while a count of 0 or less gives plain "A".
            if (totalNum > 0) {
                return buildingName + "(" + totalNum + ")";
            }

            return buildingName;
        }

        if (StringUtils.isNotEmpty(name)) {
            return name;
        }

        return "";
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public String getUnitName() {
        return unitName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBuildingKey(String buildingKey) {
        this.buildingKey = buildingKey;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCommunityKey(String communityKey) {
        this.communityKey = communityKey;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
