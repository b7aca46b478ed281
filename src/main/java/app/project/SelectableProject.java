/*
 * Project key and name paired with a selection flag that starts false.
 */
package app.project;

import app.core.fragment.model.BaseModel2;

/**
 * info: 可选择的项目
 **/
public class SelectableProject extends BaseModel2 {

	public String projectKey;
	public String projectName;

	/**
	 * Boxed Boolean: setSelect(null) makes getSelect return null, and a caller that unboxes it
	 * then throws NullPointerException.
	 */
	public Boolean isSelect = false;

	public String getProjectKey() {
		return projectKey;
	}

	public String getProjectName() {
		return projectName;
	}

	public Boolean getSelect() {
		return isSelect;
	}

	public void setProjectKey(String projectKey) {
		this.projectKey = projectKey;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setSelect(Boolean select) {
		isSelect = select;
	}
}
