/*
 * Menu entry forming a tree through its children; every field is nullable, and isShow defaults to
 * false.
 */
package com.syvara.management.data.bean

data class MenuBean(
    val code: String?,
    val name: String?,
    val icon: String?,
    val menuUrl: String?,
    val groupNumber: Int?,
    var isShow: Boolean? = false,
    val children: MutableList<MenuBean>?
)
