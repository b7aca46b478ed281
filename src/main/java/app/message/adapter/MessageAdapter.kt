/*
 * Binds each MessageItem to an item_message row, toggling three views from the item's flags and
 * filling in the title, the content and a relative creation time.
 */
package app.message.adapter

import app.message.MessageItem
import app.util.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.management.R

class MessageAdapter : BaseQuickAdapter<MessageItem, BaseViewHolder>(R.layout.item_message) {

    override fun convert(holder: BaseViewHolder, item: MessageItem) {
        // setGone hides a view when its flag is true, so the status badge shows only for unread
        // items, and the detail text and arrow show only when isCatDetails is false.
        holder.setGone(R.id.tv_msg_status, item.isReadState)
        holder.setGone(R.id.tv_msg_detail, item.isCatDetails)
        holder.setGone(R.id.iv_msg_arrow, item.isCatDetails)

        holder.setText(R.id.tv_msg_title, item.title)
        holder.setText(R.id.tv_msg_content, item.content)
        holder.setText(R.id.tv_msg_time, DateUtils.formatRelativeTime(item.createTime))
    }
}
