/*
 * Carries one optional event string, null when none is given.
 */
package com.syvara.management.data.bean

data class DataBean( val event: String? = null)
