/*
 * Shows a dialog with two share views and a cancel view, reporting the chosen share view to an
 * optional listener. The layout is inflated and the views are wired when the dialog is
 * constructed. onClick matches the clicked view by identity, reports 0 for tv_share_wx or 1 for
 * tv_share_wx_circle, and dismisses for all three views.
 */
package app.ui.share

import android.content.Context
import android.view.View
import app.core.dialog.BaseDialog
import com.fennolia.homanager.R
import kotlinx.android.synthetic.main.dialog_common_share.*

class ShareDialog(context: Context, cancel: Boolean) : BaseDialog(context, cancel), View.OnClickListener {

    interface ShareListener {
        fun onShare(type: Int)
    }

    // Stays null until setShareListener is called; until then the share views only dismiss.
    private var listener: ShareListener? = null

    init {
        initViews()
    }

    constructor(context: Context) : this(context, true) {
        initViews()
    }

    private fun initViews() {
        setContentView(R.layout.dialog_common_share)
        tv_share_wx.setOnClickListener(this)
        tv_share_wx_circle.setOnClickListener(this)
        tv_cancel_share.setOnClickListener(this)
    }

    fun setShareListener(listener: ShareListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v) {
            tv_cancel_share -> dismiss()
            tv_share_wx -> {
                listener?.onShare(0)
                dismiss()
            }
            tv_share_wx_circle -> {
                listener?.onShare(1)
                dismiss()
            }
        }
    }

}
