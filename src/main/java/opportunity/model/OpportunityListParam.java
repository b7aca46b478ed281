/*
 * Request parameters for the opportunity list, adding customer name and phone, employee name, a
 * sort rule, and status and source filters to the fields inherited from BaseListParam. Both filter
 * lists start as empty ArrayLists. Their setters swap any argument that ListUtils.isEmpty reports
 * as empty for a fresh empty list, so those setters never store an empty-reported value.
 */
package opportunity.model;

import com.syvara.management.param.BaseListParam;

import app.lock.list.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 客源列表的参数
 */
public class OpportunityListParam extends BaseListParam {

    /** 客户电话*/
    public String clientelePhone;

    /** 客户姓名*/
    public String clienteleName;

    /** 排序规则*/
    public Integer opportunitySortRule;

    /** 客源状态*/
    public List<Integer> opportunityStatus = new ArrayList<>();

    /** 客源来源*/
    public List<Integer> opportunitySources = new ArrayList<>();


    /** 员工姓名*/
    public String employeeName;

    public String getClienteleName() {
        return clienteleName;
    }

    public String getClientelePhone() {
        return clientelePhone;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public Integer getOpportunitySortRule() {
        return opportunitySortRule;
    }

    public List<Integer> getOpportunitySources() {
        return opportunitySources;
    }

    public List<Integer> getOpportunityStatus() {
        return opportunityStatus;
    }

    public void setClienteleName(String clienteleName) {
        this.clienteleName = clienteleName;
    }

    public void setClientelePhone(String clientelePhone) {
        this.clientelePhone = clientelePhone;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setOpportunitySortRule(Integer opportunitySortRule) {
        this.opportunitySortRule = opportunitySortRule;
    }

    /**
     * The fresh list in the empty case keeps later additions off the caller's object. A non-empty
     * argument is kept by reference, so the caller's later changes appear here.
     */
    public void setOpportunitySources(List<Integer> opportunitySources) {
        if (ListUtils.isEmpty(opportunitySources)) {
            this.opportunitySources = new ArrayList<>();
        }else{
            this.opportunitySources = opportunitySources;
        }
    }

    /**
     * Same rule as setOpportunitySources: an empty-reported argument becomes a fresh ArrayList,
     * and otherwise the reference is kept.
     */
    public void setOpportunityStatus(List<Integer> opportunityStatus) {
        if (ListUtils.isEmpty(opportunityStatus)) {
            this.opportunityStatus = new ArrayList<>();
        }else{
            this.opportunityStatus = opportunityStatus;
        }
    }

}
