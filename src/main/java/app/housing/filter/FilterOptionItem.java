/*
 * Holds the data for one selectable filter option and derives what it shows from that data.
 * getValue picks a display label by falling back through value, orderTypeName, typeName with its
 * count, and name. getTextColor and getBackgroundColor pick one of four fixed codes from the
 * isSelect and isTag flags, and write the choice back into the matching field on every call.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;
import app.util.StringUtils;

public class FilterOptionItem extends BaseModel2 {
    public int textColor;
    public int backgroundColor;
    public boolean isTag;
    public boolean isSelect;
    public String typeName;
    public int totalNum;
    public String orderTypeName;
    public String name;
    public String value;
    public int itemType;
    public String primaryKey;

    public int getBackgroundColor() {
        if (isSelect) {
            // Recomputed on every call from isSelect and isTag, so a value stored by
            // setBackgroundColor is replaced here; for example isSelect true and isTag false gives
            // 2131230886.
            backgroundColor = isTag ? 2131230923 : 2131230886;
        } else {
            backgroundColor = isTag ? 2131230922 : 2131230883;
        }
        return backgroundColor;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public int getTextColor() {
        if (isSelect) {
            // Same selection rule as getBackgroundColor: the two flags alone decide the result,
            // and the field is overwritten each time.
            textColor = isTag ? 2131099719 : 2131099711;
        } else {
            textColor = isTag ? 2131099729 : 2131099741;
        }
        return textColor;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getValue() {

        // The fallback runs only when value is empty, trying orderTypeName, then typeName, then
        // name. For example typeName "Two rooms" with totalNum 3 gives "Two rooms(3)", while
        // totalNum 0 gives just "Two rooms". If all three are empty, the empty value itself is
        // returned.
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

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setTag(boolean tag) {
        isTag = tag;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
