/*
 * Holds a single community key with its getter and setter.
 */
package app.workorder.filter;

import app.core.fragment.model.BaseModel2;

public class CommunityKeyRequest extends BaseModel2 {
    public String communityKey;

    public String getCommunityKey() {
        return communityKey;
    }

    public void setCommunityKey(String communityKey) {
        this.communityKey = communityKey;
    }
}
