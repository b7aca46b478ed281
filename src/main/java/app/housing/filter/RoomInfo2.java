/*
 * Holds one room's listing data and derives, on demand, the values a room cell shows. These are a
 * background value from the colorValue class code, title and sub text colors from that background,
 * an idle-level value from idleDays, a joined display name, the area with its unit, and a style
 * text size. Each derived value is cached in its own field on first read and is not refreshed by
 * the setters. isEmptyRoom is set only by the two background getters, so the idle-level getter
 * sees an empty room only after one of them has run.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

import java.util.List;

/**
 * 房间Model
 */
public class RoomInfo2 extends BaseModel2 {
    /**
     * Codes compared against colorValue by the background switches and by the room-type checks.
     * Only EMPTY_ROOM also marks the room as empty.
     */
    public static final int EMPTY_ROOM = 1;
    public static final int DEMO_ROOM = 2;
    public static final int PRO_ROOM = 3;
    public static final int SIGN_ROOM = 4;
    public static final int STYLE_TYPE = 5;
    public static final int IDLE_ROOM = 5;
    public static final int DEMO_TYPE = 4;
    public static final int TRUE = 1;
    public static final int ZERO = 0;
    //----------------------成员属性--------------------//
    public String buildingName;// 楼栋
    public int climbState;// 是否有上坡房
    public Integer colorValue;// 房间分类
    public int discount;
    public String floorName;// 楼层
    public String groupName;// 分组名称
    public String houseBuiltupArea;// 面积
    public String houseName;// 房间名称
    public String houseStyleName;// 房型名称
    public String houseTypeName;// 户型名称
    public int idleDays;// 空置天数:小于0,不展示天数
    /**
     * Becomes true only as a side effect of a background getter seeing colorValue 1; nothing here
     * sets it back to false.
     */
    public boolean isEmptyRoom = false;
    public Boolean openDoor = Boolean.FALSE;
    public String primaryKey;// 主键
    public String projectName;
    public String rentFee;// 租金
    public Boolean reserveLabel = Boolean.FALSE;
    public Boolean discountLabel = Boolean.FALSE;
    public int reserveState;// 是否预定
    public String residenceName;// 小区名称
    public String showName;// 展示名称
    public Boolean signLabel = Boolean.FALSE;
    public int signState;// 是否签约
    public String spaceId;// 房间ID
    /**
     * Defaults to 12; getRoomStyleTextSize lowers it to 10 for long style names and never raises
     * it again.
     */
    public float roomStyleTextSize = 12;
    public int itemType;
    public int lockState;// 是否锁
    public String underlineRentFee;// 划线租金
    public Integer spaceType;//公区类型
    public int usageType;// 用途类型
    public String usageTypeName;//用途类型名字
    public String unitName;//单元名称
    public Integer proDiscount;//降价的折数
    public List<String> tagList;

    /**
     * Lazily derived display values: null means not yet computed. Each getter fills its field on
     * first call and returns the stored value after that.
     */
    public Integer backgroundColor = null;
    public Integer idleLevelResourceId = null;
    public Integer titleTextColor = null;
    public Integer subTextColor = null;

    public Integer surplusBgColor;
    public Integer surplusNum;

    //----------------------成员方法--------------------//
    public int getBackgroundColor() {
        // Computes the value once from colorValue and caches it: 1 gives 2131230913 and marks the
        // room empty, 2 gives 2131230914, 3 gives 2131230915, 4 gives 2131230916, and 5 or any
        // other code gives 2131230917. The cache is shared with getBusinessBackgroundColor, so
        // whichever of the two runs first fixes the value both return.
        if (backgroundColor == null) {
            // 按房间分类取背景资源
            backgroundColor = 2131230913;
            switch (colorValue) {
                case EMPTY_ROOM:
                    isEmptyRoom = true;
                    backgroundColor = 2131230913;
                    break;
                case DEMO_ROOM:
                    backgroundColor = 2131230914;
                    break;
                case PRO_ROOM:
                    backgroundColor = 2131230915;
                    break;
                case SIGN_ROOM:
                    backgroundColor = 2131230916;
                    break;
                case STYLE_TYPE:
                    backgroundColor = 2131230917;
                    break;
                default:
                    backgroundColor = 2131230917;
            }
        }
        return this.backgroundColor;
    }

    public String getBuildingName() {
        return this.buildingName;
    }

    public int getBusinessBackgroundColor() {
        // Maps colorValue differently into the same cached field. Null keeps 2131230913; 1 gives
        // 2131230913 and marks the room empty; 4 gives 2131230916; 5 gives 2131230917; 6 gives
        // 2131230915; and 2, 3 or any other code keep 2131230913. For example, colorValue 3 gives
        // 2131230913 here but 2131230915 from getBackgroundColor.
        if (backgroundColor == null) {
            backgroundColor = 2131230913;
            if (this.colorValue != null) {
                switch (this.colorValue) {
                    case EMPTY_ROOM:
                        this.isEmptyRoom = true;
                        backgroundColor = 2131230913;
                        break;
                    case SIGN_ROOM:
                        backgroundColor = 2131230916;
                        break;
                    case STYLE_TYPE:
                        backgroundColor = 2131230917;
                        break;
                    case 6:
                        backgroundColor = 2131230915;
                        break;
                }
            }
        }
        return this.backgroundColor;
    }

