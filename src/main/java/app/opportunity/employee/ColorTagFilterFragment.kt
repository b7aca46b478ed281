/*
 * Shows color tag items in a four-column grid through a TagAdapter, preselects those whose keys
 * appear in the incoming RoomFilter, and on confirm gives a new RoomFilter holding the selected
 * items to the SelectFilterCallback before popping itself. newInstance sets the type, title,
 * callback and prior filter, and setFilterList must supply the items before initView runs. Type 2
 * allows one tag at a time; other types allow several, with the first item acting as the unlimited
 * choice, which is cleared when another tag is picked and restored when none is left. Destroying
 * the view always posts an OpportunityStateEvent.
 */
package app.opportunity.employee

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.filter.callback.SelectFilterCallback
import app.housing.filter.PriceFilterItem
import app.housing.filter.RoomFilter
import app.roomstate.adapter.TagAdapter
import app.log.LogUtil as LogUtils
import app.util.StringUtils
import business.event.OpportunityStateEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.syvara.management.R
import kotlin.properties.Delegates

/**
 * 颜色(色签)筛选界面
 *
 */
class ColorTagFilterFragment : BaseFragment() {

    /**
     * A string resource id set by newInstance and used as the confirm button's text; reading it
     * before it is set throws IllegalStateException.
     */
    private var mTitle by Delegates.notNull<Int>()
    /**
     * 2 makes the grid single-choice; 1, the default, and any other value allow several tags. The
     * value is copied into the submitted RoomFilter.
     */
    private var mFilterType: Int = 1
    private lateinit var mFilterList: List<PriceFilterItem>
    /**
     * Prior filter whose tagKeyList decides which items start selected; when it is null, items
     * keep whatever isSelect they already carry.
     */
    private var mFilterParams: RoomFilter? = null

    private lateinit var mCallback: SelectFilterCallback
    private lateinit var mAdapter: TagAdapter

    companion object {
        /**
         * 创建Fragment
         */
        @JvmStatic
        fun newInstance(
            type: Int,
            callback: SelectFilterCallback,
            filterParams: RoomFilter?,
            title: Int
        ): ColorTagFilterFragment {
            val thisFragment = ColorTagFilterFragment()
            thisFragment.mTitle = title
            thisFragment.mFilterType = type
            thisFragment.mCallback = callback
            thisFragment.mFilterParams = filterParams
            return thisFragment
        }
    }

    override fun getLayoutId(): Int = 2131492961

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupListeners()
        setupRecyclerView()
        if (mFilterType == 1) {
            showFilterItems(mFilterList)
        } else {
            showFilterItems(mFilterList)
        }
    }

    private fun setupListeners() {
        view!!.findViewById<TextView>(R.id.tv_confirm).setText(mTitle)
        view!!.findViewById<View>(R.id.view_bg).setOnClickListener { view -> popBackStack() }
        view!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { view -> submitFilter() }
        // Reset goes through the normal tap path on item 0: for type 2, or when item 0 has an
        // empty key, item 0 alone ends up selected and every other tag is cleared.
        view!!.findViewById<TextView>(R.id.btn_reset).setOnClickListener { view ->
            toggleTagSelection(
                0
            )
        }
    }

    private fun setupRecyclerView() {
        mAdapter = TagAdapter()
        // Four tags per row.
        val layoutManager = GridLayoutManager(appContext, 4)
        view!!.findViewById<RecyclerView>(R.id.recycler_layout_color_tag).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.recycler_layout_color_tag).adapter = mAdapter
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                toggleTagSelection(position)
            }
        })
    }

    /**
     * Only sets isSelect to true for items whose key is in tagKeyList and never clears it, so
     * earlier flags survive; the flags are written onto the passed item objects, which the adapter
     * then holds in a new list.
     */
    private fun showFilterItems(filterItemList: List<PriceFilterItem>) {
        if (mFilterParams != null) {
            val keyList = mFilterParams?.tagKeyList
            if (keyList != null) {
                for (item in filterItemList) {
                    if (keyList.contains(item.key)) {
                        item.isSelect = true
                    }
                }
            }
        }
        val tagList: MutableList<PriceFilterItem> = ArrayList()
        tagList.addAll(filterItemList)
        mAdapter.setList(tagList)
    }

    /**
     * In a multi-select type with items [unlimited (empty key), A, B] and unlimited selected,
     * tapping A clears unlimited and selects A; tapping A again clears it, nothing is left, and
     * unlimited is selected once more. Tapping unlimited always leaves it as the only selected
     * item.
     */
    private fun toggleTagSelection(position: Int) {
        if (mFilterType == 2) {
            selectOnly(position)
            // selectOnly rewrites every flag, so the whole grid is redrawn; the other branch
            // changes only a few rows and notifies each one.
            mAdapter.notifyDataSetChanged()
        } else {
            val item = mAdapter.data[position]
            if (StringUtils.isEmpty(item.key)) {   //不限
                selectOnly(position)
                mAdapter.notifyDataSetChanged()
            } else {
                // Index 0 is treated as the unlimited item here, whatever its key.
                val unlimitedItem = mAdapter.data[0]
                if (unlimitedItem.isSelect) {   //选中已不限时，勾选其他项取消不限的选中状态
                    mAdapter.data[0].isSelect = false
                    mAdapter.notifyItemChanged(0)
                }
                val isSelect = mAdapter.data[position].isSelect
                mAdapter.data[position].isSelect = !isSelect
                mAdapter.notifyItemChanged(position)
                selectUnlimitedItem()
            }
        }
    }

    private fun selectUnlimitedItem() {
        if (isNothingSelected()) {
            mAdapter.data[0].isSelect = true
            mAdapter.notifyItemChanged(0)
        }
    }

    private fun selectOnly(position: Int) {
        for ((i, tagItem) in mAdapter.data.withIndex()) {
            tagItem.isSelect = position == i
        }
    }

    /**
     * Returns true when no item is selected, and also when the adapter list is empty.
     */
    private fun isNothingSelected(): Boolean {
        var isAllClear = true
        if (!mAdapter.data.isEmpty()) {
            isAllClear = true
            for (item in mAdapter.data) {
                if (item.isSelect) {
                    isAllClear = false
                }
            }
        }
        return isAllClear
    }

    private fun submitFilter() {
        // The work is posted to the background view's message queue, so it runs on the main thread
        // after events already queued there.
        view!!.findViewById<View>(R.id.view_bg).post {
            val filter = RoomFilter()
            filter.filterType = mFilterType
            val tagList: MutableList<PriceFilterItem> = ArrayList()
            val tagModels = mAdapter.data
            if (!tagModels.isEmpty()) {
                for (model in tagModels) {
                    if (model.isSelect) {
                        tagList.add(model)
                    }
                }
            }
            // With nothing selected the filter's tag list is left unset instead of set to an empty
            // list; the callback is still called and the fragment still closes.
            if (!tagList.isEmpty()) {
                filter.setFilterTagList(tagList)
            }
            mCallback.onFilterSelected(filter)
            popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posted on every teardown of the view, whether the fragment closed by confirm, by a
        // background tap or otherwise.
        postEvent(OpportunityStateEvent())
    }

    /**
     * Must be called before initView, which reads this lateinit list; showFilterItems later marks
     * these same items selected in place.
     */
    fun setFilterList(data: List<PriceFilterItem>) {
        mFilterList = data
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d(javaClass.simpleName, "onResume======")
    }
}
