/*
 * Callbacks for showing a fragment and reporting type, status and refresh choices.
 */
package workorder.listener

import androidx.fragment.app.Fragment

interface WorkOrderFragmentListener {
    fun showFragment(fragment: Fragment)

    fun onTypeSelected(type: Int)

    fun onStatusesSelected(statuses: List<Int>)

    fun onRefresh()
}
