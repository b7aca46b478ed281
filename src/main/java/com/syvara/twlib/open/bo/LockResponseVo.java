/*
 * Bean describing one lock instance: its key, name and type as strings, the contract, space and
 * asset it is tied to, whether the asset is confirmed, a default flag, and a soc value with its
 * level and level name. Most accessors read and write the public fields unchanged. getLockType
 * alone derives its result, returning 0 for room instances and the stored value for other types.
 * Constants give the level codes and the room type codes.
 */
package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

public class LockResponseVo extends BaseModel2 {
    public String instanceKey;
    public String instanceName;
    public String instanceType;
    public String instanceTypeName;
    /**
     * Defaults to 1 for every new instance. getLockType may overwrite it with 0, and that value
     * stays in the field.
     */
    public Integer lockType = 1;

    public String contractKey;

    public String spaceId;
    public boolean assetConfirmStatus;
    public String assetInstanceKey;
    public String assetInstanceName;

    public boolean isDefault;

    /**
     * soc and socLevel are Integer, so they stay null until set, unlike the boolean fields, which
     * start as false.
     */
    public Integer soc;

    public Integer socLevel;

    public String socLevelName;

    public static final int NO_SHOW_BETTY_LEVEL = 0;
    //1-弱
    public static final int LOW_BETTY_LEVEL = 1;
    //2-中
    public static final int MEDIUM_BETTY_LEVEL = 2;
    //3-强
    public static final int HIGH_BETTY_LEVEL = 3;

    public static final int PUBLIC_ROOM_TYPE = 1;
    public static final int HAX_ROOM_TYPE = 2;
    public static final int MT_ROOM_TYPE = 15;
    public static final int ZIXIN_ROOM_TYPE = 16;

    public static final int ROOM_TYPE = 0;

    public Integer getSoc() {
        return soc;
    }

    public void setSoc(Integer soc) {
        this.soc = soc;
    }

    public String getContractKey() {
        return contractKey;
    }

    public void setContractKey(String contractKey) {
        this.contractKey = contractKey;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public Integer getSocLevel() {
        return socLevel;
    }

    public void setSocLevel(Integer socLevel) {
        this.socLevel = socLevel;
    }

    public String getSocLevelName() {
        return socLevelName;
    }

    public void setSocLevelName(String socLevelName) {
        this.socLevelName = socLevelName;
    }

    public String getAssetInstanceKey() {
        return assetInstanceKey;
    }

    public void setAssetInstanceKey(String assetInstanceKey) {
        this.assetInstanceKey = assetInstanceKey;
    }

    public String getAssetInstanceName() {
        return assetInstanceName;
    }

    public void setAssetInstanceName(String assetInstanceName) {
        this.assetInstanceName = assetInstanceName;
    }

    public String getInstanceKey() {
        return instanceKey;
    }

    public void setInstanceKey(String instanceKey) {
        this.instanceKey = instanceKey;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getInstanceType() {
        return instanceType;
    }

    public void setInstanceType(String instanceType) {
        this.instanceType = instanceType;
    }

    public String getInstanceTypeName() {
        return instanceTypeName;
    }

    public void setInstanceTypeName(String instanceTypeName) {
        this.instanceTypeName = instanceTypeName;
    }

    /**
     * Not a plain getter. When instanceType is a non-empty numeric string whose value equals
     * RequestOpenDoorDto.ROOM_INSTANCE_TYPE, it writes 0 into lockType before returning. For
     * example, "1302" gives 0, while "1102", null or "abc" return the stored lockType, which is 1
     * unless it was set. Because the write persists, setLockType(2) on a room instance is undone
     * by the next getLockType call.
     */
    public Integer getLockType() {
        // room instances always use lock type 0
        if (StringUtils.isNotEmpty(instanceType) && StringUtils.isNumeric(instanceType)) {
            // instanceType is held as a String here but as an Integer in RequestOpenDoorDto, so it
            // is parsed only after the empty and numeric checks and then compared with the int
            // constant.
            if (Integer.parseInt(instanceType) == RequestOpenDoorDto.ROOM_INSTANCE_TYPE) {
                lockType = 0;
            }
        }
        return lockType;
    }

    public void setLockType(Integer lockType) {
        this.lockType = lockType;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public boolean isAssetConfirmStatus() {
        return assetConfirmStatus;
    }

    public void setAssetConfirmStatus(boolean assetConfirmStatus) {
        this.assetConfirmStatus = assetConfirmStatus;
    }
}
