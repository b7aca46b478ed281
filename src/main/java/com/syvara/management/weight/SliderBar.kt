/*
 * A slider view that draws a value label above a rounded track with a ringed circular thumb, and
 * lets the user drag the thumb horizontally. mProgress, from 0 to 1, is the single source of
 * truth: onDraw maps it to a label between mMinValue and mMaxValue and derives the thumb x from
 * it. onMeasure must run before drawing or touch handling because it sets the thumb padding, the
 * thumb centre y and the track width that both depend on. A drag only starts when the down event
 * lands on the thumb, and each move shifts and clamps the thumb and then writes mProgress back.
 */
package com.syvara.management.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import me.jessyan.autosize.utils.AutoSizeUtils
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

class SliderBar(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    /**
     * The label value is mMinValue + (mMaxValue - mMinValue) * mProgress, so the default progress
     * of 0.5 shows 100 + 900 * 0.5 = "550.00".
     */
    private var mMinValue = 100f
    private var mMaxValue = 1000f
    // 记录进度 ```` 0~1 ````
    private var mProgress = 0.5f
    private var mThumbCx: Float = 0f
    private var mThumbCy: Float = 0f
    // 滑块中心左偏移量,也是滑块半径
    private var mThumbPadding = 0f

    // 进度条高度
    private val mTrackHeight: Float
    // 进度条背景色 #E5E9F6
    private val mTrackBgColor: Int
    // 进度色
    private val mProgressColor: Int

    // 滑块圆环颜色
    private val mRingColor: Int
    // 滑块圆环的宽度
    private val mRingWidth: Float
    // 滑块颜色 #3384FE
    private val mThumbColor: Int
    // 滑块半径
    private val mThumbRadius: Float

    //精度控制
    var format = DecimalFormat("0.00")//实例小数的格式
    /**
     * This is a Lazy object rather than a delegate, which is why every use goes through .value.
     */
    private val mPaint = lazy { Paint() }
    // 进度值
    private var mProgressText = "1"
    // 文字高度
    private var mTextHeight = 0f
    // 文字大小
    private val mTextSize: Float
    // 字体颜色
    private val mTextColor: Int
    // 文字间隔
    private val mSpacing: Float
    private val mScaledTouchSlop by lazy { ViewConfiguration.get(this@SliderBar.context).scaledTouchSlop }
    private var mTrackWidth: Float = 0f

    /**
     * All sizes are converted from dp; resetPaint runs last and puts the thumb at mThumbPadding,
     * which is still 0 until onMeasure sets it.
     */
    init {
        mTextColor = Color.parseColor("#3384FE")
        mTextSize = AutoSizeUtils.dp2px(context, 13f).toFloat()
        mSpacing = AutoSizeUtils.dp2px(context, 1f).toFloat()
        mThumbRadius = AutoSizeUtils.dp2px(context, 9f).toFloat()
        mThumbColor = Color.parseColor("#3384FE")
        mRingColor = Color.parseColor("#FFFFFF")
        mRingWidth = AutoSizeUtils.dp2px(context, 2f).toFloat()
        mTrackHeight = AutoSizeUtils.dp2px(context, 5f).toFloat()
        mTrackBgColor = Color.parseColor("#E5E9F6")
        mProgressColor = Color.parseColor("#3384FE")
        resetPaint()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun resetPaint() {
        mPaint.value.textSize = mTextSize
        mPaint.value.isAntiAlias = true
        mPaint.value.textAlign = Paint.Align.LEFT
        mThumbCx = mThumbPadding
    }

    /**
     * With a 9dp radius and a 2dp ring, the padding is 11dp, so a track 300px wide at progress 0.5
     * puts the thumb centre at padding + 150.
     */
    private fun getCurrentThumbCxByProgress(): Float {
        return mThumbPadding + mTrackWidth * mProgress
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is the vertical padding plus the text height, the spacing and the taller of
        // the track and the thumb diameter including its ring; with the defaults that is 22dp
        // against 5dp, so the thumb sets the height.
        mTextHeight = mPaint.value.fontMetrics.descent - mPaint.value.fontMetrics.ascent
        mThumbPadding = mThumbRadius + mRingWidth
        mThumbCy = paddingTop + mTextHeight + mSpacing + max(mTrackHeight, 2f * mThumbRadius + 2f * mRingWidth) / 2f
        val mHeight = paddingTop + paddingBottom + 0f + mTextHeight + mSpacing + max(mTrackHeight, 2f * mThumbRadius + 2f * mRingWidth)
        // The width takes the spec size as it is, while the height asks for the computed mHeight
        // and lets the spec limit it.
        super.setMeasuredDimension(
                View.resolveSize(View.MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
                View.resolveSize(mHeight.roundToInt(), heightMeasureSpec))
        // One thumb padding is left at each end so the thumb never leaves the view, and the floor
        // of 1 keeps the progress division in onTouchEvent from dividing by zero.
        mTrackWidth = max(1f, measuredWidth - 2f * mThumbPadding)
        mThumbCx = getCurrentThumbCxByProgress()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Progress 0.25 gives 100 + 900 * 0.25 = 325, formatted as "325.00".
        mProgressText = format.format(mMinValue + (mMaxValue - mMinValue) * mProgress)
        mThumbCx = getCurrentThumbCxByProgress()
        canvas.translate(0f, paddingTop.toFloat())
        // 文字
        mPaint.value.color = mTextColor
        mPaint.value.textAlign = Paint.Align.CENTER
        val measureText = mPaint.value.measureText(mProgressText)
        // The label is centred on the thumb unless that would cross an edge, in which case it is
        // pinned so its left or right edge meets the view edge; drawing at -ascent puts the top of
        // the text at the translated top.
        if ((mThumbCx - measureText / 2f) < 0f) {
            canvas.drawText(mProgressText, measureText / 2f, -mPaint.value.fontMetrics.ascent, mPaint.value)
        } else if (mThumbCx + measureText / 2f > measuredWidth) {
            canvas.drawText(mProgressText, measuredWidth - measureText / 2f, -mPaint.value.fontMetrics.ascent, mPaint.value)
        } else {
            canvas.drawText(mProgressText, mThumbCx, -mPaint.value.fontMetrics.ascent, mPaint.value)
        }

        canvas.translate(0f, mTextHeight)

        canvas.translate(0f, mSpacing)
        // 进度条
        if (mThumbPadding * 2f > mTrackHeight) {
            canvas.save()
            // 滑块比进度条高时,进度条与滑块垂直居中对齐
            canvas.translate(0f, -(mTrackHeight - mThumbPadding * 2f) / 2f)
            mPaint.value.color = mTrackBgColor
            canvas.drawRoundRect(mThumbPadding, 0f, mThumbPadding + mTrackWidth, mTrackHeight, mTrackHeight / 2f, mTrackHeight / 2f, mPaint.value)
            mPaint.value.color = mProgressColor
            // The filled part runs from the left end of the track to the thumb centre, so its
            // length grows with progress.
            canvas.drawRoundRect(mThumbPadding, 0f, mThumbCx, mTrackHeight, mTrackHeight / 2f, mTrackHeight / 2f, mPaint.value)
            canvas.restore()
            // 圆
            mPaint.value.color = mRingColor
            // The larger circle in the ring colour is drawn first and the thumb colour is drawn
            // over it, which leaves a ring mRingWidth wide.
            canvas.drawCircle(mThumbCx, mThumbPadding, mThumbRadius + mRingWidth, mPaint.value)
            mPaint.value.color = mThumbColor
            canvas.drawCircle(mThumbCx, mThumbPadding, mThumbRadius, mPaint.value)
        } else {
            mPaint.value.color = mProgressColor
            // When the track is at least as tall as the thumb, the whole track is drawn in the
            // progress colour.
            canvas.drawRoundRect(mThumbPadding, 0f, measuredWidth - mThumbPadding, mTrackHeight, mTrackHeight / 2f, mTrackHeight / 2f, mPaint.value)
            // 进度条不矮于滑块时,滑块与进度条垂直居中对齐
            canvas.translate(0f, -(mThumbPadding * 2f - mTrackHeight) / 2f)
            mPaint.value.color = mRingColor
            canvas.drawCircle(mThumbCx, mThumbPadding, mThumbRadius + mRingWidth, mPaint.value)
            mPaint.value.color = mThumbColor
            canvas.drawCircle(mThumbCx, mThumbPadding, mThumbRadius, mPaint.value)
        }
    }

    /**
     * The hit area is a circle of radius mThumbPadding, meaning the thumb plus its ring, centred
     * at mThumbCx and the mThumbCy set in onMeasure.
     */
    fun isThumbHit(touchX: Float, touchY: Float): Boolean {
        val distanceX = touchX - mThumbCx
        val distanceY = touchY - mThumbCy
        return sqrt((distanceX * distanceX + distanceY * distanceY).toDouble()) <= mThumbPadding
    }

    private var mLastTouchX = 0f
    private var mDownTouchX = 0f
    private var mLastTouchY = 0f
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastTouchX = event.x
                mDownTouchX = event.x
                mLastTouchY = event.y
                // Returning false when the down event misses the thumb means this view gets no
                // further events for that gesture, so only a press on the thumb starts a drag.
                return isThumbHit(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                var dx = Math.abs(event.x - mDownTouchX)
                var dy = Math.abs(event.y - mLastTouchY)
                // Once the horizontal travel from the down point passes the touch slop and exceeds
                // the vertical travel, the parent is asked not to intercept, so a scrolling
                // container does not take over the drag.
                if (dx > mScaledTouchSlop && dx > dy) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                // 边界处理
                mThumbCx += event.x - mLastTouchX
                // The thumb moves by the step since the last event and is clamped between the two
                // track ends.
                mThumbCx = if (mThumbCx < mThumbPadding ) mThumbPadding else if (mThumbCx > mThumbPadding + mTrackWidth) mThumbPadding + mTrackWidth else mThumbCx
                // 进度处理
                mProgress = (mThumbCx - mThumbPadding) / mTrackWidth
                // Only X is updated; dx and dy are both measured from the down point.
                mLastTouchX = event.x
                // onDraw recomputes mThumbCx from mProgress, so the clamped position set here is
                // what appears on screen.
                invalidate()
            }
        }
        // Events other than down, including up and cancel, fall through to the default View
        // handling.
        return super.onTouchEvent(event)
    }

}
