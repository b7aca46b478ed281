package app.housing.filter;

import app.core.fragment.model.BaseModel2;

/** An area-scope tag of the area picker. */
public class GroupItem extends BaseModel2 {
    public String name;

    public String primaryKey;
}
