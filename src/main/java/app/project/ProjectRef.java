/*
 * Model carrying a single projectKey string behind a plain getter and setter.
 */
package app.project;

import app.core.fragment.model.BaseModel2;

public class ProjectRef extends BaseModel2 {

	public String projectKey;

	public String getProjectKey() {
		return projectKey;
	}

	public void setProjectKey(String projectKey) {
		this.projectKey = projectKey;
	}
}
