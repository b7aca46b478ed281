/*
 * Wraps a list of RightMenuInBean key-value entries under the field data.
 */
package com.syvara.management.data.bean

data class RightMenuBean(
    val data: List<RightMenuInBean>
)
