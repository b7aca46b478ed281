/*
 * Filter model whose likeType starts as "collect"; the setter can replace that value.
 */
package app.filter.model;

import app.core.fragment.model.BaseModel2;

public class CollectFilter extends BaseModel2 {
	public String likeType = "collect";

	public String getLikeType() {
		return likeType;
	}

	public void setLikeType(String likeType) {
		this.likeType = likeType;
	}
}
