/*
 * Models one selectable unit entry in a building list, with its names, the rooms under it and its
 * own text and background colors. setSelect keeps selection and colors in step: selected gives
 * R.color.colorff7f00 on R.color.colorfff8ec, and unselected gives R.color.color4a5365 on
 * R.color.colorfafafa. The copy constructor duplicates the display state but not the room list.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

import java.util.List;

/**
 * 单元Model
 */
public class UnitItem extends BaseModel2 {

    //----------------------成员属性--------------------//
    public List<RoomInfo> houseList;//此单元下房间
    public String residenceName;//小区
    public String buildingName;//楼栋
    public String unitName;//单元
    /**
     * Public field. Assigning it directly leaves the colors unchanged; go through setSelect to
     * keep them matched.
     */
    public boolean isSelect;//选取
    public boolean isShowUnitName; //显示楼栋单元名称
    public Integer rightPosition;//右侧的位置
    //----------------------成员方法--------------------//
    public UnitItem() {

    }

    /**
     * Copies names, selection, colors and position field by field and leaves houseList null.
     * Colors are copied directly rather than through setSelect, so the copy looks like the source
     * even when the source's colors were set by hand.
     */
    public UnitItem(UnitItem item) {
        this.backgroundColor = item.backgroundColor;
        this.residenceName = item.residenceName;
        this.buildingName = item.buildingName;
        this.unitName = item.unitName;
        this.isSelect = item.isSelect;
        this.textColor = item.textColor;
        this.rightPosition = item.rightPosition;
        this.isShowUnitName = item.isShowUnitName;
    }

    /**
     * These initializers run before any constructor body despite where they sit, so every item
     * starts with the unselected colors.
     */
    public int textColor = R.color.color4a5365;
    public int backgroundColor = R.color.colorfafafa;

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getBuildingName() {
        return this.buildingName;
    }

    public List<RoomInfo> getHouseList() {
        return this.houseList;
    }

    public String getResidenceName() {
        return this.residenceName;
    }

    public Integer getRightPosition() {
        return this.rightPosition;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBackgroundColor(final int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBuildingName(final String buildingName) {
        this.buildingName = buildingName;
    }

    public void setHouseList(final List<RoomInfo> houseList) {
        this.houseList = houseList;
    }

    public void setResidenceName(final String residenceName) {
        this.residenceName = residenceName;
    }

    public void setRightPosition(final Integer rightPosition) {
        this.rightPosition = rightPosition;
    }

    public void setSelect(final boolean select) {
        this.isSelect = select;
        this.setTextColor(select ? R.color.colorff7f00 : R.color.color4a5365);
        this.setBackgroundColor(this.isSelect ? R.color.colorfff8ec : R.color.colorfafafa);
    }

    public String getShowName() {
        // Joins building and unit with no separator when isShowUnitName is on: "B1" and "U2" give
        // "B1U2", and a missing unit gives "B1". When it is off, only the building name is shown.
        if (isShowUnitName) {
            return buildingName + StringUtils.defaultIfEmpty(unitName, "");
        }
        return buildingName;
    }

    public void setShowUnitName(boolean showUnitName) {
        isShowUnitName = showUnitName;
    }

    public boolean isShowUnitName() {
        return isShowUnitName;
    }

    public void setTextColor(final int textColor) {
        this.textColor = textColor;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
