/*
 * Node of an expandable menu: each item holds left and right titles, optional nested children of
 * the same type, and a list of PriceFilterItem tags, so a whole menu forms a tree. All state sits
 * in public fields with plain accessors that do no checks, so a caller can also change fields
 * directly.
 */
package app.filter.model;

import app.core.fragment.model.BaseModel2;
import app.housing.filter.PriceFilterItem;

import java.util.List;

/**
 * info: 可扩展菜单item
 **/
public class ExpandableMenuItem extends BaseModel2 {

	public String leftTitle;

	public String rightTitle;

	public List<ExpandableMenuItem> children;

	/**
	 * Defaults to true, so an arrow shows unless a caller turns it off.
	 */
	public boolean isShowArrow = true;

	/**
	 * Boxed, so it stays null until set and getHandleTask can then return null.
	 */
	public Boolean isHandleTask;

	public boolean isExtend;

	public List<PriceFilterItem> tags;

	public List<ExpandableMenuItem> getChildren() {
		return children;
	}

	public Boolean getHandleTask() {
		return isHandleTask;
	}

	public String getLeftTitle() {
		return leftTitle;
	}

	public String getRightTitle() {
		return rightTitle;
	}

	public List<PriceFilterItem> getTags() {
		return tags;
	}

	public boolean isExtend() {
		return isExtend;
	}

	public boolean isShowArrow() {
		return isShowArrow;
	}

	public void setChildren(List<ExpandableMenuItem> children) {
		this.children = children;
	}

	public void setExtend(boolean extend) {
		isExtend = extend;
	}

	public void setHandleTask(Boolean handleTask) {
		isHandleTask = handleTask;
	}

	public void setLeftTitle(String leftTitle) {
		this.leftTitle = leftTitle;
	}

	public void setRightTitle(String rightTitle) {
		this.rightTitle = rightTitle;
	}

	public void setShowArrow(boolean showArrow) {
		isShowArrow = showArrow;
	}

	public void setTags(List<PriceFilterItem> tags) {
		this.tags = tags;
	}
}
