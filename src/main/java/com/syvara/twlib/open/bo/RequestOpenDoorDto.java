/*
 * Request bean naming the instance to open: its key, name and space id, with the type held as an
 * Integer. Two type codes sit beside it, and LockResponseVo reads one of them.
 */
package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

public class RequestOpenDoorDto extends BaseModel2 {
    public String instanceKey;

    public String spaceId;

    public String instanceName;

    public Integer instanceType;

    public static final int PUBLIC_ROOM_INSTANCE_TYPE = 1102;

    /**
     * LockResponseVo.getLockType compares its parsed instanceType against this value and returns
     * lock type 0 on a match.
     */
    public static final int ROOM_INSTANCE_TYPE = 1302;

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

    public Integer getInstanceType() {
        return instanceType;
    }

    public void setInstanceType(Integer instanceType) {
        this.instanceType = instanceType;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
