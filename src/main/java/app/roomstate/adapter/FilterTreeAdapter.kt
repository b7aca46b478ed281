/*
 * Adapts a three-level menu tree held in groups to an ExpandableListView, and lets the user select
 * filter tags in its rows. Top-level items become group rows and their children become child rows.
 * Each child row draws its own children inline into childLayout, and draws its PriceFilterItem
 * tags into FlowLayouts. Holders store the positions they were last bound to, so their click
 * listeners, installed once, find the current item in groups at click time. Each toggle of
 * isExtend or isSelect changes the model in place and calls notifyDataSetChanged, so every visible
 * row rebinds from groups.
 */
package app.roomstate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.syvara.management.R
import app.filter.model.ExpandableMenuItem
import app.housing.filter.PriceFilterItem
import app.lock.list.ListUtils
import app.util.StringUtils
import app.util2.TextViewStyler
import com.zhy.view.flowlayout.FlowLayout

/**
 * Group title clicks go to clickListener, which reads the group position from the clicked view's
 * tag; clicks inside child rows are handled here.
 */
class FilterTreeAdapter(context: Context, private val clickListener: View.OnClickListener) : BaseExpandableListAdapter() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Backing data for every row; callers fill it and then notify the adapter, since no method
     * here adds items.
     */
    val groups = mutableListOf<ExpandableMenuItem>()

    override fun getGroup(p: Int): ExpandableMenuItem {
        return groups[p]
    }

    /**
     * Returns the Int 0 rather than null when the group has no child list.
     */
    override fun getChild(p: Int, p1: Int): Any? = getGroup(p).children?.get(p1) ?: 0

    /**
     * Reuses convertView when possible; the ChildHolder kept in its tag is rebound to the new
     * positions, so its listeners act on the row now shown.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                              convertView: View?, parent: ViewGroup?): View {

        var currentView: View? = null
        val childHolder: ChildHolder

        if (convertView == null) {
            currentView = inflater.inflate(R.layout.item_menu_detail, parent, false)
            childHolder = ChildHolder(currentView)
            currentView.tag = childHolder
        } else {
            childHolder = convertView.tag as ChildHolder
        }

        childHolder.bind(getGroup(groupPosition).children?.get(childPosition), groupPosition, childPosition)

        // currentView is set only when a view was inflated; otherwise the recycled view is
        // returned.
        return currentView ?: convertView!!
    }

    override fun getChildId(p: Int, p1: Int): Long = p1.toLong()

    /**
     * A null child list counts as zero rows, so such a group expands to nothing.
     */
    override fun getChildrenCount(p: Int): Int = getGroup(p).children?.size ?: 0

    override fun getGroupCount(): Int = groups.size

    /**
     * Same inflate-or-reuse pattern as getChildView, with GroupHolder in the view tag.
     */
    override fun getGroupView(groupPosition: Int, p1: Boolean, convertView: View?, parent: ViewGroup?): View {
        var currentView: View? = null
        val groupHolder: GroupHolder
        if (convertView == null) {
            currentView = inflater.inflate(R.layout.item_menu_group, parent, false)
            groupHolder = GroupHolder(currentView)
            currentView.tag = groupHolder
        } else {
            groupHolder = convertView.tag as GroupHolder
        }

        groupHolder.bind(getGroup(groupPosition), groupPosition)

        return currentView ?: convertView!!
    }

    override fun getGroupId(p: Int): Long = p.toLong()

    /**
     * Ids are the positions themselves, so an id is tied to where an item sits.
     */
    override fun hasStableIds(): Boolean = true

    override fun isChildSelectable(p0: Int, p1: Int): Boolean = true


    inner class GroupHolder(itemView: View) {
        private val titleView: TextView = itemView.findViewById(R.id.title_tv)
        private val lineView: View = itemView.findViewById(R.id.line_view)

        private var position: Int = 0

        init {
            titleView.setOnClickListener(clickListener)
        }

        fun bind(taskVo: ExpandableMenuItem, position: Int) {
            this.position = position

            // Stores the group position where clickListener can read it.
            titleView.tag = position
            titleView.text = taskVo.leftTitle ?: ""
            TextViewStyler.setStartIcon(titleView, taskVo.isExtend)
            lineView.visibility = View.VISIBLE
            // Without an arrow the divider is hidden and every compound drawable is cleared,
            // including the start icon just set.
            if (!taskVo.isShowArrow) {
                lineView.visibility = View.GONE
                titleView.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    inner class ChildHolder(itemView: View) {
        private val titleView: TextView = itemView.findViewById(R.id.title_tv)
        private val bottomLineView: View = itemView.findViewById(R.id.bottom_line_view)
        private val lineView: View = itemView.findViewById(R.id.line_view)
        private val tagLayout: FlowLayout = itemView.findViewById(R.id.tag_layout)
        private val childLayout: LinearLayout = itemView.findViewById(R.id.child_layout)

        /**
         * Used to inflate grandchild rows and tag views; if it is null those views are skipped.
         */
        private val inflater: LayoutInflater? = LayoutInflater.from(itemView.context)
        private var paddingLeft = itemView.resources.getDimensionPixelSize(R.dimen.padding_med)
        private var paddingRight = itemView.resources.getDimensionPixelSize(R.dimen.padding_med)
        private var paddingBottom = itemView.resources.getDimensionPixelSize(R.dimen.padding_small)

        private var groupPosition: Int = 0
        private var childPosition: Int = 0

        init {
            // Toggles the bound child's isExtend and rebinds all rows, which shows or hides its
            // tags and nested rows.
            titleView.setOnClickListener {
                getGroup(groupPosition).children[childPosition].let { itemVo ->
                    itemVo.isExtend = !itemVo.isExtend
                    notifyDataSetChanged()
                }
            }
        }

        fun bind(taskVo: ExpandableMenuItem?, groupPosition: Int, childPosition: Int) {
            this.groupPosition = groupPosition
            this.childPosition = childPosition

            taskVo?.let {
                titleView.text = it.leftTitle.emptyIfNull()
                // A child without a title is shown as bare content: it has no header to collapse,
                // so its tags and nested rows stay visible whatever isExtend is.
                titleView.visibility = if (StringUtils.isNotEmpty(it.leftTitle)) View.VISIBLE else View.GONE

                if (titleView.visibility == View.GONE) {
                    tagLayout.visibility = View.VISIBLE
                    childLayout.visibility = View.VISIBLE
                } else {
                    tagLayout.visibility = it.isExtend.visibilityOf()
                    childLayout.visibility = it.isExtend.visibilityOf()
                }

                // Lines are set visible first because a recycled view may still carry GONE from an
                // earlier item.
                lineView.visibility = View.VISIBLE
                bottomLineView.visibility = View.VISIBLE
                if (!it.isShowArrow) {
                    lineView.visibility = View.GONE
                    bottomLineView.visibility = View.GONE
                }

                addGroupTags(it)

                // Nested rows are rebuilt from scratch on every bind, so recycled views never keep
                // another item's rows.
                childLayout.removeAllViews()
                if (ListUtils.isNotEmpty(it.children)) {
                    // A child with nested rows hides its own bottom line.
                    bottomLineView.visibility = View.GONE
                    it.children.forEachIndexed { childPosition, childItem ->
                        addChildItem(childItem, childPosition)
                    }
                }

                TextViewStyler.setStartIcon(titleView, it.isExtend)
            }

        }

        private fun Boolean.visibilityOf() = if (this) View.VISIBLE else View.GONE

        private fun addChildItem(taskVo: ExpandableMenuItem, i: Int) {
            // Each grandchild gets a fresh item_menu_detail view with medium side padding and
            // small bottom padding.
            val view = inflater?.inflate(R.layout.item_menu_detail, childLayout, false) ?: return
            view.setPadding(paddingLeft, 0, paddingRight, paddingBottom)
            val itemTitleTv = view.findViewById<TextView>(R.id.title_tv).also { TextViewStyler.setStartIcon(it, taskVo.isExtend) }
            val bottomLineView = view.findViewById<View>(R.id.bottom_line_view)
            val lineView = view.findViewById<View>(R.id.line_view)
            val tagLayout = view.findViewById<FlowLayout>(R.id.tag_layout)


            taskVo?.let {

                itemTitleTv.setOnClickListener {
                    // Resolves the grandchild through the holder's current positions plus the
                    // captured index i, then flips its isExtend.
                    getGroup(groupPosition).children[childPosition].children[i].let { itemVo ->
                        itemVo.isExtend = !itemVo.isExtend
                        notifyDataSetChanged()
                    }
                }

                itemTitleTv.text = it.leftTitle.emptyIfNull()
                itemTitleTv.visibility = if (StringUtils.isNotEmpty(it.leftTitle)) View.VISIBLE else View.GONE

                // Same rule as in bind: an untitled grandchild always shows its tags.
                if (itemTitleTv.visibility == View.GONE) {
                    tagLayout.visibility = View.VISIBLE
                } else {
                    tagLayout.visibility = it.isExtend.visibilityOf()
                }

                if (!it.isShowArrow) {
                    lineView.visibility = View.GONE
                    bottomLineView.visibility = View.GONE
                }

                // Passes i so each tag can record which grandchild owns it.
                addChildTags(i, it, tagLayout)

            }

            childLayout.addView(view)
        }

        private fun String?.emptyIfNull() = StringUtils.defaultIfEmpty(this, "")

        /**
         * Draws the tags of the bound child item. Every tag must be a PriceFilterItem, or the cast
         * throws.
         */
        private fun addGroupTags(taskVo: ExpandableMenuItem) {
            tagLayout.removeAllViews()
            if (ListUtils.isNotEmpty(taskVo.tags)) {
                taskVo.tags.forEachIndexed { priceIndex, item ->
                    val tagItem = item as PriceFilterItem
                    val tagsView = inflater?.inflate(R.layout.item_filter_status, tagLayout, false) ?: return@forEachIndexed
                    tagLayout.addView(tagsView)
                    val tagTitleTv = tagsView.findViewById<TextView>(R.id.tag_tv)
                    // The tag index alone is enough here, because the owning child comes from the
                    // holder's positions.
                    tagTitleTv.tag = priceIndex
                    tagTitleTv.setOnClickListener(groupTagClickListener)
                    tagTitleTv.text = tagItem.value
                    tagTitleTv.styleTag(tagItem)
                }
            }
        }

        /**
         * Draws a grandchild's tags. For example, tag 2 of grandchild 1 gets plain tag 2 and keyed
         * tag 1.
         */
        private fun addChildTags(childIndex: Int, item: ExpandableMenuItem, tagLayout: FlowLayout) {
            tagLayout.removeAllViews()
            if (ListUtils.isNotEmpty(item.tags)) {
                item.tags.forEachIndexed { priceIndex, item ->
                    val tagItem = item as PriceFilterItem
                    val tagsView = inflater?.inflate(R.layout.item_filter_status, tagLayout, false) ?: return@forEachIndexed
                    tagLayout.addView(tagsView)
                    val tagTitleTv = tagsView.findViewById<TextView>(R.id.tag_tv)
                    tagTitleTv.tag = priceIndex
                    tagTitleTv.setTag(R.id.tag_tv, childIndex)
                    tagTitleTv.setOnClickListener(childTagClickListener)
                    tagTitleTv.text = tagItem.value
                    tagTitleTv.styleTag(tagItem)
                }
            }
        }

        /**
         * Colors come from the resource ids that the item returns, so the view is restyled from
         * the item's current state.
         */
        private fun TextView.styleTag(tagItem: PriceFilterItem) {
            this.setTextColor(resources.getColor(tagItem.getTextColor()))
            setBackgroundResource(tagItem.getBackgroundColor())
        }

        // The plain tag holds the tag index, the tag keyed by R.id.tag_tv holds the nested child index.
        private val childTagClickListener = View.OnClickListener { view ->
            when (view.id) {
                // Every tag view is inflated from item_filter_status and its TextView has the id
                // R.id.tag_tv, so only those clicks are handled.
                R.id.tag_tv -> {
                    val groupIndex = view.getTag(view.id) as Int
                    val priceIndex = view.tag as Int
                    // With the holder bound to group 3 and child 0, keyed tag 1 and plain tag 2
                    // resolve to groups[3].children[0].children[1].tags[2].
                    getGroup(groupPosition).children[this.childPosition].children[groupIndex].tags[priceIndex].apply {
                        isSelect = !this.isSelect
                        (view as TextView).styleTag(this)
                    }
                    // The tag has already been restyled; the notify also rebinds the rows, which
                    // rebuilds every tag view.
                    this@FilterTreeAdapter.notifyDataSetChanged()
                }
            }
        }

        /**
         * Handles tags drawn by addGroupTags; it toggles a tag on the bound child item itself, not
         * on one of its nested rows.
         */
        private val groupTagClickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.tag_tv -> {
                    // Here the plain tag holds the tag index within the child's tags.
                    val groupIndex = view.tag as Int
                    getGroup(groupPosition).children[this.childPosition].tags[groupIndex].apply {
                        isSelect = !this.isSelect
                        (view as TextView).styleTag(this)
                    }
                    this@FilterTreeAdapter.notifyDataSetChanged()
                }
            }
        }

    }


}
