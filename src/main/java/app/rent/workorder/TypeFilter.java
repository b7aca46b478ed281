/*
 * Pairs a display name with a list of selected work-order type codes; both are only stored and
 * returned.
 */
package app.rent.workorder;

import app.core.fragment.model.BaseModel2;

import java.util.List;

public class TypeFilter extends BaseModel2 {

    public String name;

    /**
     * 选择工单类型
     */
    public List<Integer> selectTypeList;

    public String getName() {
        return name;
    }

    /**
     * The field has no initializer, so this returns null until setSelectTypeList is called.
     */
    public List<Integer> getSelectTypeList() {
        return selectTypeList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectTypeList(List<Integer> selectTypeList) {
        this.selectTypeList = selectTypeList;
    }
}
