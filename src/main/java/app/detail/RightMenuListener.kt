/*
 * Delivers a list of RightMenuInBean items to the implementer in one call.
 */
package app.detail

import com.syvara.management.data.bean.RightMenuInBean

/**
 * 描述： WebView的监听
 */
interface RightMenuListener {

    fun onRightMenus(rightMenus: List<RightMenuInBean>)
}
