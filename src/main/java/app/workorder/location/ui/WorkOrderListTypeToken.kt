package app.workorder.location.ui

import app.rent.workorder.ExitRentWorkOrder
import com.syvara.core.app.net.base.DataList
import com.google.gson.reflect.TypeToken

/**
 * This named subclass gives createTypeToken a fixed DataList<ExitRentWorkOrder> type.
 */
class WorkOrderListTypeToken : TypeToken<DataList<ExitRentWorkOrder>>()
