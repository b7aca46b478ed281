/*
 * Collects the criteria for a query over network-sales opportunities, extending BaseListParam the
 * same way as OpportunityListParam2. The field set largely matches that class, but networkTab
 * replaces tab, likeWeChat is added, and createUserOrganType and the create-user filter are
 * absent. Every criterion is a public field with a plain getter and setter that store and return
 * values without copying or checking them. Unset wrapper fields read as null, while the primitive
 * networkTab reads as 0.
 */
package opportunity.model;

import com.syvara.management.param.BaseListParam;

import java.math.BigDecimal;
import java.util.List;

/**
 * The four constants take the values 1 to 4 and no member of this class refers to them, so
 * networkTab is not limited to them by anything here.
 */
public class OpportunityNetworkParam extends BaseListParam {
    /**
     * 未分配
     */
    public static final int UNASSIGNED_TYPE=1;

    /**
     * 已分配
     */
    public static final int ASSIGNMENT_TYPE=2;

    /**
     * 已签约
     */
    public static final int SIGN_TYPE=3;

    /**
     * 已取消
     */
    public static final int CANCEL_TYPE=4;
    /**
     * 组织id
     */
    public String orgId;
    /**
     * 网销tab
     */
    public int networkTab;

    /**
     * 客户 姓名
     */
    public String clienteleName;

    /**
     * 客户 电话
     */
    public String clientelePhone;

    /**
     * 所属项目ID
     */
    public List<String> projectKeys;

    /**
     * 机会预算
     */
    public BigDecimal budget;

    /**
     * 入住日期
     */
    public Long livingDate;

    /**
     * 机会阶段
     */
    public List<Integer> stageList;

    /**
     * 房源偏好
     */
    public List<Integer> housePreferenceList;

    /**
     * 户型 多选
     */
    public List<Integer> houseTypeList;

    /**
     * 机会状态
     */
    public List<Integer> statusList;

    /**
     * 户型
     */
    public String houseType;

    /**
     * 机会来源
     */
    public List<Integer> opportunitySources;

    /**
     * 分配时间S
     */
    public Long opportunityAllocatedDateFrom;

    /**
     * 分配时间E
     */
    public Long opportunityAllocatedDateTo;

    /**
     * 创建时间S
     */
    public Long opportunityCreateFrom;

    /**
     * 创建时间E
     */
    public Long opportunityCreateTo;

    /**
     * 跟进时间S
     */
    public Long opportunityFollowDateFrom;

    /**
     * 跟进时间E
     */
    public Long opportunityFollowDateTo;

    /**
     * 性别
     */
    public Integer sex;

    /**
     * 排序规则
     */
    public Integer opportunitySortRule;

    /**
     * 关键字搜索
     */
    public String keyword;

    /**
     * 微信号 模糊查询
     */
    public String likeWeChat;

    /**
     * 客户姓名 模糊查询
     */
    public String likeClientele;

    /**
     * 员工姓名 模糊查询
     */
    public String likeEmployeeName;

    /**
     * Returns the stored BigDecimal reference; because BigDecimal is immutable, a caller holding
     * it cannot alter the budget kept here.
     */
    public BigDecimal getBudget() {
        return budget;
    }

    /**
     * clienteleName and likeClientele are separate fields with no link between them, so setting
     * one leaves the other at its previous value or null.
     */
    public String getClienteleName() {
        return clienteleName;
    }

    public String getClientelePhone() {
        return clientelePhone;
    }

    public List<Integer> getHousePreferenceList() {
        return housePreferenceList;
    }

    public String getHouseType() {
        return houseType;
    }

