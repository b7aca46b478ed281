/*
 * Plain model for one selectable filter row: a title, an integer key, text for the right side and
 * a check flag that starts false.
 */
package app.filter;

import app.core.fragment.model.BaseModel2;

public class FilterItem extends BaseModel2 {

    public String title;
    public int onlyKey;
    public String right;
    /**
     * Boxed Boolean, so setCheck accepts null and callers of getCheck must handle it.
     */
    public Boolean isCheck = false;

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public int getOnlyKey() {
        return onlyKey;
    }

    public void setOnlyKey(int onlyKey) {
        this.onlyKey = onlyKey;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
