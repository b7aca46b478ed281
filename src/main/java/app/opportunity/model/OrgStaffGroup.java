/*
 * Groups a team's id and name with its list of StaffItem entries as plain fields, and each getter
 * returns exactly what its setter stored.
 */
package app.opportunity.model;

import app.core.fragment.model.BaseModel2;

import java.util.List;

/**
 * <pre>
 * Description: 组织员工组数据模型，用于显示某个团队下的员工列表
 * </pre>
 */
public class OrgStaffGroup extends BaseModel2 {
    public String orgId;
    public String orgName;
    /**
     * The getter returns this same list reference, or null if nothing was set.
     */
    public List<StaffItem> staffList;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<StaffItem> getStaffList() {
        return staffList;
    }

    public void setStaffList(List<StaffItem> staffList) {
        this.staffList = staffList;
    }
}
