/*
 * Callback that hands a chosen OpportunityFilterParam to whoever implements it.
 */
package business.listener;

import opportunity.model.OpportunityFilterParam;

public interface FilterSelectListener {
    void onFilterSelected(OpportunityFilterParam filter);
}
