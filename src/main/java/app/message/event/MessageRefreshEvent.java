/*
 * Payload-free EventBus signal posted after mark-all-read; both message lists refresh on it.
 */
package app.message.event;

import app.core.fragment.model.BaseModel2;

public class MessageRefreshEvent extends BaseModel2 {
}
