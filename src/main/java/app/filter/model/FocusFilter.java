/*
 * Filter model whose likeType starts as "focus"; the setter can replace that value.
 */
package app.filter.model;

import app.core.fragment.model.BaseModel2;

public class FocusFilter extends BaseModel2 {
	public String likeType = "focus";

	public String getLikeType() {
		return likeType;
	}

	public void setLikeType(String likeType) {
		this.likeType = likeType;
	}
}
