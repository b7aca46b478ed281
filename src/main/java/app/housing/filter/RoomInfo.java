/*
 * Models one room or space cell: setters store raw state, and lazy getters turn it into display
 * codes that are cached in nullable fields. getBackgroundColor or getBusinessBackgroundColor maps
 * colorValue to a code, caches it in backgroundColor and marks isEmptyRoom for EMPTY_ROOM.
 * getSubTextColor and getTitleTextColor build on that result, and getIdleLevelResourceId depends
 * on isEmptyRoom, so the idle level stays null until a background getter has run for an empty
 * room. Once a cache is filled, later changes to its inputs are not seen until the cache is
 * cleared with null.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

import java.util.List;

public class RoomInfo extends BaseModel2 {

    /**
     * 空房间状态
     */
    public static final int ROOM_EMPTY_STATE = 1;

    /**
     * 预约中状态
     */
    public static final int ROOM_PRE_STATE = 2;

    /**
     * 空房间颜色
     *
     */
    public static final int EMPTY_ROOM = 1;

    /**
     * 展示房颜色
     * type ==4 为签约 、type=2 为展示
     */
    public static final int DEMO_ROOM = 2;
    /**
     * 预备房颜色
     */
    public static final int PRO_ROOM = 3;
    /**
     * 签约房颜色
     */
    public static final int SIGN_ROOM = 4;

    /**
     * 锁的颜色
     */
    public static final int STYLE_TYPE = 5;
    /**
     * 即将上市颜色(上架中)颜色
     */
    public static final int WAIT_ACTIVE_ROOM = 6;

    /**
     * 个人房源
     */
    public static final int PERSON_TYPE = 1;
    /**
     * 企业房源
     */
    public static final int ENTERPRISE_TYPE = 2;
    /**
     * 示范房
     */
    public static final int DEMO_TYPE = 4;


    public static final int TEMP_TYPE = 3;

    /**
     * 空闲房源
     */
    public static final int IDLE_ROOM = 5;
    //房间类型
    /**
     * 公寓
     */
    public static final int APARTMENT_ROOM = 301;
    /**
     * 商铺
     */
    public static final int BUSINESS_APARTMENT_ROOM = 33;

    /**
     * 公区
     */
    public static final int PUBLIC_ROOM = 70;

    public static final int ZERO = 0;
    public static final int TRUE = 1;


    public String primaryKey;
    public String spaceId;
    public int usageType;//用途类型
    public String usageTypeName;
    public String houseName;
    public String houseStyleName;
    public String houseTypeName;
    public String rentFee;
    public int idleDays;
    public int discount;
    public int reserveState;
    public int lockState;
    public int signState;
    public int climbState;

    /**
     * Nullable; with null, getLayerTitle falls back to its default title and isPublicArea returns
     * false.
     */
    public Integer spaceType;

    public Integer leftPosition;

    public String houseBuiltupArea;

    /**
     * The copy constructor shares this same List object with the source rather than making a new
     * list.
     */
    public List<String> tagList;

    public String underlineRentFee;

    public int itemType;

    public Boolean reserveLabel = false;//预定标识

    public Boolean signLabel = false;//签约标识

    public Boolean discountLabel = false;//优惠折扣

    //打开锁
    public Boolean openDoor = false;

    //房间颜色
    public Integer colorValue = null;

    /**
     * Becomes true only inside the two background getters when colorValue is EMPTY_ROOM, or by the
     * copy constructor; there is no setter for it.
     */
    public boolean isEmptyRoom;
    /**
     * Cache for getIdleLevelResourceId; when no idle range matches it stays null, and the next
     * call tries again.
     */
    public Integer idleLevelResourceId = null;
    /**
     * Cache shared by getBackgroundColor and getBusinessBackgroundColor; null means not yet
     * computed, and setBackgroundColor(null) forces a fresh mapping.
     */
    public Integer backgroundColor = null;
    public String residenceName;
    public String groupName;
    /**
     * Cache for the joined text from getShowName; a non-null value here is returned as it is
     * whenever isShowUnit is true.
     */
    public String showName;
    public String floorName;
    public String buildingName;
    public String unitName;

    public boolean isShowUnit;
    public boolean isShowBuild;

    /**
     * Filled with a fixed code by getSurplusBgColor once surplusNum is known.
     */
    public Integer surplusBgColor;
    public Integer surplusNum;
    public Integer subTextColor = null;
    public Integer titleTextColor = null;
    /**
     * Starts at 9 and is lowered to 7 by getRoomStyleTextSize for long style names.
     */
    public float roomStyleTextSize = 9;

    /**
     * These four flags are written only by their setters; the matching isShow getters read the
     * label fields instead.
     */
    public boolean isShowDiscount;
    public boolean isShowPre;
    public boolean isShowSign;
    public boolean isShowIdle;

    public Integer flowPathState;
    public Integer proDiscount;

    public boolean isShowIdle() {
        // Returns true for every room, regardless of the isShowIdle field and idleDays.
        return true;
    }

    public boolean isBusinessSignRoom() {
        // Comparing through Integer.valueOf(...).equals keeps a null colorValue from being
        // unboxed, so each of these colour checks returns false when no colour is set.
        return Integer.valueOf(SIGN_ROOM).equals(getColorValue());
    }

    public boolean isBusinessLock() {
        return Integer.valueOf(STYLE_TYPE).equals(getColorValue());
    }

    public boolean isDemoHouse(){
        return Integer.valueOf(DEMO_ROOM).equals(getColorValue());
    }

    public boolean isSignRoom() {
        return Integer.valueOf(SIGN_ROOM).equals(getColorValue());
    }

    public boolean isPreRoom() {
        return Integer.valueOf(PRO_ROOM).equals(getColorValue());
    }

    public boolean isLock() {
        return Integer.valueOf(STYLE_TYPE).equals(getColorValue());
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getShowName() {

        // With isShowUnit false, the building name alone is returned and the cache is left
        // untouched.
        if (isShowUnit()) {

            // Built once and cached; later changes to the group, building, unit or residence names
            // do not change it until the public showName field is set back to null.
            if (showName == null) {

                if (StringUtils.isNotEmpty(groupName)) {

                    // A null or empty unitName becomes "", so groupName "G", buildingName "B" and
                    // no unit give "G-B-"; a null buildingName is joined as the text null.
                    showName = groupName + "-" + buildingName + "-" + StringUtils.defaultIfEmpty(unitName, "");
                } else {
                    showName = buildingName + "-" + StringUtils.defaultIfEmpty(unitName, "");
                }

                if (residenceName != null) {
                    // The residence goes in front of everything, so residenceName "R" turns "G-B-"
                    // into "R-G-B-".
                    showName = residenceName + "-" + showName;
                }
            }

            return showName;
        } else {
            return buildingName;
        }
    }

    /**
     * Restates the field defaults so every derived cache starts null and each lazy getter computes
     * on first use; itemType starts at 1.
     */
    public RoomInfo() {
        reserveLabel = false;//预定标识
        signLabel = false;//签约标识
        discountLabel = false;
        openDoor = false;//是否打开锁
        backgroundColor = null;
        idleLevelResourceId = null;
        titleTextColor = null;
        subTextColor = null;
        roomStyleTextSize = 9;
        this.itemType = 1;
    }

    public RoomInfo(RoomInfo roomInfo) {
        // Copies the source's data fields and caches, including backgroundColor, titleTextColor,
        // subTextColor, idleLevelResourceId and showName, so the copy returns the same derived
        // values without recomputing. The four isShow flags are not copied and start false.
        super();
        this.itemType = 1;
        this.roomStyleTextSize = roomInfo.roomStyleTextSize;
        this.isEmptyRoom = roomInfo.isEmptyRoom;
        this.surplusBgColor = roomInfo.surplusBgColor;
        this.surplusNum = roomInfo.surplusNum;
        this.subTextColor = roomInfo.subTextColor;
        this.titleTextColor = roomInfo.titleTextColor;
        this.isShowUnit = roomInfo.isShowUnit;
        this.isShowBuild = roomInfo.isShowBuild;
        this.idleLevelResourceId = roomInfo.idleLevelResourceId;
        this.backgroundColor = roomInfo.backgroundColor;
        this.residenceName = roomInfo.residenceName;
        this.groupName = roomInfo.groupName;
        this.showName = roomInfo.showName;
        this.buildingName = roomInfo.buildingName;
        this.unitName = roomInfo.unitName;
        this.floorName = roomInfo.floorName;
        this.leftPosition = roomInfo.leftPosition;
        this.proDiscount = roomInfo.proDiscount;
        this.flowPathState = roomInfo.flowPathState;
        this.reserveLabel = roomInfo.reserveLabel;
        this.signLabel = roomInfo.signLabel;
        this.discountLabel = roomInfo.discountLabel;
        this.openDoor = roomInfo.openDoor;
        this.colorValue = roomInfo.colorValue;
        this.primaryKey = roomInfo.primaryKey;
        this.spaceId = roomInfo.spaceId;
        this.usageType = roomInfo.usageType;
        this.usageTypeName = roomInfo.usageTypeName;
        this.houseName = roomInfo.houseName;
        this.houseStyleName = roomInfo.houseStyleName;
        this.houseTypeName = roomInfo.houseTypeName;
        this.rentFee = roomInfo.rentFee;
        this.idleDays = roomInfo.idleDays;
        this.discount = roomInfo.discount;
        this.reserveState = roomInfo.reserveState;
        this.lockState = roomInfo.lockState;
        this.signState = roomInfo.signState;
        this.climbState = roomInfo.climbState;
        this.spaceType = roomInfo.spaceType;
        // Overrides the 1 set at the top, so the copy keeps the source's itemType.
        this.itemType = roomInfo.itemType;
        // Reads the raw field, not getHouseBuiltupArea, so the unit sign is not added twice.
        this.houseBuiltupArea = roomInfo.houseBuiltupArea;
        this.tagList = roomInfo.tagList;
        this.underlineRentFee = roomInfo.underlineRentFee;
    }

    public void setFlowPathState(Integer flowPathState) {
        this.flowPathState = flowPathState;
    }

    public void setRoomStyleTextSize(float roomStyleTextSize) {
        this.roomStyleTextSize = roomStyleTextSize;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getUnitName() {
        return unitName;
    }


    public String getFloorName() {
        return floorName;
    }

    public boolean isShowUnit() {
        return isShowUnit;
    }

    public void setShowUnit(boolean showUnit) {
        isShowUnit = showUnit;
    }

    public boolean isShowBuild() {
        return isShowBuild;
    }

    public void setShowBuild(boolean showBuild) {
        isShowBuild = showBuild;
    }

    public int getBackgroundColor() {

        // Lazy mapping, computed only while the cache is null. Example: colorValue 3 (PRO_ROOM)
        // stores 2131230915, and a later setColorValue(4) still returns 2131230915 until
        // setBackgroundColor(null) clears it.
        if (backgroundColor == null) {

            // The default is set first, so a null colorValue or one outside 1 to 5 ends with this
            // code.
            backgroundColor = 2131230913;

            if (colorValue != null) {

                switch (colorValue) {

                    case EMPTY_ROOM:
                        // getIdleLevelResourceId needs this flag before it can give any level.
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
                        backgroundColor = 2131230913;
                        break;
                }

            }
        }

        return backgroundColor;
    }

    // Same cache as getBackgroundColor, but with the business colour codes
    public int getBusinessBackgroundColor() {

        // Differs from getBackgroundColor only in its cases: WAIT_ACTIVE_ROOM (6) gets the code
        // that PRO_ROOM gets there, while DEMO_ROOM and PRO_ROOM fall to the default. Whichever of
        // the two getters runs first fixes the cached value for both.
        if (backgroundColor == null) {

            backgroundColor = 2131230913;

            if (colorValue != null) {

                switch (colorValue) {

                    case EMPTY_ROOM:
                        isEmptyRoom = true;
                        backgroundColor = 2131230913;
                        break;

                    case SIGN_ROOM:
                        backgroundColor = 2131230916;
                        break;

                    case STYLE_TYPE:
                        backgroundColor = 2131230917;
                        break;

                    case WAIT_ACTIVE_ROOM:
                        backgroundColor = 2131230915;
                        break;

                    default:
                        backgroundColor = 2131230913;
                        break;
                }

            }
        }

        return backgroundColor;
    }

    public float getRoomStyleTextSize() {
        // Lowers the size for style names of four or more characters, and the field stays at 7
        // afterwards. "ABCD" gives 7, while "ABC" returns the stored size, 9 by default.
        if (StringUtils.isNotEmpty(houseStyleName) && houseStyleName.length() >= 4) {
            roomStyleTextSize = 7;
        }
        return roomStyleTextSize;
    }

    public Integer getSubTextColor() {
        if (subTextColor == null) {
            // Calls getBackgroundColor, which may fill the background cache and set isEmptyRoom as
            // a side effect. The default background code gets one sub text code, and every other
            // code gets 2131099780.
            if (getBackgroundColor() == 2131230913) {
                subTextColor = 2131099738;
            } else {
                subTextColor = 2131099780;
            }
        }
        return subTextColor;
    }

    public void setSubTextColor(Integer subTextColor) {
        this.subTextColor = subTextColor;
    }

    public Integer getTitleTextColor() {
        if (titleTextColor == null) {
            // Same split as getSubTextColor, with its own code for the default background and the
            // shared 2131099780 otherwise.
            if (getBackgroundColor() == 2131230913) {
                titleTextColor = 2131099723;
            } else {
                titleTextColor = 2131099780;
            }
        }
        return titleTextColor;
    }

    public void setTitleTextColor(Integer titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public boolean isEmptyRoom() {
        return isEmptyRoom;
    }

    public boolean isShowDiscount() {
        // The result follows discountLabel, which is set through setDiscountLabel.
        return discountLabel;
    }

    public boolean isShowPre() {
        // Follows reserveLabel; isProDiscount below reads the same field.
        return reserveLabel;
    }

    public boolean isShowSign() {
        return signLabel;
    }

    public boolean isProDiscount() {
        return reserveLabel;
    }

    public void setShowDiscount(boolean showDiscount) {
        isShowDiscount = showDiscount;
    }

    public void setShowPre(boolean showPre) {
        isShowPre = showPre;
    }

    public void setShowSign(boolean showSign) {
        isShowSign = showSign;
    }

    public void setShowIdle(boolean showIdle) {
        isShowIdle = showIdle;
    }

    public Integer getIdleLevelResourceId() {
        if (idleLevelResourceId == null) {

            // Only empty rooms with a positive idleDays get a code. The ranges 7 to 15 days, 16 to
            // 30 days, and 31 or more each have their own code, and 1 to 6 days leaves null.
            // Example: idleDays 20 on an empty room gives 2131623959.
            if (idleDays > 0) {

                if (isEmptyRoom()) {

                    if (idleDays <= 15 && idleDays >= 7) {
                        idleLevelResourceId = 2131623957;
                    }

                    if (idleDays <= 30 && idleDays >= 16) {
                        idleLevelResourceId = 2131623959;
                    }

                    if (idleDays >= 31) {
                        idleLevelResourceId = 2131623958;
                    }
                }
            }
        }
        return idleLevelResourceId;
    }

    public String getLayerTitle() {

        // spaceType 33 and 70 have their own codes; 301, any other value and null all share
        // 2131820948. The chosen code is passed to StringUtils.getResourceString.
        if (spaceType != null) {

            int resId;

            switch (spaceType) {

                case BUSINESS_APARTMENT_ROOM:
                    resId = 2131820947;
                    break;

                case PUBLIC_ROOM:
                    resId = 2131821059;
                    break;

                case APARTMENT_ROOM:
                default:
                    resId = 2131820948;
                    break;
            }
            return StringUtils.getResourceString(resId);
        } else {
            return StringUtils.getResourceString(2131820948);
        }
    }

    public Integer getSurplusBgColor() {
        // Fills the cache only when surplusNum is set; with surplusNum null it returns the stored
        // surplusBgColor, which may be null.
        if (surplusBgColor == null && surplusNum != null) {
            surplusBgColor = 2131230920;
        }
        return surplusBgColor;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Integer getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(Integer surplusNum) {
        this.surplusNum = surplusNum;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {

        this.buildingName = buildingName;
    }

    public void setIdleLevelResourceId(Integer idleLevelResourceId) {
        this.idleLevelResourceId = idleLevelResourceId;
    }

    public Integer getFlowPathState() {
        return flowPathState;
    }

    public Integer getProDiscount() {
        return proDiscount;
    }

    public Boolean getSignLabel() {
        return signLabel;
    }

    public Boolean getDiscountLabel() {
        return discountLabel;
    }

    public void setDiscountLabel(Boolean discountLabel) {
        this.discountLabel = discountLabel;
    }

    public void setOpenDoor(Boolean openDoor) {
        this.openDoor = openDoor;
    }

    public void setSignLabel(Boolean signLabel) {
        this.signLabel = signLabel;
    }

    public Boolean getOpenDoor() {
        return openDoor;
    }

    public int getIdleDays() {
        return idleDays;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseStyleName() {
        return houseStyleName;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public String getRentFee() {
        return rentFee;
    }

    public int getDiscount() {
        return discount;
    }

    public int getReserveState() {
        return reserveState;
    }

    public int getLockState() {
        return lockState;
    }

    public int getSignState() {
        return signState;
    }

    public int getClimbState() {
        return climbState;
    }

    public boolean isShowUpSlope() {
        // Only a climbState of exactly 1 counts; 0 and any other number return false.
        return climbState == 1;
    }

    public Boolean getReserveLabel() {
        return reserveLabel;
    }

    public Integer getColorValue() {
        return colorValue;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public int getUsageType() {
        return usageType;
    }

    public String getUsageTypeName() {
        return usageTypeName;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setUsageType(int usageType) {
        this.usageType = usageType;
    }

    public void setUsageTypeName(String usageTypeName) {
        this.usageTypeName = usageTypeName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseStyleName(String houseStyleName) {
        this.houseStyleName = houseStyleName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }

    public void setIdleDays(int idleDays) {
        // Does not clear idleLevelResourceId, so a level that is already cached stays.
        this.idleDays = idleDays;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setReserveState(int reserveState) {
        this.reserveState = reserveState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public void setClimbState(int climbState) {
        this.climbState = climbState;
    }

    public void setReserveLabel(Boolean reserveLabel) {
        this.reserveLabel = reserveLabel;
    }

    public void setColorValue(Integer colorValue) {
        // Does not clear backgroundColor, so set colorValue before the first background getter
        // call, or reset the cache with setBackgroundColor(null).
        this.colorValue = colorValue;
    }

    public String getResidenceName() {
        return residenceName;
    }

    public void setResidenceName(String residenceName) {
        this.residenceName = residenceName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setProDiscount(Integer proDiscount) {
        this.proDiscount = proDiscount;
    }

    public Integer getLeftPosition() {
        return leftPosition;
    }

    public void setLeftPosition(Integer leftPosition) {
        this.leftPosition = leftPosition;
    }

    public Integer getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(Integer spaceType) {
        this.spaceType = spaceType;
    }

    public boolean isPublicArea() {

        // Checks for null before unboxing; spaceType 70 gives true, while null or 301 gives false.
        return spaceType != null && spaceType == PUBLIC_ROOM;
    }

    public String getHouseBuiltupArea() {
        // Adds the square-metre sign for display: a stored "35" is returned as "35㎡", and null
        // stays null.
        return houseBuiltupArea != null ? houseBuiltupArea + "㎡" : houseBuiltupArea;
    }

    public void setHouseBuiltupArea(String houseBuiltupArea) {
        this.houseBuiltupArea = houseBuiltupArea;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public String getUnderlineRentFee() {
        return underlineRentFee;
    }

    public void setUnderlineRentFee(String underlineRentFee) {
        this.underlineRentFee = underlineRentFee;
    }


}
