package app.util2.badge

import android.content.Context
import app.util.KeyValueStore
import app.util2.SessionStore

/**
 * The unread-message count shown on badges, kept with the session.
 */
object BadgeCounter {

    @JvmStatic
    fun getUnreadCount(): Int = KeyValueStore.getDefault().getInt("badge_count", 0)

    @JvmStatic
    fun updateBadge(count: Int, context: Context?) {
        SessionStore.setBadgeCount(count)
    }
}
