/*
 * Adapts a Kotlin lambda into a View.OnClickListener that always passes a non-null view.
 */
package app.main.tab

import android.view.View

class ClickDelegate(private val callback: (View) -> Unit) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        callback(view!!)
    }
}
