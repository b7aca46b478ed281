/*
 * Holds one opportunity's record as public fields with getter and setter pairs, on the shared base
 * model. Several getters choose between two alternate fields and return the first one that is
 * non-null, so the same value can arrive under either name. A few getters derive their result
 * instead of returning a field: remaining seconds from the expiry, a status color value from the
 * follow status, and button flags from UserAuthUtil. getSurplusTime, getStateTextColor and
 * getCreateUserOrganType write their result back into fields, so reading those fields directly
 * depends on whether the getter has been called.
 */
package app.opportunity.model;

import app.core.fragment.model.BaseModel2;
import app.util2.UserAuthUtil;

import java.util.List;

/**
 * 找房详情【机会】
 *
 */
public class OpportunityDetail extends BaseModel2 {

    public static final long DELAY_MILLS = 1000;

    /**
     * Codes 1 to 6 are the opportunityStatus values. getStateTextColor has cases for FOLLOW,
     * SINGE, LOCK and CLOSE. Every other code, including UN_RECEIVER and RECEIVER, goes to its
     * default.
     */
    public static final int UN_RECEIVER_STATE = 1; // 未接待
    public static final int SINGE_STATE = 5; // 签单
    public static final int CLOSE_STATE = 6; // 关闭
    public static final int RECEIVER_STATE = 2; // 已接待
    public static final int FOLLOW_STATE = 3; // 已跟进
    public static final int LOCK_STATE = 4; // 已锁定
    /**
     * Shares the value 2 with RECEIVER_STATE, so comparing opportunityStatus against either gives
     * the same result.
     */
    public static final int EMERGENCY_STATE = 2;
    /**
     * Compared against networkAssignmentStatus, a primitive that is 0 when never set, so an unset
     * status differs from this unassigned code.
     */
    public static final int NETWORK_ASSIGNMENT_STATUS_UNASSIGNED = 1; // 未分配
    public String budget;// 预算
    public String budgetName;
    public String clienteleName;// 客户名
    public String clientelePhone;// 手机号
    public String clienteleWx;
    public Long createTime;
    public String employeeName;// 姓名
    public Long followDate;
    public Long allocatedDate;
    public String employeePhone;// 手机号
    public String houseStyle;// 户型
    public int livingDate;
    public String livingDateName;// 入住时间
    public String livingTimeName;
    /**
     * Fallback values: getName and getPhone return these only when clienteleName or clientelePhone
     * is null.
     */
    public String name;
    public String phone;
    public String projectName;// 项目
    public int opportunityStatus;//跟进状态
    public String opportunityStatusName;//跟进状态名称
    public int opportunityType;//机会来源类型
    public String opportunityTypeName;//机会来源类型名称
    public String sourceName;//客源创建来源名称
    /**
     * Fallback key: getOpportunityKey returns this only when opportunityPrimaryKey is null.
     */
    public String opportunityKey;
    public String opportunityPrimaryKey;
    /**
     * getSurplusTime treats this as epoch milliseconds by subtracting System.currentTimeMillis()
     * from it. null means no expiry.
     */
    public Long expireDate;
    /**
     * Cache for getStateTextColor. null means not yet computed. Any non-null value, whether set
     * directly or by an earlier call, is returned without looking at opportunityStatus.
     */
    public Integer stateTextColor;
    /**
     * Remaining time in seconds. While expireDate is non-null, every getSurplusTime call
     * overwrites it; otherwise it is returned as last set.
     */
    public Long surplusTime;
    public String fromName;
    // 是否可点击操作
    public boolean isShowAllocationBtn;
    /**
     * 是否显示领取的Button
     */
    public boolean isShowReceiveBtn;
    public String fromPhone;
    public String outstandingAchievementEmployeeKey;//业绩员工key
    public String outstandingAchievementEmployeeName;//业绩员工name
    public String clienteleSex;//客户性别
    public String housePreferenceName;//意向小区
    public List<String> action;//包含的动作
    public String timeoutLabel;
    public List<String> pcActionList;
    public int networkAssignmentStatus;// 网络商分配状态
    public int source;//客源创建来源
    public boolean showAssign;//是否显示转手

    public static final int NETWORK_BUSINESS = 2;
    public static final int SALE_BUSINESS = 1;
    public Integer recordStatus;
    /**
     * Nullable. getCreateUserOrganType replaces null with 0 and stores that value.
     */
    public Integer createUserOrganType;//用户类型
    public String createUser;//用户id
    public String createUserPhone;//用户手机号
    public String recordStatusName;
    public List<Object> label;
    public String createUserName;
    public String url;//链接
    /**
     * Fallback expiry: getExpireTime returns this only when expireDate is null.
     */
    public Long expireTime; // 过期时间

    /**
     * Delegates to isShowAssign, so it returns the showAssign flag exactly.
     */
    public boolean isVisiblyReassignment() {
        return isShowAssign();
    }

