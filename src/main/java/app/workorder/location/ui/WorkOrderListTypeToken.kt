package app.workorder.location.ui

import app.rent.workorder.ExitRentWorkOrder
import com.quavivio.core.net.base.BaseListData
import h.k.b.u.a

/**
 * This named subclass gives createTypeToken a fixed BaseListData<ExitRentWorkOrder> type.
 */
class WorkOrderListTypeToken : a<BaseListData<ExitRentWorkOrder>>()
