package com.syvara.management.data.bean

/** My info on the Me page (v1/business/user/myinfo). certificationStatus 1 is certified. */
data class MyInfoVo(
    var name: String? = null,
    var phone: String? = null,
    var deptName: String? = null,
    var positionName: String? = null,
    var certificationStatus: Int = 0
) {
    fun isCertification() = certificationStatus == 1
}
