/*
 * Wraps the list of bottom tab entries under rows.
 */
package com.syvara.management.data.bean

data class BtmTabMenuBean(
    val rows: List<BtmTab>
)
