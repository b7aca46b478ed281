package app.workorder.filter.ui

import android.view.View
import android.widget.TextView
import app.filter.callback.SelectFilterCallback
import app.housing.filter.PriceFilterItem
import app.housing.filter.RoomFilter
import app.lock.list.ListUtils
import app.log.LogUtil as LogUtils
import app.opportunity.employee.ColorTagFilterFragment
import app.rent.workorder.TypeFilter
import app.util.StringUtils
import app.util2.TextViewStyler
import com.syvara.core.app.net.base.DataList
import workorder.listener.WorkOrderFragmentListener

/**
 * Controller for type and sort filter bars.
 *
 * 中文：此类管理类型和排序的筛选逻辑，同时处理高亮更新和选择回调。
 */
class FilterBarController(
    private val mTypeTv: TextView,
    private val mSortTv: TextView
) {

    /**
     * Must be set through setFilterCallback before any click or selection; every handler and
     * updateHighlight dereference it.
     */
    private lateinit var mIWorkOrderFilterCallback: WorkOrderFragmentListener
    private var selectedTypeResult: RoomFilter? = null
    private var selectedSortResult: RoomFilter? = null
    private val typeTags = mutableListOf<PriceFilterItem>()
    private val sortTags = mutableListOf<PriceFilterItem>()

    private val typeSelectCallback = object : SelectFilterCallback {
        override fun onFilterSelected(filterResultVo: RoomFilter?) {
            // Clears the highlight set when the dialog was opened, so the bar returns to normal
            // once a choice is made.
            setSortActive(false)
            selectedTypeResult = filterResultVo
            // An empty tag list yields a placeholder item, so this never returns null.
            val selectedTypeName = findTypeTag(filterResultVo!!)
            mSortTv.text = selectedTypeName.value
            mIWorkOrderFilterCallback.onTypeSelected(selectedTypeName.orderType)
        }
    }

    /**
     * Its results go to mTypeTv, the bar whose click opens the dialog built with this callback.
     */
    private val sortSelectCallback = object : SelectFilterCallback {
        override fun onFilterSelected(filterResultVo: RoomFilter?) {
            setTypeActive(false)
            selectedSortResult = filterResultVo
            val sort = buildSortVo(filterResultVo!!)
            mTypeTv.text = sort.name
            mIWorkOrderFilterCallback.onStatusesSelected(sort.selectTypeList)
        }
    }

    init {
        // The type bar opens the dialog built in openSortDialog, and the sort bar opens the one
        // built in handleBusinessSortClick.
        mTypeTv.setOnClickListener(HandlerClickListener { view -> handleTypeClick(view) })
        mSortTv.setOnClickListener(HandlerClickListener { view -> handleBusinessSortClick(view) })
    }

    /**
     * Add the "All" type tag.
     */
    fun addAllTypeTag() {
        val allType = PriceFilterItem()
        allType.key = ""
        // "All" shows as selected only while no type result has been chosen.
        allType.isSelect = selectedTypeResult == null
        allType.value = StringUtils.getResourceString(R.string.all)
        typeTags.add(allType)
    }

    /**
     * Add the "All" sort tag at the head of the list.
     * @param total total number of work orders for all types
     */
    fun addAllSortTag(total: Int) {
        val allType = PriceFilterItem()
        allType.key = ""
        allType.isSelect = selectedSortResult == null
        // The count is appended only when positive, e.g. a total of 8 gives the label followed by
        // "(8)"; zero shows the bare label.
        if (total > 0) {
            allType.value = StringUtils.getResourceString(R.string.total_all_work_order_type) + "(" + total + ")"
            allType.typeName = StringUtils.getResourceString(R.string.total_all_work_order_type)
        } else {
            allType.value = StringUtils.getResourceString(R.string.total_all_work_order_type)
            allType.typeName = StringUtils.getResourceString(R.string.total_all_work_order_type)
        }
        // Inserted at index 0 after the rows are loaded, so "All" always heads the list.
        sortTags.add(0, allType)
    }

    /**
     * Get the first selected tag, or a default one when nothing is selected.
     */
    fun findTypeTag(filterResultVo: RoomFilter): PriceFilterItem {
        val typeTag: PriceFilterItem
        if (filterResultVo.filterTagList.isNotEmpty()) {
            typeTag = filterResultVo.filterTagList[0]
        } else {
            typeTag = PriceFilterItem()
            typeTag.value = StringUtils.getResourceString(R.string.all_work_order_type)
        }
        return typeTag
    }

    /**
     * Build a combined sort object from the selected filter.
     */
    fun buildSortVo(filterResultVo: RoomFilter): TypeFilter {
        // Only tags whose key passes isNumeric become type ids; other tags are left out of
        // selectTypeList.
        val result = TypeFilter()
        val selectTypeList = mutableListOf<Int>()

        var workOrderTypeKey: String? = ""

        if (ListUtils.isNotEmpty(filterResultVo.filterTagList)) {
            for (filterTagsBean in filterResultVo.filterTagList) {
                if (StringUtils.isNumeric(filterTagsBean.key)) {
                    workOrderTypeKey = filterTagsBean.key
                    filterTagsBean.key?.let { key ->
                        selectTypeList.add(key.toInt())
                    }
                    LogUtils.i(FilterBarController::class.java.simpleName, "getWorkOrderType tagKey = $workOrderTypeKey")
                }
            }
        }

        // 更新下拉选择框的值.
        val total = selectTypeList.size
        // Two or more ids give a formatted count, e.g. 3 ids give the text with 3. Otherwise the
        // first tag's typeName is used, even if that tag was not numeric. With no tags the "no
        // selection" text is used.
        val typeName = when {
            total > 1 -> StringUtils.formatResourceArgs(R.string.total_work_order_type, total)
            ListUtils.isNotEmpty(filterResultVo.filterTagList) -> filterResultVo.filterTagList.first().typeName
            else -> StringUtils.getResourceString(R.string.total_all_work_no_select_work_order_type)
        }

        result.selectTypeList = selectTypeList
        result.name = typeName
        return result
    }

    /**
     * Handle sort bar click: highlight it and open the type filter dialog.
     */
    fun handleBusinessSortClick(view: View) {
        // Activating also triggers onRefresh through updateHighlight.
        setSortActive(true)
        val evaluateController = ColorTagFilterFragment.newInstance(
            2,
            typeSelectCallback,
            selectedTypeResult,
            R.string.work_order_type
        )
        evaluateController.setFilterList(typeTags)
        mIWorkOrderFilterCallback.showFragment(evaluateController)
    }

    /**
     * Load and build the typeTags list from list data.
     */
    fun loadTypeTags(data: DataList<PriceFilterItem>?) {
        // Rebuilt from scratch on each load, with "All" always first; the rows then follow.
        typeTags.clear()
        addAllTypeTag()
        data?.rows?.let { rows ->
            for (index in rows.indices) {
                // The key is the orderType text, so buildSortVo can read it back as an int.
                rows[index].key = rows[index].orderType.toString()
                typeTags.add(rows[index])
            }
        }
    }

    /**
     * Handle type bar click: open the sort filter dialog and highlight the type bar.
     */
    fun handleTypeClick(view: View) {
        openSortDialog()
        setTypeActive(true)
    }

    /**
     * Load and build the sortTags list from list data.
     */
    fun loadSortTags(data: DataList<PriceFilterItem>?) {
        // Sums totalNum across all rows; for example, rows of 3 and 5 give 8 for the "All" label.
        var total = 0
        sortTags.clear()
        data?.rows?.let { rows ->
            for (index in rows.indices) {
                total += rows[index].totalNum
                rows[index].key = rows[index].type.toString()
                sortTags.add(rows[index])
            }
        }

        addAllSortTag(total)
    }

    /**
     * Open the sort filter dialog.
     */
    fun openSortDialog() {
        val evaluateController = ColorTagFilterFragment.newInstance(
            3,
            sortSelectCallback,
            selectedSortResult,
            R.string.work_order_type
        )
        evaluateController.setFilterList(sortTags)
        mIWorkOrderFilterCallback.showFragment(evaluateController)
    }

    /**
     * Set the filter callback listener.
     */
    fun setFilterCallback(callback: WorkOrderFragmentListener) {
        mIWorkOrderFilterCallback = callback
    }

    /**
     * Set the highlight state of the sort bar.
     */
    fun setSortActive(isActive: Boolean) {
        updateHighlight(mSortTv, isActive)
    }

    /**
     * Set the highlight state of the type bar.
     */
    fun setTypeActive(isActive: Boolean) {
        updateHighlight(mTypeTv, isActive)
    }

    /**
     * Reset active states to false.
     */
    fun resetActive() {
        setTypeActive(false)
        setSortActive(false)
    }

    /**
     * Update UI highlight.
     * @param textView text view of the tag
     * @param isActive is current menu active
     */
    fun updateHighlight(textView: TextView, isActive: Boolean) {
        // 菜单激活时通知回调刷新.
        if (isActive) {
            mIWorkOrderFilterCallback.onRefresh()
        }
        // The styling is applied whatever the state; only activation notifies the listener.
        TextViewStyler.setColorAndEndIcon(textView, isActive)
    }
}
