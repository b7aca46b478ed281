/*
 * Holds one staff or customer entry for list display, with a selection flag for the list. Some
 * values arrive under two field names, and the getters choose one: userId over employeeKey,
 * userName over employeeName. getClienteleName returns the raw employeeName field when it is
 * non-null. getClientNamePhone builds a single display string from the raw clientele name and
 * phone fields. Only the isSelect flag is changed locally, through setSelect.
 */
package app.opportunity.model;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

/**
 * <pre>
 * Description: 员工信息数据模型，用于显示员工的基本信息
 * </pre>
 */
public class StaffItem extends BaseModel2 {
    public String deptName;
    public String employeeKey;
    public String employeeName;
    public String clienteleName;
    public String clientelePhone;
    public String opportunityPrimaryKey;

    public String userId;
    public String userName;

    /**
     * Selection state read by isSelect() and written by setSelect.
     */
    public boolean isSelect;

    /**
     * 客户名称 + 手机
     */
    public String getClientNamePhone() {
        // Reads the fields directly rather than through their getters, passes each through
        // StringUtils.defaultIfEmpty with an empty default, and joins name and phone with no
        // separator.
        return StringUtils.defaultIfEmpty(clienteleName, "") + StringUtils.defaultIfEmpty(clientelePhone, "");
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEmployeeKey() {
        // userId wins when non-null, so a value set through setEmployeeKey is only seen when
        // userId is null.
        return userId != null ? userId : employeeKey;
    }

    public void setEmployeeKey(String employeeKey) {
        this.employeeKey = employeeKey;
    }

    public String getEmployeeName() {
        // userName wins when non-null; otherwise the raw employeeName field is returned.
        return userName != null ? userName : employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getClienteleName() {
        // Returns the raw employeeName field whenever it is non-null, and clienteleName otherwise,
        // so this can differ from the name that getClientNamePhone uses.
        return employeeName != null ? employeeName : clienteleName;
    }

    public void setClienteleName(String clienteleName) {
        this.clienteleName = clienteleName;
    }

    public String getClientelePhone() {
        return clientelePhone;
    }

    public void setClientelePhone(String clientelePhone) {
        this.clientelePhone = clientelePhone;
    }

    public String getOpportunityPrimaryKey() {
        return opportunityPrimaryKey;
    }

    public void setOpportunityPrimaryKey(String opportunityPrimaryKey) {
        this.opportunityPrimaryKey = opportunityPrimaryKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
