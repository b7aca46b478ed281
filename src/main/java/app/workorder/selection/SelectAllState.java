/*
 * Holds a single select-all flag that starts as true, so a new instance reports everything as
 * selected.
 */
package app.workorder.selection;

import app.core.fragment.model.BaseModel2;

public class SelectAllState extends BaseModel2 {
    /**
     * 是否全选
     */
    public boolean isAllSelect = true;

    public boolean isAllSelect() {
        return isAllSelect;
    }

    public void setAllSelect(boolean allSelect) {
        isAllSelect = allSelect;
    }
}
