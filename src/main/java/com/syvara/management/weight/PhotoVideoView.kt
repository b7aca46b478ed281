/*
 * A FrameLayout that inflates item_photo_video_view into itself and shows one of three image
 * groups depending on how many PhotoAndVideoBean items it is given. setPhotoMutable picks the
 * group by list size, makes that group visible and loads each item's fileUrl into its ImageView
 * through ImageLoader2. Inflation is deferred until mView is first read, which is the first
 * findViewById call in setPhotoMutable.
 */
package com.syvara.management.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.image.transform.ImageLoader2
import com.syvara.management.R

/**
 * 图片
 */
class PhotoVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * inflate attaches the layout to this view and returns this view, so mView is this view with
     * the layout as its children.
     */
    private val mView by lazy {
        inflate(context, R.layout.item_photo_video_view, this)
    }

    fun setClickListener(listener: ClickListener) {


    }

    interface ClickListener {
    }

    fun setType(type: Int) {
    }

    private fun setPhotoMutable(photo: MutableList<PhotoAndVideoBean>) {
        // Zero items shows nothing, one or two use their own groups, and any larger count uses the
        // three-slot group with only the first three items; for example, five items show photo[0],
        // photo[1] and photo[2].
        when (photo.size) {
            0 -> {
            }
            1 -> {
                val flSize1 = mView.findViewById<FrameLayout>(R.id.fl_item_size_1)
                flSize1.visibility = View.VISIBLE
                //加载图片
                val itemSize1 = mView.findViewById<ImageView>(R.id.iv_item_size_1)
                loadImage(itemSize1, photo[0].fileUrl)
            }
            2 -> {
                val ll2 = mView.findViewById<LinearLayout>(R.id.ll_item_size_2)
                ll2.visibility = View.VISIBLE
                //加载图片
                val item21 = mView.findViewById<ImageView>(R.id.iv_item_size_2_1)
                loadImage(item21, photo[0].fileUrl)
                val item22 = mView.findViewById<ImageView>(R.id.iv_item_size_2_2)
                loadImage(item22, photo[1].fileUrl)
            }
            else -> {
                val ll3 = mView.findViewById<LinearLayout>(R.id.ll_item_size_3)
                ll3.visibility = View.VISIBLE
                //加载图片
                val item31 = mView.findViewById<ImageView>(R.id.iv_item_size_3_1)
                loadImage(item31, photo[0].fileUrl)
                val item32 = mView.findViewById<ImageView>(R.id.iv_item_size_3_2)
                loadImage(item32, photo[1].fileUrl)
                val item33 = mView.findViewById<ImageView>(R.id.iv_item_size_3_3)
                loadImage(item33, photo[2].fileUrl)
            }
        }
    }

    /**
     * Hands the URL and the target view to ImageLoader2, with the URL given first.
     */
    fun loadImage(iv: ImageView?, photo: String?) {
        ImageLoader2.getInstance().loadImage(photo, iv)
    }
}
