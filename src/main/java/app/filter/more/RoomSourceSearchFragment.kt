/*
 * Runs a room-listing search screen where the user types a number or picks room-state, pattern,
 * rent-price or idle-day filters. Every choice writes into one shared HouseSearchFilter request
 * object and restarts the search. Typing is debounced through a handler message that copies the
 * keyword into that request. Fetches go through the view model, and its observed result is turned
 * by RoomFilterHelper into a building/unit list and a room list that RoomListController2 keeps in
 * scroll sync. initViewModel must run before any search, because it creates the request object,
 * the handler and the view model.
 */
package app.filter.more

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.management.R
import com.syvara.core.app.net.base.DataList
import app.base2.BaseListFragment
import app.business.house.viewmodel.BusinessHouseViewModel as RoomStateModel
import app.core.fragment.BaseFragment.WeakHandler
import app.filter.callback.SelectFilterCallback
import app.filter.model.HouseSearchFilter
import app.housing.filter.BuildingUnits
import app.housing.filter.RoomFilter
import app.housing.filter.RoomInfo
import app.housing.filter.UnitItem
import app.housing.filter.UnitListCache
import app.network.ApiCallback
import app.room.filter.FilterState
import app.room.filter.RoomFilterHelper
import app.room.filter.RoomListController2
import app.roomstate.adapter.LayerNameAdapter
import app.roomstate.adapter.RoomSourceLayerAdapter
import app.ui.adapter.OnItemClickListener
import app.util.StringUtils
import app.util2.AppNavigator
import app.util2.UserAuthUtil
import kotlinx.android.synthetic.main.search_list.*
import view.binding.SearchListBinding

/**
 * List fragment whose rows are RoomInfo entries in a RoomSourceLayerAdapter, with a separate unit
 * list beside them.
 */
class RoomSourceSearchFragment : BaseListFragment<RoomInfo, BaseViewHolder>(){
    /**
     * The last result of each filter kind is kept so it can be handed back to the filter screen
     * when that screen is reopened.
     */
    private var roomStateFilter:RoomFilter?=null
    private var patternFilter:RoomFilter?=null
    private var rentPriceFilter:RoomFilter?=null
    private var idleDayFilter:RoomFilter?=null
    private lateinit var mRoomStateModel: RoomStateModel
    private lateinit var mBuildAdapter: LayerNameAdapter
    /**
     * Every filter choice and the keyword write into this object, and every fetch sends it as it
     * stands.
     */
    private lateinit var mRequestRoomSourceDto:HouseSearchFilter
    private var binding: SearchListBinding? = null
  private lateinit var mRoomStateHandle: RoomListController2
  /**
   * Handle of the latest fetch; resetSearch disposes it if it is still active before it starts a
   * new one.
   */
  private var roomSourceDisposable: ApiCallback<DataList<BuildingUnits>>?=null
    companion object {
       fun newInstance(): RoomSourceSearchFragment {
           return RoomSourceSearchFragment()
       }
    }

    /**
     * Tapping a unit in this list goes to onItemClick, which scrolls the room list to that unit's
     * rooms.
     */
    private fun initBuildAdapter() {
        mBuildAdapter = LayerNameAdapter()
        mBuildAdapter.setOnItemClickListener(::onItemClick)
        recycler_build.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler_build.adapter = mBuildAdapter
    }

    override fun getLayoutId(): Int = R.layout.search_list

override fun onRefresh() {
    }

    /**
     * Loading more sends the same request object again, with whatever filters and keyword it holds
     * now.
     */
    override fun onLoadMore() {
        requestRoomSourceList()
    }

    /**
     * Runs when the debounced message fires, so it reads the text as it is at that moment, not as
     * it was when typing began.
     */
    override fun handleMessage(msg: Message) {
        val keyword = edt_search_room_source.text.toString()
        mRequestRoomSourceDto.searchKeyword = keyword
        resetSearch()
    }

    /**
     * Filter clicks only open dialogs, so they may be wired first. The view model step creates the
     * request object and handler before the text watcher can schedule a search. The list step
     * needs the layout views.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding = SearchListBinding.bind(view)
        initFilterClicks()
        initViewModel()
        initSearchInput()
        initListViews()
        showKeyboard(edt_search_room_source)
    }

    /**
     * Filter type codes are 1 for room state, 2 for pattern, 3 for rent price and 4 for idle day;
     * the same code comes back in filterType and picks the apply method.
     */
    private fun initFilterClicks() {
        tv_cancel.setOnClickListener { finishActivity() }
        tv_pattern.setOnClickListener {
           openFilterFragment(2, patternFilter)
        }
        tv_room_state.setOnClickListener {
            openFilterFragment(1, roomStateFilter)
        }
        tv_room_rent_price.setOnClickListener {
            addFragment(PriceFilterDialog.create(3,filterListener,rentPriceFilter),R.id.content)
        }
        tv_room_idle_day.setOnClickListener {
            addFragment(PriceFilterDialog.create(4,filterListener,idleDayFilter),R.id.content)
        }
    }

