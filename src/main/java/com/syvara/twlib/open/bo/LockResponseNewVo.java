package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

/** A row of the signed-rooms list (rooms not in room mode), converted by LockListCache. */
public class LockResponseNewVo extends BaseModel2 {
    public String assetKey;

    public String address;

    public String contractKey;

    public String getAssetKey() {
        return assetKey;
    }

    public String getAddress() {
        return address;
    }

    public String getContractKey() {
        return contractKey;
    }
}
