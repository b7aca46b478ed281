/*
 * Wraps one non-null content string; equality compares only that text.
 */
package com.syvara.management.data.bean

data class QuickBean(
    val content: String
)