    private fun openFilterFragment(filterType: Int,filter: RoomFilter?) {
      addFragment(RoomStateFilterFragment2.create(filterType,filterListener,filter),R.id.content)
    }
    /**
     * After any result, even one with an unmatched type, the search restarts. The !! throws if the
     * dialog passes a null result.
     */
    private val filterListener= object : SelectFilterCallback {
        override fun onFilterSelected(filterResultVo: RoomFilter?) {
            when(filterResultVo!!.filterType){
                2->{
                    applyPatternFilter(filterResultVo)
                }
                1->{
                    applyRoomStateFilter(filterResultVo)
                }
                3->{
                    applyRentPriceFilter(filterResultVo)
                }
                4->{
                    applyIdleDayFilter(filterResultVo)
                }
            }
            resetSearch()
        }

    }

    /**
     * The range is cleared first, so a first tag with a non-numeric key leaves no idle-day range
     * while its label still shows. An empty or null tag list clears the range and leaves the label
     * unchanged.
     */
    private fun applyIdleDayFilter(filterResultVo: RoomFilter) {
        idleDayFilter=filterResultVo
        mRequestRoomSourceDto.idleDayTo=null
        mRequestRoomSourceDto.idleDayForm=null
        filterResultVo.filterTagList?.let {
            if(it.isNotEmpty()){
            if (StringUtils.isNumeric(it.first().key)){
                mRequestRoomSourceDto.idleDayForm=it.first().startPrice
                mRequestRoomSourceDto.idleDayTo=it.first().endPrice
            }
                tv_room_idle_day.text=it.first().value ?:""
                recordEvent(tv_room_idle_day.text.toString(),"click_select_room_idle_day")
            }
        }
    }

    /**
     * Works like the idle-day filter: the range is cleared, then set from the first tag only when
     * its key is numeric.
     */
    private fun applyRentPriceFilter(filterResultVo: RoomFilter) {
        rentPriceFilter=filterResultVo
        mRequestRoomSourceDto.rentFeeForm=null
        mRequestRoomSourceDto.rentFeeTo=null
        filterResultVo.filterTagList?.let {
            if(it.isNotEmpty()){
            if (StringUtils.isNumeric(it.first().key)){
                mRequestRoomSourceDto.rentFeeForm=it.first().startPrice
                mRequestRoomSourceDto.rentFeeTo=it.first().endPrice
            }
                tv_room_rent_price.text=it.first().value ?:""
                recordEvent(tv_room_rent_price.text.toString(),"click_select_room_price")
            }
        }
    }

    /**
     * Only the first tag counts, and its key is used as the type id whether or not it is numeric.
     * An empty list clears the id and keeps the old label.
     */
    private fun applyPatternFilter(filterResultVo: RoomFilter) {
        patternFilter=filterResultVo
        mRequestRoomSourceDto.houseTypeId=null
        filterResultVo.filterTagList?.let {
            if(it.isNotEmpty()){
                mRequestRoomSourceDto.houseTypeId=it.first().key
                tv_pattern.text=it.first().value ?:""
                recordEvent(tv_pattern.text.toString(),"click_select_room_pattern")
            }
        }
    }

    /**
     * Multi-select. Tags with keys "1" and "3" and values A and B give ids [1, 3] and the label
     * "A,B," with its trailing comma. Non-numeric keys are skipped. If the list has tags but none
     * are numeric, the label is the all-room-state string. If it is null or empty, the label is
     * the plain all string.
     */
    private fun applyRoomStateFilter(filterResultVo: RoomFilter) {
       roomStateFilter=filterResultVo
        val ids:MutableList<Int> = mutableListOf()
        val buffer= StringBuffer()
        filterResultVo.filterTagList?.forEach {
            if(StringUtils.isNumeric(it.key)){
                ids.add(it.key.toInt())
                buffer.append(it.value).append(",")
            }
            // 添加筛选
        }
        val isNotEmpty = !filterResultVo.filterTagList.isNullOrEmpty()
        if(buffer.isEmpty()) buffer.append(StringUtils.getResourceString(if (isNotEmpty) R.string.all_room_state else R.string.all))
        recordEvent(buffer.toString(), "click_select_room_state")
        tv_room_state.text=buffer.toString()
        // The id list replaces the old one and may be empty.
        mRequestRoomSourceDto.rentTypeList=ids
    }

    /**
     * The controller needs both adapters, so it is built after both exist. Scroll sync is set up
     * only when the binding and the recycler are present.
     */
    private fun initListViews() {
        setRefreshLayout(swipe_refresh_layout_search)
        initBuildAdapter()
        initRoomSourceAdapter()
        mRoomStateHandle = RoomListController2(mBuildAdapter, dataHelperObj as RoomSourceLayerAdapter)
        binding?.let {
            recyclerViewObj?.apply {
                mRoomStateHandle.setupScrollSync(this, it.newType)
            }
        }
    }

