/*
 * Single callback that delivers chosen LocationKeyParams to its listener.
 */
package workorder.listener

import app.workorder.filter.LocationKeyParams

interface WorkOrderResultListener {
    fun onResult(param: LocationKeyParams)
}
