/*
 * Keeps the state of a room-source filter bar. Seven tab TextViews in the binding each open a
 * filter screen, and the choice each screen reports back is written into one mutable
 * HouseSearchFilter request and shown as that tab's label. Results arrive through two listeners:
 * one for location picks, and one that routes the other filter types by a numeric type code. Each
 * result ends by asking the FilterActionListener for a delayed reload. bindClickListeners must run
 * first, since it creates the request every other method reads. Keyword searches can be answered
 * from RoomStateCacheUtil, and results for requests with no search terms are cached per project.
 */
package app.room.filter

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import view.binding.HomeScreenBinding as MainTabBinding
import workorder.listener.WorkOrderResultListener
import app.workorder.filter.LocationKeyParams
import app.project.current.CurrentProject
import app.filter.callback.FilterActionListener
import app.filter.callback.SelectFilterCallback
import app.filter.model.HouseSearchFilter
import app.filter.more.FilterMoreFragment
import app.filter.more.FilterMoreFragment2
import app.filter.more.PriceFilterDialog
import app.filter.more.RoomAreaFragment
import app.filter.more.RoomLocationFragment
import app.filter.more.RoomStateFilterFragment2
import app.housing.filter.RoomFilter
import app.housing.filter.UnitListCache
import app.tags.tree.TagTreeMapper
import app.util2.RoomStateCacheUtil
import app.util2.TextViewStyler
import app.util.StringUtils
import org.jetbrains.anko.horizontalPadding
import app.log.LogUtil