    /**
     * Returns the list instance the setter stored, so adding to or clearing it through the
     * returned reference changes this object's filter as well.
     */
    public List<Integer> getHouseTypeList() {
        return houseTypeList;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLikeClientele() {
        return likeClientele;
    }

    public String getLikeEmployeeName() {
        return likeEmployeeName;
    }

    /**
     * likeWeChat exists only in this class, not in OpportunityListParam2; null when never set.
     */
    public String getLikeWeChat() {
        return likeWeChat;
    }

    public Long getLivingDate() {
        return livingDate;
    }

    /**
     * networkTab is a primitive int, so a fresh instance returns 0, which equals none of
     * UNASSIGNED_TYPE, ASSIGNMENT_TYPE, SIGN_TYPE or CANCEL_TYPE, and an unset tab cannot be told
     * apart from an explicit 0.
     */
    public int getNetworkTab() {
        return networkTab;
    }

    /**
     * The allocated, create and follow date filters are each a From/To pair of nullable Longs;
     * either end may be missing, and no check orders them, so From 500 with To 100 is stored as
     * is.
     */
    public Long getOpportunityAllocatedDateFrom() {
        return opportunityAllocatedDateFrom;
    }

    public Long getOpportunityAllocatedDateTo() {
        return opportunityAllocatedDateTo;
    }

    public Long getOpportunityCreateFrom() {
        return opportunityCreateFrom;
    }

    public Long getOpportunityCreateTo() {
        return opportunityCreateTo;
    }

    public Long getOpportunityFollowDateFrom() {
        return opportunityFollowDateFrom;
    }

    public Long getOpportunityFollowDateTo() {
        return opportunityFollowDateTo;
    }

    /**
     * Nullable Integer with no enforced range; null means no rule was supplied.
     */
    public Integer getOpportunitySortRule() {
        return opportunitySortRule;
    }

    public List<Integer> getOpportunitySources() {
        return opportunitySources;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * projectKeys is a list so several projects can be given, while orgId is a single String; both
     * may be null.
     */
    public List<String> getProjectKeys() {
        return projectKeys;
    }

    public Integer getSex() {
        return sex;
    }

    public List<Integer> getStageList() {
        return stageList;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setBudget(BigDecimal budget) {
        this.budget = budget;
    }

    public void setClienteleName(String clienteleName) {
        this.clienteleName = clienteleName;
    }

    public void setClientelePhone(String clientelePhone) {
        this.clientelePhone = clientelePhone;
    }

    public void setHousePreferenceList(List<Integer> housePreferenceList) {
        this.housePreferenceList = housePreferenceList;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setHouseTypeList(List<Integer> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLikeClientele(String likeClientele) {
        this.likeClientele = likeClientele;
    }

    public void setLikeEmployeeName(String likeEmployeeName) {
        this.likeEmployeeName = likeEmployeeName;
    }

    public void setLikeWeChat(String likeWeChat) {
        this.likeWeChat = likeWeChat;
    }

    public void setLivingDate(Long livingDate) {
        this.livingDate = livingDate;
    }

    /**
     * Stores any int, including 0 or values above 4, with no check against the four constants.
     */
    public void setNetworkTab(int networkTab) {
        this.networkTab = networkTab;
    }

    public void setOpportunityAllocatedDateFrom(Long opportunityAllocatedDateFrom) {
        this.opportunityAllocatedDateFrom = opportunityAllocatedDateFrom;
    }

    public void setOpportunityAllocatedDateTo(Long opportunityAllocatedDateTo) {
        this.opportunityAllocatedDateTo = opportunityAllocatedDateTo;
    }

    public void setOpportunityCreateFrom(Long opportunityCreateFrom) {
        this.opportunityCreateFrom = opportunityCreateFrom;
    }

    public void setOpportunityCreateTo(Long opportunityCreateTo) {
        this.opportunityCreateTo = opportunityCreateTo;
    }

    public void setOpportunityFollowDateFrom(Long opportunityFollowDateFrom) {
        this.opportunityFollowDateFrom = opportunityFollowDateFrom;
    }

    public void setOpportunityFollowDateTo(Long opportunityFollowDateTo) {
        this.opportunityFollowDateTo = opportunityFollowDateTo;
    }

    public void setOpportunitySortRule(Integer opportunitySortRule) {
        this.opportunitySortRule = opportunitySortRule;
    }

    public void setOpportunitySources(List<Integer> opportunitySources) {
        this.opportunitySources = opportunitySources;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Keeps the caller's list reference rather than a copy; a later change to that list by the
     * caller alters this filter too.
     */
    public void setProjectKeys(List<String> projectKeys) {
        this.projectKeys = projectKeys;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setStageList(List<Integer> stageList) {
        this.stageList = stageList;
    }

    /**
     * null and an empty list are stored as different states; this class does not turn one into the
     * other.
     */
    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }
}
