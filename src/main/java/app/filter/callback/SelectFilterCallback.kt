/*
 * Functional interface that receives the chosen RoomFilter, which may be null.
 */
package app.filter.callback

import app.housing.filter.RoomFilter

fun interface SelectFilterCallback {
    fun onFilterSelected(roomFilter: RoomFilter?)
}
