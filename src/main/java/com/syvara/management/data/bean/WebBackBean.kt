/*
 * Pairs an isFinish flag with a non-null DataBean payload.
 */
package com.syvara.management.data.bean

data class WebBackBean (val isFinish:Boolean,val data: DataBean)
