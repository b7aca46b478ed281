package app.workorder.filter;

import app.main.common.base.model.request.BaseParam;

/**
 * Request body carrying a single community key, which may be null.
 */
public class CommunityKeyRequest extends BaseParam {
    public String communityKey;

    public String getCommunityKey() {
        return communityKey;
    }

    public void setCommunityKey(String communityKey) {
        this.communityKey = communityKey;
    }
}
