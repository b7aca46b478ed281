/*
 * Holds one settable event name, updateEventName, in a BaseModel2 subclass next to two fixed
 * string keys.
 */
package app.housing.event;

import app.core.fragment.model.BaseModel2;

public class CollectFocusEvent extends BaseModel2{
    public static final String ON_COLLECT_KEY="onCollect";
    public static final String ON_FOCUS_KEY="onFocus";
    public String updateEventName;

    public String getUpdateEventName() {
        return updateEventName;
    }

    public void setUpdateEventName(String updateEventName) {
        this.updateEventName = updateEventName;
    }
}
