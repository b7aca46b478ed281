/*
 * Shows a list popup anchored to a view, one row per menu item labelled by its name (blank when
 * null); a click passes that row's item to the listener and closes the popup.
 */
package shared.base.app.widget.popup

import android.view.View
import android.widget.ListPopupWindow
import android.widget.ArrayAdapter
import com.syvara.management.data.bean.WebHeadMenuBean

/**
 * The child menus of a page's header menu, listed under the menu that holds them.
 */
class SubMenuPopup(private val items: List<WebHeadMenuBean>, private val anchor: View) {

    private var listener: ((WebHeadMenuBean) -> Unit)? = null

    fun setOnItemClickListener(listener: (WebHeadMenuBean) -> Unit) {
        this.listener = listener
    }

    fun show() {
        ListPopupWindow(anchor.context).apply {
            anchorView = anchor
            setAdapter(ArrayAdapter(anchor.context, android.R.layout.simple_list_item_1, items.map { it.name ?: "" }))
            // Rows and items share positions because the adapter was built from items in order;
            // the listener field is read at click time.
            setOnItemClickListener { _, _, position, _ ->
                listener?.invoke(items[position])
                dismiss()
            }
            show()
        }
    }
}
