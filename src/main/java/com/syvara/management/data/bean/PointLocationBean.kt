/*
 * Holds a lat and lng pair where only lat may be null.
 */
package com.syvara.management.data.bean

data class PointLocationBean(
    val lat: Double?,
    val lng: Double
)
