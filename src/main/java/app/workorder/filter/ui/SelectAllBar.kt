/*
 * Drives the bottom batch-selection bar. bindSelection stores the selected work orders and updates
 * the count text, the select-all checkbox and the action card, while updateVisibility hides parts
 * of the bar by state and permission. Tapping the checkbox only posts a SelectAllState on the
 * default EventBus, so the list owner must answer by calling bindSelection. buildSelectedKeys
 * clears the stored selection, so buildStateMessage must run before it when both are needed.
 */
package app.workorder.filter.ui

import android.widget.CheckBox
import android.widget.TextView
import app.rent.workorder.ExitRentWorkOrder
import app.util.StringUtils
import app.util2.UserAuthUtil
import app.workorder.filter.SelectedKeys
import app.workorder.selection.SelectAllState
import com.google.android.material.card.MaterialCardView
import android.view.View
import org.greenrobot.eventbus.EventBus

/**
 * Bottom action bar for batch selection and handling.
 *
 * 中文：此组件负责展示全选、统计与批量处理入口，并对外提供选择结果。
 */
class SelectAllBar(
    private val mSelectNumberTv: TextView,
    private val mSelectAllCb: CheckBox,
    private val mHandleWorkOrderCardView: MaterialCardView
) {

    /**
     * Set to an empty list by resetSelection during init, then replaced on each bindSelection.
     */
    private var selectedList: List<ExitRentWorkOrder>? = null
    init {
        mSelectAllCb.setOnClickListener(SelectAllClickListener { view -> handleSelectAll(view) })
        resetSelection()
    }

    /**
     * Enable/disable select all checkbox.
     */
    fun setSelectAllEnabled(enabled: Boolean) {
        mSelectAllCb.isEnabled = enabled
    }

    /**
     * Build selected work order keys and reset the selection.
     */
    fun buildSelectedKeys(): SelectedKeys? {
        val primaryKeyList = arrayListOf<String>()
        val selectedKeys = SelectedKeys()
        selectedList?.let { list ->
            if (list.isNotEmpty()) {
                primaryKeyList.addAll(list.map { it.primaryKey })
            }
        }
        selectedKeys.primaryKeyList = primaryKeyList
        // Keys are copied out first because resetSelection replaces selectedList with an empty
        // list.
        resetSelection()
        return selectedKeys
    }

    /**
     * Build a message with the count of selected items per state.
     */
    fun buildStateMessage(): String {
        var message = StringUtils.getResourceString(R.string.select_status)
        val selectStatusMap = mutableMapOf<String, Int>()
        selectedList?.forEach { item ->
            val stateName = item.stateName
            if (stateName != null) {
                if (selectStatusMap.containsKey(stateName)) {
                    val count = selectStatusMap.getValue(stateName)
                    selectStatusMap[stateName] = count + 1
                } else {
                    selectStatusMap[stateName] = 1
                }
            }
        }
        if (!selectStatusMap.isNullOrEmpty()) {
            selectStatusMap.forEach {
                message += "【${it.key}】 ${it.value} 人,"
            }
            selectStatusMap.clear()
            // The map keeps first-seen order, and each state adds a segment ending in a comma that
            // this substring drops. Example: two items in state A and one in B give the prefix,
            // then 【A】 2 人,【B】 1 人 with no final comma.
            message = message.substring(0, message.length - 1)
        }
        return message
    }

    /**
     * Update bar values based on selection.
     */
    fun bindSelection(totalCount: Int, selectedCount: Int, selectList: List<ExitRentWorkOrder>) {
        selectedList = selectList
        mSelectNumberTv.text = StringUtils.formatResourceArgs(R.string.common_select_number, selectedCount)
        // Checked only when both counts match, so 0 of 0 also checks it.
        mSelectAllCb.isChecked = (totalCount == selectedCount)
        mHandleWorkOrderCardView.visibility = if (selectedCount <= 0) View.GONE else View.VISIBLE
    }

    /**
     * Update visibility based on state.
     */
    fun updateVisibility(state: Int) {
        if (UserAuthUtil.hasXiaoTangWaitHandle()) {
            val allHandledStatus = (1 == state)
            val allHandleVisible = (if (allHandledStatus) View.GONE else View.VISIBLE)
            mSelectAllCb.visibility = allHandleVisible
            mSelectNumberTv.visibility = allHandleVisible
            if (allHandledStatus) {
                mHandleWorkOrderCardView.visibility = View.GONE
            } else {
                // A null or empty selectedList counts as zero and hides the card.
                mHandleWorkOrderCardView.visibility = if (selectedList?.size ?: 0 <= 0) View.GONE else View.VISIBLE
            }
            // This check runs last, so without the handle permission all three views end up hidden
            // whatever the state or selection set above.
            if (!UserAuthUtil.hasXiaoTangHandleWorkOrder()) {
                mHandleWorkOrderCardView.visibility = View.GONE
                mSelectAllCb.visibility = View.GONE
                mSelectNumberTv.visibility = View.GONE
            }
        }
    }

    private fun handleSelectAll(view: View) {
        val selectAllStatus = SelectAllState()
        // The listener is only registered on mSelectAllCb, and isChecked already holds the toggled
        // value when the click arrives.
        selectAllStatus.isAllSelect = (view as CheckBox).isChecked
        EventBus.getDefault().post(selectAllStatus)
    }

    fun resetSelection() {
        selectedList = emptyList()
        mSelectAllCb.isChecked = false
        mHandleWorkOrderCardView.visibility = View.GONE
        mSelectNumberTv.text =
            StringUtils.formatResourceArgs(R.string.common_select_number, 0)
    }
}
