package com.syvara.management.param

/**
 * Carries the user key for an attendance management detail request.
 */
class AttendanceManagementDetailParam (var userKey: String)
