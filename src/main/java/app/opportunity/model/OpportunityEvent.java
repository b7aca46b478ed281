/*
 * Pairs an event name with an OpportunityExpiry payload as plain public fields; nothing here
 * checks or fills either field.
 */
package app.opportunity.model;

import app.core.fragment.model.BaseModel2;

/**
 * <pre>
 * Description: 机会事件数据模型
 * </pre>
 */
public class OpportunityEvent extends BaseModel2 {

    public String eventName;
    public OpportunityExpiry data;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public OpportunityExpiry getData() {
        return data;
    }

    public void setData(OpportunityExpiry data) {
        this.data = data;
    }
}
