/*
 * Swaps a null Int for 0 and a null String for "".
 */
package app.util2

/**
 * 空值兜底工具
 */
object NullSafeHelper {

    fun unboxOrZero(value: Int?): Int = value ?: 0

    fun nullToEmpty(value: String?): String = value.orEmpty()
}
