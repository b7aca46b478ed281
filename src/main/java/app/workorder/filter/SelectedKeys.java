package app.workorder.filter;

import java.util.ArrayList;
import java.util.List;

import app.core.fragment.model.BaseModel2;

/**
 * The batch-handle request: the primary keys of the selected work orders.
 */
public class SelectedKeys extends BaseModel2 {
    public List<String> primaryKeyList = new ArrayList<>();

    public List<String> getPrimaryKeyList() {
        return primaryKeyList;
    }

    public void setPrimaryKeyList(List<String> primaryKeyList) {
        this.primaryKeyList = primaryKeyList;
    }
}
