package opportunity.model;

import app.core.fragment.model.BaseModel2;

/**
 * One sort rule the server offers for the opportunity lists: its key (sent back as the list's
 * opportunitySortRule) and the text shown for it.
 */
public class OpportunitySortRule extends BaseModel2 {
    public Integer key;
    public String value;
}