    /**
     * A long press shows the room through the controller, and a tap opens its web page.
     */
    private fun initRoomSourceAdapter() {
        setDataHelper(RoomSourceLayerAdapter())
        dataHelperObj?.setOnItemClickListener(object :OnItemClickListener{
                override fun onItemLongClick(view: View?, position: Int) {
                   showRoomSourceDetail(dataHelperObj?.items?.get(position))
                }

                override fun onItemClick(view: View?, position: Int) {
                    openRoomLink(dataHelperObj?.items?.get(position))
                }

            })
    }

    /**
     * scheduleSearch relies on this handler. Both observers are tied to the view lifecycle, so
     * results stop arriving once the view is gone.
     */
    private fun initViewModel() {
        handler = WeakHandler(this)
        mRequestRoomSourceDto= HouseSearchFilter()
        mRoomStateModel = ViewModelProvider(this).get(RoomStateModel::class.java)
        mRoomStateModel.houseLayoutPlans.observe(viewLifecycleOwner, ::handleRoomSourceList)
        mRoomStateModel.mErrRequestLiveData.observe(viewLifecycleOwner) {
            it.errMsg?.let { msg -> showShortToast(msg) }
        }


    }
    /**
     * The keyboard is numeric, but the field still accepts any text. Every change schedules a
     * search.
     */
    private fun initSearchInput() {
        edt_search_room_source.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        edt_search_room_source.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                scheduleSearch()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Each keystroke removes the pending message 1 and posts it again 600 ms later. Typing "123"
     * quickly therefore sends one search, 600 ms after the last key.
     */
    private fun scheduleSearch() {
        handler.removeMessages(1)//去除所有待处理的编辑事件，防止连续触发
        handler.sendEmptyMessageDelayed(1, 600)
    }

    private fun showRoomSourceDetail(roomInfo: RoomInfo?) {
       roomInfo?.let {
              mRoomStateHandle.onRoomClicked(requireActivity(),roomInfo)
       }
    }

    /**
     * The detail menu is looked up by the user's role. Without one a toast is shown; otherwise the
     * page URL is built from the menu link and the room's primaryKey.
     */
    private fun openRoomLink(roomInfo: RoomInfo?) {
          roomInfo?.apply {
           val bean=   UserAuthUtil.findHouseDetailMenuByRole()
              if(bean==null){
                  showShortToastRes(R.string.tip_no_menu_list)
              }else{
                  UserAuthUtil.findHouseDetailMenuByRole()?.let { bean ->
                      AppNavigator.openWebPage(
                          UserAuthUtil.buildUrlWithKey(bean.linkUrl,roomInfo.primaryKey))
                  }
              }
          }
    }

    /**
     * Shows the searching label, disposes the previous fetch if it is still active, then requests
     * with the current filters.
     */
    private fun resetSearch() {
        binding?.textView8?.visibility=View.VISIBLE
        binding?.textView8?.setText(R.string.searching)

       roomSourceDisposable?.run {
           if(!isDisposed){
               roomSourceDisposable?.dispose()
           }
       }
       requestRoomSourceList()
    }

    private fun requestRoomSourceList()
    {
        roomSourceDisposable=mRoomStateModel.fetchHouseLayoutPlan(mRequestRoomSourceDto)
    }

    /**
     * The first unit is marked selected before the adapter gets the list. The tip is shown when no
     * units come back, and the room list scrolls back to the top.
     */
    private fun updateRoomSourceUi(unitListCache: UnitListCache) {
        if (unitListCache.unitList.isNotEmpty()) {
            unitListCache.unitList.first().isSelect = true
        }
        mBuildAdapter.setNewData(unitListCache.unitList)
       dataHelperObj?.replaceAll(unitListCache.houseList)
        binding?.let {
            mRoomStateHandle.showSearchTip(it.textView8, unitListCache.unitList.isEmpty())
        }
        recyclerViewObj?.let {
            mRoomStateHandle.scrollToIndex(0, it)
        }
    }


    /**
     * Null data is passed on to RoomFilterHelper as it is. The loading indicator and the refresh
     * spinner are stopped first.
     */
    private fun handleRoomSourceList(data: DataList<BuildingUnits>?) {
        hideLoading()
        refreshLayoutObj?.isRefreshing=false
        val stateResult = RoomFilterHelper.buildRoomListData(data)
        updateRoomSourceUi(stateResult)
    }

    /**
     * Maps the tapped unit to the index of its first room in the right list, using 0 when
     * rightPosition is null.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        mRoomStateHandle.setSelectedIndex(position)
        val rightPosition = (mBuildAdapter.data[position] as UnitItem).rightPosition ?: 0
        recyclerViewObj?.run {
            mRoomStateHandle.scrollToIndex(rightPosition,this)
        }
    }

   /**
    * FilterState lists are shared outside this fragment and are emptied only when it is destroyed.
    */
   override fun onDestroy() {
        super.onDestroy()
        FilterState.roomItems.clear()
        FilterState.areaItems.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
