/*
 * A FrameLayout that inflates item_photo_content into itself the first time mView is read, and
 * takes every touch event away from its children.
 */
package com.syvara.management.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.share.core.ShareTarget
import com.syvara.management.R

class PhotoContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context,attrs,defStyleAttr){
    private val mView by lazy {
        View.inflate(context, R.layout.item_photo_content,this)
    }

    fun setIsHandy(isHandy: Boolean){
    }

    fun setItemClick(listener: ShareTarget){
    }

    /**
     * Returning true at ACTION_DOWN sends the whole gesture to this view's own onTouchEvent, so no
     * child ever receives a touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
