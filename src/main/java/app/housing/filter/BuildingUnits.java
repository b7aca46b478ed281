/*
 * Plain data holder that names a residence and a building and carries the UnitItem list for that
 * building. Setters store the given list instance as is, and the fields are also public, so code
 * may write them directly.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;

import java.util.List;

public class BuildingUnits extends BaseModel2 {

    public String residenceName;
    public String buildingName;
    public List<UnitItem> unitList;

    public BuildingUnits() {
    }

    public String getBuildingName() {
        return this.buildingName;
    }

    public String getResidenceName() {
        return this.residenceName;
    }

    public List<UnitItem> getUnitList() {
        return this.unitList;
    }

    public void setBuildingName(final String buildingName) {
        this.buildingName = buildingName;
    }

    public void setResidenceName(final String residenceName) {
        this.residenceName = residenceName;
    }

    public void setUnitList(final List<UnitItem> unitList) {
        this.unitList = unitList;
    }
}
