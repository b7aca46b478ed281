package app.filter.model;

import app.core.fragment.model.BaseModel2;

import java.util.ArrayList;
import java.util.List;

/**
 * info: 项目选择器：所选项目的小区
 **/
public class ProjectQuery extends BaseModel2 {
	public List<String> projectIdList = new ArrayList<>();

	public List<String> getProjectIdList() {
		return projectIdList;
	}

	public void setProjectIdList(List<String> projectIdList) {
		this.projectIdList = projectIdList;
	}
}
