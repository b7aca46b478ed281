/*
 * Shows the business room-state screen: a left list of building units and a right list of rooms,
 * filled either from a cached result or from a view-model request. Filter widgets, hot tags and
 * the search box all feed a debounced refresh. scheduleDelayedRefresh posts message 1 to
 * mBaseHandler, and handleMessage then tries the presenter's local lookup before falling back to
 * loadRoomStatesFromServer. A server result arrives through the shopLayoutPlans LiveData into
 * handleRoomSourceList and then bindRoomStates. initView must run first, because it creates the
 * binding, presenter, tag builder, handler and list controller that the other methods use.
 * EventBus subscribers react to project switches, collect/focus changes and unread-count updates.
 */
package app.filter.more

import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.network.ApiCallback
import app.log.LogUtil
import app.base2.BaseFragment2
import view.binding.HomeScreenBinding as FragmentBusinessRoomStateBinding
import app.project.current.CurrentProject
import app.project.event.EventSwitchProjectVo as SwitchProjectEvent
import app.roomstate.adapter.BusinessRoomSourceLayerAdapter
import app.roomstate.adapter.LayerNameAdapter
import app.filter.callback.DoneCallback
import app.filter.callback.FilterActionListener
import app.housing.event.CollectFocusEvent
import app.housing.event.RoomEvent
import app.room.filter.RoomFilterHelper
import app.room.filter.RoomFilterPresenter
import app.room.filter.RoomListController
import app.room.filter.TagFlowBuilder
import app.housing.filter.BuildingUnits
import app.housing.filter.RoomInfo
import app.housing.filter.UnitItem
import app.housing.filter.UnitListCache
import app.business.house.viewmodel.BusinessHouseViewModel
import app.sale.model.SaleRecord
import app.work.adapter.OpportunityPagerAdapter
import business.event.ListRefreshEvent
import business.event.OpportunityStateEvent
import app.util2.AppNavigator
import app.util2.badge.BadgeCounter
import app.util2.RoomStateCacheUtil
import app.util2.TextViewStyler
import app.util2.UserAuthUtil
import app.ui.adapter.OnItemClickListener
import app.log.LogUtil as Log2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.core.weight.BaseRecyclerView
import com.syvara.management.R
import com.google.android.material.tabs.TabLayout
import com.syvara.core.app.net.base.DataList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.view.flowlayout.FlowLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomStateFragment : BaseFragment2() {
    /**
     * View binding created in initView; every direct _bind access needs initView to have run
     * first.
     */
    private lateinit var _bind: FragmentBusinessRoomStateBinding
    private var tvUnreadCount: TextView? = null
    private lateinit var mProjectTv: TextView
    /**
     * Parent fragment, null until setRoomStateFragmentMain is called; while null, clicking
     * rightText does nothing because of the safe call.
     */
    private var roomStateFragmentMain: RoomStateSwitchFragment? = null
    private lateinit var mBuildAdapter: LayerNameAdapter
    private lateinit var mRoomSourceAdapter: BusinessRoomSourceLayerAdapter
    private lateinit var mRoomStateModel: BusinessHouseViewModel
    private lateinit var mRoomStateFilterViewHandle: RoomFilterPresenter
    private lateinit var mRoomStateTagHandle: TagFlowBuilder
    private lateinit var mBaseHandler: BaseFragment2.BaseMessageHandler
    private lateinit var mRoomStateHandle: RoomListController
    private lateinit var mFragmentAdapter: OpportunityPagerAdapter
    /**
     * Handle returned by the latest fetchShopLayoutPlan call; handleMessage disposes it if it is
     * still active before starting a new lookup, so at most one request is kept live.
     */
    private var disposable: ApiCallback<DataList<BuildingUnits>>? = null
    /**
     * Set true after every bind and after a failed load; onResume clears it and finishes the
     * refresh only when refreshPending is also true.
     */
    private var needsRefresh = false
    private var refreshPending = false

    /**
     * Set by showRefreshing just before autoRefresh and cleared in onRefresh; volatile so reads
     * see the latest write.
     */
    @Volatile
    private var inBackground = false

    /** 发送收藏/关注的房态更新事件 */
    private fun postUpdateRoomState(type: Int) {
        // The type is 1 for collect and 2 for focus, as mapped in updateRoomStateEvent.
        val roomEvent = RoomEvent()
        roomEvent.type = type
        EventBus.getDefault().post(roomEvent)
        Log2.i(
            RoomStateFragment::class.java.simpleName,
            "updateRoomStateEvent sendUpdateEvent = $type "
        )
    }

    /**
     * 筛选视图回调
     */
    private val filterListener: FilterActionListener = object : FilterActionListener {
        override fun openFragment(fragment: Fragment) {
            showFragment(fragment, R.id.content)
        }

        // Any id selection reruns the filter through the 200 ms debounce instead of loading at
        // once.
        override fun onIdSelected(id: Long) {
            scheduleDelayedRefresh()
        }

        override fun onTagChanged(tag: String?, actionName: String?) {
            trackEvent(tag, actionName)
        }
    }

    /**
     * 初始化楼栋列表
     */
    private fun initBuildList() {
        // Building list: a vertical list whose item clicks scroll the room list to that building's
        // block.
        mBuildAdapter = LayerNameAdapter()
        mBuildAdapter.setOnItemClickListener(::onItemClick)
        requireView().findViewById<BaseRecyclerView>(R.id.recycler_build).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<BaseRecyclerView>(R.id.recycler_build).adapter = mBuildAdapter
    }

    /**
     * 选择 建筑
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The controller marks the tapped unit selected, then scrolls the room list to that unit's
        // right-hand offset. For example, getRightPosition() of 12 scrolls secondList to 12, and
        // null falls back to 0 (the top).
        mRoomStateHandle.selectBuild(position)
        val data: UnitItem = mBuildAdapter.data[position] as UnitItem
        val scrollTop = data.getRightPosition() ?: 0
        mRoomStateHandle.scrollToRoomOffset(scrollTop, _bind.secondList)
    }

    /**
     * 初始化右侧房源显示
     */
    private fun initRoomSourceList() {
        mRoomSourceAdapter = BusinessRoomSourceLayerAdapter()
        // A long press opens the door and a tap opens the detail page; both cast the adapter item
        // at the position to RoomInfo.
        mRoomSourceAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemLongClick(view: View?, position: Int) {
                onLongClickOpenDoorItem(mRoomSourceAdapter.items[position] as RoomInfo)
            }

            override fun onItemClick(view: View?, position: Int) {
                onRoomDetailClick(mRoomSourceAdapter.items[position] as RoomInfo)
            }
        })
        requireView().findViewById<BaseRecyclerView>(R.id.recycler_room_source).adapter =
            mRoomSourceAdapter
    }

    private fun updateProjectName() {
        // Shows an empty name when no current project is set; onResume calls this so the label
        // follows project changes made elsewhere.
        val tvProject = requireView().findViewById<TextView>(R.id.tv_project_name)
        val projectVo = CurrentProject.project
        val projectName = projectVo?.projectName ?: ""
        tvProject.text = projectName
    }

    /**
     * 设置上级 fragment
     */
    fun setRoomStateFragmentMain(roomStateFragmentMain: RoomStateSwitchFragment) {
        this.roomStateFragmentMain = roomStateFragmentMain
    }

    /**
     * 初始化 tabs
     */
    private fun initFragmentTabs() {
        // Tab fragments and titles both come from RoomFilterHelper with the same flag, so their
        // counts match.
        mFragmentAdapter = OpportunityPagerAdapter(childFragmentManager)
        mFragmentAdapter.setData(RoomFilterHelper.createTabFragments(true),
            RoomFilterHelper.getTabTitles(true))
        requireView().findViewById<TabLayout>(R.id.tab_layout_room_collection_focus)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager_room_collection_focus))
        requireView().findViewById<ViewPager>(R.id.view_pager_room_collection_focus).adapter =
            mFragmentAdapter
    }

    /** 初始化监听 */
    private fun initViewListeners() {
        // The filter icon is repurposed as a guide button that opens DismissFragment in
        // fragment_container.
        requireView().findViewById<ImageView>(R.id.iv_filter).setImageResource(R.mipmap.ic_room_state_guide)
        requireView().findViewById<ImageView>(R.id.iv_filter).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_filter).setOnClickListener {
            trackEvent(null,
                "click_room_state_info")
            showFragment(DismissFragment.newInstance(), R.id.fragment_container)
        }
        // 打开消息
        requireView().findViewById<ImageView>(R.id.iv_msg).setOnClickListener {
            trackEvent(null, "click_message")
            openMessages()
        }
        // Users without permission three never see the message entry.
        if (!UserAuthUtil.hasPermissionThree()) requireView().findViewById<ImageView>(R.id.iv_msg).visibility =
            View.GONE
        // 切换项目
        requireView().findViewById<TextView>(R.id.tv_project_name).setOnClickListener {
            setProjectArrowVisible(true)
            switchProject()
        }
        // 重置
        _bind.coverImage.setOnClickListener { reloadRoomStatesInternal() }
    }

    /**
     * 更新未读消消息数量
     */
    private fun refreshUnreadCount() {
        // Visibility changes only for users with permission three, but the text is always updated.
        // For example, 3 unread gives VISIBLE and "3", while 0 gives GONE and "0".
        val visibilityValue = if (BadgeCounter.getUnreadCount() > 0) View.VISIBLE else View.GONE
        if (tvUnreadCount?.visibility != visibilityValue && UserAuthUtil.hasPermissionThree())
            tvUnreadCount?.visibility = visibilityValue
        tvUnreadCount?.text = BadgeCounter.getUnreadCount().toString()
        val message = "setUserVisibleHint visibilityValue = $visibilityValue"
    }

    private fun setProjectArrowVisible(show: Boolean) {
        // Shows the project arrow while the switcher is open; an OpportunityStateEvent hides it
        // again.
        TextViewStyler.setColorAndStartIcon(mProjectTv, show)
    }

    /** 初始化刷新 */
    private fun initRefresh() {
        // Both adapters must exist before RoomListController is built, since the controller takes
        // them in its constructor.
        initBuildList()
        initRoomSourceList()
        mRoomStateHandle = RoomListController(mBuildAdapter, mRoomSourceAdapter)
        mRoomStateHandle.bindRecyclerViews(_bind.secondList, _bind.firstList)
        (requireView().findViewById<View>(R.id.smart_refresh_layout) as SmartRefreshLayout).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                // Reached both by a user pull and by autoRefresh from showRefreshing; it clears
                // inBackground, reloads from the server and posts a RoomEvent.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    if (inBackground) inBackground = false
                    loadRoomStatesFromServer()
                    postRefreshEventNow()
                }

                // Load-more is left empty, so only refresh triggers loading.
                override fun onLoadMore(refreshLayout: RefreshLayout) {}
            })
    }

    /**
     * 房源搜索框输入
     */
    private fun bindSearchInput() {
        mRoomStateFilterViewHandle.bindSearchInput(requireView().findViewById(R.id.edt_search_room_source))
    }

    /**
     * 初始化热搜标签
     */
    private fun initHotTags() {
        val flowLayout =
            requireView().findViewById<FlowLayout>(R.id.flayout_hot_tag)
        // When the tag selection is done, the list reloads through the debounce.
        val onDone = object : DoneCallback {
            override fun onDone() {
                scheduleDelayedRefresh()
            }
        }
        mRoomStateTagHandle.bindTags(true, flowLayout, onDone)
    }

    /**
     * 重置条件
     */
    private fun resetFilter() {
        // Resets the presenter's conditions, then binds the hot tags again.
        mRoomStateFilterViewHandle.resetAll()
        initHotTags()
    }

    /**
     * 重置数据
     */
    fun reloadRoomStatesInternal(clearSearch: Boolean = true) {
        // If a cached room state exists, it is bound directly and any pending debounce message is
        // removed so it cannot overwrite the cache. Otherwise a resumed fragment goes through
        // autoRefresh (onRefresh then loads), while a non-resumed one loads directly, because no
        // refresh animation would be seen.
        if (clearSearch) {
            val str = ""
            (requireView().findViewById<View>(R.id.edt_search_room_source) as AppCompatEditText).setText(
                str)
        }
        resetFilter()
        val cacheRoomState = RoomStateCacheUtil.getBusinessRoomState()
        if (null != cacheRoomState) {
            mBaseHandler.removeMessages(1)
            LogUtil.log("RoomStateCacheUtil", "resetSearch  cacheRoomState")
            bindRoomStates(UnitListCache(cacheRoomState))
        } else {
            if (isResumed()) {
                showRefreshing() // 利用刷新效果
            } else {
                loadRoomStatesFromServer()
            }
            postRefreshEventNow()
        }
    }

    /**
     * 刷新之前回调
     */
    override fun showRefreshing() {
        // Marks the load as started by code rather than by a user pull, then triggers onRefresh
        // through the refresh animation.
        inBackground = true
        _bind.mainSmartRefresh.autoRefresh()
    }

    /**
     * 刷新之后回调
     */
    override fun hideRefreshing() {
    }

    private fun loadRoomStatesFromServer() {
        // Copies the selected tag keys into the request, with an empty selection sent as null. For
        // example, no tags gives null and ["a"] gives ["a"]. The result comes back through the
        // observed LiveData, not from this call.
        showLoading()
        val selectedTags = mRoomStateTagHandle.getSelectedKeys()
        mRoomStateFilterViewHandle.requestDtoValue
            .setOtherRentTypeList(if (selectedTags.isEmpty()) null else selectedTags)
        disposable =
            mRoomStateModel!!.fetchShopLayoutPlan(mRoomStateFilterViewHandle.requestDtoValue)
    }

    private fun handleRoomSourceList(res: DataList<BuildingUnits>?) {
        // A null result only stops the refresh indicator and leaves both lists unchanged.
        hideLoading()
        if (res != null) {
            val result = RoomFilterHelper.buildRoomListData(res)
            mRoomStateFilterViewHandle.handleRoomSourceList(result)
            bindRoomStates(result)
        } else {
            _bind.mainSmartRefresh.finishRefresh()
            needsRefresh = true
        }
    }

    private fun bindRoomStates(result: UnitListCache) {
        // Finishes the refresh before the lists change, so a cache-based bind also stops any
        // running indicator.
        _bind.mainSmartRefresh.finishRefresh()
        needsRefresh = true
        val unitItems = result.unitList
        if (unitItems.isNotEmpty()) {
            // The first unit is marked selected before setList, so the first building shows as
            // active after each bind.
            val first = unitItems[0]
            first.isSelect = true
        }
        mBuildAdapter.setList(unitItems)
        val houseList = result.houseList
        mRoomSourceAdapter.replaceAll(houseList)
        // unitItems关系到显示暂无数据
        mRoomStateHandle.showSearchTip(_bind.stateText, result.unitList.isEmpty())
        // Every bind returns the room list to the top.
        mRoomStateHandle.scrollToRoomOffset(0, _bind.secondList)
    }

    /**
     * Posts a RoomEvent with its default type, unlike postUpdateRoomState, which sets 1 or 2.
     */
    private fun postRefreshEventNow() {
        EventBus.getDefault().post(RoomEvent())
    }

    override fun initView(view: View) {
        // The order matters: the binding and tag builder must exist before the presenter, the
        // refresh setup and the tag binding use them.
        _bind = FragmentBusinessRoomStateBinding.bind(view)
        mProjectTv = view.findViewById(R.id.tv_project_name)
        mRoomStateTagHandle = TagFlowBuilder()
        tvUnreadCount = view.findViewById<TextView>(R.id.tv_unread_count)
        register(this)
        initFilterHandler()
        observeViewModel()
        initViewListeners()
        initFragmentTabs()
        initRefresh()
        bindSearchInput()
        initHotTags()
    }

    private fun initFilterHandler() {
        // The handler is created here; scheduleDelayedRefresh and reloadRoomStatesInternal both
        // use its message 1.
        mBaseHandler = BaseFragment2.BaseMessageHandler(this)
        mRoomStateFilterViewHandle = RoomFilterPresenter(_bind, filterListener)
        mRoomStateFilterViewHandle.bindClickListeners()
        _bind.rightText.setOnClickListener { roomStateFragmentMain?.switchRoomState(true) }
    }

    private fun observeViewModel() {
        // The view model is scoped to this fragment; its list result goes to handleRoomSourceList,
        // and error messages are shown as toasts only when non-null.
        mRoomStateModel = ViewModelProvider(this).get(BusinessHouseViewModel::class.java)
        val listData = mRoomStateModel.shopLayoutPlans
        listData.observeForever(::handleRoomSourceList)
        mRoomStateModel.mErrRequestLiveData.observeForever(Observer<RequestErrDto> {
            val errMsg = it.errMsg
            if (null != errMsg) {
                showToast(errMsg)
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log2.i(RoomStateFragment::class.java.simpleName,
            "setUserVisibleHint isVisibleToUser =$isVisibleToUser")
        // Becoming visible re-reads the unread count so the badge is current.
        if (isVisibleToUser) {
            refreshUnreadCount()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_business_room_state

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    /**
     * Handles debounce message 1. It applies the selected tags to the request, reads the search
     * text and disposes any active request. It then binds the presenter's local match if there is
     * one, or hides locationText and loads from the server.
     */
    override fun handleMessage(msg: Message) {
        val selectedTags = mRoomStateTagHandle.getSelectedKeys()
        mRoomStateFilterViewHandle.requestDtoValue
            .setOtherRentTypeList(if (selectedTags.isEmpty()) null else selectedTags)
        val search =
            (requireView().findViewById<View>(R.id.edt_search_room_source) as AppCompatEditText).text.toString()
        if (null != disposable && !disposable!!.isDisposed()) {
            disposable!!.dispose()
        }
        val cacheResult = mRoomStateFilterViewHandle.findRoomSource(search)
        if (null != cacheResult) {
            bindRoomStates(UnitListCache(cacheResult))
        } else {
            _bind.locationText.visibility = View.GONE
            loadRoomStatesFromServer()
        }
    }

    private fun scheduleDelayedRefresh(delayMillis: Long = 200) {
        // Ignored unless the fragment is resumed. Each call removes the pending message, so rapid
        // changes collapse: calls at 0 ms and 150 ms with the default delay give one message at
        // 350 ms.
        if (isResumed) {
            mBaseHandler.removeMessages(1)
            mBaseHandler.sendEmptyMessageDelayed(1, delayMillis)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the refresh indicator so it does not keep spinning while paused.
        _bind.mainSmartRefresh.finishRefresh()
    }

    override fun onResume() {
        super.onResume()
        updateProjectName()
        // A pending refresh is finished only when both flags are set, and both are cleared
        // together.
        if (refreshPending && needsRefresh) {
            refreshPending = false
            needsRefresh = false
            _bind.mainSmartRefresh.finishRefresh()
        }
        Log2.i(RoomStateFragment::class.java.simpleName, "onResume finishRefresh")
    }

    /**
     * 进入商铺详情
     */
    private fun onRoomDetailClick(spacesVO: RoomInfo) {
        // Public areas open the door-detail URL keyed by spaceId. Other rooms need the shops
        // house-detail menu, and a missing menu shows no_menu and returns without opening
        // anything.
        trackEvent(spacesVO.buildingName + spacesVO.getHouseName(),
            "click_long_open_room_details")
        if (spacesVO.isPublicArea) {
            val baseUrl: String = UserAuthUtil.getDoorDetailUrl()
            val newUrl: String = UserAuthUtil.buildUrlWithKey(baseUrl,
                spacesVO.spaceId)
            AppNavigator.openWebPage(newUrl)
            return
        }
        val menuBean = if (UserAuthUtil.findShopsHouseDetailMenu() != null) {
            UserAuthUtil.findShopsHouseDetailMenu()
        } else {
            showToastRes(R.string.no_menu)
            return
        }
        menuBean?.let {
            AppNavigator.openWebPage(
                UserAuthUtil.buildUrlWithKey(it.linkUrl,
                    spacesVO.spaceId)
            )
        }
    }

    /**
     * 长按房源开门
     */
    private fun onLongClickOpenDoorItem(spacesVO: RoomInfo) {
        trackEvent(spacesVO.buildingName + spacesVO.getHouseName(), "click_long_open_door")
        // The door is opened through the list controller with the hosting activity.
        mRoomStateHandle.openRoom(activity, spacesVO)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateArrowState(updateArrayVo: OpportunityStateEvent) {
        // Hides the project arrow only while resumed; events received in the background are
        // ignored.
        if (isResumed) setProjectArrowVisible(false)
    }

    /**
     * 切换项目，更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEvent(projectVo: SwitchProjectEvent) {
        // A null project is ignored. Otherwise the presenter's room cache is cleared first, so the
        // reload cannot match rooms from the previous project, and then a full reload runs with
        // the search text cleared.
        val projectVo = projectVo.projectVo
        if (null != projectVo) {
            mProjectTv.text = projectVo.projectName
            // 移除缓存的数据
            mRoomStateFilterViewHandle.clearRoomCache()
            reloadRoomStatesInternal()
        }
    }

    /**
     * 房源收藏和关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRoomStateEvent(projectVo: CollectFocusEvent) {
        // "onCollect" maps to type 1 and "onFocus" to type 2; any other name posts nothing.
        when (projectVo.updateEventName) {
            "onCollect" -> postUpdateRoomState(1)
            "onFocus" -> postUpdateRoomState(2)
        }
    }

    /**
     * 更新未读数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEventUpdateUnCount(event: SaleRecord) {
        // Any SaleRecord event re-reads the unread badge count.
        refreshUnreadCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateArrowState(updateArrayVo: ListRefreshEvent) {
        // Overloads the other updateArrowState by event type; a ListRefreshEvent resets the
        // presenter's highlights only while resumed.
        if (isResumed) mRoomStateFilterViewHandle.resetHighlights()
    }

    companion object Factory {
        fun create(): RoomStateFragment {
            return RoomStateFragment()
        }
    }
}
