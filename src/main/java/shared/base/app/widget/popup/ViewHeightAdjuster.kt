package shared.base.app.widget.popup

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Keeps a page's root above the soft keyboard: while the keyboard covers part of the window, the
 * view is shortened by that part, and gets its height back when it closes.
 */
object ViewHeightAdjuster {

    @JvmStatic
    fun adjust(view: View, activity: Activity, height: Int) {
        val content = activity.window.decorView
        content.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect().also { content.getWindowVisibleDisplayFrame(it) }
            val covered = content.rootView.height - visible.bottom
            val target = if (covered > content.rootView.height / 4) height - covered else height
            if (target > 0 && view.layoutParams.height != target) {
                view.layoutParams = view.layoutParams.apply { this.height = target }
            }
        })
    }
}
