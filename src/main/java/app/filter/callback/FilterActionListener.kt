/*
 * Receiver for requests to open a fragment and for tag or id selection changes.
 */
package app.filter.callback

import androidx.fragment.app.Fragment

interface FilterActionListener {
    fun openFragment(fragment: Fragment)
    fun onTagChanged(tag: String?, tagValue: String?)
    fun onIdSelected(id: Long)
}
