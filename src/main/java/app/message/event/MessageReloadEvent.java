/*
 * Payload-free EventBus signal that the message lists post after a read-state change.
 */
package app.message.event;

import app.core.fragment.model.BaseModel2;

public class MessageReloadEvent extends BaseModel2 {
}
