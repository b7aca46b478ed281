/*
 * Shows a filter panel of selectable tags and, in filter type 1, two day-range sections (idle and
 * expire), each pairing a RangeSeekBar with preset tags. Tags come from the FilterState caches or
 * from the view model results. handleFilterResult puts an "all" tag at index 0 of those results
 * before setFilterData marks the earlier choices. Tag taps go through selectItem, which keeps
 * "all" and the other tags mutually exclusive and lets updateVisibility show the sections the
 * selected tags call for. Slider and tag changes store whole-day ranges in fields and slider
 * positions in FilterState, so reopening restores them. Confirm gathers the selected tags and the
 * non-default visible ranges into a RoomFilter for the callback.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.BaseFragment
import app.business.house.viewmodel.BusinessHouseViewModel as RoomStateModel
import app.filter.callback.SelectFilterCallback
import app.housing.filter.RoomFilter
import app.log.LogUtil
import app.room.filter.FilterState
import app.room.filter.RoomFilterHelper
import app.roomstate.adapter.TagAdapter
import app.util.StringUtils
import business.event.ListRefreshEvent
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.syvara.management.R
import app.housing.filter.PriceFilterItem as KeyValueVo
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.tencent.mm.opensdk.utils.Log
import com.zhy.view.flowlayout.FlowLayout
import kotlinx.android.synthetic.main.layout_dialog_fragment_filter.*
import kotlin.properties.Delegates

/**
 * 房间筛选器Fragment
 * [filterType]筛选类型
 * */
class RoomStateFilterFragment2 : BaseFragment() {
    /**
     * Grid adapter for the status or type tags; once handleFilterResult has run, its data list
     * holds the "all" tag at index 0, and selectItem, updateVisibility and handleConfirm all read
     * that list.
     */
    lateinit var adapter: TagAdapter
    /**
     * Set in initListeners; reading this or normalColor earlier throws IllegalStateException from
     * Delegates.notNull, so the slider setup must run after initListeners.
     */
    private var selectColor by Delegates.notNull<Int>()
    private var normalColor by Delegates.notNull<Int>()
    lateinit var roomStateModel: RoomStateModel

    /**
     * Must be assigned before the confirm button is tapped, as create does; handleConfirm hands
     * the built RoomFilter to it.
     */
    lateinit var callback: SelectFilterCallback

    /**
     * Filter chosen on an earlier open; its tag keys preselect tags and its day bounds preselect
     * range tags. Null means nothing was chosen before, so the "all" tag starts selected.
     */
    var filterVo: RoomFilter? = null
    /**
     * Current idle and expire ranges in whole days, written by the sliders, the preset tags and
     * the init and reset steps, and read only by handleConfirm.
     */
    var idleStartDay: Int? = null
    var idleEndDay: Int? = null
    var expireStartDay: Int? = null
    var expireEndDay: Int? = null

    /**
     * 1 selects the single filter mode: area items plus the idle and expire day sections. Any
     * other value shows room items only and never builds the day sections.
     */
    var filterType = 1

    var rangeEnabled = true

    companion object {
        /**
         * 创建房源筛选器Fragment
         */
        fun create(filterType: Int, callback: SelectFilterCallback, filterVo: RoomFilter?): RoomStateFilterFragment2 {
            // Arguments go straight into fields rather than a Bundle; callback is lateinit, so
            // this factory is the path that sets it.
            val roomStateFilterFragment = RoomStateFilterFragment2()
            roomStateFilterFragment.filterType = filterType
            roomStateFilterFragment.callback = callback
            roomStateFilterFragment.filterVo = filterVo
            return roomStateFilterFragment
        }
    }
    /**判断是否没选中任何状态,就是默认选中*/
    private fun isNoneSelected(): Boolean {
        // An empty list counts as nothing selected.
        val isNoneSelect = adapter.data.isEmpty() || !adapter.data.any { it.isSelect }
        return isNoneSelect
    }

    /**判断是否单选筛选*/
    private fun isSingleFilter(): Boolean {
        return filterType == 1
    }/**加载筛选的标签*/

