/*
 * Holds one opportunity record as its fields arrive from the server. Several values can come under
 * two field names, and the getters pick one: the primary key over the key, clientele name and
 * phone over name and phone, creator name and phone over employee name and phone, expireDate over
 * expireTime, and livingDateName over livingTimeName. getSurplusTime works out the seconds left
 * from expireDate and stores the result back into surplusTime. getStateTextColor picks a colour
 * resource id from opportunityStatus on first use and caches it. The two button flags are answered
 * from UserAuthUtil permissions, not from their fields.
 */
package app.opportunity.model;

import app.core.fragment.model.BaseModel2;
import app.util2.UserAuthUtil;

import java.util.List;

/**
 * <pre>
 * Description: 机会数据模型，解析后台返回的机会信息
 * </pre>
 */
public class Opportunity extends BaseModel2 {

    /**
     * 机会状态,1:待认领;2:紧急机会；3:跟进机会；4：锁客机会；5:单客户；6:已关闭
     */
    public static final int NETWORK_BUSINESS = 2;
    public static final int UN_RECEIVER_STATE = 1;
    /**
     * RECEIVER_STATE, EMERGENCY_STATE and NETWORK_BUSINESS all equal 2, so comparing a status
     * against any of them gives the same result.
     */
    public static final int RECEIVER_STATE = 2;
    public static final int FOLLOW_STATE = 3;
    public static final int LOCK_STATE = 4;
    public static final int SINGE_STATE = 5;
    public static final int CLOSE_STATE = 6;
    public static final long DELAY_MILLS = 1000L;
    public static final int  EMERGENCY_STATE = 2;

    /**
     * 机会唯一识别码
     */
    public String opportunityKey;
    /**
     * When non-null, getOpportunityKey returns this field instead of opportunityKey.
     */
    public String opportunityPrimaryKey;

    /**
     * opportunityType:机会来源类型, 2-网销机会
     */
    public int opportunityType;

    /**
     * opportunityTypeName:机会来源类型名称
     */
    public String opportunityTypeName;

    /**
     * projectName:项目名称
     */
    public String projectName;

    /**
     * outstandingAchievementEmployeeKey:优绩员工key
     */
    public String outstandingAchievementEmployeeKey;

    /**
     * outstandingAchievementEmployeeName:优绩员工名称
     */
    public String outstandingAchievementEmployeeName;

    /**
     * name:客户名称
     */
    public String name;

    /**
     * clienteleName:客户名称
     */
    public String clienteleName;

    /**
     * phone:客户电话
     */
    public String phone;

    /**
     * clientelePhone:客户电话
     */
    public String clientelePhone;

    /**
     * opportunityStatusName :跟进状态名称
     */
    public String opportunityStatusName;

    /**
     * employeeName:接待员姓名
     */
    public String employeeName;

    /**
     * employeePhone:接待员电话
     */
    public String employeePhone;

    /**
     * surplusTime:剩余时间（秒），由到期时间 expireDate 在本地计算
     */
    public Long surplusTime;

    /**
     * budget :客户预算
     */
    public String budget;

    /**
     * budgetName:客户预算
     */
    public String budgetName;

    /**
     * sourceName:来源名称
     */
    public String sourceName;

    /**
     * clienteleSex:客户性别
     */
    public String clienteleSex;

    /**
     * clienteleWx:客户微信
     */
    public String clienteleWx;

    /**
     * allocatedDate:分配时间
     */
    public Long allocatedDate;

    /**
     * followDate:跟进时间
     */
    public Long followDate;

    /**
     * expireDate :到期时间，优先于 expireTime
     */
    public Long expireDate;


    /**
     * expireTime :到期时间
     */
    public Long expireTime;

    /**
     * timeoutLabel :倒计时名称
     */
    public String timeoutLabel;

    /**
     * opportunityStatus:机会状态
     */
    public int opportunityStatus;

    /**
     * 状态文字颜色，根据{@link #opportunityStatus}设置不同的颜色
     */
    public Integer stateTextColor;
    public List<Object> label;

    /**
     * The list getters and setters return and store the same list reference, so changes made by a
     * caller show up in this model.
     */
    public List<String> action;

    public List<String> pcActionList;

    /**
     * 客户来源
     */
    public int source;

    /**
     * 机会信息的超链接跳转地址
     */
    public String url;

    /**
     * 记录状态
     */
    public Integer recordStatus;

    /**
     * {@link Opportunity#recordStatus} 的名称
     */
    public String recordStatusName;


