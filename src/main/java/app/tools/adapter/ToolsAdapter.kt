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

        // Showing the group line switches the split line off for this binding only; the item's own
        // split-line setting is kept, so a later rebind without the group line shows it again.
        var showSplitLine = item.isShowSplitLine
        if (item.isShowGroupLine) {
            showSplitLine = false
        }
        holder.setGone(R.id.splitLine, !showSplitLine)
        holder.setGone(R.id.lineView, !item.isShowGroupLine)
    }
}