    private fun loadFilterTags() {
        // Cached lists in FilterState are used when present; otherwise the matching load is
        // requested and the tags appear later through handleFilterResult.
        if (isSingleFilter()) {
            if (FilterState.areaItems.isNotEmpty()) {
                setFilterData(FilterState.areaItems)
            } else {
                showToast(R.string.no_data_show_please_retry)
                roomStateModel.loadHouseStatuses()
            }
        } else {
            if (FilterState.roomItems.isNotEmpty()) {
                setFilterData(FilterState.roomItems)
            } else {
                showToast(R.string.no_data_show_please_retry)
                roomStateModel.loadHouseTypes()
            }
        }
    }

    /**重置筛选条件*/
    private fun resetFilters(selectAll: Boolean = true) {
        // Slider positions live in FilterState so they survive reopening; null here makes the
        // setup code fall back to 0–45 next time. The expire slider uses the minRooms/maxRooms
        // pair and the idle slider the bathroom pair.
        FilterState.maxRooms = null
        FilterState.minRooms = null
        FilterState.minBathrooms = null
        FilterState.maxBathrooms = null
        setIdleEnabled(false)
        setExpireEnabled(false)
        stepsView.setValue(0f, 45f)
        tv_progress_value.text = "0 - 45"
        seek_bar_expire.setValue(0f, 45f)
        tv_expire_value.text = "0 - 45"
        // Position 0 is the "all" tag added in handleFilterResult, so it is selected only once tags
        // are loaded. notify=false stops updateVisibility from calling resetFilters again, which
        // would loop. A tap that shows both sections passes selectAll=false and keeps its tags.
        if (selectAll && adapter.data.isNotEmpty()) {
            selectItem(0, false)
        }
        // Key "1" with 0–45 is the default duration tag; passing it marks any tag view keyed "1"
        // and sets both stored ranges back to 0–45, which handleConfirm then leaves out of the
        // result.
        val defaultValue = KeyValueVo().apply {
            isSelect = true
            key = "1"
            startPrice = 0
            endPrice = 45
        }
        selectExpireTag(defaultValue, true)
        selectIdleTag(defaultValue, true)

    }

