/*
 * Holds the criteria of a house search: a keyword, id lists, single ids and paired Integer fields
 * for built-up area, rent fee, expiry days and idle days. Callers fill it through setters, and the
 * two predicates then classify it. isOnlySearchKey reports a keyword with no other criterion, and
 * isSearchTermEmpty reports that nothing is set at all. Both predicates check the same twenty-one
 * non-keyword fields, so a new criterion field must be added to both, or neither will notice it.
 */
package app.filter.model;

import app.core.fragment.model.BaseModel2;
import app.lock.list.ListUtils;
import app.util.StringUtils;

import java.util.List;

public class HouseSearchFilter extends BaseModel2 {
	/**
	 * This is the only field the two predicates treat differently: isOnlySearchKey needs
	 * StringUtils.isNotEmpty on it, and isSearchTermEmpty needs StringUtils.isEmpty.
	 */
	public String searchKeyword;

	/**
	 * Both predicates check this only against null, so an empty string here still counts as a set
	 * criterion.
	 */
	public String houseTypeId;

	public List<String> houseIds;

	public List<String> buildIdList;

	public List<String> unitIdList;

	public List<String> projectIds;

	public List<String> residenceIdList;

	public List<String> houseTypeIdList;

	/**
	 * Each Integer criterion is boxed so that null means unset; the predicates test these fields
	 * only with == null, so a value of 0 counts as set.
	 */
	public Integer expireDayForm;

	public Integer expireDayTo;

	public List<Integer> rentTypeList;

	public List<Integer> otherRentTypeList;

	public List<String> tagIdList;

	/**
	 * Nested lists; both predicates look only at the outer list, through ListUtils.isEmpty.
	 */
	public List<List<String>> tagIdListList;

	public Integer startHouseBuiltupArea;

	public Integer endHouseBuiltupArea;

	public Integer rentFeeForm;

	public Integer rentFeeTo;

	public Integer idleDayForm;

	public Integer idleDayTo;

	public List<String> activityIdList;

	public List<String> getActivityIdList() {
		return activityIdList;
	}

	public List<String> getAreaTagIdList() {
		return areaTagIdList;
	}

	public List<String> getBuildIdList() {
		return buildIdList;
	}

	public Integer getEndHouseBuiltupArea() {
		return endHouseBuiltupArea;
	}

	public Integer getExpireDayForm() {
		return expireDayForm;
	}

	public Integer getExpireDayTo() {
		return expireDayTo;
	}

	public List<String> getHouseIds() {
		return houseIds;
	}

	public String getHouseTypeId() {
		return houseTypeId;
	}

	public List<String> getHouseTypeIdList() {
		return houseTypeIdList;
	}

	public Integer getIdleDayForm() {
		return idleDayForm;
	}

	public Integer getIdleDayTo() {
		return idleDayTo;
	}

	public List<Integer> getOtherRentTypeList() {
		return otherRentTypeList;
	}

	public List<String> getProjectIds() {
		return projectIds;
	}

	public Integer getRentFeeForm() {
		return rentFeeForm;
	}

	public Integer getRentFeeTo() {
		return rentFeeTo;
	}

	public List<Integer> getRentTypeList() {
		return rentTypeList;
	}

	public List<String> getResidenceIdList() {
		return residenceIdList;
	}

	public String getSearchKeyword() {
		return searchKeyword;
	}

	public Integer getStartHouseBuiltupArea() {
		return startHouseBuiltupArea;
	}

	public List<String> getTagIdList() {
		return tagIdList;
	}

	public List<List<String>> getTagIdListList() {
		return tagIdListList;
	}

	public List<String> getUnitIdList() {
		return unitIdList;
	}

	/**
	 * True only when every non-keyword field passes its null or ListUtils.isEmpty check and
	 * StringUtils.isNotEmpty(searchKeyword) also holds. Example: with a keyword set and
	 * rentFeeForm = 1000, the rentFeeForm == null check fails, so the result is false even though
	 * a keyword exists.
	 */
	public boolean isOnlySearchKey() {
		return ListUtils.isEmpty(houseIds)
				&& houseTypeId == null
				&& idleDayForm == null
				&& idleDayTo == null
				&& ListUtils.isEmpty(projectIds)
				&& rentFeeForm == null
				&& rentFeeTo == null
				&& ListUtils.isEmpty(rentTypeList)
				&& startHouseBuiltupArea == null
				&& endHouseBuiltupArea == null
				&& ListUtils.isEmpty(houseTypeIdList)
				&& expireDayForm == null
				&& expireDayTo == null
				&& ListUtils.isEmpty(residenceIdList)
				&& ListUtils.isEmpty(buildIdList)
				&& ListUtils.isEmpty(unitIdList)
				&& ListUtils.isEmpty(areaTagIdList)
				&& ListUtils.isEmpty(tagIdListList)
				&& ListUtils.isEmpty(activityIdList)
				&& ListUtils.isEmpty(otherRentTypeList)
				&&ListUtils.isEmpty(tagIdList)
				& StringUtils.isNotEmpty(searchKeyword)
                ;
	}

