/*
 * Builds a filter panel where the user picks room tags and, when filterType is 1, two day ranges
 * on range seek bars, then hands a RoomFilter to a SelectFilterCallback. create stores the type,
 * the callback and any earlier result before the fragment is shown. initView wires clicks, the tag
 * grid and the view model, sets up both range sections, then fills the tags from the FilterState
 * cache or from a shopTags load. Tag selection lives on the PriceFilterItem objects, with position
 * 0 as an "unlimited" entry whose key is empty. Seek bar positions and enabled flags go to
 * FilterState.instance so later openings can reuse them.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.BaseFragment
import app.business.house.viewmodel.BusinessHouseViewModel
import app.log.LogUtil
import app.filter.callback.SelectFilterCallback
import app.housing.filter.FilterOptionItem
import app.housing.filter.PriceFilterItem
import app.housing.filter.RoomFilter
import app.room.filter.FilterState
import app.room.filter.RoomFilterHelper
import app.roomstate.adapter.TagAdapter
import app.util.StringUtils
import business.event.ListRefreshEvent
import com.alibaba.fastjson.JSON
import com.syvara.management.R
import com.syvara.core.app.net.base.DataList
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.tencent.mm.opensdk.utils.Log
import kotlinx.android.synthetic.main.layout_dialog_fragment_filter.*
import kotlin.properties.Delegates

class RoomStateFilterFragment : BaseFragment() {

    private lateinit var callback: SelectFilterCallback
    private lateinit var adapter: TagAdapter
    private lateinit var roomStateModel: BusinessHouseViewModel
    /**
     * Earlier result given to create. Null means a first opening: the unlimited tag becomes the
     * default and no day tag is preselected from it.
     */
    private var filterResult: RoomFilter? = null
    /**
     * Idle bounds written only through applyIdleRange, reset to 0 and 45 by resetIdleRange, and
     * read by handleConfirm.
     */
    private var idleStartDay: Int? = null
    private var idleEndDay: Int? = null

    /**
     * Expire bounds written only through applyExpireRange, reset to 0 and 45 by resetExpireRange,
     * and read by handleConfirm.
     */
    private var expireStartDay: Int? = null
    private var expireEndDay: Int? = null
    /**
     * Only the value 1 (see isUnlimited) turns on the day sections and their fields in the result.
     */
    private var filterType: Int = 1
    /**
     * Checked by both seek bar listeners before they update text and day tags. Each callback sets
     * it back to true.
     */
    private var needChange = true
    /**
     * Filled by RoomFilterHelper.createTagViews. Each view's tag holds its PriceFilterItem, which
     * the select methods read back.
     */
    private var idleTagViews: Map<String, TextView> = emptyMap()
    private var expireTagViews: Map<String, TextView> = emptyMap()
    /**
     * Delegates.notNull throws if read before assignment, so initionViewEvent must run before any
     * setup that colours the bars.
     */
    private var selectColor by Delegates.notNull<Int>()
    private var normalColor by Delegates.notNull<Int>()


    private fun initionViewEvent() {
        selectColor = resources.getColor(R.color.c_ff4d4d)
        normalColor = resources.getColor(R.color.c333)
        // Tapping either backdrop closes the panel without calling the callback.
        view_bg.setOnClickListener { popBackStack() }
        view_bg_color.setOnClickListener {
            popBackStack()
        }
        // Swallows taps on the panel body so they don't reach the backdrop listeners that close
        // it.
        view_main_bg.setOnClickListener(ConsumeClickListener)

        tv_confirm.setOnClickListener {
            // 确定
            handleConfirm()
        }
        btn_reset.setOnClickListener {
            // 重置
            selectUnlimited()
        }
    }


    private fun initTagAdapter() {
        adapter = TagAdapter()
        // Four tags per row.
        val fullGrid = GridLayoutManager(appContext, 4)
        recycler_layout_color_tag.layoutManager = fullGrid
        recycler_layout_color_tag.adapter = adapter
        // Taps go through onTagClicked with the default crash value of true.
        adapter.setOnItemClickListener { adapter, view, position ->
            onTagClicked(position = position)
        }
    }

    private fun loadRoomStates() {
        // Items cached by an earlier handleFilterResult are reused and the load is skipped. They
        // are the same objects, which is why setFilterTags clears their flags first.
        if (FilterState.instance.priceItems.isNotEmpty()) {
            setFilterTags(FilterState.instance.priceItems)
            return
        }
        showToast(R.string.submitting)
        // The result arrives through the observer registered in initModel, so initModel must run
        // before this.
        roomStateModel.loadShopTags()
    }

    private fun initModel() {
        roomStateModel = getViewModel(BusinessHouseViewModel::class.java)
        // Each shopTags value goes to handleFilterResult, bound to the view's lifecycle.
        roomStateModel.shopTags.observe(viewLifecycleOwner, this::handleFilterResult)
    }

    private fun setFilterTags(tagData: MutableList<PriceFilterItem>): Unit {
        // Items are shared with the FilterState cache, so selections from earlier openings are
        // cleared before the earlier result is applied.
        tagData.forEach { v -> v.isSelect = false }
        // Tags whose key is in the earlier result's key list are reselected. For example, a list
        // ["a"] marks only the item keyed "a".
        filterResult?.tagKeyList?.let { keyLst ->
            tagData.forEach { v ->
                if (keyLst.contains(v.key)) {
                    v.isSelect = true
                }
            }
        }
        // The adapter gets a new list object, while the items stay shared with the cache.
        val data: MutableList<PriceFilterItem> = mutableListOf()
        data.addAll(tagData)
        adapter.setNewData(data)
        onTagsToggled()
        // With no earlier result, position 0 is selected alone. Otherwise unlimited is only picked
        // when no tag was restored.
        if (filterResult == null) {
            // unlimited by default
            selectUnlimited()
        } else {
            selectUnlimitedIfEmpty()
        }

    }

    /**
     * Unlimited case
     */
    private fun selectUnlimited() {
        // Position 0 has the empty key, so onTagClicked takes its single-select branch and clears
        // every other tag. The guard skips an empty list.
        if (adapter.data.isNotEmpty()) onTagClicked(0, false)
    }


    private fun handleConfirm() {

        // The build runs on a later pass of the main thread's queue.
        view_bg.post {
            val result = RoomFilter()
            result.filterType = filterType

            // 标签
            val filterTags = mutableListOf<PriceFilterItem>()
            val tagNames = StringBuilder()
            adapter.data?.let { tagList ->
                if (tagList.isNotEmpty()) {
                    tagList.forEach {
                        // The unlimited entry has an empty key and is skipped, so choosing it
                        // yields an empty tag list and empty tagNames.
                        if (it.isSelect && StringUtils.isNotEmpty(it.key)) {
                            // Selected values "A" and "B" build "A,B," here, and the trailing
                            // comma is removed below to give "A,B".
                            tagNames.append(it.value).append(",")
                            filterTags.add(it)
                        }
                    }
                }
            }
            var names = tagNames.toString()

            if (names.endsWith(",")) {
                tagNames.deleteCharAt(tagNames.length - 1)
            }
            result.tagNames = tagNames.toString()
            result.setFilterTagList(filterTags)
            // Day ranges are only considered when filterType is 1.
            if (isUnlimited()) {

                // 待租时长
                val filterIdleDay = tv_progress_value
                // A range is sent only while its section is visible. The full span 0 to 45 counts
                // as no limit and leaves the result fields unset.
                if (filterIdleDay.visibility == View.VISIBLE) {
                    if (idleStartDay == 0 && idleEndDay == 45) {

                    } else {
                        result.idleStartDay = idleStartDay
                        result.idleEndDay = idleEndDay
                    }
                }

                // 到期时长
                val filterExpireDay = tv_expire_value
                if (filterExpireDay.visibility == View.VISIBLE) {
                    if (expireStartDay == 0 && expireEndDay == 45) {

                    } else {
                        result.expireStartDay = expireStartDay
                        result.expireEndDay = expireEndDay
                    }
                }
            }
            Log.d(tagName, "handleConfirm mExpireStartDay = $expireStartDay，mExpireEndDay：$expireEndDay, mIdleStartDay:$idleStartDay,mIdleEndDay:$idleEndDay ")
            Log.d(tagName, "handleConfirm filterResultVo = " + JSON.toJSONString(result))
            // callback is lateinit and set only in create.
            callback.onFilterSelected(result)

            popBackStack()
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 到期时长
    ///////////////////////////////////////////////////////////////////////////
    private fun setupExpireDay() {
        // Puts the bar and the stored fields at 0 to 45 before the listener is attached and before
        // any earlier result is applied.
        resetExpireRange()
        seek_bar_expire.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {

                Log.d(tagName, "setupExpireDay onRangeChanged left = $leftValue, right = $rightValue")
                // Float values are truncated. For example, 12.7 and 30.2 become 12 and 30.
                val start = leftValue.toInt()
                val end = rightValue.toInt()
                applyExpireRange(start, end)

                if (needChange) {

                    // 到期时长
                    val filterExpireDay = tv_expire_value
                    filterExpireDay.text = """$start - $end"""
                    // The highlight comes back only after a position has been stored in minPrice
                    // by an earlier callback.
                    if (FilterState.instance.minPrice != null) {
                        setExpireEnabled(true)
                    }
                    // A made-up item passed as the target, so only a tag view whose item has this
                    // same key stays selected. Its start and end are stored as the expire range.
                    val valueVo = PriceFilterItem()
                    valueVo.isSelect = true
                    valueVo.key = "WAIT_DAY_STEP_KEY"
                    valueVo.startPrice = start
                    valueVo.endPrice = end

                    onExpireTagSelected(valueVo, true)

                }

                // Expire positions are kept in FilterState's price fields and become the starting
                // bar values on the next opening.
                FilterState.instance.minPrice = leftValue
                FilterState.instance.maxPrice = rightValue
                needChange = true
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

        })


        // 到期的时长 tag
        // 到期时长标签 start
        val datas: MutableList<PriceFilterItem>
        // The defaults 0 and 45 span the whole bar.
        val start = filterResult?.expireStartDay ?: 0
        val end = filterResult?.expireEndDay ?: 45
        var isNullData = false
        // A missing end marks the earlier result as having no expire range. Only the end is
        // checked here.
        if (filterResult?.expireEndDay === null) {
            isNullData = true
        }

        datas = RoomFilterHelper.createDurationTags(isNullData, true).toMutableList()
        // Each tag other than key "1" is selected when the stored range fits inside its bounds.
        // For example, 5 to 10 selects a 0 to 15 tag but not a 10 to 20 tag.
        if (!isNullData) {
            datas.forEach { value ->
                if (value.key != "1") {
                    // 到期时长标签 start
                    value.isSelect = start >= value.startPrice && end <= value.endPrice
                }
            }
            applyExpireRange(start, end)
        }

        val tvProgressValue = tv_expire_value


        // seekbar range
        var minArea = 0f
        // The bar starts from the positions stored by the listener, or else from the full 0 to 45.
        FilterState.instance.minPrice?.let { minArea = it }

        var maxArea = 45f
        FilterState.instance.maxPrice?.let { maxArea = it }

        seek_bar_expire.setValue(minArea, maxArea)
        tvProgressValue.text = """${minArea.toInt()} - ${maxArea.toInt()}"""
        // The colour follows expireFilterEnabled in FilterState, which setExpireEnabled also
        // writes.
        tv_expire_value.setTextColor(if (FilterState.instance.expireFilterEnabled) selectColor else normalColor)
        seek_bar_expire.setProgressColor(if (FilterState.instance.expireFilterEnabled) selectColor else normalColor)
        seek_bar_expire.invalidate()

        val layout1 = flayout_expire_day
        // These views replace the map that onExpireTagSelected walks.
        expireTagViews = RoomFilterHelper.createTagViews(layout1, datas, expireTagClickListener)
    }

    /**
     * Calls setExpireEnabled with its default false, which clears the flag and uses the normal
     * colour. It then selects the tapped tag and stores its range.
     */
    private val expireTagClickListener = View.OnClickListener { v ->
        setExpireEnabled()
        val valueVo = v.tag as PriceFilterItem
        onExpireTagSelected(valueVo, true)
    }

    private fun onExpireTagSelected(target: PriceFilterItem, update: Boolean) {
        // Each item is selected only if its key equals the target's key. Every match stores the
        // target's bounds.
        expireTagViews.forEach { (_, v) ->
            val value = v.tag as PriceFilterItem
            value.isSelect = target.key == value.key
            LogUtil.log(tagName, "setupExpireTvSelect valueVo.key = ${target.key},value.key=${value.key} ")
            RoomFilterHelper.styleTag(tagTv = v, item = value)
            if (value.isSelect && update) {
                applyExpireRange(target.startPrice, target.endPrice)
            }
        }
    }

    /**
     * 应用自定义筛选区间
     */
    private fun applyExpireRange(startDay: Int, endDay: Int): Unit {
        // Only stores the bounds. The seek bar is not moved.
        this.expireStartDay = startDay
        this.expireEndDay = endDay
    }

    ///////////////////////////////////////////////////////////////////////////
    // 待租时长
    ///////////////////////////////////////////////////////////////////////////
    private fun setupIdleDay(): Unit {
        // Puts the idle bar and fields at 0 to 45 before the listener is attached.
        resetIdleRange()
        // seek bar
        stepsView.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {

                Log.d(tagName, "setupIdleDay onRangeChanged left = $leftValue, right = $rightValue")

                val selectStart = leftValue.toInt()
                val selectEnd = rightValue.toInt()
                applyIdleRange(selectStart, selectEnd)

                if (needChange) {
                    // minArea being set marks that this listener stored a position before.
                    if (FilterState.instance.minArea != null) {
                        this@RoomStateFilterFragment.setIdleEnabled(true)
                    }

                    val tvProgressValue = tv_progress_value
                    tvProgressValue.text = """$selectStart - $selectEnd"""

                    val valueVo = PriceFilterItem()
                    valueVo.isSelect = true
                    valueVo.key = "IDLE_DAY_STEP_KEY"
                    valueVo.startPrice = selectStart
                    valueVo.endPrice = selectEnd
                    onIdleTagSelected(valueVo, true)
                }


                // Idle positions are kept in FilterState's area fields for the next opening.
                FilterState.instance.minArea = leftValue
                FilterState.instance.maxArea = rightValue
                needChange = true
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}

        })

        // 待租时长标签 start
        // 待租时长标签 ui
        if (isUnlimited()) {

            val datas: MutableList<PriceFilterItem>
            // Counted as unset only when both idle bounds are null, unlike the expire section,
            // which checks only the end.
            val isNullData = filterResult?.idleStartDay === null && filterResult?.idleEndDay === null

            datas = RoomFilterHelper.createDurationTags(isNullData).toMutableList()
            val start = filterResult?.idleStartDay ?: 0
            val end = filterResult?.idleEndDay ?: 45
            if (!isNullData) {
                datas.forEach { value ->
                    if (value.key != "1") {
                        // 待租时长标签 start
                        value.isSelect = start >= value.startPrice && end <= value.endPrice
                    }
                }

                applyIdleRange(start, end)
            }

            // seekbar range
            var minArea = 0f
            FilterState.instance.minArea?.let { minArea = it }

            var maxArea = 45f
            FilterState.instance.maxArea?.let { maxArea = it }
            val tvProgressValue = tv_progress_value
            stepsView.setValue(minArea, maxArea)
            tvProgressValue.text = """${minArea.toInt()} - ${maxArea.toInt()}"""
            // The colour follows priceFilterEnabled, which setIdleEnabled writes.
            tv_progress_value.setTextColor(if (FilterState.instance.priceFilterEnabled) selectColor else normalColor)
            stepsView.setProgressColor(if (FilterState.instance.priceFilterEnabled) selectColor else normalColor)
            stepsView.invalidate()
            val layout1 = flayout_idle_day
            idleTagViews = RoomFilterHelper.createTagViews(layout1, datas, idleTagClickListener)
        }
    }


    /**
     * Calls setIdleEnabled with its default false before selecting the tapped tag and storing its
     * range.
     */
    private val idleTagClickListener = View.OnClickListener { v ->
        setIdleEnabled()
        val valueVo = v.tag as PriceFilterItem
        onIdleTagSelected(valueVo, true)
    }

    private fun onIdleTagSelected(target: PriceFilterItem, update: Boolean) {
        // Same rule as the expire tags: a key match selects the item and stores the target's
        // bounds.
        idleTagViews.forEach { (_, v) ->
            val value = v.tag as PriceFilterItem
            value.isSelect = target.key == value.key
            RoomFilterHelper.styleTag(tagTv = v, item = value)
            if (value.isSelect && update) {
                applyIdleRange(target.startPrice, target.endPrice)
            }
        }
    }

    /**
     * 应用自定义筛选区间
     */
    private fun applyIdleRange(startDay: Int, endDay: Int): Unit {
        // Only stores the bounds. The seek bar is not moved.
        this.idleStartDay = startDay
        this.idleEndDay = endDay
    }

    /**
     * Turns each option's name and primaryKey into a PriceFilterItem, puts the unlimited entry
     * first, shows the list, then makes it the FilterState cache.
     */
    private fun handleFilterResult(it: DataList<FilterOptionItem>?) {
        hideLoading()
        LogUtil.log(RoomStateFilterFragment::class.java.simpleName, "handleFilterResult size = ${it?.rows?.size},  value = ${it?.rows?.firstOrNull()?.value}")
        // A null value only hides the loading state.
        if (null == it) return
        it.rows?.apply {
            val rowUnlimited = PriceFilterItem()
            rowUnlimited.value = getString(R.string.phrase_unlimited_filter_option)
            rowUnlimited.key = ""
            // setFilterTags clears every flag before reselecting, so this starting value is
            // replaced there.
            rowUnlimited.isSelect = filterResult == null || filterResult?.filterTagList?.isEmpty() == true
            LogUtil.log(RoomStateFilterFragment::class.java.simpleName, "handleFilterResult = ${rowUnlimited.isSelect}")
            val data: MutableList<PriceFilterItem> = mutableListOf()
            if (isNotEmpty()) {
                val singles = map {
                    val single = PriceFilterItem()
                    single.value = it.name
                    single.key = it.primaryKey
                    single
                }
                data.addAll(singles)
            }
            // Index 0 is where selectUnlimited, selectUnlimitedIfEmpty and onTagClicked look for
            // the unlimited entry.
            data.add(0, rowUnlimited)
            setFilterTags(data)
            // The cache holds these same objects, so their selection flags carry into later
            // openings.
            FilterState.instance.priceItems.clear()
            FilterState.instance.priceItems.addAll(data)
        }
    }

    private fun onTagsToggled(status: Boolean = false) {
        // No action on tag selection changes
    }

    override fun getLayoutId() = R.layout.fragment_filter_roomstate


    override fun initView(view: View, savedInstanceState: Bundle?) {

        // Order matters. Colours and listeners come first, the adapter before any tag work, and
        // the model before loadRoomStates.
        initionViewEvent()

        initTagAdapter()

        initModel()

        // Both day sections start hidden through the default false.
        setIdleVisible()
        setExpireVisible()

        if (isUnlimited()) {
            setupExpireDay()
            setupIdleDay()
        }

        loadRoomStates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whether the user confirmed or dismissed.
        postEvent(ListRefreshEvent())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun isUnlimited() = filterType == 1

    /**
     * True for an empty list as well as when no item is selected.
     */
    private fun isNothingSelected() = adapter.data.isEmpty() || adapter.data.all { !it.isSelect }

    private fun selectUnlimitedIfEmpty() {
        if (isNothingSelected()) {
            // Default to unlimited
            adapter.data[0].isSelect = true
            adapter.notifyItemChanged(0)
        }
    }

    private fun onTagClicked(position: Int, crash: Boolean = true) {
        // An empty key means unlimited, which selects only itself. Any other tag toggles. For
        // example, with unlimited on, tapping tag 2 clears 0 and selects 2; tapping 2 again leaves
        // none, so 0 is selected again.
        if (StringUtils.isEmpty(adapter.data[position].key)) {
            // Unlimited
            selectSingleTag(position)
        } else {
            // Specific
            if (adapter.data[0].isSelect) {
                // Unselect Default/Unlimited
                adapter.data[0].isSelect = false
                adapter.notifyItemChanged(0)
            }
            adapter.data[position].isSelect = !adapter.data[position].isSelect
            adapter.notifyItemChanged(position)
            // Default to unlimited if everything is unselected
            selectUnlimitedIfEmpty()
        }
        onTagsToggled(crash)
    }

    private fun selectSingleTag(position: Int) {
        adapter.data.forEachIndexed { index, tag ->
            tag.isSelect = position == index
        }
        // A full refresh, because any item's flag may have changed.
        adapter.notifyDataSetChanged()
    }

    private object ConsumeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    /**
     * 重置
     */
    private fun resetExpireRange() {
        // Range 0 to 45 in whole steps of 1, matching the 45 that handleConfirm treats as the full
        // span.
        seek_bar_expire.setRange(0f, 45f, 1.0f)
        seek_bar_expire.setValue(0f, 45f)

        applyExpireRange(0, 45)
    }


    /**
     * 重置
     */
    private fun resetIdleRange() {
        stepsView.setRange(0f, 45f, 1.0f)
        stepsView.setValue(0f, 45f)

        applyIdleRange(0, 45)
    }

    private fun setIdleVisible(isVisible: Boolean = false) {
        // GONE also removes the views from layout, not just from sight.
        val ss = if (isVisible) View.VISIBLE else View.GONE
        tv_idle_day_title.visibility = ss
        flayout_idle_day.visibility = ss
        tv_progress_value.visibility = ss
        stepsView.visibility = ss
    }

    private fun setExpireVisible(isVisible: Boolean = false) {
        val ss = if (isVisible) View.VISIBLE else View.GONE
        tv_expire_day_title.visibility = ss
        flayout_expire_day.visibility = ss
        tv_expire_value.visibility = ss
        seek_bar_expire.visibility = ss

    }


    private fun setIdleEnabled(status: Boolean = false) {
        // Writes the shared flag, then recolours the label and bar. invalidate redraws the bar in
        // the new colour.
        FilterState.instance.priceFilterEnabled = status
        tv_progress_value.setTextColor(if (status) selectColor else normalColor)
        stepsView.setProgressColor(if (status) selectColor else normalColor)
        stepsView.invalidate()
    }

    private fun setExpireEnabled(status: Boolean = false) {
        // Writes the shared flag, then recolours the expire label and bar, and redraws the bar.
        FilterState.instance.expireFilterEnabled = status
        tv_expire_value.setTextColor(if (status) selectColor else normalColor)
        seek_bar_expire.setProgressColor(if (status) selectColor else normalColor)
        seek_bar_expire.invalidate()
    }

    companion object Factory {
        /**
         * 创建实例
         *
         * @param callback
         */
        fun create(filterType: Int, callback: SelectFilterCallback, filterResult: RoomFilter?): RoomStateFilterFragment {
            // Sets the fields that initView and handleConfirm read. callback must be set here
            // because it is lateinit.
            val instance = RoomStateFilterFragment()
            instance.filterType = filterType
            instance.callback = callback
            instance.filterResult = filterResult
            return instance
        }
    }
}
