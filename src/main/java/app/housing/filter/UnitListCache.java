/*
 * Keeps a unit list and a room list along with the time they were cached, and treats them as stale
 * after 120000 ms. The copy constructor shares the source's lists and does not copy cacheTime.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;
import app.lock.list.ListUtils;

import java.util.List;

/**
 * 缓存单元
 */

public class UnitListCache extends BaseModel2 {
    public List<UnitItem> unitList;
    public List<RoomInfo> houseList;
    public Long cacheTime;
    public static final long EXPIRED_TIME = 120000L;

    public UnitListCache() {
    }

    public List<RoomInfo> getHouseList() {
        return this.houseList;
    }

    public List<UnitItem> getUnitList() {
        return this.unitList;
    }

    public boolean isExpired() {
        // Expired when no time was recorded or when more than 120000 ms have passed. The test is
        // strict, so an entry exactly 120000 ms old still counts as fresh.
        return cacheTime == null || System.currentTimeMillis() - cacheTime > EXPIRED_TIME;
    }

    public void setCacheTime(final Long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setHouseList(final List<RoomInfo> houseList) {
        this.houseList = houseList;
    }

    public void setUnitList(final List<UnitItem> unitList) {
        this.unitList = unitList;
    }

    public UnitListCache(UnitListCache data) {
        this.unitList = data.unitList;
        this.houseList = data.houseList;
        // Because the lists are shared, deselecting here changes the same UnitItem objects the
        // source cache holds. The copy also reports expired until setCacheTime is called.
        if (ListUtils.isNotEmpty(unitList)) {
            for (UnitItem unitItem : unitList) {
                if (unitItem != null)
                    unitItem.setSelect(false);
            }
        }
    }
}