	/**
	 * Runs the same field checks as isOnlySearchKey but requires
	 * StringUtils.isEmpty(searchKeyword) instead. Example: setting only idleDayTo = 0 makes
	 * idleDayTo == null false, so the filter does not count as empty even though the value is
	 * zero.
	 */
	public boolean isSearchTermEmpty() {
		return ListUtils.isEmpty(houseIds)
				&& houseTypeId == null
				&& idleDayForm == null
				&& idleDayTo == null
				&& endHouseBuiltupArea == null
				&& startHouseBuiltupArea == null
				&& ListUtils.isEmpty(projectIds)
				&& rentFeeForm == null
				&& rentFeeTo == null
				&& ListUtils.isEmpty(rentTypeList)
				&& ListUtils.isEmpty(houseTypeIdList)
				&& expireDayForm == null
				&& expireDayTo == null
				&& ListUtils.isEmpty(residenceIdList)
				&& ListUtils.isEmpty(areaTagIdList)
				&& ListUtils.isEmpty(tagIdListList)
				&& ListUtils.isEmpty(activityIdList)

				&& ListUtils.isEmpty(buildIdList)
				&& ListUtils.isEmpty(unitIdList)
				&& ListUtils.isEmpty(otherRentTypeList)
				&& ListUtils.isEmpty(tagIdList)
				& StringUtils.isEmpty(searchKeyword)
                ;
	}

	/**
	 * Declared after the predicates yet read by both; in Java, field order does not limit access
	 * from methods.
	 */
	public List<String> areaTagIdList;

	public void setActivityIdList(List<String> activityIdList) {
		this.activityIdList = activityIdList;
	}

	public void setAreaTagIdList(List<String> areaTagIdList) {
		this.areaTagIdList = areaTagIdList;
	}

	public void setBuildIdList(List<String> buildIdList) {
		this.buildIdList = buildIdList;
	}

	public void setEndHouseBuiltupArea(Integer endHouseBuiltupArea) {
		this.endHouseBuiltupArea = endHouseBuiltupArea;
	}

	public void setExpireDayForm(Integer expireDayForm) {
		this.expireDayForm = expireDayForm;
	}

	public void setExpireDayTo(Integer expireDayTo) {
		this.expireDayTo = expireDayTo;
	}

	/**
	 * Setters store the caller's list itself, not a copy, so later changes to that list change
	 * this filter and what the predicates return.
	 */
	public void setHouseIds(List<String> houseIds) {
		this.houseIds = houseIds;
	}

	public void setHouseTypeId(String houseTypeId) {
		this.houseTypeId = houseTypeId;
	}

	public void setHouseTypeIdList(List<String> houseTypeIdList) {
		this.houseTypeIdList = houseTypeIdList;
	}

	public void setIdleDayForm(Integer idleDayForm) {
		this.idleDayForm = idleDayForm;
	}

	public void setIdleDayTo(Integer idleDayTo) {
		this.idleDayTo = idleDayTo;
	}

	public void setOtherRentTypeList(List<Integer> otherRentTypeList) {
		this.otherRentTypeList = otherRentTypeList;
	}

	public void setProjectIds(List<String> projectIds) {
		this.projectIds = projectIds;
	}

	public void setRentFeeForm(Integer rentFeeForm) {
		this.rentFeeForm = rentFeeForm;
	}

	public void setRentFeeTo(Integer rentFeeTo) {
		this.rentFeeTo = rentFeeTo;
	}

	public void setRentTypeList(List<Integer> rentTypeList) {
		this.rentTypeList = rentTypeList;
	}

	public void setResidenceIdList(List<String> residenceIdList) {
		this.residenceIdList = residenceIdList;
	}

	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	public void setStartHouseBuiltupArea(Integer startHouseBuiltupArea) {
		this.startHouseBuiltupArea = startHouseBuiltupArea;
	}

	public void setTagIdList(List<String> tagIdList) {
		this.tagIdList = tagIdList;
	}

	public void setTagIdListList(List<List<String>> tagIdListList) {
		this.tagIdListList = tagIdListList;
	}

	public void setUnitIdList(List<String> unitIdList) {
		this.unitIdList = unitIdList;
	}
}