    public List<String> getAction() {
        return action;
    }

    public void setAction(List<String> action) {
        this.action = action;
    }

    public Long getAllocatedDate() {
        return allocatedDate;
    }

    public void setAllocatedDate(Long allocatedDate) {
        this.allocatedDate = allocatedDate;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getBudgetName() {
        return budgetName;
    }

    public void setBudgetName(String budgetName) {
        this.budgetName = budgetName;
    }

    public String getClienteleName() {
        return clienteleName;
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

    public String getClienteleWx() {
        return clienteleWx;
    }

    public void setClienteleWx(String clienteleWx) {
        this.clienteleWx = clienteleWx;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getEmployeeName() {
        // Prefers createUserName whenever it is non-null, even an empty string, and otherwise
        // falls back to employeeName. While createUserName is set, setEmployeeName changes nothing
        // this getter returns.
        if (createUserName != null) return createUserName;
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public Long getFollowDate() {
        return followDate;
    }

    public void setFollowDate(Long followDate) {
        this.followDate = followDate;
    }

    public String getEmployeePhone() {
        // Same pattern as getEmployeeName: createUserPhone wins when non-null, and employeePhone
        // is used only otherwise.
        if (createUserPhone != null) return createUserPhone;
        return employeePhone;
    }

    public void setEmployeePhone(String employeePhone) {
        this.employeePhone = employeePhone;
    }

    public String getHouseStyle() {
        return houseStyle;
    }

    public void setHouseStyle(String houseStyle) {
        this.houseStyle = houseStyle;
    }

    public int getLivingDate() {
        return livingDate;
    }

    public void setLivingDate(int livingDate) {
        this.livingDate = livingDate;
    }

    public String getLivingDateName() {
        return livingDateName;
    }

    public void setLivingDateName(String livingDateName) {
        this.livingDateName = livingDateName;
    }

    public String getLivingTimeName() {
        // Returns livingDateName when it is non-null, so livingTimeName appears only for records
        // that lack livingDateName. getLivingDateName reads its field directly.
        if (livingDateName != null) return livingDateName;
        return livingTimeName;
    }

    public void setLivingTimeName(String livingTimeName) {
        this.livingTimeName = livingTimeName;
    }

    public String getName() {
        // Returns clienteleName first and name only when clienteleName is null. Reading the public
        // name field directly skips this fallback.
        if (clienteleName != null) return clienteleName;
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        // Returns clientelePhone first and phone only when clientelePhone is null.
        if (clientelePhone != null) return clientelePhone;
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getOpportunityStatus() {
        return opportunityStatus;
    }

    public void setOpportunityStatus(int opportunityStatus) {
        this.opportunityStatus = opportunityStatus;
    }

    public String getOpportunityStatusName() {
        return opportunityStatusName;
    }

    public void setOpportunityStatusName(String opportunityStatusName) {
        this.opportunityStatusName = opportunityStatusName;
    }

    public int getOpportunityType() {
        return opportunityType;
    }

    public void setOpportunityType(int opportunityType) {
        this.opportunityType = opportunityType;
    }

    public String getOpportunityTypeName() {
        return opportunityTypeName;
    }

    public void setOpportunityTypeName(String opportunityTypeName) {
        this.opportunityTypeName = opportunityTypeName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getOpportunityKey() {
        // Returns one usable key whichever field the data filled: opportunityPrimaryKey when it is
        // non-null, otherwise opportunityKey. getOpportunityPrimaryKey returns the primary key
        // alone, which may be null.
        if (opportunityPrimaryKey != null) return opportunityPrimaryKey;
        return opportunityKey;
    }

    public void setOpportunityKey(String opportunityKey) {
        this.opportunityKey = opportunityKey;
    }

    public String getOpportunityPrimaryKey() {
        return opportunityPrimaryKey;
    }

    public void setOpportunityPrimaryKey(String opportunityPrimaryKey) {
        this.opportunityPrimaryKey = opportunityPrimaryKey;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public Long getExpireTime() {
        // expireDate wins when it is non-null, so expireTime is returned only when expireDate is
        // null.
        if (expireDate != null) return expireDate;
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    // 按跟进状态取状态文字颜色资源
    public int getStateTextColor() {
        // Computed only once. The first call picks a value from opportunityStatus and stores it in
        // stateTextColor. Later status changes keep the old value until setStateTextColor(null)
        // clears the cache. Because this branch always fills the field, unboxing it on return does
        // not throw.
        if (stateTextColor == null) {
            switch (opportunityStatus) {

                // FOLLOW_STATE and SINGE_STATE map to the same value. Status 1 or 2, or any
                // unknown code, reaches the default.
                case FOLLOW_STATE:
                    stateTextColor = 2131099711;
                    break;
                case SINGE_STATE:
                    stateTextColor = 2131099711;
                    break;
                case LOCK_STATE:
                    stateTextColor = 2131099763;
                    break;
                case CLOSE_STATE:// 关闭状态
                    stateTextColor = 2131099723;
                    break;
                default:
                    stateTextColor = 2131099775;
                    break;
            }
        }
        return stateTextColor;
    }

    /**
     * Two overloads. The Integer one can store null to reset the cache. The int one always stores
     * a value that getStateTextColor then returns unchanged.
     */
    public void setStateTextColor(Integer stateTextColor) {
        this.stateTextColor = stateTextColor;
    }

    public void setStateTextColor(int stateTextColor) {
        this.stateTextColor = stateTextColor;
    }

    public Long getSurplusTime() {
        // Recomputed from the clock on each call. For an expireDate 2500 ms ahead, 2500 becomes 2
        // seconds after integer division, and an expireDate now or in the past gives 0. With
        // expireDate null, the stored surplusTime, possibly null, is returned unchanged.
        if (expireDate != null) {
            surplusTime = expireDate - System.currentTimeMillis();
            if (surplusTime > 0) {
                surplusTime /= 1000;
            } else {
                surplusTime = 0L;
            }
        }
        return surplusTime;
    }

    public void setSurplusTime(Long surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public String getOutstandingAchievementEmployeeKey() {
        return outstandingAchievementEmployeeKey;
    }

    public void setOutstandingAchievementEmployeeKey(String outstandingAchievementEmployeeKey) {
        this.outstandingAchievementEmployeeKey = outstandingAchievementEmployeeKey;
    }

    public String getOutstandingAchievementEmployeeName() {
        return outstandingAchievementEmployeeName;
    }

    public void setOutstandingAchievementEmployeeName(String outstandingAchievementEmployeeName) {
        this.outstandingAchievementEmployeeName = outstandingAchievementEmployeeName;
    }

    public String getClienteleSex() {
        return clienteleSex;
    }

    public void setClienteleSex(String clienteleSex) {
        this.clienteleSex = clienteleSex;
    }

    public String getHousePreferenceName() {
        return housePreferenceName;
    }

    public void setHousePreferenceName(String housePreferenceName) {
        this.housePreferenceName = housePreferenceName;
    }

    public String getTimeoutLabel() {
        return timeoutLabel;
    }

    public void setTimeoutLabel(String timeoutLabel) {
        this.timeoutLabel = timeoutLabel;
    }

    public List<String> getPcActionList() {
        return pcActionList;
    }

    public void setPcActionList(List<String> pcActionList) {
        this.pcActionList = pcActionList;
    }

    public int getNetworkAssignmentStatus() {
        return networkAssignmentStatus;
    }

    public void setNetworkAssignmentStatus(int networkAssignmentStatus) {
        this.networkAssignmentStatus = networkAssignmentStatus;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isShowReceiveBtn() {
        // The result comes from UserAuthUtil.INSTANCE.hasOpportunityReceive() alone, not from the
        // isShowReceiveBtn field that setShowReceiveBtn writes.
        return UserAuthUtil.INSTANCE.hasOpportunityReceive();
    }

    public void setShowReceiveBtn(boolean showReceiveBtn) {
        isShowReceiveBtn = showReceiveBtn;
    }

    public boolean isShowAllocationBtn() {
        // The result comes from UserAuthUtil.INSTANCE.hasOpportunityAllocation() alone, not from
        // the isShowAllocationBtn field that setShowAllocationBtn writes.
        return UserAuthUtil.INSTANCE.hasOpportunityAllocation();
    }

    public void setShowAllocationBtn(boolean showAllocationBtn) {
        isShowAllocationBtn = showAllocationBtn;
    }

    public boolean isShowAssign() {
        return showAssign;
    }

    public void setShowAssign(boolean showAssign) {
        this.showAssign = showAssign;
    }

    public Integer getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(Integer recordStatus) {
        this.recordStatus = recordStatus;
    }

    public Integer getCreateUserOrganType() {
        // Defaults a missing organ type to 0 and writes it back, so after the first call the field
        // holds a value and unboxing the result does not throw.
        if(null ==createUserOrganType){
            createUserOrganType = 0;
        }
        return createUserOrganType;
    }

    public void setCreateUserOrganType(Integer createUserOrganType) {
        this.createUserOrganType = createUserOrganType;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserPhone() {
        return createUserPhone;
    }

    public void setCreateUserPhone(String createUserPhone) {
        this.createUserPhone = createUserPhone;
    }

    public String getRecordStatusName() {
        return recordStatusName;
    }

    public void setRecordStatusName(String recordStatusName) {
        this.recordStatusName = recordStatusName;
    }

    public List<Object> getLabel() {
        return label;
    }

    public void setLabel(List<Object> label) {
        this.label = label;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
