/*
 * Holds an enterprise and its positions; every field is nullable and reassignable.
 */
package com.syvara.management.data.bean

data class Enterprise(
    var enterpriseid: String?,
    var enterpriseName: String?,
    var enterprisePhotograph: String?,
    var positionList: MutableList<PositionListVo>?
)
