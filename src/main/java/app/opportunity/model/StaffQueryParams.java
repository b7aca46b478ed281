/*
 * A one-flag parameter object. queryStaff starts as true until setQueryStaff(false) is called.
 */
package app.opportunity.model;

import app.core.fragment.model.BaseModel2;

public class StaffQueryParams extends BaseModel2 {
    public boolean queryStaff = true;

    public boolean isQueryStaff() {
        return queryStaff;
    }

    public void setQueryStaff(boolean queryStaff) {
        this.queryStaff = queryStaff;
    }
}
