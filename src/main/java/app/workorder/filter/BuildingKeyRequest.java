package app.workorder.filter;

import app.main.common.base.model.request.BaseParam;

/**
 * Request body carrying a single building key, which may be null.
 */
public class BuildingKeyRequest extends BaseParam {
    public String buildingKey;

    public String getBuildingKey() {
        return buildingKey;
    }

    public void setBuildingKey(String buildingKey) {
        this.buildingKey = buildingKey;
    }
}
