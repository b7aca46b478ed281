/*
 * Gathers work-order query criteria: community, building and unit key lists, a query type, a
 * status, a list of type codes, and the values ppage and pnumber. The lists start empty rather
 * than null, and the int criteria default to 0.
 */
package app.workorder.filter;

import app.core.fragment.model.BaseModel2;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderQueryParams extends BaseModel2 {

    /**
     * 小区key
     */
    public List<String> communityKeyList = new ArrayList<>();

    /**
     * 栋
     */
    public List<String> buildingKeyList = new ArrayList<>();

    /**
     * 室
     */
    public List<String> unitKeyList = new ArrayList<>();

    /**
     * 查询工单类型
     */
    public int queryOrderType;

    /**
     * 工单状态
     */
    public int workOrderStatus;

    /**
     * 工单类型
     */
    public List<Integer> typeList = new ArrayList<>();

    /**
     * Starts at 1, and pnumber starts at 20; clearData changes neither.
     */
    public int ppage = 1;

    public int pnumber = 20;

    /**
     * Clears only the three location lists, in place, and also empties any list passed in through
     * a setter. typeList, queryOrderType, workOrderStatus, ppage and pnumber keep their values, so
     * resetting a whole query needs those set separately.
     */
    public void clearData() {
        communityKeyList.clear();
        buildingKeyList.clear();
        unitKeyList.clear();
    }

    public List<String> getBuildingKeyList() {
        return buildingKeyList;
    }

    public List<String> getCommunityKeyList() {
        return communityKeyList;
    }

    public int getPnumber() {
        return pnumber;
    }

    public int getPpage() {
        return ppage;
    }

    public int getQueryOrderType() {
        return queryOrderType;
    }

    public List<Integer> getTypeList() {
        return typeList;
    }

    public List<String> getUnitKeyList() {
        return unitKeyList;
    }

    public int getWorkOrderStatus() {
        return workOrderStatus;
    }

    public void setBuildingKeyList(List<String> buildingKeyList) {
        this.buildingKeyList = buildingKeyList;
    }

    public void setCommunityKeyList(List<String> communityKeyList) {
        this.communityKeyList = communityKeyList;
    }

    public void setPnumber(int pnumber) {
        this.pnumber = pnumber;
    }

    public void setPpage(int ppage) {
        this.ppage = ppage;
    }

    public void setQueryOrderType(int queryOrderType) {
        this.queryOrderType = queryOrderType;
    }

    public void setTypeList(List<Integer> typeList) {
        this.typeList = typeList;
    }

    public void setUnitKeyList(List<String> unitKeyList) {
        this.unitKeyList = unitKeyList;
    }

    public void setWorkOrderStatus(int workOrderStatus) {
        this.workOrderStatus = workOrderStatus;
    }
}
