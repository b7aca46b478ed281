/*
 * Callback for an item action, given an integer type and optional PageData.
 */
package h.i.b.g.c.callback

import app.sale.config.PageData

interface ItemActionListener {
    fun onItemAction(type: Int, data: PageData?)
}
