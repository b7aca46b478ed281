package com.syvara.management.param

/**
 * Attendance record request: address, coordinates, enterprise key, optional reason and an integer
 * flag.
 */
class AttendanceManagementRecordParam (
    var address: String,
    var latitude: Double,
    var longitude: Double,
    var enterpriseKey: String,
    var reason: String?,
    var isWithoutClock: Int
)
