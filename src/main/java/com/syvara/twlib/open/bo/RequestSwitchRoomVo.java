/*
 * Request bean pairing an asset key with a contract key. Both are plain strings, exposed as public
 * fields and through getters and setters.
 */
package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

public class RequestSwitchRoomVo extends BaseModel2 {
    public String assetKey;

    public String contractKey;

    public String getAssetKey() {
        return assetKey;
    }

    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    public String getContractKey() {
        return contractKey;
    }

    public void setContractKey(String contractKey) {
        this.contractKey = contractKey;
    }
}
