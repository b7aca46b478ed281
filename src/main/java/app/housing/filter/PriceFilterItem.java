/*
 * Holds one price or sort option for a filter list: a start and end price plus the same display
 * rules as the plain filter option. getValue derives the label, and getTextColor and
 * getBackgroundColor choose fixed codes from isSelect and isTag and store them back into their
 * fields. setOrderType and setType also write their number as a string key through setKey from
 * BaseModel2, so whichever of the two runs last sets the key.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

public class PriceFilterItem extends BaseModel2 {

    public String value;
    public int startPrice;
    public int endPrice;
    public int textColor;
    public int backgroundColor;
    public boolean isTag;
    public boolean isSelect;
    public String typeName;
    public int totalNum;
    public String orderTypeName;
    public String name;
    public int orderType;
    public int type;
    public int itemType;
    public String primaryKey;

    public int getBackgroundColor() {
        if (isSelect) {
            // The flags alone choose the result: selected tags get 2131230923 and unselected tags
            // 2131230922, so setBackgroundColor has no effect on what this returns.
            backgroundColor = isTag ? 2131230923 : 2131230886;
        } else {
            backgroundColor = isTag ? 2131230922 : 2131230883;
        }
        return backgroundColor;
    }

    public int getEndPrice() {
        return endPrice;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public int getTextColor() {
        if (isSelect) {
            // Overwrites textColor on every call, chosen from isSelect and isTag only.
            textColor = isTag ? 2131099719 : 2131099711;
        } else {
            textColor = isTag ? 2131099729 : 2131099741;
        }
        return textColor;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getValue() {

        // A non-empty value wins. Otherwise the order is orderTypeName, then typeName with its
        // count in brackets when totalNum is above zero, then name. Example: value empty,
        // orderTypeName empty, typeName "Under 3000" and totalNum 12 give "Under 3000(12)".
        if (StringUtils.isEmpty(value)) {

            if (StringUtils.isNotEmpty(orderTypeName)) {
                return orderTypeName;
            } else if (StringUtils.isNotEmpty(typeName)) {

                if (totalNum > 0) {
                    return typeName + "(" + totalNum + ")";
                } else {
                    return typeName;
                }
            } else if (StringUtils.isNotEmpty(name)) {
                return name;
            }
        }

        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isTag() {
        return isTag;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setEndPrice(int endPrice) {
        this.endPrice = endPrice;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
        // The key is the decimal text of the number, so setOrderType(5) stores the key "5"; a
        // later setType call replaces it.
        setKey(String.valueOf(orderType));
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public void setTag(boolean tag) {
        isTag = tag;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setType(int type) {
        this.type = type;
        // Writes the same key that setOrderType uses: setType(2) after setOrderType(5) leaves the
        // key "2".
        setKey(String.valueOf(type));
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
