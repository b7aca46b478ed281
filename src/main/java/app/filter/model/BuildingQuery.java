package app.filter.model;

import app.core.fragment.model.BaseModel2;

import java.util.ArrayList;
import java.util.List;

/**
 * info: 楼栋选择器：所选楼栋的单元
 **/
public class BuildingQuery extends BaseModel2 {
	public List<String> buildingIdList = new ArrayList<>();

	public List<String> getBuildingIdList() {
		return buildingIdList;
	}

	public void setBuildingIdList(List<String> buildingIdList) {
		this.buildingIdList = buildingIdList;
	}
}