    /**
     * 接待日期
     */
    public int livingDate;

    /**
     * 接待时间
     */
    public String livingTimeName;

    /**
     * 接待日期名称
     */
    public String livingDateName;

    /**
     * 物业类型
     */
    public String housePreferenceName;

    /**
     * 户型
     */
    public String houseStyle;

    public String fromName;

    public String fromPhone;

    /**
     * Written by setShowAllocationBtn, but isShowAllocationBtn() reads the permission from
     * UserAuthUtil instead of this field; isShowReceiveBtn below works the same way.
     */
    public boolean isShowAllocationBtn;

    public boolean isShowReceiveBtn;

    /**
     * 创建人名字,优先取此值
     */
    public String createUserName;
    /**
     * 创建人电话,优先取此值
     */
    public String createUserPhone;

    /**
     * 创建人组织类型
     */
    public int createUserOrganType;
    /**
     * 创建人id
     */
    public String createUser;
    /**
     * 创建时间
     */
    public Long createTime;

    public List<String> getAction() {
        return action;
    }

    public void setAction(List<String> action) {
        this.action = action;
    }


    public List<String> getPcActionList() {
        return pcActionList;
    }

    public void setPcActionList(List<String> pcActionList) {
        this.pcActionList = pcActionList;
    }

    public Long getAllocatedDate() {
        return allocatedDate;
    }

    public void setAllocatedDate(Long allocatedDate) {
        this.allocatedDate = allocatedDate;
    }

    public Long getFollowDate() {
        return followDate;
    }

