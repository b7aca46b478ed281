/*
 * Model carrying an unread-message count, an int that is zero until set.
 */
package app.message.model;

import app.core.fragment.model.BaseModel2;

public class MessageUnreadStat extends BaseModel2 {

    public int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
