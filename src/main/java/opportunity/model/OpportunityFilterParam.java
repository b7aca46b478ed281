/*
 * Holds the current filter choices for an opportunity list: a network switch, channel and status
 * picks in single and batch form, a time range, a follow-up person, a sort choice, and name, phone
 * and WeChat nickname search text. Every field is a reference or boxed type, so null can mark a
 * filter that was never chosen. The accessors read and write fields with no checks. Pairs such as
 * stateValue with selectState, and sortValue with selectSort, keep a String and an Integer side by
 * side for the same setting.
 */
package opportunity.model;

import app.core.fragment.model.BaseModel2;

import java.util.List;

/**
 * 客源筛选参数
 */
public class OpportunityFilterParam extends BaseModel2 {

    // 网络开关
    public Integer selectNetwork;

    // 渠道
    public String channelValue;
    // 批量渠道
    public List<Integer> selectChannelList;

    // 客源状态
    public String stateValue;
    // 客源状态
    public Integer selectState;

    // 开始时间
    public Long startTime;

    // 结束时间
    public Long endTime;

    // 跟进人
    public String followUser;

    // 批量状态
    public List<Integer> selectStateList;

    // 筛选排序
    public String sortValue;
    // 筛选排序
    public Integer selectSort;


    /** 客户姓名*/
    public String name;
    /** 客户电话*/
    public String phone;
    /** 微信昵称*/
    public String wechatName;


    public String getChannelValue() {
        return channelValue;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getFollowUser() {
        return followUser;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<Integer> getSelectChannelList() {
        return selectChannelList;
    }

    public Integer getSelectNetwork() {
        return selectNetwork;
    }

    public Integer getSelectSort() {
        return selectSort;
    }

    public Integer getSelectState() {
        return selectState;
    }

    public List<Integer> getSelectStateList() {
        return selectStateList;
    }

    public String getSortValue() {
        return sortValue;
    }

    /**
     * Start and end are boxed Longs, so unboxing an unset one into long throws a
     * NullPointerException. Check for null first.
     */
    public Long getStartTime() {
        return startTime;
    }

    public String getStateValue() {
        return stateValue;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setChannelValue(String channelValue) {
        this.channelValue = channelValue;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFollowUser(String followUser) {
        this.followUser = followUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores the reference as given: null and an empty list stay distinct, and later changes to
     * the caller's list show up here.
     */
    public void setSelectChannelList(List<Integer> selectChannelList) {
        this.selectChannelList = selectChannelList;
    }

    public void setSelectNetwork(Integer selectNetwork) {
        this.selectNetwork = selectNetwork;
    }

    public void setSelectSort(Integer selectSort) {
        this.selectSort = selectSort;
    }

    public void setSelectState(Integer selectState) {
        this.selectState = selectState;
    }

    /**
     * Same rule as setSelectChannelList: no copy and no replacement of null.
     */
    public void setSelectStateList(List<Integer> selectStateList) {
        this.selectStateList = selectStateList;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStateValue(String stateValue) {
        this.stateValue = stateValue;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }
}
