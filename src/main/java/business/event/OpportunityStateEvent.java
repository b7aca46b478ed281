package business.event;

import app.client.core.base.data.model.BaseModel2;

/**
 * Has no fields of its own, so the type alone is the signal.
 */
public class OpportunityStateEvent extends BaseModel2 {
}
