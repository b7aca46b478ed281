/*
 * All three strings are mutable and default to null, so a no-argument construction works.
 */
package com.syvara.management.data.bean

data class PositionListVo(
    var employeeKey: String? = null,
    var positionKey: String? = null,
    var positionName: String? = null
)
