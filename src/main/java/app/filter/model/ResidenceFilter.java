/*
 * Holds selected residence ids in a list that starts empty, not null; only
 * setResidenceIdList(null) can make the getter return null.
 */
package app.filter.model;

import app.core.fragment.model.BaseModel2;

import java.util.ArrayList;
import java.util.List;

/**
 * info: 物理小区选择器
 **/
public class ResidenceFilter extends BaseModel2 {
	public List<String> residenceIdList = new ArrayList<>();

	public List<String> getResidenceIdList() {
		return residenceIdList;
	}

	public void setResidenceIdList(List<String> residenceIdList) {
		this.residenceIdList = residenceIdList;
	}
}