    public int getClimbState() {
        return this.climbState;
    }

    public Integer getColorValue() {
        return this.colorValue;
    }

    public int getDiscount() {
        return this.discount;
    }

    public Boolean getDiscountLabel() {
        return this.discountLabel;
    }

    public String getFloorName() {
        return this.floorName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getHouseBuiltupArea() {
        // Appends the square-metre sign for display, so a stored "35.5" is returned as "35.5㎡". A
        // null area stays null rather than becoming "null㎡", and the field itself keeps the bare
        // value.
        if (this.houseBuiltupArea != null) {
            return this.houseBuiltupArea + "㎡";
        }
        return this.houseBuiltupArea;
    }

    public String getHouseName() {
        return this.houseName;
    }

    public String getHouseStyleName() {
        return this.houseStyleName;
    }

    public String getHouseTypeName() {
        return this.houseTypeName;
    }

    public int getIdleDays() {
        return this.idleDays;
    }

    public Integer getIdleLevelResourceId() {
        // Grades idle time only for rooms already marked empty, so a background getter must run
        // first. 7–15 days give 2131623957, 16–30 give 2131623959, and 31 or more give 2131623958.
        // 1–6 days, zero, negative values or a room not marked empty leave the result null. A null
        // result is not cached, so a later call can still fill it; for example, 20 idle days on an
        // empty room returns 2131623959.
        if (idleLevelResourceId == null) {
            if (this.idleDays > 0 && this.isEmptyRoom) {
                if (this.idleDays <= 15 && this.idleDays >= 7)
                    idleLevelResourceId = 2131623957;

                if (this.idleDays <= 30 && this.idleDays >= 16)
                    idleLevelResourceId = 2131623959;

                if (this.idleDays >= 31)
                    idleLevelResourceId = 2131623958;
            }
        }
        return this.idleLevelResourceId;
    }

    public int getItemType() {
        return this.itemType;
    }

    public int getLockState() {
        return this.lockState;
    }

    public Boolean getOpenDoor() {
        return this.openDoor;
    }

    public String getPrimaryKey() {
        return this.primaryKey;
    }

    public Integer getProDiscount() {
        return this.proDiscount;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public String getRentFee() {
        return this.rentFee;
    }

    public Boolean getReserveLabel() {
        return this.reserveLabel;
    }

    public int getReserveState() {
        return this.reserveState;
    }

    public String getResidenceName() {
        return this.residenceName;
    }

    public float getRoomStyleTextSize() {
        // Drops to size 10 when the style name has four or more characters, so "ABCD" gives 10
        // while "AB" keeps 12. Once lowered, the size stays 10 even if the name is later
        // shortened.
        if (StringUtils.isNotEmpty(this.houseStyleName) && this.houseStyleName.length() >= 4) {
            if (roomStyleTextSize != 10) {
                roomStyleTextSize = 10;
            }
        }
        return this.roomStyleTextSize;
    }

    public String getShowName() {
        // Builds the joined label once and caches it in the form
        // residence-group-building-unit-house. The residence part appears only when residenceName
        // is non-null, the group part only when groupName is non-empty, and a missing unit becomes
        // an empty segment. For example, residence "R", no group, building "B1", no unit and house
        // "101" give "R-B1--101".
        if (this.showName == null) {
            if (StringUtils.isNotEmpty(this.groupName)) {
                this.showName = this.groupName + "-" + this.buildingName + "-" + StringUtils.defaultIfEmpty(this.unitName, "") + "-" + this.houseName;
            } else {
                this.showName = this.buildingName + "-" + StringUtils.defaultIfEmpty(this.unitName, "") + "-" + this.houseName;
            }

            if (this.residenceName != null) {
                this.showName = this.residenceName + "-" + this.showName;
            }
        }
        return this.showName;
    }

    public Boolean getSignLabel() {
        return this.signLabel;
    }

    public int getSignState() {
        return this.signState;
    }

    public String getSpaceId() {
        return this.spaceId;
    }

    public Integer getSpaceType() {
        return this.spaceType;
    }

    public Integer getSubTextColor() {
        if (subTextColor == null) {
            // Uses R.color.color737373 when the background is 2131230913, and 2131099780
            // otherwise. Calling getBackgroundColor here may compute and cache the background, and
            // mark the room empty, as a side effect.
            if (getBackgroundColor() == 2131230913) {
                subTextColor = R.color.color737373;
            } else {
                subTextColor = 2131099780;
            }
        }
        return this.subTextColor;
    }

    public Integer getSurplusBgColor() {
        if (surplusBgColor == null) {
            // Filled only once surplusNum is set. While surplusNum is null this returns null and
            // tries again on the next call, so it picks up a later setSurplusNum.
            if (this.surplusNum != null)
                surplusBgColor = 2131230920;
        }
        return surplusBgColor;
    }

    public Integer getSurplusNum() {
        return this.surplusNum;
    }

    public List<String> getTagList() {
        return this.tagList;
    }

    public Integer getTitleTextColor() {
        if (titleTextColor == null) {
            // Follows the same rule as getSubTextColor, using R.color.color282828 for the
            // 2131230913 background. A value passed to setTitleTextColor is returned unchanged,
            // and setting null makes this getter derive the color again.
            if (getBackgroundColor() == 2131230913) {
                titleTextColor = R.color.color282828;
            } else {
                titleTextColor = 2131099780;
            }
        }
        return this.titleTextColor;
    }

    public String getUnderlineRentFee() {
        return this.underlineRentFee;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public int getUsageType() {
        return this.usageType;
    }

    public String getUsageTypeName() {
        return this.usageTypeName;
    }

    public boolean isDemoHouse() {
        return this.colorValue == DEMO_ROOM;
    }

    public boolean isEmptyRoom() {
        return this.isEmptyRoom;
    }

    public boolean isLock() {
        return this.colorValue == 5;
    }

    public boolean isPreRoom() {
        return this.colorValue == PRO_ROOM;
    }

    public boolean isProDiscount() {
        // Reads reserveLabel, the same flag that isShowPre returns.
        return this.reserveLabel;
    }

    public boolean isPublicArea() {
        // The null check keeps a missing spaceType from being unboxed; only code 70 counts as a
        // public area.
        return this.spaceType != null && this.spaceType == 70;
    }

    public boolean isShowDiscount() {
        return this.discountLabel;
    }

    public boolean isShowIdle() {
        // Zero idle days still counts as shown; only negative values hide the count.
        return this.idleDays >= 0;
    }

    public boolean isShowPre() {
        return this.reserveLabel;
    }

    public boolean isShowSign() {
        return this.signLabel;
    }

    public boolean isShowUpSlope() {
        // Only climbState 1 shows the up-slope mark; any other value, including 0, hides it.
        return this.climbState == 1;
    }

    public boolean isSignRoom() {
        return this.colorValue == SIGN_ROOM;
    }

    public void setBuildingName(final String buildingName) {
        this.buildingName = buildingName;
    }

    public void setClimbState(final int climbState) {
        this.climbState = climbState;
    }

    public void setColorValue(final Integer colorValue) {
        this.colorValue = colorValue;
    }

    public void setDiscount(final int discount) {
        this.discount = discount;
    }

    public void setDiscountLabel(final Boolean discountLabel) {
        this.discountLabel = discountLabel;
    }

    public void setFloorName(final String floorName) {
        this.floorName = floorName;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public void setHouseBuiltupArea(final String houseBuiltupArea) {
        this.houseBuiltupArea = houseBuiltupArea;
    }

    public void setHouseName(final String houseName) {
        this.houseName = houseName;
    }

    public void setHouseStyleName(final String houseStyleName) {
        this.houseStyleName = houseStyleName;
    }

    public void setHouseTypeName(final String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public void setIdleDays(final int idleDays) {
        this.idleDays = idleDays;
    }

    public void setItemType(final int itemType) {
        this.itemType = itemType;
    }

    public void setLockState(final int lockState) {
        this.lockState = lockState;
    }

    public void setOpenDoor(final Boolean openDoor) {
        this.openDoor = openDoor;
    }

    public void setPrimaryKey(final String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setProDiscount(final Integer proDiscount) {
        this.proDiscount = proDiscount;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public void setRentFee(final String rentFee) {
        this.rentFee = rentFee;
    }

    public void setReserveLabel(final Boolean reserveLabel) {
        this.reserveLabel = reserveLabel;
    }

    public void setReserveState(final int reserveState) {
        this.reserveState = reserveState;
    }

    public void setResidenceName(final String residenceName) {
        this.residenceName = residenceName;
    }

    public void setSignLabel(final Boolean signLabel) {
        this.signLabel = signLabel;
    }

    public void setSignState(final int signState) {
        this.signState = signState;
    }

    public void setSpaceId(final String spaceId) {
        this.spaceId = spaceId;
    }

    public void setSpaceType(final Integer spaceType) {
        this.spaceType = spaceType;
    }

    public void setSurplusNum(final Integer surplusNum) {
        this.surplusNum = surplusNum;
    }

    public void setTagList(final List<String> tagList) {
        this.tagList = tagList;
    }

    public void setTitleTextColor(final Integer titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setUnderlineRentFee(final String underlineRentFee) {
        this.underlineRentFee = underlineRentFee;
    }

    public void setUnitName(final String unitName) {
        this.unitName = unitName;
    }

    public void setUsageType(final int usageType) {
        this.usageType = usageType;
    }

    public void setUsageTypeName(final String usageTypeName) {
        this.usageTypeName = usageTypeName;
    }
}