class RoomSourceFilterHelper(
    private val _bind: MainTabBinding,
    private val mCallback: FilterActionListener
) {
    /**
     * Last result per tab, passed back into the screen that tab opens so it can show the earlier
     * choice; resetFilters nulls all four.
     */
    private var roomStateFilter: RoomFilter? = null
    private var patternFilter: RoomFilter? = null
    private var rentFilter: RoomFilter? = null
    private var areaFilter: RoomFilter? = null
    /**
     * Created in bindClickListeners and replaced in resetAll; as it is lateinit, any read before
     * bindClickListeners throws.
     */
    private lateinit var mRequestRoomSourceDto: HouseSearchFilter

    /**
     * Copies the picked unit, building and community keys into the request and shows the location
     * name, or a default label when the name is empty, then schedules a reload.
     */
    private val locationListener = object : WorkOrderResultListener {
        override fun onResult(selectBo: LocationKeyParams) {
            mRequestRoomSourceDto.unitIdList = selectBo.getUnitKeyList()
            mRequestRoomSourceDto.buildIdList = selectBo.getBuildKeyList()
            mRequestRoomSourceDto.residenceIdList = selectBo.getCommunityKeyList()
            _bind.ownerText.text = StringUtils.defaultIfEmpty(selectBo.locationName, StringUtils.getResourceString(2131820725))
            addWithDelay()
        }
    }

    private val filterListener = object : SelectFilterCallback {
        override fun onFilterSelected(roomFilter: RoomFilter?) {
            val filterResultVo = roomFilter!!
            // An unknown code matches no branch and changes nothing, but the reload below is still
            // scheduled.
            when (filterResultVo.filterType) {
                1 -> applyRoomStateFilter(filterResultVo)
                2 -> applyPatternFilter(filterResultVo)
                3 -> applyRentFilter(filterResultVo)
                4 -> clearIdleDayFilter(filterResultVo)
                5 -> applyMoreFilter(filterResultVo)
                6 -> applyAreaFilter(filterResultVo)
                7 -> applyActivityFilter(filterResultVo)
            }
            addWithDelay()
        }
    }

    private fun applyRoomStateFilter(filterResultVo: RoomFilter) {
        this.roomStateFilter = filterResultVo
        val roomStateResult = RoomFilterHelper.buildRoomStateResult(filterResultVo)
        trackEvent(roomStateResult.roomStateResult, "click_select_room_state")
        _bind.contentText.text = roomStateResult.roomStateResult
        applyTextPadding(_bind.contentText)
        mRequestRoomSourceDto.expireDayForm = filterResultVo.expireStartDay
        mRequestRoomSourceDto.expireDayTo = filterResultVo.expireEndDay
        // A negative start pins the end at -1, e.g. start -3 with end 10 sends expireDayTo -1. The
        // 45 check below runs after this, so start -3 with end 45 still ends as null.
        if (filterResultVo.expireStartDay != null && filterResultVo.expireStartDay!! < 0) {
            mRequestRoomSourceDto.expireDayTo = -1
        }
        // an end of 45 days leaves the upper bound open
        if (filterResultVo.expireEndDay != null && filterResultVo.expireEndDay == 45) {
            mRequestRoomSourceDto.expireDayTo = null
        }
        // Idle days use the same open-ended rule for an end of 45, but a negative start gets no
        // special case here.
        mRequestRoomSourceDto.idleDayForm = filterResultVo.idleStartDay
        if (filterResultVo.idleEndDay != null && filterResultVo.idleEndDay == 45) {
            mRequestRoomSourceDto.idleDayTo = null
        } else {
            mRequestRoomSourceDto.idleDayTo = filterResultVo.idleEndDay
        }
        LogUtil.i(
            RoomSourceFilterHelper::class.java.simpleName,
            "filterResultVo = ${JSON.toJSONString(filterResultVo)}, mRequestRoomSourceDto=${JSON.toJSONString(mRequestRoomSourceDto)}"
        )
        // An empty list is sent as null rather than as an empty list, so the request carries no
        // rent-type condition.
        if (roomStateResult.rentTypeList.isNotEmpty()) {
            mRequestRoomSourceDto.rentTypeList = roomStateResult.rentTypeList
        } else {
            mRequestRoomSourceDto.rentTypeList = null
        }
    }

    private fun applyPatternFilter(filterResultVo: RoomFilter) {
        this.patternFilter = filterResultVo
        // Cleared first so that an empty or missing tag list leaves no house-type condition from
        // an earlier pick.
        mRequestRoomSourceDto.houseTypeIdList = null
        // When the tag list is null, the label and padding stay as they were.
        if (filterResultVo.filterTagList != null) {
            if (filterResultVo.filterTagList!!.isNotEmpty()) {
                mRequestRoomSourceDto.houseTypeIdList = filterResultVo.tagKeyList
                _bind.emailText.text = filterResultVo.tagNames ?: ""
                trackEvent(_bind.emailText.text.toString(), "click_select_room_pattern")
            } else {
                _bind.emailText.text = StringUtils.getResourceString(2131821055)
            }
            applyTextPadding(_bind.emailText)
        }
    }

    private fun applyRentFilter(filterResultVo: RoomFilter) {
        this.rentFilter = filterResultVo
        mRequestRoomSourceDto.rentFeeForm = null
        mRequestRoomSourceDto.rentFeeTo = null
        val tags = filterResultVo.filterTagList
        if (tags != null) {
            if (tags.isNotEmpty()) {
                // A range is sent only when the first tag has a numeric key or a range other than
                // 0 to 10000. E.g. a non-numeric key with 0 and 10000 keeps both fees null and
                // shows the default label, while 1500 to 3000 shows "1500- 3000". Only the first
                // tag is read.
                if (StringUtils.isNumeric(tags.first().key) ||
                    tags.first().startPrice != 0 ||
                    tags.first().endPrice != 10000
                ) {
                    mRequestRoomSourceDto.rentFeeForm = tags.first().startPrice
                    mRequestRoomSourceDto.rentFeeTo = tags.first().endPrice
                    _bind.labelText.text = "${mRequestRoomSourceDto.rentFeeForm}- ${mRequestRoomSourceDto.rentFeeTo}"
                } else {
                    _bind.labelText.text = StringUtils.getResourceString(2131821081)
                }
                trackEvent(_bind.labelText.text.toString(), "click_select_room_price")
            } else {
                _bind.labelText.text = StringUtils.getResourceString(2131821081)
            }
            applyTextPadding(_bind.labelText)
        }
    }

    private fun applyAreaFilter(filterResultVo: RoomFilter) {
        this.areaFilter = filterResultVo
        // Label and request both follow tagKeyList: an empty list shows the default text and sends
        // null.
        if (filterResultVo.tagKeyList.isNotEmpty()) {
            _bind.timeText.text = filterResultVo.tagNames
        } else {
            _bind.timeText.setText(2131820949)
        }
        applyTextPadding(_bind.timeText)
        mRequestRoomSourceDto.areaTagIdList = if (filterResultVo.tagKeyList.isNotEmpty()) filterResultVo.tagKeyList else null
    }

    private fun applyActivityFilter(filterResultVo: RoomFilter) {
        // Same rule as the area tab, but no result is remembered, so the screen opened for this
        // tab is given no earlier choice.
        if (filterResultVo.tagKeyList.isNotEmpty()) {
            _bind.dateText.text = filterResultVo.tagNames
        } else {
            _bind.dateText.setText(2131821083)
        }
        applyTextPadding(_bind.dateText)
        mRequestRoomSourceDto.activityIdList = if (filterResultVo.tagKeyList.isNotEmpty()) filterResultVo.tagKeyList else null
    }

    /**
     * Only the idle-day bounds are cleared; the passed filter is not read.
     */
    private fun clearIdleDayFilter(filterResultVo: RoomFilter) {
        mRequestRoomSourceDto.idleDayTo = null
        mRequestRoomSourceDto.idleDayForm = null
    }

    private fun applyMoreFilter(filterResultVo: RoomFilter) {
        // The label is chosen from tagKeyList, while the request is filled from
        // roomMoreTagSelectList; each falls back on empty, to the default text and to null.
        if (filterResultVo.tagKeyList.isNotEmpty()) {
            _bind.titleText.text = filterResultVo.tagNames
        } else {
            _bind.titleText.setText(2131821033)
        }
        applyTextPadding(_bind.titleText)
        mRequestRoomSourceDto.tagIdListList = if (filterResultVo.roomMoreTagSelectList.isNotEmpty()) {
            filterResultVo.roomMoreTagSelectList
        } else {
            null
        }
    }

    /**
     * Stores the keyword in the request, or null when it is empty, then tries to answer from the
     * cache. A keyword-only request is searched in RoomStateCacheUtil, and a request with no terms
     * gets the cached room state. Null means neither applies, and setupSearchInput uses that to
     * pick a longer reload delay.
     */
    fun searchRoomSource(keyWord: String): UnitListCache? {
        mRequestRoomSourceDto.searchKeyword = null
        if (StringUtils.isNotEmpty(keyWord)) {
            mRequestRoomSourceDto.searchKeyword = keyWord
        }
        if (mRequestRoomSourceDto.isOnlySearchKey) {
            return RoomStateCacheUtil.instance.searchBusinessRoomState(mRequestRoomSourceDto.searchKeyword)
        }
        return if (mRequestRoomSourceDto.isSearchTermEmpty && RoomStateCacheUtil.instance.getRoomState() != null) {
            RoomStateCacheUtil.instance.getRoomState()
        } else {
            null
        }
    }

    /**
     * Caches the list under the current project key only for a request with no search terms, so a
     * later empty search can be served by searchRoomSource. Nothing is cached when there is no
     * project or key.
     */
    fun handleRoomSourceList(roomSource: UnitListCache) {
        if (mRequestRoomSourceDto.isSearchTermEmpty) {
            val project = CurrentProject.project
            if (project != null && project.projectKey != null) {
                RoomStateCacheUtil.instance.putRoomState(project.projectKey, roomSource)
            }
        } else {
            LogUtil.log("RoomStateCacheUtil", "handleRoomSourceList projectKey = ${roomStateFilter?.idleEndDay}")
        }
    }

    /**
     * Forwards the shown label and an event name to the listener's onTagChanged.
     */
    private fun trackEvent(roomStateResult: String, event: String) {
        mCallback.onTagChanged(roomStateResult, event)
    }

    private fun openFragment(fragment: Fragment) {
        mCallback.openFragment(fragment)
    }

    /**
     * The default 200 ms is used after each filter or location pick; setupSearchInput passes 100
     * or 800.
     */
    private fun addWithDelay(delayMillis: Long = 200) {
        mCallback.onIdSelected(delayMillis)
    }

    /**
     * Clears the tab state and labels and the shared tag and filter stores, then swaps in a fresh
     * request. It does not schedule a reload itself.
     */
    fun resetAll() {
        resetFilters()
        TagTreeMapper.instance.clearNodeSelection(TagDataStore.optionItems)
        TagTreeMapper.instance.clearItemSelection(TagDataStore.tagItems)
        TagTreeMapper.instance.clearNodeSelection(TagDataStore.selectedOptionItems)
        TagDataStore.clearTagKeys()
        RoomDataStore.clearPrimaryState()
        FilterState.resetRangeFilters()
        FilterState.clearAll()
        mRequestRoomSourceDto = HouseSearchFilter()
    }

    /**
     * Nulls the four remembered results and restores every tab's default label, so the next screen
     * opened starts with no prior choice.
     */
    private fun resetFilters() {
        roomStateFilter = null
        patternFilter = null
        rentFilter = null
        areaFilter = null
        _bind.ownerText.setText(2131820725)
        _bind.contentText.setText(2131820726)
        _bind.emailText.setText(2131821055)
        _bind.labelText.setText(2131821081)
        _bind.titleText.setText(2131821033)
        _bind.dateText.setText(2131821083)
        _bind.timeText.setText(2131820949)
    }

    fun clearCache() {
        TagDataStore.clearOptionItems()
    }

    /**
     * Creates a fresh request and wires each tab to highlight itself, collapse the app bar and
     * open its screen, passing the remembered result where one is kept. Calling it again discards
     * the current request.
     */
    fun bindClickListeners() {
        mRequestRoomSourceDto = HouseSearchFilter()
        _bind.ownerText.setOnClickListener {
            setTabHighlight(true, it as TextView)
            openFragment(RoomLocationFragment.newInstance(locationListener))
        }
        _bind.emailText.setOnClickListener {
            setTabHighlight(true, it as TextView)
            openFragment(RoomStateFilterFragment2.create(2, filterListener, patternFilter))
        }
        _bind.contentText.setOnClickListener {
            setTabHighlight(true, it as TextView)
            openFragment(RoomStateFilterFragment2.create(1, filterListener, roomStateFilter))
        }
        _bind.labelText.setOnClickListener {
            setTabHighlight(true, it as TextView)
            openFragment(PriceFilterDialog.create(3, filterListener, rentFilter))
        }
        _bind.timeText.setOnClickListener {
            setTabHighlight(true, it as TextView)
            openFragment(RoomAreaFragment.newInstance(filterListener, areaFilter))
        }
        _bind.dateText.setOnClickListener {
            setTabHighlight(true, it as TextView)
            openFragment(FilterMoreFragment2.create(filterListener))
        }
        _bind.titleText.setOnClickListener {
            setTabHighlight(true, it as TextView)
            openFragment(FilterMoreFragment.newInstance(filterListener))
        }
    }

    fun setupSearchInput(edtSearchRoomSource: EditText, activity: FragmentActivity?) {
        edtSearchRoomSource.setHint(2131820653)
        edtSearchRoomSource.setRawInputType(2)
        // On the keyboard's search or done action, runs the keyword search, hides the keyboard and
        // schedules a reload: 100 ms when a cached answer exists, 800 ms otherwise. The handler
        // returns false, so the action is not reported as consumed.
        edtSearchRoomSource.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId || EditorInfo.IME_ACTION_DONE == actionId) {
                val responseVo = searchRoomSource(edtSearchRoomSource.text.toString())
                var delay = 800L
                if (responseVo != null) {
                    delay = 100L
                }
                hideKeyboard(activity)
                addWithDelay(delay)
            }
            false
        }
    }

    /**
     * Only a click (true) collapses the app bar; in both cases the flag goes to TextViewStyler to
     * set the colour and end icon.
     */
    private fun setTabHighlight(isClick: Boolean, view: TextView) {
        if (isClick) {
            collapseAppBar()
        }
        TextViewStyler.setColorAndEndIcon(view, isClick)
    }

    private fun collapseAppBar() {
        _bind.appBar.setExpanded(false)
    }

    /**
     * Resets the styling of all seven tabs without collapsing the app bar.
     */
    fun clearHighlights() {
        setTabHighlight(false, _bind.ownerText)
        setTabHighlight(false, _bind.emailText)
        setTabHighlight(false, _bind.contentText)
        setTabHighlight(false, _bind.labelText)
        setTabHighlight(false, _bind.titleText)
        setTabHighlight(false, _bind.timeText)
        setTabHighlight(false, _bind.dateText)
    }

    /**
     * Labels longer than two characters get the first padding dimension and all others the second;
     * e.g. a three-character label takes the first.
     */
    private fun applyTextPadding(view: TextView) {
        view.horizontalPadding = (
            if (view.text.length > 2) {
                view.resources.getDimensionPixelSize(2131165336)
            } else {
                view.resources.getDimensionPixelSize(2131165362)
            }
        )
    }

    /**
     * Returns false when there is no activity or the lookup throws, and otherwise whatever
     * hideSoftInputFromWindow reports. A null focus passes a null window token.
     */
    private fun hideKeyboard(activity: FragmentActivity?): Boolean {
        if (activity == null) return false
        return try {
            val inputMethodManager = activity.applicationContext?.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the live request object, so callers see later changes made by the listeners.
     */
    fun requireRequestDto(): HouseSearchFilter = mRequestRoomSourceDto
}
