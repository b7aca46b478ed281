/*
 * Fills a FlowLayout with toggleable filter tags and reports which ones are selected. bindTags
 * picks one of two fixed five-tag lists, copies it into tagItems and inflates one TextView per
 * item. Each view's tag stores the item's index. The shared click listener uses that index to flip
 * the item's selection, restyle the view and call the DoneCallback from the latest bind.
 * getSelectedKeys reads the selections back as integers. New items are created on every bind, so
 * earlier toggles are not carried over.
 */
package app.room.filter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.filter.callback.DoneCallback
import app.housing.filter.PriceFilterItem
import app.log.LogUtil as Log2
import app.util.StringUtils
import com.zhy.view.flowlayout.FlowLayout

// 构建标签
class TagFlowBuilder {

    /**
     * Created from the first layout's context and reused on later binds.
     */
    private var layoutInflater: LayoutInflater? = null



    private var tagClick: DoneCallback? = null

    private val tagItems: MutableList<PriceFilterItem> = ArrayList()

    private val tagClickListener = View.OnClickListener { v: View? ->
        val position = v!!.tag as Int
        tagItems[position]!!.setSelect(!tagItems[position]!!.isSelect())
        val tagView = v as TextView?
        RoomFilterHelper.styleTag(tagView!!, tagItems[position]!!)
        if (tagClick != null) {
            tagClick!!.onDone()
        }
        Log2.i(TagFlowBuilder::class.java.simpleName, "mTagClick")
    }

    fun bindTags(
        isPrimary: Boolean,
        tagLayout: FlowLayout,
        click: DoneCallback
    ) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(tagLayout.context)
        }
        // Replaces any earlier callback, so clicks on views from an older bind also report to this
        // one.
        tagClick = click
        val items: MutableList<PriceFilterItem> =
            if (isPrimary) createPrimaryTags() else createSecondaryTags()
        tagItems.clear()
        tagItems.addAll(items)
        // 先删除再添加
        tagLayout.removeAllViews()
        var index = 0
        for (item in items) {
            val childView =
                layoutInflater?.inflate(
                    R.layout.view_room_flowlayout,
                    tagLayout,
                    false
                ) ?: null
            if (childView == null) {
                // Advancing the index even with no view keeps later views' indexes equal to their
                // positions in tagItems.
                ++index
                continue
            }
            tagLayout.addView(childView)
            val tvTag =
                childView.findViewById<TextView>(R.id.tv_room_state_tag)
            tvTag.tag = index
            tvTag.setOnClickListener(tagClickListener)
            tvTag.text = item!!.value
            RoomFilterHelper.styleTag(tvTag, item)
            ++index
        }
    }


    // 主筛选创建Tag
    private fun createPrimaryTags(): MutableList<PriceFilterItem> {
        val tags: MutableList<PriceFilterItem> = ArrayList<PriceFilterItem>()
        val vacantRoomItem = PriceFilterItem()
        vacantRoomItem.value = StringUtils.getResourceString(R.string.room_tag_empty_room)
        vacantRoomItem.key = "1"
        vacantRoomItem.setTag(true)
        tags.add(vacantRoomItem)
        val tenantRoomItem = PriceFilterItem()
        tenantRoomItem.value = StringUtils.getResourceString(R.string.room_tag_tenant_room)
        tenantRoomItem.key = "2"
        tenantRoomItem.setTag(true)
        tags.add(tenantRoomItem)
        val bookedRoomItem = PriceFilterItem()
        bookedRoomItem.value = StringUtils.getResourceString(R.string.room_tag_booked_room)
        bookedRoomItem.key = "3"
        bookedRoomItem.setTag(true)
        tags.add(bookedRoomItem)

        val cleaningRoomItem = PriceFilterItem()
        cleaningRoomItem.value =
            StringUtils.getResourceString(R.string.room_tag_cleaning)
        cleaningRoomItem.key = "4"
        cleaningRoomItem.setTag(true)
        tags.add(cleaningRoomItem)
        val printRoomItem = PriceFilterItem()
        printRoomItem.value = StringUtils.getResourceString(R.string.room_tag_print)
        printRoomItem.key = "5"
        printRoomItem.setTag(true)
        tags.add(printRoomItem)
        return tags
    }

    // 副筛选创建Tag
    private fun createSecondaryTags(): MutableList<PriceFilterItem> {
        val tags: MutableList<PriceFilterItem> = ArrayList<PriceFilterItem>()
        val processingItem = PriceFilterItem()
        processingItem.value = StringUtils.getResourceString(R.string.processing)
        processingItem.key = "1"
        processingItem.setTag(true)
        tags.add(processingItem)
        val tenantRoomItem = PriceFilterItem()
        tenantRoomItem.value = StringUtils.getResourceString(R.string.room_tag_tenant_room)
        tenantRoomItem.key = "2"
        tenantRoomItem.setTag(true)
        tags.add(tenantRoomItem)
        val bookedRoomItem = PriceFilterItem()
        bookedRoomItem.value = StringUtils.getResourceString(R.string.room_tag_booked_room)
        bookedRoomItem.key = "3"
        bookedRoomItem.setTag(true)
        tags.add(bookedRoomItem)
        val cleaningRoomItem = PriceFilterItem()
        cleaningRoomItem.value = StringUtils.getResourceString(R.string.room_tag_cleaning)
        cleaningRoomItem.key = "4"
        cleaningRoomItem.setTag(true)
        tags.add(cleaningRoomItem)

        val printRoomItem = PriceFilterItem()
        printRoomItem.value =
            StringUtils.getResourceString(R.string.room_tag_print)
        printRoomItem.key = "5"
        printRoomItem.setTag(true)
        tags.add(printRoomItem)
        return tags
    }

    /**
     * Collects selected keys in list order, converting each to Int. Example: with the tags keyed
     * "2" and "4" selected, the result is [2, 4]. Non-numeric keys are skipped, and the result is
     * empty before any bind.
     */
    fun getSelectedKeys(): MutableList<Int?> {
        val selectedKeys: MutableList<Int?> =
            ArrayList<Int?>()
        if (tagItems.isNotEmpty()) {
            for (item in tagItems) {
                if (item!!.isSelect() && StringUtils.isNumeric(item.key)) {
                    selectedKeys.add(item.key.toInt())
                }
            }
        }
        return selectedKeys
    }
}