    public void setFollowDate(Long followDate) {
        this.followDate = followDate;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public Long getExpireTime() {
        // Returns expireDate whenever it is non-null, and falls back to the value stored by
        // setExpireTime only when expireDate is null.
        return expireDate != null ? expireDate : expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public int getOpportunityStatus() {
        return opportunityStatus;
    }

    public void setOpportunityStatus(int opportunityStatus) {
        this.opportunityStatus = opportunityStatus;
    }

    /**
     * Has a side effect: when expireDate is set, each call recomputes and overwrites surplusTime.
     * When expireDate is null, it returns whatever was last stored, which may be null.
     */
    public Long getSurplusTime() {
        // 计算剩余时间
        if (expireDate != null) {
            // Milliseconds left until expiry, measured against the device clock at the time of the
            // call.
            long leftCount = Long.valueOf(expireDate) - System.currentTimeMillis();
            if (leftCount > 0) {
                // Integer division truncates, for example 90,500 ms left gives 90 seconds.
                surplusTime = leftCount / 1000;
            } else {
                // An expired opportunity reports 0, never a negative count.
                surplusTime = 0L;
            }
        }
        return surplusTime;
    }


    public void setSurplusTime(Long surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getClienteleWx() {
        return clienteleWx;
    }

    public void setClienteleWx(String clienteleWx) {
        this.clienteleWx = clienteleWx;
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

    public String getOpportunityStatusName() {
        return opportunityStatusName;
    }

    public void setOpportunityStatusName(String opportunityStatusName) {
        this.opportunityStatusName = opportunityStatusName;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getClienteleSex() {
        return clienteleSex;
    }

    public void setClienteleSex(String clienteleSex) {
        this.clienteleSex = clienteleSex;
    }

    public String getBudgetName() {
        return budgetName;
    }

    public void setBudgetName(String budgetName) {
        this.budgetName = budgetName;
    }

    public String getOpportunityTypeName() {
        return opportunityTypeName;
    }

    public void setOpportunityTypeName(String opportunityTypeName) {
        this.opportunityTypeName = opportunityTypeName;
    }

    public String getEmployeeName() {
        // createUserName takes precedence; employeeName is used only when it is null, and
        // getEmployeePhone below follows the same rule.
        return createUserName != null ? createUserName : employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeePhone() {
        return createUserPhone != null ? createUserPhone : employeePhone;
    }

    public void setEmployeePhone(String employeePhone) {
        this.employeePhone = employeePhone;
    }

    public String getName() {
        // clienteleName wins when non-null, so a value set through setName is only seen when
        // clienteleName is null; getPhone works the same way with clientelePhone.
        return clienteleName != null ? clienteleName : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return clientelePhone != null ? clientelePhone : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpportunityKey() {
        // A non-null opportunityPrimaryKey hides opportunityKey, so a value set through
        // setOpportunityKey only shows when the primary key is null.
        return opportunityPrimaryKey != null ? opportunityPrimaryKey : opportunityKey;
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

    public int getOpportunityType() {
        return opportunityType;
    }

    public void setOpportunityType(int opportunityType) {
        this.opportunityType = opportunityType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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


    public String getTimeoutLabel() {
        return timeoutLabel;
    }

    public void setTimeoutLabel(String timeoutLabel) {
        this.timeoutLabel = timeoutLabel;
    }

    public String getHousePreferenceName() {
        return housePreferenceName;
    }

    public void setHousePreferenceName(String housePreferenceName) {
        this.housePreferenceName = housePreferenceName;
    }

    public String getHouseStyle() {
        return houseStyle;
    }

    public void setHouseStyle(String houseStyle) {
        this.houseStyle = houseStyle;
    }

    /**
     * 是否显示再分配：
     * 当 跟进状态是（跟进或紧急）才显示再分配按钮。
     *
     * @return boolean
     */
    public boolean isVisiblyReassignment() {
        // True for status 3 and status 2; since RECEIVER_STATE also equals 2, it matches that
        // status too.
        return opportunityStatus == FOLLOW_STATE ||
                opportunityStatus == EMERGENCY_STATE;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getStateTextColor() {
        // The colour is computed only while the cache is null. After the first call, changing
        // opportunityStatus keeps the old colour until setStateTextColor(Integer) is passed null.
        if (stateTextColor == null) {
            // 颜色资源 id
            switch (opportunityStatus) {
                // LOCK_STATE and CLOSE_STATE each get their own colour, FOLLOW_STATE and
                // SINGE_STATE share one, and every other status, for example 1 or 2, falls to the
                // default.
                case Opportunity.LOCK_STATE:
                    stateTextColor = 2131099763;
                    break;
                case Opportunity.CLOSE_STATE:
                    stateTextColor = 2131099723;
                    break;
                case Opportunity.FOLLOW_STATE:
                case Opportunity.SINGE_STATE:
                    stateTextColor = 2131099711;
                    break;
                default:
                    stateTextColor = 2131099775;
                    break;
            }
        }
        return stateTextColor;
    }

    /**
     * Passing null clears the cache, so the next getStateTextColor call derives the colour from
     * the status again.
     */
    public void setStateTextColor(Integer stateTextColor) {
        this.stateTextColor = stateTextColor;
    }

    /**
     * The int overload always stores a concrete colour, which then overrides the status-based
     * choice.
     */
    public void setStateTextColor(int stateTextColor) {
        this.stateTextColor = stateTextColor;
    }

    public boolean isShowAllocationBtn() {
        // Asks UserAuthUtil on every call, so the result follows the user's current permissions
        // rather than server data.
        return UserAuthUtil.INSTANCE.hasOpportunityAllocation();
    }

    public boolean isShowReceiveBtn() {
        return UserAuthUtil.INSTANCE.hasOpportunityReceive();
    }

    public Integer getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(Integer recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getRecordStatusName() {
        return recordStatusName;
    }

    public void setRecordStatusName(String recordStatusName) {
        this.recordStatusName = recordStatusName;
    }

    public int getLivingDate() {
        return livingDate;
    }

    public void setLivingDate(int livingDate) {
        this.livingDate = livingDate;
    }

    public List<Object> getLabel() {
        return label;
    }

    public void setLabel(List<Object> label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getLivingTimeName() {
        // livingDateName takes precedence, while getLivingDateName below returns it without any
        // fallback.
        return livingDateName != null ? livingDateName : livingTimeName;
    }

    public void setLivingTimeName(String livingTimeName) {
        this.livingTimeName = livingTimeName;
    }

    public String getLivingDateName() {
        return livingDateName;
    }

    public void setLivingDateName(String livingDateName) {
        this.livingDateName = livingDateName;
    }

    public void setShowAllocationBtn(boolean showAllocationBtn) {
        isShowAllocationBtn = showAllocationBtn;
    }

    public void setShowReceiveBtn(boolean showReceiveBtn) {
        isShowReceiveBtn = showReceiveBtn;
    }

    public int getCreateUserOrganType() {
        return createUserOrganType;
    }

    public void setCreateUserOrganType(int createUserOrganType) {
        this.createUserOrganType = createUserOrganType;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserName() {
        // Returns the raw field, while getEmployeeName applies the fallback to employeeName.
        return createUserName;
    }

    public String getCreateUserPhone() {
        return createUserPhone;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateUserPhone(String createUserPhone) {
        this.createUserPhone = createUserPhone;
    }

}
