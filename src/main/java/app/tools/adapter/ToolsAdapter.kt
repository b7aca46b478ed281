package app.tools.adapter

import android.widget.ImageView
import app.image.transform.ImageLoader2
import app.tools.model.ToolsVo
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 后台想用列表
 */
class ToolsAdapter : BaseQuickAdapter<ToolsVo, BaseViewHolder>(R.layout.adapter_mine_item) {
    override fun convert(holder: BaseViewHolder, item: ToolsVo) {
        item.leftIconUrl?.let {
            ImageLoader2.getInstance().loadImage(item.leftIconUrl, holder.getView<ImageView>(R.id.ivLeft))
        }
        item.leftIcon?.let {
            holder.setImageResource(R.id.ivLeft, it)
        }


        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvRightValue, StringUtils.defaultIfEmpty(item.rightValue, ""))

        // Showing the group line switches the split line off on the item itself, so after a later
        // rebind the split line stays hidden even if the group line is cleared.
        if (item.isShowGroupLine) {
            item.isShowSplitLine = false
        }
        holder.setGone(R.id.splitLine, !item.isShowSplitLine)
        holder.setGone(R.id.lineView, !item.isShowGroupLine)
    }
}
