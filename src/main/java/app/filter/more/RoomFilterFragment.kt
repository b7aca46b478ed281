/*
 * Lets a user narrow a room list on two scales, each offered as a row of preset tags and as a
 * RangeSeekBar. One scale runs 0–100, shown with a "K" suffix and stored in
 * FilterState.instance.minFloor/maxFloor; the other runs 0–500, shown in ㎡ and stored in
 * minDeposit/maxDeposit. Setup asks RoomFilterHelper to build the tags from the shared FilterState
 * singleton, then places each seek bar from that state. Tag clicks and seek bar drags write back
 * into FilterState at once, and each clears the other's highlight, so per scale either a tag or a
 * custom range is shown as chosen. Confirm hands a RoomFilter to the callback from Factory.create
 * and pops the fragment; destroying it posts a ListRefreshEvent.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base2.BaseFragment
import app.log.LogUtil
import app.filter.callback.SelectFilterCallback
import app.housing.filter.PriceFilterItem
import app.housing.filter.RoomFilter
import app.room.filter.FilterState
import app.room.filter.RoomFilterHelper
import business.event.ListRefreshEvent
import com.alibaba.fastjson.JSON
import com.syvara.management.R
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.tencent.mm.opensdk.utils.Log
import com.zhy.view.flowlayout.FlowLayout
import kotlin.properties.Delegates

class RoomFilterFragment : BaseFragment() {

    private var filterVo: RoomFilter? = null

    private var idleStartDay: Int? = null
    private var idleEndDay: Int? = null
    private var expireStartDay: Int? = null
    private var expireEndDay: Int? = null

    /**
     * Tag view currently highlighted on the 0–100 scale, or null once the seek bar has been
     * dragged or when no tag was marked selected; the seek bar listener uses it to unstyle that
     * tag.
     */
    private var selectedIdleDayTag: TextView? = null
    private var selectedRentPriceTag: TextView? = null

    /**
     * Delegates.notNull makes any read before bindListeners assigns these throw
     * IllegalStateException.
     */
    private var mSelectColor: Int by Delegates.notNull()
    private var mNormalColor: Int by Delegates.notNull()

    /**
     * Each view's tag holds its PriceFilterItem; the maps are filled during setup and walked by
     * the select and reset methods.
     */
    private var idleDayTags: Map<String, TextView> = mapOf()
    private var rentPriceTags: Map<String, TextView> = mapOf()

    /**
     * Replaced by Factory.create and copied unchanged into the RoomFilter built on confirm.
     */
    private var filterType: Int = 8
    /**
     * Set only by Factory.create. A fragment built any other way skips the callback on confirm.
     */
    private lateinit var mCallback: SelectFilterCallback

    override fun getLayoutId(): Int = R.layout.fragment_filter_room_more

    /**
     * bindListeners relies on requireView(), which throws if the fragment has no view at this
     * point.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        bindListeners()
    }

    private fun handleConfirm() {
        val viewBg = requireView().findViewById<View>(R.id.view_bg)
        // The block runs as a later message on the main thread, after the click has been
        // dispatched; popBackStack sits inside it, so the fragment leaves only after the callback
        // has run.
        viewBg.post {
            val filterVo = RoomFilter()
            filterVo.setFilterType(filterType)
            val mutableFilterTagList = mutableListOf<PriceFilterItem>()
            val sb = StringBuilder()
            if (sb.toString().contains(",")) {
                sb.deleteCharAt(sb.length - 1)
            }
            filterVo.setTagNames(sb.toString())
            filterVo.setFilterTagList(mutableFilterTagList)
            Log.d(tagName, "handleConfirm mExpireStartDay = $expireStartDay，mExpireEndDay：$expireEndDay, mIdleStartDay:$idleStartDay,mIdleEndDay:$idleEndDay ")
            Log.d(tagName, "handleConfirm filterResultVo = ${JSON.toJSONString(filterVo)}")
            if (::mCallback.isInitialized) {
                mCallback.onFilterSelected(filterVo)
            }
            popBackStack()
        }
    }

    private fun bindListeners() {
        // The colors must be set first: the tag setup below calls updateProgressColor and
        // updateExpireColor, which would throw on the notNull delegates otherwise.
        mSelectColor = resources.getColor(R.color.colorLightGreen)
        mNormalColor = resources.getColor(R.color.textColorDark)

        // Dismissing through either background keeps whatever tags and drags already wrote to
        // FilterState, since those writes are not held back for confirm.
        requireView().findViewById<View>(R.id.view_bg).setOnClickListener { popBackStack() }
        requireView().findViewById<View>(R.id.view_bg_color).setOnClickListener { popBackStack() }
        // Consumes taps on the panel itself so they are not handled by the dismiss listeners.
        requireView().findViewById<View>(R.id.view_main_bg).setOnClickListener { }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener { handleConfirm() }
        requireView().findViewById<TextView>(R.id.btn_reset).setOnClickListener { resetFilters() }

        // Tags are built before each seek bar is placed, because seek bar setup reads which tag
        // ended up selected.
        setupIdleDayTags()
        setupRentPriceTags()
    }

    private fun setupIdleDayTags() {
        // True only when neither floor limit is set, i.e. this scale is unrestricted.
        val selectAllProgress = FilterState.instance.minFloor == null && FilterState.instance.maxFloor == null
        val idleDayTagItemList = RoomFilterHelper.createSaleRangeTags(selectAllProgress)
        val flayoutIdleDay: FlowLayout = requireView().findViewById(R.id.flayout_idle_day)
        idleDayTags = RoomFilterHelper.createTagViews(flayoutIdleDay, idleDayTagItemList, idleDayClickListener)
        // If several items come back marked selected, the last one in map iteration order becomes
        // selectedIdleDayTag.
        for (it in idleDayTags) {
            val itemVo = it.value.tag as PriceFilterItem
            LogUtil.log(tagName, "setupRentPriceTag itemVo = ${itemVo.isSelect()}")
            if (itemVo.isSelect()) {
                selectedIdleDayTag = it.value
            }
        }
        // Starts in the normal color; setupProgressSeekBar switches to the selected color only for
        // a custom range with no tag.
        updateProgressColor()
        setupProgressSeekBar(selectAllProgress)
    }

    private fun setupRentPriceTags() {
        val selectAllDeposit = FilterState.instance.minDeposit == null && FilterState.instance.maxDeposit == null
        val rentPriceTagList = RoomFilterHelper.createRentRangeTags(selectAllDeposit)
        val flayoutArea = requireView().findViewById<FlowLayout>(R.id.flayout_area)
        rentPriceTags = RoomFilterHelper.createTagViews(flayoutArea, rentPriceTagList, rentPriceClickListener)
        for (it in rentPriceTags) {
            val itemVo = it.value.tag as PriceFilterItem
            LogUtil.log(tagName, "setupRentPriceTag itemVo = ${itemVo.isSelect()}")
            if (itemVo.isSelect()) {
                selectedRentPriceTag = it.value
            }
        }
        updateExpireColor()
        setupExpireSeekBar(selectAllDeposit)
    }

    /**
     * Three cases: unrestricted shows the full 0–500 range; a limit held by a selected tag also
     * shows the full range with the tag as the highlight; a limit with no matching tag is drawn on
     * the bar, e.g. minDeposit 50 and maxDeposit null give "50㎡ - 500㎡", bar 50..500, highlighted.
     */
    private fun setupExpireSeekBar(selectAllDeposit: Boolean) {
        val seekBarExpire: RangeSeekBar = requireView().findViewById(R.id.seek_bar_expire)
        seekBarExpire.setRange(0F, 500F, 1F)
        if (selectAllDeposit) {
            requireView().findViewById<TextView>(R.id.tv_expire_value).text = "${0}㎡ - ${500}㎡"
            requireView().findViewById<RangeSeekBar>(R.id.seek_bar_expire).setProgress(0F, 500F)
        } else {
            if (null == selectedRentPriceTag) {
                updateExpireColor(true)
                requireView().findViewById<TextView>(R.id.tv_expire_value).text = "${FilterState.instance.minDeposit?.toInt() ?: 0}㎡ - ${FilterState.instance.maxDeposit?.toInt() ?: 500}㎡"
                requireView().findViewById<RangeSeekBar>(R.id.seek_bar_expire).setProgress(FilterState.instance.minDeposit ?: 0F, FilterState.instance.maxDeposit ?: 500F)
            } else {
                requireView().findViewById<TextView>(R.id.tv_expire_value).text = "${0}㎡ - ${500}㎡"
                requireView().findViewById<RangeSeekBar>(R.id.seek_bar_expire).setProgress(0F, 500F)
            }
        }
        // Attached after the initial setProgress calls above, so the placement from FilterState
        // does not run through this listener.
        seekBarExpire.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, left: Float, right: Float, isFromUser: Boolean) {
                Log.d(tagName, "stepsViewRentPrices onRangeChanged left = $left, right = $right")
                // Any drag replaces a tag choice: the old tag is restyled as unselected via a
                // throwaway PriceFilterItem, leaving its own item's select flag as it was.
                selectedRentPriceTag?.let {
                    val itemVo = PriceFilterItem()
                    itemVo.setSelect(false)
                    RoomFilterHelper.styleTag(it, itemVo)
                    selectedRentPriceTag = null
                }
                updateExpireColor(true)
                requireView().findViewById<TextView>(R.id.tv_expire_value).text = "${left.toInt()}㎡ - ${right.toInt()}㎡"
                // The bar ends mean "no limit", so 0 and 500 are stored as null; dragging to
                // 0..320 stores minDeposit = null and maxDeposit = 320F.
                if (0F == left) {
                    FilterState.instance.minDeposit = null
                } else {
                    FilterState.instance.minDeposit = left
                }
                if (500F == right) {
                    FilterState.instance.maxDeposit = null
                } else {
                    FilterState.instance.maxDeposit = right
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })
    }

    /**
     * Mirrors setupExpireSeekBar on the 0–100 scale using minFloor/maxFloor; e.g. minFloor null
     * and maxFloor 60 with no selected tag give "0K - 60K" and a highlighted bar.
     */
    private fun setupProgressSeekBar(selectAllProgress: Boolean) {
        val stepsViewRentPrices: RangeSeekBar = requireView().findViewById(R.id.stepsViewRentPrices)
        stepsViewRentPrices.setRange(0F, 100F, 1F)
        if (selectAllProgress) {
            requireView().findViewById<TextView>(R.id.tv_progress_value).text = "${0}K - ${100}K"
            requireView().findViewById<RangeSeekBar>(R.id.stepsViewRentPrices).setProgress(0F, 100F)
        } else {
            if (null == selectedIdleDayTag) {
                updateProgressColor(true)
                requireView().findViewById<TextView>(R.id.tv_progress_value).text = "${FilterState.instance.minFloor?.toInt() ?: 0}K - ${FilterState.instance.maxFloor?.toInt() ?: 100}K"
                requireView().findViewById<RangeSeekBar>(R.id.stepsViewRentPrices).setProgress(FilterState.instance.minFloor ?: 0F, FilterState.instance.maxFloor ?: 100F)
            } else {
                requireView().findViewById<TextView>(R.id.tv_progress_value).text = "${0}K - ${100}K"
                requireView().findViewById<RangeSeekBar>(R.id.stepsViewRentPrices).setProgress(0F, 100F)
            }
        }
        stepsViewRentPrices.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, left: Float, right: Float, isFromUser: Boolean) {
                Log.d(tagName, "stepsViewRentPrices onRangeChanged left = $left, right = $right")
                selectedIdleDayTag?.let {
                    val itemVo = PriceFilterItem()
                    itemVo.setSelect(false)
                    RoomFilterHelper.styleTag(it, itemVo)
                    selectedIdleDayTag = null
                }
                updateProgressColor(true)
                requireView().findViewById<TextView>(R.id.tv_progress_value).text = "${left.toInt()}K - ${right.toInt()}K"
                // The ends 0 and 100 mean open-ended; dragging to 20..100 stores minFloor = 20F
                // and maxFloor = null.
                if (0F == left) {
                    FilterState.instance.minFloor = null
                } else {
                    FilterState.instance.minFloor = left
                }
                if (100F == right) {
                    FilterState.instance.maxFloor = null
                } else {
                    FilterState.instance.maxFloor = right
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })
    }

    /**
     * Defaults to the normal color; invalidate forces the bar to redraw with its new progress
     * color.
     */
    private fun updateExpireColor(isSelected: Boolean = false) {
        requireView().findViewById<TextView>(R.id.tv_expire_value).setTextColor(if (isSelected) mSelectColor else mNormalColor)
        requireView().findViewById<RangeSeekBar>(R.id.seek_bar_expire).setProgressColor(if (isSelected) mSelectColor else mNormalColor)
        requireView().findViewById<RangeSeekBar>(R.id.seek_bar_expire).invalidate()
    }

    private fun updateProgressColor(isSelected: Boolean = false) {
        requireView().findViewById<TextView>(R.id.tv_progress_value).setTextColor(if (isSelected) mSelectColor else mNormalColor)
        requireView().findViewById<RangeSeekBar>(R.id.stepsViewRentPrices).setProgressColor(if (isSelected) mSelectColor else mNormalColor)
        requireView().findViewById<RangeSeekBar>(R.id.stepsViewRentPrices).invalidate()
    }

    /**
     * Marks every item whose key equals the clicked one as selected and restyles each view, then
     * copies the selected tag's range into FilterState. A tag with start 100 and end 200 gives
     * minDeposit 100F and maxDeposit 200F; the seek bar is not moved.
     */
    private fun selectRentPriceTag(rentPriceItem: PriceFilterItem) {
        for (it in rentPriceTags) {
            val itemVo = it.value.tag as PriceFilterItem
            itemVo.setSelect(rentPriceItem.getKey() == itemVo.getKey())
            RoomFilterHelper.styleTag(it.value, itemVo)
            if (itemVo.isSelect()) {
                selectedRentPriceTag = it.value
                // key "1" clears both limits
                if ("1" == itemVo.getKey()) {
                    FilterState.instance.minDeposit = null
                    FilterState.instance.maxDeposit = null
                } else {
                    FilterState.instance.minDeposit = itemVo.getStartPrice().toFloat()
                    FilterState.instance.maxDeposit = itemVo.getEndPrice().toFloat()
                }
            }
        }
    }

    /**
     * Same as selectRentPriceTag, for the 0–100 scale writing minFloor/maxFloor.
     */
    private fun selectIdleDayTag(idleDayItem: PriceFilterItem) {
        for (it in idleDayTags) {
            val itemVo = it.value.tag as PriceFilterItem
            itemVo.setSelect(idleDayItem.getKey() == itemVo.getKey())
            RoomFilterHelper.styleTag(it.value, itemVo)
            if (itemVo.isSelect()) {
                selectedIdleDayTag = it.value
                // key "1" clears both limits
                if ("1" == itemVo.getKey()) {
                    FilterState.instance.minFloor = null
                    FilterState.instance.maxFloor = null
                } else {
                    FilterState.instance.minFloor = itemVo.getStartPrice().toFloat()
                    FilterState.instance.maxFloor = itemVo.getEndPrice().toFloat()
                }
            }
        }
    }

    /**
     * Clears all four limits, puts both bars and labels at their full range ("0K - 100K", "0㎡ -
     * 500㎡") in the normal color, then lets RoomFilterHelper restyle both tag rows.
     */
    private fun resetFilters() {
        FilterState.instance.minFloor = null
        FilterState.instance.maxFloor = null
        FilterState.instance.minDeposit = null
        FilterState.instance.maxDeposit = null
        requireView().findViewById<RangeSeekBar>(R.id.stepsViewRentPrices).setProgress(0F, 100F)
        requireView().findViewById<TextView>(R.id.tv_progress_value).text = "${0F.toInt()}K - ${100F.toInt()}K"
        requireView().findViewById<RangeSeekBar>(R.id.seek_bar_expire).setProgress(0F, 500F)
        requireView().findViewById<TextView>(R.id.tv_expire_value).text = "${0F.toInt()}㎡ - ${500F.toInt()}㎡"
        updateProgressColor()
        updateExpireColor()
        RoomFilterHelper.refreshTagSelection(idleDayTags)
        RoomFilterHelper.refreshTagSelection(rentPriceTags)
    }

    /**
     * Runs whether the fragment was confirmed or dismissed, so a ListRefreshEvent is posted either
     * way.
     */
    override fun onDestroy() {
        super.onDestroy()
        postEvent(ListRefreshEvent())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Assigns filterType, the callback and filterVo directly on the new instance before it is
         * returned.
         */
        fun create(filterType: Int, callback: SelectFilterCallback, filterVo: RoomFilter?): RoomFilterFragment {
            val fragment = RoomFilterFragment()
            fragment.filterType = filterType
            fragment.mCallback = callback
            fragment.filterVo = filterVo
            return fragment
        }
    }

    /**
     * Property initializers run at construction, so the listener exists before setupRentPriceTags
     * passes it to createTagViews. A tag click drops the custom-range highlight first, then
     * applies the tag.
     */
    private val rentPriceClickListener = View.OnClickListener {
        updateExpireColor()
        val rentPriceItem = it.tag as PriceFilterItem
        selectRentPriceTag(rentPriceItem)
    }

    /**
     * Counterpart of rentPriceClickListener for the 0–100 scale, resetting its color before
     * selectIdleDayTag applies the tag.
     */
    private val idleDayClickListener = View.OnClickListener {
        updateProgressColor()
        val idleDayItem = it.tag as PriceFilterItem
        selectIdleDayTag(idleDayItem)
    }
}
