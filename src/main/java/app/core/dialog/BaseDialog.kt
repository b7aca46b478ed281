package app.core.dialog

import android.app.Dialog
import android.content.Context

/** Base of the app's dialogs: whether a tap outside or back cancels it. */
open class BaseDialog(context: Context, cancel: Boolean) : Dialog(context) {
    init {
        setCancelable(cancel)
        setCanceledOnTouchOutside(cancel)
    }
}
