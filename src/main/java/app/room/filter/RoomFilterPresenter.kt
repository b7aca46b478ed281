/*
 * Keeps one mutable HouseSearchFilter request in step with the labels of a filter bar, and shows
 * pickers that edit it. bindClickListeners builds the request and attaches click handlers. Each
 * handler highlights its label and passes a picker fragment to FilterActionListener.openFragment.
 * Pickers report back through selectListener for location or filterListener for a typed
 * RoomFilter. filterListener dispatches on filterType to an apply method that rewrites request
 * fields and a label, then calls requestRefresh. The request is lateinit, so bindClickListeners or
 * resetAll must run before anything reads it. Search text goes through findRoomSource, whose cache
 * hit shortens the refresh delay.
 */
package app.room.filter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.log.LogUtil as Log2
import app.log.LogUtil
import app.filter.callback.FilterActionListener
import app.filter.callback.SelectFilterCallback
import app.filter.model.HouseSearchFilter
import app.filter.more.FilterFragment
import app.filter.more.FilterMoreFragment
import app.filter.more.FilterMoreFragment2
import app.filter.more.LocationFragment
import app.filter.more.RoomFilterFragment
import app.filter.more.RoomStateFilterFragment
import app.housing.filter.RoomFilter
import app.housing.filter.UnitListCache
import app.project.current.CurrentProject
import app.tags.tree.TagTreeMapper
import app.util.StringUtils
import app.util2.RoomStateCacheUtil
import app.util2.TextViewStyler
import org.jetbrains.anko.horizontalPadding
import app.workorder.filter.LocationKeyParams
import com.alibaba.fastjson.JSON
import view.binding.HomeScreenBinding
import workorder.listener.WorkOrderResultListener

/**
 * Takes the screen binding that holds the filter labels, plus the listener that opens fragments,
 * records events and receives refresh requests.
 */
