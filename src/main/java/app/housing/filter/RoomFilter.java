/*
 * Carries the room status filter the user has chosen: a filter type, day ranges for lease expiry
 * and vacancy, the chosen price tags and extra tag selections. tagKeyList is derived from the keys
 * in filterTagList and is rebuilt in place each time setFilterTagList runs. Writing filterTagList
 * through its public field skips that rebuild.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;

import java.util.ArrayList;
import java.util.List;

/**
 * 房态筛选条件
 */
public class RoomFilter extends BaseModel2 {
    //----------------------常量--------------------//
    public static final int FILTER_STATE = 1;
    public static final int FILTER_PATTERN = 2;
    public static final int FILTER_RENT_PRICE_STATE = 3;
    public static final int FILTER_IDLE_DAY = 4;
    public static final int FILTER_MORE = 5;
    public static final int FILTER_AREA = 6;
    public static final int FILTER_ACTIVITY = 7;
    public static final int FILTER_RENT_PRICE_AREA_STATE = 8;
    //----------------------成员属性--------------------//
    public Integer expireEndDay;//租约-到期截止天数
    public Integer expireStartDay;//租约-到期开始天数
    public List<PriceFilterItem> filterTagList;//筛选标签
    public int filterType;//筛选类型
    public Integer idleEndDay;//空置-截止天数
    public Integer idleStartDay;//空置-开始天数
    public List<List<String>> roomMoreTagSelectList;
    /**
     * Starts as an empty list so that setFilterTagList can clear and refill it without a null
     * check.
     */
    public List<String> tagKeyList = new ArrayList<>();//标签列表
    public String tagNames;//标签名称集合
    //----------------------成员方法--------------------//

    public Integer getExpireEndDay() {
        return this.expireEndDay;
    }

    public Integer getExpireStartDay() {
        return this.expireStartDay;
    }

    public List<PriceFilterItem> getFilterTagList() {
        return this.filterTagList;
    }

    public int getFilterType() {
        return this.filterType;
    }

    public Integer getIdleEndDay() {
        return this.idleEndDay;
    }

    public Integer getIdleStartDay() {
        return this.idleStartDay;
    }

    public List<List<String>> getRoomMoreTagSelectList() {
        return this.roomMoreTagSelectList;
    }

    public List<String> getTagKeyList() {
        return this.tagKeyList;
    }

    public String getTagNames() {
        return this.tagNames;
    }

    public void setExpireEndDay(final Integer expireEndDay) {
        this.expireEndDay = expireEndDay;
    }

    public void setExpireStartDay(final Integer expireStartDay) {
        this.expireStartDay = expireStartDay;
    }

    public void setFilterTagList(final List<PriceFilterItem> filterTagList) {
        // Rebuilds the key list in place: it clears the list, then adds each item's getKey() in
        // order. Duplicate keys stay duplicated, and a null or empty tag list leaves the key list
        // empty.
        this.filterTagList = filterTagList;
        tagKeyList.clear();
        if (filterTagList != null) {
            for (PriceFilterItem item : filterTagList) {
                tagKeyList.add(item.getKey());
            }
        }
    }

    public void setFilterType(final int filterType) {
        this.filterType = filterType;
    }

    public void setIdleEndDay(final Integer idleEndDay) {
        this.idleEndDay = idleEndDay;
    }

    public void setIdleStartDay(final Integer idleStartDay) {
        this.idleStartDay = idleStartDay;
    }

    public void setRoomMoreTagSelectList(final List<List<String>> roomMoreTagSelectList) {
        this.roomMoreTagSelectList = roomMoreTagSelectList;
    }

    public void setTagKeyList(final List<String> tagKeyList) {
        // Replaces the list instance. The given list becomes the one setFilterTagList clears and
        // refills, so a caller that keeps a reference to it will see it change. This setter does
        // not touch filterTagList, so the two can disagree until the next setFilterTagList call.
        this.tagKeyList = tagKeyList;
    }

    public void setTagNames(final String tagNames) {
        this.tagNames = tagNames;
    }
}
