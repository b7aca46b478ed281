/*
 * Collects the filter, search and sort criteria for an opportunity list query, on top of what
 * BaseListParam declares. Each criterion is a public field with a plain getter and setter, so
 * callers may write through either path and both change the same field. Apart from tab, every
 * criterion uses a wrapper or reference type, so an unset criterion reads as null rather than
 * zero. No setter validates anything: ranges, list contents and the tab value are stored exactly
 * as given.
 */
package opportunity.model;

import com.syvara.management.param.BaseListParam;

import java.math.BigDecimal;
import java.util.List;

/**
 * The constants take the values 1, 2 and 3, and no member of this class refers to them, so no
 * setter restricts any field to these values.
 */
public class OpportunityListParam2 extends BaseListParam {
    /**
     * 公域类型
     */
    public static final int  PUBLIC_TYPE =3;

    /**
     * 私域类型
     */
    public static final int PRIVATE_TYPE=1;

    /**
     * 撕单类型
     */
    public static final int TEAR_TYPE=2;


    /**
     * 筛选tab
     */
    public int tab;


    /**
     * 创建人组织类型
     */
    public Integer createUserOrganType;

    /**
     * 机会预算
     */
    public BigDecimal budget;

    /**
     * 客户 姓名
     */
    public String clienteleName;

    /**
     * 客户 电话
     */
    public String clientelePhone;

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
     * 所属项目ID
     */
    public List<String> projectKeys;

    /**
     * 机会状态
     */
    public List<Integer> statusList;

    /**
     * 客户姓名 模糊查询
     */
    public String likeClientele;

    /**
     * 员工姓名 模糊查询
     */
    public String likeEmployeeName;

    /**
     * 入住日期
     */
    public Long livingDate;

    /**
     * 组织Id
     */
    public String orgId;

    /**
     * tab is a primitive int, so an instance whose tab was never set returns 0, which matches none
     * of PRIVATE_TYPE, TEAR_TYPE or PUBLIC_TYPE, and a caller cannot tell an unset tab from an
     * explicit 0.
     */
    public int getTab() {
        return tab;
    }

    public BigDecimal getBudget() {
        return budget;
    }

    public Long getLivingDate() {
        return livingDate;
    }

    public String getClienteleName() {
        return clienteleName;
    }

    public String getClientelePhone() {
        return clientelePhone;
    }

    /**
     * Integer rather than int, so null can mark this filter as absent while 0 stays a distinct
     * value; OpportunityNetworkParam has no such field.
     */
    public Integer getCreateUserOrganType() {
        return createUserOrganType;
    }

    /**
     * Returns the same List instance the setter received, not a copy, so changes made to it by the
     * caller show through this object and the reverse.
     */
    public List<Integer> getHousePreferenceList() {
        return housePreferenceList;
    }

    /**
     * houseType and houseTypeList are independent fields; nothing keeps the single String
     * consistent with the list, so both, one or neither may be set.
     */
    public String getHouseType() {
        return houseType;
    }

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
     * Each of the three date filters is a From/To pair of nullable Longs; either end may be null
     * on its own, and nothing checks the order, so From 200 with To 100 is kept unchanged.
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
     * A single nullable Integer; null means no sort rule was supplied, and no range is enforced on
     * the value.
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

    /**
     * Stores the argument as given, including null, which leaves budget as it is on a fresh
     * instance; no scale or sign check is applied.
     */
    public void setBudget(BigDecimal budget) {
        this.budget = budget;
    }

    public void setLivingDate(Long livingDate) {
        this.livingDate = livingDate;
    }

    public void setClienteleName(String clienteleName) {
        this.clienteleName = clienteleName;
    }

    public void setClientelePhone(String clientelePhone) {
        this.clientelePhone = clientelePhone;
    }

    public void setCreateUserOrganType(Integer createUserOrganType) {
        this.createUserOrganType = createUserOrganType;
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

    /**
     * Setting only one end of a pair keeps the other end's earlier value, so reusing an instance
     * for a second query can carry an old bound forward unless it is reset.
     */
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

    /**
     * Keeps the caller's list reference; an empty list and null are different stored states, and
     * which of them means no filter is decided by whatever reads this object.
     */
    public void setOpportunitySources(List<Integer> opportunitySources) {
        this.opportunitySources = opportunitySources;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setProjectKeys(List<String> projectKeys) {
        this.projectKeys = projectKeys;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setStageList(List<Integer> stageList) {
        this.stageList = stageList;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    /**
     * Accepts any int; values outside 1 to 3 are stored unchanged.
     */
    public void setTab(int tab) {
        this.tab = tab;
    }
}
