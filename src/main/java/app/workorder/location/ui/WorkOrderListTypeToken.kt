package app.workorder.location.ui

import app.rent.workorder.ExitRentWorkOrder
import com.syvara.core.app.net.base.DataList
import com.google.gson.reflect.TypeToken as a

/**
 * This named subclass gives createTypeToken a fixed DataList<ExitRentWorkOrder> type.
 */
class WorkOrderListTypeToken : a<DataList<ExitRentWorkOrder>>()
