package opportunity.model;

import java.io.Serializable;

/**
 * One sort rule the server offers for the opportunity lists: its key (sent back as the list's
 * opportunitySortRule) and the text shown for it.
 */
public class OpportunitySortRule implements Serializable {
    public Integer key;
    public String value;
}
