/*
 * Carries a web page's state to the opportunity lists: the flag limits BusinessListFragment's
 * reload to its type 3 list, and the payload's data patches the row last opened there.
 */
package business.event;

import app.core.fragment.model.BaseModel2;
import app.opportunity.model.OpportunityEvent;

public class WebStateEvent extends BaseModel2 {

    public boolean isOnlyRefreshMe;
    public OpportunityEvent webStateVo;


    public WebStateEvent() {
    }


    public OpportunityEvent getWebStateVo() {
        return webStateVo;
    }

    public boolean isOnlyRefreshMe() {
        return isOnlyRefreshMe;
    }

    public void setOnlyRefreshMe(boolean onlyRefreshMe) {
        isOnlyRefreshMe = onlyRefreshMe;
    }

    public void setWebStateVo(OpportunityEvent webStateVo) {
        this.webStateVo = webStateVo;
    }



}
