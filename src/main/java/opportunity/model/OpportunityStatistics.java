/*
 * Holds the overview statistics for one period: start and end times, four counts and the flags
 * that pick the period heading. getTitle derives the heading. For the current week it returns a
 * fixed resource string chosen by isWeekModel. Otherwise it formats the start and end dates into a
 * range once and caches the result in title. The time setters do not clear that cache, so set the
 * times before the first getTitle call or reset it with setTitle(null).
 */
package opportunity.model;

import com.syvara.management.R;

import app.core.fragment.model.BaseModel2;
import app.util.DateUtils;
import app.util.StringUtils;

import java.math.BigDecimal;

/**
* @desc 【数据】 统计 总览的bean
*/
public class OpportunityStatistics extends BaseModel2 {

    /** 是否为周模式*/
    public boolean isWeekModel = true;

    /** 新增口径总提示是否为本周文案*/
    public boolean isCurrentWeek;

    /** 开始时间*/
    public Long startTime;

    public Long endTime;

    /** 开始-结束时间显示的文字
     * 本地处理*/
    public String title;



    /** 新增口径数量*/
    public int newOpportunityNumber;
    /** 已分配口径数量*/
    public int allocatedOpportunityNumber;
    /** 已收订口径数量*/
    public BigDecimal dealOpportunityNumber;
    /** 已带看口径数量*/
    public int takeLookOpportunityNumber;

    public int getAllocatedOpportunityNumber() {
        return allocatedOpportunityNumber;
    }

    /**
     * Unlike the other int counts this is a BigDecimal, so it can be null or carry a fraction.
     * Compare it with compareTo, because equals also compares scale: 1.0 and 1.00 are not equal.
     */
    public BigDecimal getDealOpportunityNumber() {
        return dealOpportunityNumber;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getNewOpportunityNumber() {
        return newOpportunityNumber;
    }

    public Long getStartTime() {
        return startTime;
    }

    public int getTakeLookOpportunityNumber() {
        return takeLookOpportunityNumber;
    }

    /**
     * The current-week branch returns a resource string without touching title, so a cached range
     * remains for when isCurrentWeek is later cleared.
     */
    public String getTitle() {
        if(isCurrentWeek){
            return isWeekModel? StringUtils.getResourceString(R.string.string_statistics_long_title):
                    StringUtils.getResourceString(R.string.string_statistics_long_title1);
        } else if (title == null) {
            // Runs only while title is null. Both formatted dates fill the range format, so a
            // title given through setTitle is returned unchanged.
            title = StringUtils.formatResourceArgs(R.string.string_statistics_date_title,
                    DateUtils.formatDate(getStartTime()),
                    DateUtils.formatDate(getEndTime()));
        }
        return title;
    }

    public boolean isCurrentWeek() {
        return isCurrentWeek;
    }

    public void setAllocatedOpportunityNumber(int allocatedOpportunityNumber) {
        this.allocatedOpportunityNumber = allocatedOpportunityNumber;
    }

    public void setCurrentWeek(boolean currentWeek) {
        isCurrentWeek = currentWeek;
    }

    public void setDealOpportunityNumber(BigDecimal dealOpportunityNumber) {
        this.dealOpportunityNumber = dealOpportunityNumber;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setNewOpportunityNumber(int newOpportunityNumber) {
        this.newOpportunityNumber = newOpportunityNumber;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTakeLookOpportunityNumber(int takeLookOpportunityNumber) {
        this.takeLookOpportunityNumber = takeLookOpportunityNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Read only by getTitle, and only in the current-week branch.
     */
    public void setWeekModel(boolean weekModel) {
        isWeekModel = weekModel;
    }
}
