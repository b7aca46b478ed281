/*
 * Binds ExitRentWorkOrder records into item_room_exit rows through BaseQuickAdapter. operationMode
 * 1 is treated as task mode. In task mode the select checkbox is shown or hidden per showCheckbox
 * and ticked from isSelect, while the handler and handle time rows are removed. Outside task mode
 * the checkbox is gone. The two state icons are loaded once in init and reused for every row.
 */
package app.business.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.annotation.NonNull

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.util.DateUtils
import app.util.StringUtils

import app.core.AppConfig as AppHelper

import app.rent.workorder.ExitRentWorkOrder

/**
 * 退租adapter
 */
open class RoomExitAdapter(private val operationMode: Int, private val showCheckbox: Boolean) : BaseQuickAdapter<ExitRentWorkOrder, BaseViewHolder>(R.layout.item_room_exit) {
    private val activeStateDrawable: Drawable?
    private val inActiveStateDrawable: Drawable?
    
    init {
        activeStateDrawable = AppHelper.getInstance().context.getDrawable(R.mipmap.active_scope_ic)
        inActiveStateDrawable = AppHelper.getInstance().context.getDrawable(R.mipmap.inactive_state_ic)
        // Registering cb_select as a child click view lets the adapter's child-click listener
        // receive checkbox taps.
        addChildClickViewIds(R.id.cb_select)
    }
    
    override fun convert(@NonNull holder: BaseViewHolder, @NonNull item: ExitRentWorkOrder) {
        val isTaskModel = 1 == operationMode
        
        holder.setGone(R.id.cb_select, !isTaskModel)
        //任务模式下判断是否显示选择框
        if (isTaskModel) {
            // setVisible keeps the checkbox's space when hidden, unlike setGone above.
            holder.setVisible(R.id.cb_select, showCheckbox)
        }
        
        //任务模式下不显示处理人和处理时间
        holder.setGone(R.id.tv_handle_user, isTaskModel)
        // The handle time text is still set at the end of convert even when this row is gone.
        holder.setGone(R.id.tv_handle_time, isTaskModel)
        
        //承租人
        holder.setText(R.id.tv_rent_user, formatOrDash(item.rentUser))
        //地址
        holder.setText(R.id.tv_room_address, formatOrDash(item.roomAddress))
        //退租原因
        holder.setText(R.id.tv_exit_rent_reason, formatOrDash(item.exitRentReason))
        //处理人
        holder.setText(R.id.tv_handle_user, formatOrDash(item.handleUser))
        //状态
        val tvState = holder.getView<TextView>(R.id.tv_state)
        holder.setText(R.id.tv_state, formatOrDash(item.stateName))
        // State 0 gets the inactive icon, and every other state, for example 1, gets the active
        // one.
        tvState.setCompoundDrawablesWithIntrinsicBounds(if (item.state == 0) inActiveStateDrawable else activeStateDrawable, null, null, null)
        
        holder.setText(R.id.tv_create_time, StringUtils.formatResourceArgs(R.string.labelCreateTime, DateUtils.formatWith(item.createTime, DateUtils.DATE_TIME_FORMAT)))
        
        //是否选中
        if (isTaskModel) {
            (holder.getView<View>(R.id.cb_select) as CheckBox).isChecked = item.isSelect
        }
        
        //处理时间
        holder.setText(R.id.tv_handle_time, StringUtils.formatResourceArgs(R.string.label_handle_time, DateUtils.formatWith(item.handleTime, DateUtils.DATE_TIME_FORMAT)))
    }
    
    /**
     * Null or empty text is shown as a single dash through StringUtils.defaultIfEmpty.
     */
    fun formatOrDash(str: String?): String {
        return StringUtils.defaultIfEmpty(str, "-")
    }
    
    
}
