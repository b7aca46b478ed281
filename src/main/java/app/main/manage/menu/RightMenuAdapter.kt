package app.main.manage.menu

import android.content.Context

/**
 * The media-source chooser of the web container (album or camera). The container builds it and
 * never shows it.
 */
class RightMenuAdapter(val context: Context, val listener: ItemClickListener) {

    interface ItemClickListener {
        fun onItemSelected(option: Int)
    }
}
