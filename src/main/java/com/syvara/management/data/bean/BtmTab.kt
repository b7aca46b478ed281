/*
 * Models one bottom tab menu entry: its place in a menu tree, its order, its visibility flags and
 * its audit times and users.
 */
package com.syvara.management.data.bean

/**
 * As a data class, equality compares all twenty-two fields.
 */
data class BtmTab(
    val categoryId: String,
    val code: String,
    val createTime: Long,
    val createUser: String,
    val description: String,
    val groupNumber: Any,
    val hasLeaf: Int,
    val icon: String,
    val isUsed: Boolean,
    val level: Int,
    val location: String,
    val menuPath: String,
    val menuUrl: String,
    val name: String,
    val parentId: String,
    val primaryKey: String,
    val showFlag: Int,
    val sortNo: Int,
    val status: Int,
    val type: String,
    val updateTime: Long,
    val updateUser: String
)
