/*
 * Mutable, Serializable menu item; children nests further items, forming a tree of any depth.
 */
package com.syvara.management.data.bean

import java.io.Serializable

class WebHeadMenuBean :Serializable{
    var name : String? = null
    var icon : String? = null
    var textColor : String? = null
    var event : WebHeadRightEvent? = null
    var children :List<WebHeadMenuBean>? = null
}
