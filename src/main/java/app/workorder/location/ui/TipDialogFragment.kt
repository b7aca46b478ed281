/*
 * Shows a tip message in the tv_tip view of the dialog_rush layout; newInstance stores the text in
 * a field, and initWidgets copies it into the view once the layout exists.
 */
package app.workorder.location.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.core.fragment.BaseFragment

class TipDialogFragment : BaseFragment() {
    private var tipMsg = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_rush
    }

    override fun initWidgets(view: View, savedInstanceState: Bundle?) {
        // If rootView is null or has no tv_tip, the message is simply not shown.
        rootView?.findViewById<TextView>(R.id.tv_tip)?.run {
            text = tipMsg
        }

    }

    override fun setListeners() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun releaseResources() {

    }

    companion object {
        fun newInstance(tipMsg: String): TipDialogFragment {
            val fragment = TipDialogFragment()
            fragment.tipMsg = tipMsg
            return fragment
        }
    }
}