    /**设置房源待时间筛选*/
    private fun setupExpireDay() {
        // Resets the slider bounds and the stored range to 0–45 before the listener and any
        // earlier filter are applied.
        initExpireRange()
        seek_bar_expire.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                Log.d(tagName, "setupExpireDay onRangeChanged left = $leftValue, right = $rightValue")
                // Slider values are truncated to whole days, so 12.0 gives 12.
                val startDay = leftValue.toInt()
                val endDay = rightValue.toInt()
                setExpireRange(startDay, endDay)
                if (rangeEnabled) {
                    tv_expire_value.text = "$startDay - $endDay"
                    // FilterState.minRooms is written only after this check, so the first callback
                    // with an empty state leaves the section uncoloured and later moves colour it.
                    if (FilterState.minRooms != null) {
                        setExpireEnabled(true)
                    }
                    // The synthetic key is passed to selectExpireTag, which marks only tag views
                    // with that same key and then records this range.
                    val tag = KeyValueVo().apply {
                        isSelect = true
                        key = "WAIT_DAY_STEP_KEY"
                        startPrice = startDay
                        endPrice = endDay
                    }
                    selectExpireTag(tag, true)
                }

                // Raw float positions are kept so the next open of the filter puts the slider back
                // where it was.
                FilterState.minRooms = leftValue
                FilterState.maxRooms = rightValue
                rangeEnabled = true
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })
        val rangeMin = 0f
        val rangeMax = 45f

        // An earlier filter without expireEndDay counts as the default, and startDay and endDay
        // fall back to 0 and 45.
        val startDay = filterVo?.expireStartDay ?: rangeMin.toInt()
        val endDay = filterVo?.expireEndDay ?: rangeMax.toInt()
        val isDefault = filterVo?.expireEndDay == null
        val tags = RoomFilterHelper.createDurationTags(isDefault, true)
        if (!isDefault) {
            tags.forEach {
                if (it.key != "1") {
                    // A preset tag is marked when the stored range fits inside it: stored 3–7
                    // marks a tag spanning 0–10, while stored 3–12 does not. The key "1" tag keeps
                    // the state createDurationTags gave it.
                    it.isSelect = startDay >= it.startPrice && endDay <= it.endPrice
                }
            }
            setExpireRange(startDay, endDay)
        }

        // Slider position comes from FilterState, not from filterVo, so a move made in an earlier
        // open wins over the confirmed filter's bounds.
        val currentMinDay = FilterState.minRooms ?: rangeMin
        val currentMaxDay = FilterState.maxRooms ?: rangeMax
        seek_bar_expire.setValue(currentMinDay, currentMaxDay)
        val min = currentMinDay.toInt()
        val max = currentMaxDay.toInt()
        tv_expire_value.text = "$min - $max"
        // Colour follows the enabled flag saved in FilterState by setExpireEnabled.
        tv_expire_value.setTextColor(if (FilterState.expireFilterEnabled) selectColor else normalColor)
        seek_bar_expire.setProgressColor(if (FilterState.expireFilterEnabled) selectColor else normalColor)
        seek_bar_expire.invalidate()
        // The returned map replaces expireTagViews; before this line the map is empty and
        // selectExpireTag does nothing.
        expireTagViews = RoomFilterHelper.createTagViews(flayout_expire_day, tags, expireClickListener)
    }

    /**
     * Marks exactly the tag views whose key equals value.key and restyles all of them. On a match
     * with updateRange true, the range of value, not of the view, is stored; when none matches,
     * every tag is unmarked and the stored range stays as it was.
     */
    private fun selectExpireTag(value: KeyValueVo, updateRange: Boolean) {
        expireTagViews.forEach {
            val valueVo = it.value.tag as KeyValueVo
            valueVo.isSelect = value.key == valueVo.key
            LogUtil.log(tagName, "setupExpireTvSelect valueVo.key = ${value.key},value.key=${valueVo.key} ")
            RoomFilterHelper.styleTag(it.value, valueVo)
            if (valueVo.isSelect && updateRange) {
                setExpireRange(value.startPrice, value.endPrice)
            }
        }
    }

    /**设置待租范围*/
    private fun setExpireRange(startDay: Int, endDay: Int) {
        // Only stores the range; the slider is not moved, so a tag tap changes what handleConfirm
        // sends without moving the thumbs.
        expireStartDay = startDay
        expireEndDay = endDay
    }

    /**
     * Same flow as setupExpireDay for the idle section; the saved-filter handling and slider
     * restore run only in single filter mode.
     */
    fun setupIdleDay() {
        initIdleRange()
        stepsView.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                Log.d(tagName, "setupIdleDay onRangeChanged left = $leftValue, right = $rightValue")
                val startDay = leftValue.toInt()
                val endDay = rightValue.toInt()
                setIdleRange(startDay, endDay)
                if (rangeEnabled) {
                    // minBathrooms is written at the end of this callback, so only moves after the
                    // first one turn on the idle colouring.
                    if (FilterState.minBathrooms != null) {
                        setIdleEnabled(true)
                    }
                    tv_progress_value.text = "$startDay - $endDay"

                    val tag = KeyValueVo().apply {
                        isSelect = true
                        key = "IDLE_DAY_STEP_KEY"
                        startPrice = startDay
                        endPrice = endDay
                    }
                    selectIdleTag(tag, true)

                }

                // Stored as floats for restoring the slider when the filter opens again.
                FilterState.minBathrooms = leftValue
                FilterState.maxBathrooms = rightValue
                rangeEnabled = true
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })
        if (isSingleFilter()) {
            // Here the default case needs both saved bounds to be null, whereas the expire section
            // checks only the end.
            val isDefault = filterVo?.idleStartDay == null && filterVo?.idleEndDay == null

            val tags = RoomFilterHelper.createDurationTags(isDefault)

            val rangeMin = 0f
            val rangeMax = 45f
            val startDay = filterVo?.idleStartDay ?: rangeMin.toInt()
            val endDay = filterVo?.idleEndDay ?: rangeMax.toInt()
            if (!isDefault) {
                tags.forEach {
                    if (it.key != "1") {
                        it.isSelect = startDay >= it.startPrice && endDay <= it.endPrice
                    }

                }
                setIdleRange(startDay, endDay)
            }

            val currentMinDay = FilterState.minBathrooms ?: rangeMin
            val currentMaxDay = FilterState.maxBathrooms ?: rangeMax
            stepsView.setValue(currentMinDay, currentMaxDay)
            tv_progress_value.text = "${currentMinDay.toInt()} - ${currentMaxDay.toInt()}"
            tv_progress_value.setTextColor(if (FilterState.roomsFilterEnabled) selectColor else normalColor)
            stepsView.setProgressColor(if (FilterState.roomsFilterEnabled) selectColor else normalColor)
            stepsView.invalidate()
            // Until this runs idleTagViews stays empty, so selectIdleTag calls before it do
            // nothing.
            idleTagViews = RoomFilterHelper.createTagViews(flayout_idle_day, tags, idleClickListener)
        }

    }

    /**设置房源闲置范围*/
    private fun setIdleRange(startDay: Int, endDay: Int) {
        idleStartDay = startDay
        idleEndDay = endDay
    }

    /***相关周期标签切换*/
    private fun selectIdleTag(value: KeyValueVo, updateRange: Boolean) {
        // An exact key match selects one tag and clears the rest; on a match with updateRange, the
        // idle range takes the bounds of value.
        idleTagViews.forEach {
            val valueVo = it.value.tag as KeyValueVo
            valueVo.isSelect = value.key == valueVo.key
            RoomFilterHelper.styleTag(it.value, valueVo)
            if (valueVo.isSelect && updateRange) {
                setIdleRange(value.startPrice, value.endPrice)
            }
        }
    }

    /**初始化ViewModel*/
    private fun initViewModel() {
        // Both LiveData feed the same handler, which picks the cache by filterType rather than by
        // which source emitted; observing with viewLifecycleOwner drops the observers when the
        // view is destroyed.
        roomStateModel = getViewModel(RoomStateModel::class.java)
        roomStateModel.houseTypes.observe(viewLifecycleOwner, ::handleFilterResult)
        roomStateModel.houseStatuses.observe(viewLifecycleOwner, ::handleFilterResult)
    }

    private fun initAdapter() {
        adapter = TagAdapter()
        // Four tags per row.
        val layoutManager = GridLayoutManager(context, 4)
        recycler_layout_color_tag.layoutManager = layoutManager
        recycler_layout_color_tag.adapter = adapter
        // Every tap goes through selectItem with notify true, so a tap can reset the day ranges.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                selectItem(position)
            }
        })
    }

    /**
     * Hides or shows the whole expire section; the default hides it, as initView does before tags
     * load.
     */
    private fun setExpireVisible(visible: Boolean = false) {
        val resultVisible = if (visible) View.VISIBLE else View.GONE
        tv_expire_day_title.visibility = resultVisible
        flayout_expire_day.visibility = resultVisible
        tv_expire_value.visibility = resultVisible
        seek_bar_expire.visibility = resultVisible
    }


    private fun setIdleVisible(visible: Boolean = false) {
        val resultVisible = if (visible) View.VISIBLE else View.GONE
        tv_idle_day_title.visibility = resultVisible
        flayout_idle_day.visibility = resultVisible
        tv_progress_value.visibility = resultVisible
        stepsView.visibility = resultVisible
    }

    /**监听事件*/
    private fun initListeners() {
        selectColor = resources.getColor(R.color.colorAccent)
        normalColor = resources.getColor(R.color.colorTextPrimary2)
        // Both background views close the filter without calling the callback, so the previous
        // filter stays.
        view_bg_color.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popBackStack()
            }
        })
        view_bg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popBackStack()
            }
        })
        // 消费点击事件,避免点击内容区域时关闭
        view_main_bg.setOnClickListener { }
        // Confirm builds and returns the filter; reset only clears the state shown here and
        // returns nothing.
        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleConfirm()
            }

        })
        btn_reset.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                resetFilters()
            }

        })

    }

    /**
     * Keyed by a String from RoomFilterHelper.createTagViews; each TextView carries its KeyValueVo
     * as view tag, which the select helpers cast back.
     */
    var idleTagViews: Map<String, TextView> = emptyMap()
    var expireTagViews: Map<String, TextView> = emptyMap()

    /**
     * Stores the flag in FilterState.roomsFilterEnabled, which setupIdleDay reads on the next
     * open, and recolours the idle value and slider. The default argument turns it off.
     */
    private fun setIdleEnabled(enabled: Boolean = false) {
        FilterState.roomsFilterEnabled = enabled

        tv_progress_value.setTextColor(if (enabled) selectColor else normalColor)
        stepsView.setProgressColor(if (enabled) selectColor else normalColor)
        stepsView.invalidate()
    }

    private fun setExpireEnabled(enabled: Boolean = false) {
        FilterState.expireFilterEnabled = enabled
        tv_expire_value.setTextColor(if (enabled) selectColor else normalColor)
        seek_bar_expire.setProgressColor(if (enabled) selectColor else normalColor)
        seek_bar_expire.invalidate()
    }

    /**
     * A preset tap calls setIdleEnabled with its default false, so the slider is shown uncoloured,
     * then selects the tapped tag and takes its range.
     */
    private val idleClickListener = View.OnClickListener { v ->
        setIdleEnabled()
        val value = v.tag as KeyValueVo
        selectIdleTag(value, true)
    }

    /**
     * Like idleClickListener: colouring goes off and the tapped tag's range becomes the expire
     * range.
     */
    private val expireClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            setExpireEnabled()
            val value = v?.tag as KeyValueVo
            selectExpireTag(value, true)
        }
    }

    /**
     * initListeners runs first because the slider setup reads the colours. Both sections start
     * hidden, and updateVisibility reveals them once tags are in the adapter.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initListeners()
        initAdapter()
        initViewModel()
        setIdleVisible()
        setExpireVisible()
        if (isSingleFilter()) {
            setupExpireDay()
            setupIdleDay()
        }
        loadFilterTags()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_room_state_filter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A ListRefreshEvent is posted on every destroy, whether the filter was confirmed, reset
        // or dismissed.
        postEvent(ListRefreshEvent())
    }

    /**设置默认参数为全部*/
    private fun selectDefaultItem() {
        // Falls back to the "all" tag at index 0 when the last selected tag was turned off.
        if (isNoneSelected()) {
            adapter.data[0].isSelect = true
            adapter.notifyItemChanged(0)
        }
    }

    /**
     * Selects exactly one position and redraws the whole list.
     */
    private fun selectOnly(position: Int) {
        adapter.data.forEachIndexed { index, roomStateFilterVO ->
            roomStateFilterVO.isSelect = (position == index)
        }
        adapter.notifyDataSetChanged()
    }

    private fun handleConfirm() {
        // post queues the work on the view's message queue, so it runs after the current click
        // returns.
        view_bg.post {
            val filterVo = RoomFilter()
            filterVo.filterType = filterType
            val filterTagList = mutableListOf<KeyValueVo>()
            val nameBuffer = StringBuilder()
            // Only selected tags with a non-empty key are kept, which drops the "all" tag; names
            // are joined with commas, so two tags A and B give "A,B".
            adapter.data?.let {
                if (it.isNotEmpty()) {
                    it.forEach { current ->
                        if (current.isSelect && StringUtils.isNotEmpty(current.key)) {
                            nameBuffer.append(current.value)
                            nameBuffer.append(",")
                            filterTagList.add(current)
                        }
                    }
                }
            }
            // Removes the trailing comma left by the loop; with nothing selected the buffer stays
            // empty and tagNames is empty.
            if (nameBuffer.toString().endsWith(",")) {
                nameBuffer.deleteCharAt(nameBuffer.length.minus(1))
            }
            filterVo.tagNames = nameBuffer.toString()
            filterVo.setFilterTagList(filterTagList)
            if (isSingleFilter()) {
                // Ranges are sent only for visible sections, and the full 0–45 span is left out as
                // no limit: 0–45 sends nothing, while 0–30 and 5–45 both send their bounds.
                if (tv_progress_value.visibility == View.VISIBLE) {
                    if (idleStartDay == 0) {
                        if (idleEndDay != 45) {
                            filterVo.idleStartDay = idleStartDay
                            filterVo.idleEndDay = idleEndDay
                        }
                    } else {
                        filterVo.idleStartDay = idleStartDay
                        filterVo.idleEndDay = idleEndDay
                    }
                }
                if (tv_expire_value.visibility == View.VISIBLE) {
                    if (expireStartDay == 0) {
                        if (expireEndDay != 45) {
                            filterVo.expireStartDay = expireStartDay
                            filterVo.expireEndDay = expireEndDay
                        }
                    } else {
                        filterVo.expireStartDay = expireStartDay
                        filterVo.expireEndDay = expireEndDay
                    }
                }
            }

            Log.d(tagName, "handleConfirm mExpireStartDay = $expireStartDay\uff0cmExpireEndDay\uff1a$expireEndDay, mIdleStartDay:$idleStartDay,mIdleEndDay:$idleEndDay ")
            Log.d(tagName, "handleConfirm filterResultVo = ${JSON.toJSONString(filterVo)}")
            // The callback gets the new RoomFilter before the fragment is popped.
            callback.onFilterSelected(filterVo)
            popBackStack()
        }

    }

    private fun setFilterData(dataList: List<KeyValueVo>) {
        // Keys from the earlier filter only set isSelect to true; flags already left on the items
        // are not cleared.
        filterVo?.let {
            val selectedKeys = it.tagKeyList

            selectedKeys?.let {
                for (item in dataList) {
                    val selected = selectedKeys.contains(item.key)
                    if (selected) {
                        item.isSelect = true
                    }
                }

            }

        }
        // The list is new, but its items are the same objects held in FilterState, so selection
        // changes made in the adapter also stay on the cached items.
        val adapterList = mutableListOf<KeyValueVo>()
        adapterList.addAll(dataList)
        adapter.setNewData(adapterList)
        updateVisibility()
    }

    private fun handleFilterResult(it: Array<KeyValueVo>?) {
        hideLoading()
        // A null result is ignored apart from hiding the loading view.
        if (it != null) {
            val filterTags = it.toMutableList()
            val allTag = KeyValueVo().apply {
                this.value = getString(R.string.all)
                key = ""
                // The "all" tag starts selected when there is no earlier filter or its tag list is
                // empty; a null tag list leaves it unselected.
                isSelect = if (filterVo != null) {
                    filterVo?.filterTagList?.isEmpty() ?: false
                } else {
                    true
                }
            }
            LogUtil.log(RoomStateFilterFragment2::class.java.simpleName, "handleFilterResult = ${allTag.isSelect}")
            filterTags.add(0, allTag)

            // The adapter is filled only when the cache was empty, as on a first load; later
            // results refresh the cache without touching the shown tags.
            if (isSingleFilter()) {
                if (FilterState.areaItems.isEmpty()) {
                    setFilterData(filterTags)
                }
                FilterState.areaItems.clear()
                FilterState.areaItems.addAll(filterTags)
            } else {
                if (FilterState.roomItems.isEmpty()) {
                    setFilterData(filterTags)
                }
                FilterState.roomItems.clear()
                FilterState.roomItems.addAll(filterTags)
            }
        }
    }

    /**选择某个状态*/
    private fun selectItem(position: Int, notify: Boolean = true) {
        // Index 0 is taken to be the "all" tag, whose key is empty.
        val currentData = adapter.data[position]
        if (StringUtils.isEmpty(currentData.key)) {
            selectOnly(position)
        } else {
            if (adapter.data[0].isSelect) {
                adapter.data[0].isSelect = false
                adapter.notifyItemChanged(0)
            }
            // Any other tag toggles and clears "all"; turning off the last one makes
            // selectDefaultItem select "all" again.
            adapter.data[position].isSelect = !adapter.data[position].isSelect
            adapter.notifyItemChanged(position)
            selectDefaultItem()
        }
        updateVisibility(notify)
    }

    /**更新空置和待租布局显示*/
    private fun updateVisibility(notify: Boolean = false) {
        // Sections are chosen by comparing each selected tag's display text with string resources:
        // "all" shows both, the awaitLease text shows expire, the idle text shows idle, and other
        // tags show neither.
        if (isSingleFilter()) {
            var idleVisible = false
            var expireVisible = false
            adapter.data.forEach {
                if (it.isSelect) {
                    if (it.value.equals(StringUtils.getResourceString(R.string.all))) {
                        idleVisible = true
                        expireVisible = true
                    }
                    if (it.value.equals(StringUtils.getResourceString(R.string.awaitLease))) {
                        expireVisible = true
                    }
                    if (it.value.equals(StringUtils.getResourceString(R.string.idle))) {
                        idleVisible = true
                    }
                }
            }
            // Only user taps pass notify; selecting a tag that shows both sections resets both
            // ranges and keeps the chosen tags.
            if (notify && idleVisible && expireVisible) {
                resetFilters(false)
            }

            setIdleVisible(idleVisible)
            setExpireVisible(expireVisible)
        }
    }

    /**初始化待租时间范围*/
    private fun initExpireRange() {
        // Range 0–45 with step 1; the stored range 0–45 is what handleConfirm treats as no limit.
        seek_bar_expire.setRange(0f, 45f, 1f)
        seek_bar_expire.setValue(0f, 45f)
        setExpireRange(0, 45)
    }

    /**初始化闲置时间范围*/
    private fun initIdleRange() {
        // Same bounds and step as the expire slider, so the same 0–45 no-limit rule applies.
        stepsView.setRange(0f, 45f, 1f)
        stepsView.setValue(0f, 45f)

        setIdleRange(0, 45)
    }
}
