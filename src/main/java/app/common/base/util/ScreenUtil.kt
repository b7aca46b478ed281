package app.common.base.util

import android.content.Context
import com.blankj.utilcode.util.BarUtils

/** Screen measures the pages ask for. */
object ScreenUtil {

    /** The height of the safe area above a page: the status bar, in pixels. */
    @JvmStatic
    fun getSafeAreaHeight(context: Context): Int = BarUtils.getStatusBarHeight()
}
