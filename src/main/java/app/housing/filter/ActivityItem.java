package app.housing.filter;

import app.core.fragment.model.BaseModel2;

/** A rent activity inside an activity group. */
public class ActivityItem extends BaseModel2 {
    public String primaryKey;

    public String title;
}
