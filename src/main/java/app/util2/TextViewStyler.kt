/*
 * Switches a TextView's text colour and compound drawables to show a checked or unchecked state.
 * All drawables and colours are loaded once, when the object is first used, from the application
 * context held by AppHelper. That context must therefore be ready by then. Every styled view
 * shares the same Drawable instances.
 */
package app.util2

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.TextView
import app.core.AppConfig as AppHelper

object TextViewStyler {
    @SuppressLint("UseCompatLoadingForDrawables")
    private val checkedStartIcon: Drawable? = AppHelper.getInstance().context.resources.getDrawable(2131623999)
    @SuppressLint("UseCompatLoadingForDrawables")
    private val uncheckedStartIcon: Drawable? = AppHelper.getInstance().context.resources.getDrawable(2131623998)
    @SuppressLint("UseCompatLoadingForDrawables")
    private val checkedEndIcon: Drawable? = AppHelper.getInstance().context.resources.getDrawable(2131624009)
    @SuppressLint("UseCompatLoadingForDrawables")
    private val uncheckedEndIcon: Drawable? = AppHelper.getInstance().context.resources.getDrawable(2131623952)
    private val defaultStartIcon: Drawable? = AppHelper.getInstance().context.resources.getDrawable(2131623964)

    private val checkedColor: Int = AppHelper.getInstance().context.resources.getColor(2131099792)
    private val uncheckedColor: Int = AppHelper.getInstance().context.resources.getColor(2131099723)

    @JvmStatic
    fun setStartIcon( tv: TextView, checked: Boolean) {
        // Only the start slot is filled; the top, end and bottom drawables are cleared.
        tv.setCompoundDrawablesWithIntrinsicBounds(if (checked) uncheckedEndIcon else defaultStartIcon, null, null, null)
    }

    @JvmStatic
    fun setColorAndEndIcon(tv: TextView, checked: Boolean) {
        tv.setTextColor(if(checked) checkedColor else uncheckedColor)
        // Only the end slot is filled; the start, top and bottom drawables are cleared.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, if(checked)checkedEndIcon else uncheckedEndIcon, null)
    }

    @JvmStatic
    fun setColorAndStartIcon(tv: TextView, checked: Boolean) {
        // Uses the same checked and unchecked colours as setColorAndEndIcon.
        tv.setTextColor(if(checked) checkedColor else uncheckedColor)
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, if(checked)checkedStartIcon else uncheckedStartIcon, null)
    }
}
