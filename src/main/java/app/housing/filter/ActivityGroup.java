/*
 * Plain data holder that pairs an activity type name with the ActivityItem list under it. The
 * setter keeps the caller's list instance, so later changes the caller makes to that list show up
 * here.
 */
package app.housing.filter;

import app.core.fragment.model.BaseModel2;

import java.util.List;

public class ActivityGroup extends BaseModel2 {
    public List<ActivityItem> activityList;
    public String activityTypeName;

    public ActivityGroup() {
    }

    public List<ActivityItem> getActivityList() {
        return this.activityList;
    }

    public String getActivityTypeName() {
        return this.activityTypeName;
    }

    public void setActivityList(final List<ActivityItem> activityList) {
        this.activityList = activityList;
    }

    public void setActivityTypeName(final String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }
}
