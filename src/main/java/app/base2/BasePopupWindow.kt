/*
 * Base popup that inflates a layout through its activity and sets content, size, focus, outside
 * touch and a transparent background while it is being constructed. Setup runs in this
 * superclass's init block, so the subclass overrides of getDefaultWidth, getDefaultHeight and
 * isFocusableEnabled run before the subclass's own properties are initialized. On dismiss, the
 * activity window goes back to full opacity and its dim flag is cleared.
 */
package app.base2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * 基础PopupWindow,封装基础的显示逻辑
 * @property activity Activity
 */
abstract class BasePopupWindow(
    private val activity: Activity,
    @LayoutRes layoutResID: Int
) : PopupWindow() {
    /**
     * 使用[activity]获取[LayoutInflater]
     */
    private val layoutInflater: LayoutInflater by lazy {
        // This lazy value is first read during init, through layoutView.
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * 使用[layoutInflater]获取布局文件
     */
    protected val layoutView: View by lazy {
        // With a null root, the layout_ attributes on the layout's root view are ignored.
        layoutInflater.inflate(layoutResID, null)
    }

    /**
     * 执行setup生命周期方法
     */
    init {
        // These are open and abstract calls made from the constructor.
        setSupport()
    }

    /**
     * 初始化参数
     */
    private fun setSupport() {
        setContentView(layoutView)
        width = getDefaultWidth()
        height = getDefaultHeight()
        isFocusable = isFocusableEnabled()
        // Outside touch uses the same flag as focus, so a non-focusable popup also ignores touches
        // outside it.
        isOutsideTouchable = isFocusableEnabled()
        update()
        //透明背景
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //恢复窗口透明度
        setOnDismissListener {
            // This is the only caller shown, and it passes 1.0f, which takes the clear-flag
            // branch.
            setWindowAlpha(activity, 1.0f)
        }
    }

    /**
     * 获取默认的弹层布局宽度
     */
    abstract fun getDefaultWidth(): Int

    open fun getDefaultHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    open fun isFocusableEnabled(): Boolean = true

    /**
     * 使得PopupWindow背景变暗
     *
     * @param activity Activity
     * @param alpha    Float
     */
    private fun setWindowAlpha(activity: Activity, alpha: Float) {
        val window = activity.window
        val params = window.attributes
        params.alpha = alpha
        // The comparison is exact, so any other value, such as 0.5f, adds the dim-behind flag.
        if (alpha == 1f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        window.attributes = params
    }

    fun showAt(view: View) {
        // The popup is anchored at the lower-left corner of the view, with no offset.
        showAsDropDown(view)
    }
}
