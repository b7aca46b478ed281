/*
 * Filter for rent goods: its type list starts with one entry, "rent-goods", and useType is an
 * optional string.
 */
package app.filter.model;

import app.core.fragment.model.BaseModel2;

import java.util.ArrayList;
import java.util.List;

/**
 * info: 出租物品过滤菜单
 **/
public class RentGoodsFilter extends BaseModel2 {

	public List<String> typeList;

	/**
	 * 用途
	 */
	public String useType;

	public RentGoodsFilter() {
		typeList = new ArrayList<>();
		typeList.add("rent-goods");
	}

	public List<String> getTypeList() {
		return typeList;
	}

	public String getUseType() {
		return useType;
	}

	/**
	 * Replaces the whole list, so the seeded "rent-goods" entry is lost unless the new list holds
	 * it.
	 */
	public void setTypeList(List<String> typeList) {
		this.typeList = typeList;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}
}
