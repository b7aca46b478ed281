/*
 * Receives selection counts and selected orders, plus a signal to clear them.
 */
package workorder.listener

import app.rent.workorder.ExitRentWorkOrder

interface WorkOrderStatsListener {

    fun onSelectionChanged(total: Int, selected: Int, selectedOrders: List<ExitRentWorkOrder>)

    fun onClear()
}
