/*
 * Binds each MessageItem to an item_message_list row with its title, its content and a relative
 * creation time.
 */
package app.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvara.management.R;

import app.message.MessageItem;
import app.util.DateUtils;

public class MessageListAdapter extends BaseQuickAdapter<MessageItem, BaseViewHolder> {

    public MessageListAdapter() {
        super(R.layout.item_message_list);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageItem item) {
        // setGone hides a view when its flag is true, so category-detail items drop the icon and
        // unread count, and read items drop the state marker.
        holder.setGone(R.id.iv_message_icon, item.isCatDetails());
        holder.setGone(R.id.tv_unread_count, item.isCatDetails());
        holder.setGone(R.id.view_message_state, item.isReadState());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_message, item.getContent());
        holder.setText(R.id.tv_date, DateUtils.formatRelativeTime(item.getCreateTime()));
    }
}
