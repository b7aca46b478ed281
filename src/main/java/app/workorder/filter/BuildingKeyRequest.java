/*
 * Holds a single building key with its getter and setter.
 */
package app.workorder.filter;

import app.core.fragment.model.BaseModel2;

public class BuildingKeyRequest extends BaseModel2 {
    public String buildingKey;

    public String getBuildingKey() {
        return buildingKey;
    }

    public void setBuildingKey(String buildingKey) {
        this.buildingKey = buildingKey;
    }
}
