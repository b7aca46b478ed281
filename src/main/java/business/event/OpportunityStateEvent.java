/*
 * Event type that declares no fields beyond its base model.
 */
package business.event;

import app.core.fragment.model.BaseModel2;

public class OpportunityStateEvent extends BaseModel2 {
}