class RoomFilterPresenter(
  val _bind: HomeScreenBinding,
  val mCallback: FilterActionListener
) {
  /**
   * Created in bindClickListeners and replaced in resetAll; any apply, search or cache call made
   * before either runs throws UninitializedPropertyAccessException.
   */
  lateinit var mRequestRoomSourceDto: HouseSearchFilter
  /**
   * These three hold the last RoomFilter chosen for each picker and are passed back into that
   * picker when its label is clicked again; resetFilters sets all of them to null.
   */
  var patternFilterVo: RoomFilter? = null // 户型暂存器
  private var priceFilterVo: RoomFilter? = null // 价格暂存器
  var latestFilterVo: RoomFilter? = null // 房间状态暂存器

  val requestDtoValue: HouseSearchFilter get() = mRequestRoomSourceDto

  /**
   * Forwards the delay to onIdSelected; the default is 200, and search typing passes 100 or 800
   * instead.
   */
  fun requestRefresh(delay: Long = 200L) {
    mCallback.onIdSelected(delay)
  }

  /**
   * Copies the unit, building and community key lists from the location picker into the request,
   * and falls back to the choose-location tip when locationName is empty.
   */
  val selectListener: WorkOrderResultListener = object : WorkOrderResultListener {
    override fun onResult(selectBo: LocationKeyParams) {
      mRequestRoomSourceDto.unitIdList = selectBo.getUnitKeyList()
      mRequestRoomSourceDto.buildIdList = selectBo.getBuildKeyList()
      mRequestRoomSourceDto.residenceIdList = selectBo.getCommunityKeyList()
      _bind.ownerText.text = StringUtils.defaultIfEmpty(
          selectBo.locationName,
          StringUtils.getResourceString(R.string.home_tip_choose_location)
      )
      requestRefresh()
    }
  }

  val filterListener: SelectFilterCallback = object : SelectFilterCallback {
    override fun onFilterSelected(roomFilter: RoomFilter?) {
      val filterResultVo = roomFilter!!
      // filterType picks the handler; an unknown type changes nothing but still reaches
      // requestRefresh below. Types 3 and 8 both write the rent fields and labelText, and type 4
      // only clears the idle-day range.
      when (filterResultVo.filterType) {
        1 -> applyRoomState(filterResultVo)
        2 -> applyPattern(filterResultVo)
        3 -> applyRentPrice(filterResultVo)
        4 -> clearIdleDay(filterResultVo)
        5 -> applyMoreTags(filterResultVo)
        6 -> applyAreaFilter(filterResultVo)
        7 -> applyActivityFilter(filterResultVo)
        8 -> applyRentAndArea(filterResultVo)
        else -> {
        }
      }
      requestRefresh()
    }
  }

  /**
   * An empty key list restores the default label and sets activityIdList to null instead of an
   * empty list.
   */
  fun applyActivityFilter(filterResultVo: RoomFilter) {
    if (filterResultVo.tagKeyList.isNotEmpty()) {
      _bind.dateText.text = filterResultVo.tagNames
    } else {
      _bind.dateText.setText(R.string.text_locate_unitaddradio16)
    }
    adjustTextPadding(_bind.dateText)
    val tagKeys = filterResultVo.tagKeyList
    mRequestRoomSourceDto.activityIdList = if (tagKeys.isNotEmpty()) tagKeys else null
  }

  /**
   * Same pattern as the activity filter, but it writes timeText, which applyPattern also writes,
   * so the later call decides what that label shows.
   */
  fun applyAreaFilter(filterResultVo: RoomFilter) {
    if (filterResultVo.tagKeyList.isNotEmpty()) {
      _bind.timeText.text = filterResultVo.tagNames
    } else {
      _bind.timeText.setText(R.string.text_locate_unitaddradio5)
    }
    adjustTextPadding(_bind.timeText)
    val areaKeys = filterResultVo.tagKeyList
    mRequestRoomSourceDto.areaTagIdList = if (areaKeys.isNotEmpty()) areaKeys else null
  }

  /**
   * The label is chosen from tagKeyList, but the request list comes from roomMoreTagSelectList.
   */
  fun applyMoreTags(filterResultVo: RoomFilter) {
    if (filterResultVo.tagKeyList.isNotEmpty()) {
      _bind.titleText.text = filterResultVo.tagNames
    } else {
      _bind.titleText.setText(R.string.text_more)
    }
    adjustTextPadding(_bind.titleText)
    val tagKeys = filterResultVo.roomMoreTagSelectList
    mRequestRoomSourceDto.tagIdListList = if (tagKeys.isNotEmpty()) tagKeys else null
  }

  /**
   * Ignores its argument and clears both idle-day bounds.
   */
  fun clearIdleDay(filterVo: RoomFilter) {
    mRequestRoomSourceDto.idleDayTo = null
    mRequestRoomSourceDto.idleDayForm = null
  }

  /**
   * tagIdList is cleared first, so a null filterTagList leaves it null and leaves the label and
   * padding as they were; an empty list shows the "any" text.
   */
  fun applyPattern(filterVo: RoomFilter) {
    patternFilterVo = filterVo
    mRequestRoomSourceDto.tagIdList = null
    filterVo.filterTagList?.let {
      if (it.isNotEmpty()) {
        mRequestRoomSourceDto.tagIdList = filterVo.tagKeyList
        _bind.timeText.text = filterVo.tagNames ?: ""
        trackEvent(
            _bind.timeText.text.toString(),
            "click_select_room_pattern"
        )
      } else {
        _bind.timeText.text = StringUtils.getResourceString(R.string.text_locate_any)
      }
      adjustTextPadding(_bind.timeText)
    }
  }

  /**
   * Reads its ranges from FilterState, not from filterVo. Rent is entered in thousands and sent
   * multiplied by 1000, while area is sent as entered. Example: min 3 and max 5 give "3K- 5K" with
   * 3000 to 5000; min 3 alone gives "≥3K"; max 5 alone gives "≤5K".
   */
  fun applyRentAndArea(filterVo: RoomFilter) {
    priceFilterVo = filterVo
    mRequestRoomSourceDto.rentFeeForm = null
    mRequestRoomSourceDto.rentFeeTo = null
    mRequestRoomSourceDto.startHouseBuiltupArea = null
    mRequestRoomSourceDto.endHouseBuiltupArea = null
    var rent: String
    var endFlag: String
    var area = "≤"
    var areaFlag = "-"
    // A zero minimum is treated as no lower bound but keeps "≤" as the prefix. With max 5 it then
    // appends endFlag, which is empty, so the label reads "≤ 5K".
    if (FilterState.minFloor != null) {
      if (FilterState.minFloor!! > 0) {
        mRequestRoomSourceDto.rentFeeForm = FilterState.minFloor?.toInt()
        rent = "${mRequestRoomSourceDto.rentFeeForm}K"
        mRequestRoomSourceDto.rentFeeForm = mRequestRoomSourceDto.rentFeeForm * 1000
        endFlag = "-"
      } else {
        rent = "≤"
        endFlag = ""
      }
    } else {
      rent = ""
      endFlag = ""
    }
    if (FilterState.maxFloor != null) {
      if (FilterState.maxFloor!! > 0) {
        mRequestRoomSourceDto.rentFeeTo = FilterState.maxFloor?.toInt()
        rent += if (mRequestRoomSourceDto.rentFeeForm == null && rent.isEmpty()) {
          "≤${mRequestRoomSourceDto.rentFeeTo}K"
        } else {
          "$endFlag ${mRequestRoomSourceDto.rentFeeTo}K"
        }
        mRequestRoomSourceDto.rentFeeTo = mRequestRoomSourceDto.rentFeeTo * 1000
      } else {
        rent = "≥$rent"
      }
    } else {
      if (mRequestRoomSourceDto.rentFeeForm != null) {
        rent = "≥$rent"
      }
    }
    // Area follows the same rules without scaling. Min 40 and max 80 give "40㎡-80㎡", min 40 alone
    // gives "≥40㎡", and a null or zero minimum with max 80 gives "≤80㎡".
    if (FilterState.minDeposit != null) {
      if (FilterState.minDeposit!! > 0) {
        mRequestRoomSourceDto.startHouseBuiltupArea = FilterState.minDeposit?.toInt()
        area = "${mRequestRoomSourceDto.startHouseBuiltupArea}㎡"
      } else {
        areaFlag = ""
      }
    } else {
      areaFlag = ""
      area = ""
    }
    if (FilterState.maxDeposit != null) {
      if (FilterState.maxDeposit!! > 0) {
        mRequestRoomSourceDto.endHouseBuiltupArea = FilterState.maxDeposit?.toInt()
        area += if (mRequestRoomSourceDto.startHouseBuiltupArea == null && area.isEmpty()) {
          "≤${mRequestRoomSourceDto.endHouseBuiltupArea}㎡"
        } else {
          "$areaFlag${mRequestRoomSourceDto.endHouseBuiltupArea}㎡"
        }
      } else {
        area = "≥$area"
      }
    } else {
      if (mRequestRoomSourceDto.startHouseBuiltupArea != null) {
        area = "≥$area"
      }
    }
    // Joins the two parts with a comma, for example "3K- 5K,40㎡-80㎡". If both parts are empty, the
    // default rent text is shown.
    if (rent.isNotEmpty()) {
      area = if (area.isEmpty()) rent else "$rent,$area"
    }
    if (area.isEmpty()) {
      _bind.labelText.text = StringUtils.getResourceString(R.string.text_locate_rentdef9)
    } else {
      _bind.labelText.text = area
    }
    trackEvent(
        _bind.labelText.text.toString(),
        "click_select_room_price"
    )
    adjustTextPadding(_bind.labelText)
  }

  /**
   * 价格
   */
  fun applyRentPrice(filterVo: RoomFilter) {
    // Reads only the first tag. A tag with a non-numeric key spanning 0 to 10000 counts as
    // unlimited, and the rent bounds stay null. Otherwise both bounds are copied unscaled and
    // shown as, for example, "1000- 3000". A null tag list leaves the label untouched.
    priceFilterVo = filterVo
    mRequestRoomSourceDto.rentFeeForm = null
    mRequestRoomSourceDto.rentFeeTo = null
    filterVo.filterTagList?.let {
      if (it.isNotEmpty()) {
        if (!StringUtils.isNumeric(it.first().key) && it.first().startPrice == 0 && it.first().endPrice == 10000) {
          _bind.labelText.text = StringUtils.getResourceString(R.string.unlimited)
        } else {
          mRequestRoomSourceDto.rentFeeForm = it.first().startPrice
          mRequestRoomSourceDto.rentFeeTo = it.first().endPrice
          _bind.labelText.text = "${mRequestRoomSourceDto.rentFeeForm}- ${mRequestRoomSourceDto.rentFeeTo}"
        }
        trackEvent(
            _bind.labelText.text.toString(),
            "click_select_room_price"
        )
      } else {
        _bind.labelText.text = StringUtils.getResourceString(R.string.unlimited)
      }
      adjustTextPadding(_bind.labelText)
    }
  }

  /**
   * The label and the rent types come from RoomFilterHelper.buildRoomStateResult. The expiry and
   * idle-day ranges are copied from the filter with the adjustments below.
   */
  fun applyRoomState(filterResultVo: RoomFilter) {
    latestFilterVo = filterResultVo
    val roomStateResult = RoomFilterHelper.buildRoomStateResult(filterResultVo)
    trackEvent(roomStateResult.roomStateResult, "click_select_room_state")
    _bind.contentText.text = roomStateResult.roomStateResult
    adjustTextPadding(_bind.contentText)
    // 有效期
    mRequestRoomSourceDto.expireDayForm = filterResultVo.expireStartDay
    mRequestRoomSourceDto.expireDayTo = filterResultVo.expireEndDay
    // A negative start day forces the expiry upper bound to -1. The check for an end of 45 runs
    // after this one, so a start of -1 with an end of 45 ends with no upper bound.
    if (filterResultVo.expireStartDay != null && filterResultVo.expireStartDay.toInt() < 0) {
      mRequestRoomSourceDto.expireDayTo = -1
    }
    if (filterResultVo.expireEndDay != null && filterResultVo.expireEndDay.toInt() == 45) {
      mRequestRoomSourceDto.expireDayTo = null
    }
    // 闲置
    mRequestRoomSourceDto.idleDayForm = filterResultVo.idleStartDay
    // An idle end of 45 sends no upper bound; any other value, including null, is copied as is.
    if (filterResultVo.idleEndDay != null && filterResultVo.idleEndDay == 45) {
      mRequestRoomSourceDto.idleDayTo = null
    } else {
      mRequestRoomSourceDto.idleDayTo = filterResultVo.idleEndDay
    }

    // Serialises both the incoming filter and the whole request with fastjson on every room-state
    // change.
    Log2.i(
        RoomFilterPresenter::class.java.simpleName,
        "filterResultVo = ${JSON.toJSONString(filterResultVo)}," +
            " mRequestRoomSourceDto=" + JSON.toJSONString(mRequestRoomSourceDto)
    )

    // 出租方式
    val rentTypes = roomStateResult.rentTypeList
    // An empty rent-type list is sent as null.
    mRequestRoomSourceDto.rentTypeList = if (rentTypes.isNotEmpty()) {
      roomStateResult.rentTypeList
    } else {
      null
    }
  }

  /**
   * Passes the visible label text and an event name to onTagChanged.
   */
  private fun trackEvent(value: String, type: String) {
    mCallback.onTagChanged(value, type)
  }

  /**
   * Clears the keyword first, so empty text removes an earlier search. A keyword-only request is
   * looked up in the room-state cache. A request with no search terms returns the stored business
   * result. Any other request returns null.
   */
  fun findRoomSource(keyWord: String): UnitListCache? {
    mRequestRoomSourceDto.searchKeyword = null
    if (StringUtils.isNotEmpty(keyWord)) {
      mRequestRoomSourceDto.searchKeyword = keyWord
    }
    if (mRequestRoomSourceDto.isOnlySearchKey) {
      return RoomStateCacheUtil.searchRoomState(
          mRequestRoomSourceDto.searchKeyword
      )
    } else if (mRequestRoomSourceDto.isSearchTermEmpty) {
      if (RoomStateCacheUtil.getBusinessRoomState() != null) {
        return RoomStateCacheUtil.getBusinessRoomState()
      }
    }
    return null
  }

  /**
   * Resets only the stored filters and the label texts. The request, the highlights and the
   * emailText label stay as they are.
   */
  fun resetFilters() {
    latestFilterVo = null
    patternFilterVo = null
    priceFilterVo = null
    _bind.ownerText.setText(R.string.home_tip_choose_location)
    _bind.contentText.setText(R.string.room_tip_choose_room_state)
    _bind.labelText.setText(R.string.text_locate_rentdef9)
    _bind.timeText.setText(R.string.text_locate_any)
    _bind.dateText.setText(R.string.text_locate_unitaddradio16)
    _bind.titleText.setText(R.string.text_more)
  }

  fun collapseAppBar() {
    _bind.appBar.setExpanded(false)
  }

  /**
   * Removes the highlight from all seven filter labels, emailText included.
   */
  fun resetHighlights() {
    setFilterHighlight(false, _bind.ownerText)
    setFilterHighlight(false, _bind.emailText)
    setFilterHighlight(false, _bind.contentText)
    setFilterHighlight(false, _bind.labelText)
    setFilterHighlight(false, _bind.titleText)
    setFilterHighlight(false, _bind.timeText)
    setFilterHighlight(false, _bind.dateText)
  }

  /**
   * Turning a highlight on also collapses the app bar before the label is restyled.
   */
  fun setFilterHighlight(highlight: Boolean, textView: TextView) {
    if (highlight) collapseAppBar()
    TextViewStyler.setColorAndEndIcon(textView, highlight)
  }

  /**
   * Every text change calls findRoomSource, which also writes the keyword into the request. A
   * non-null cache result refreshes after 100 ms; otherwise the refresh waits 800 ms.
   */
  fun bindSearchInput(edt_search_room_source: EditText) {
    edt_search_room_source.setHint(R.string.text_hint_roomname)
    edt_search_room_source.setRawInputType(InputType.TYPE_CLASS_NUMBER)
    edt_search_room_source.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable?) {
        val delay = if (findRoomSource(
                edt_search_room_source.text.toString()
            ) != null
        ) 100L else 800L
        requestRefresh(delay)
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
  }

  /**
   * A new request is created here, so calling this again throws away the filters already applied.
   * Each handler casts the clicked view to TextView, highlights it, and opens a picker with the
   * matching stored filter where one exists.
   */
  fun bindClickListeners() {
    mRequestRoomSourceDto = HouseSearchFilter()
    _bind.ownerText.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        setFilterHighlight(true, v as TextView)
        showFragment(
            LocationFragment.create(selectListener)
        )
      }
    })
    _bind.emailText.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        setFilterHighlight(true, v as TextView)
        showFragment(
            FilterFragment.newInstance(
                2, filterListener,
                patternFilterVo
            )
        )
      }
    })
    _bind.contentText.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        setFilterHighlight(true, v as TextView)
        showFragment(
            FilterFragment.newInstance(
                1, filterListener,
                latestFilterVo
            )
        )
      }
    })
    _bind.labelText.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        setFilterHighlight(true, v as TextView)
        showFragment(
            RoomFilterFragment.create(
                8,
                filterListener, priceFilterVo
            )
        )
      }
    })
    _bind.timeText.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        setFilterHighlight(true, v as TextView)
        showFragment(
            RoomStateFilterFragment.create(
                2,
                filterListener, patternFilterVo
            )
        )
      }
    })
    _bind.dateText.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        setFilterHighlight(true, v as TextView)
        showFragment(FilterMoreFragment2.create(filterListener))
      }
    })
    _bind.titleText.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        setFilterHighlight(true, v as TextView)
        showFragment(FilterMoreFragment.newInstance(filterListener))
      }
    })
  }

  /**
   * Labels longer than two characters get dp8 of horizontal padding and shorter ones get dp24; for
   * example, a three-character label gets dp8.
   */
  fun adjustTextPadding(textView: TextView) {
    textView.horizontalPadding = (
        if (textView.text.length > 2) textView.resources.getDimensionPixelSize(R.dimen.dp8) else textView.resources.getDimensionPixelSize(
            R.dimen.dp24
        )
    )
  }

  /**
   * Fragment display is left to the listener.
   */
  fun showFragment(fragment: Fragment) {
    mCallback.openFragment(fragment)
  }

  /**
   * A result is cached under the current project's key only when the request has no search terms
   * and both the project and its key are non-null; otherwise only a log line is written.
   */
  fun handleRoomSourceList(roomSource: UnitListCache) {
    if (mRequestRoomSourceDto.isSearchTermEmpty) {
      CurrentProject.project?.let {
        it.projectKey?.let { key ->
          RoomStateCacheUtil.putBusinessRoomState(key, roomSource)
        }
      }
    } else {
      LogUtil.log(
          "RoomStateCacheUtil",
          "handleRoomSourceList projectKey = ${latestFilterVo?.idleEndDay}"
      )
    }
  }

  /**
   * Clears labels, tag selections, stored tag keys, search state and FilterState ranges, then
   * starts a new request. It neither clears highlights nor asks for a refresh.
   */
  fun resetAll() {
    resetFilters()
    TagTreeMapper.instance.clearNodeSelection(TagDataStore.optionItems)
    TagTreeMapper.instance.clearItemSelection(TagDataStore.tagItems)
    TagTreeMapper.instance.clearNodeSelection(TagDataStore.selectedOptionItems)
    TagDataStore.clearTagKeys()
    RoomDataStore.clearSearchState()
    FilterState.resetRangeFilters()
    mRequestRoomSourceDto = HouseSearchFilter()
  }

  /**
   * Clears only the option items in TagDataStore; the request and labels are left unchanged.
   */
  fun clearRoomCache() {
    TagDataStore.clearOptionItems()
  }
}
