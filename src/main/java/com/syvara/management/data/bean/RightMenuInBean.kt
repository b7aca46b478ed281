/*
 * Holds one immutable string key-value pair; duplicate keys are not prevented here.
 */
package com.syvara.management.data.bean

data class RightMenuInBean(
    val key: String,
    val value: String
)
