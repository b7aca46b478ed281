package app.filter.more

import android.annotation.SuppressLint
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base2.BaseFragment2
import app.business.house.viewmodel.BusinessHouseViewModel
import app.filter.callback.DoneCallback
import app.filter.callback.FilterActionListener
import app.housing.event.CollectFocusEvent
import app.housing.event.RoomEvent
import app.housing.filter.BuildingUnits
import app.housing.filter.RoomInfo
import app.housing.filter.UnitItem
import app.housing.filter.UnitListCache
import app.project.current.CurrentProject
import app.project.event.EventSwitchProjectVo as SwitchProjectEvent
import app.roomstate.adapter.LayerNameAdapter
import app.roomstate.adapter.RoomSourceLayerAdapter
import app.room.filter.RoomFilterHelper
import app.room.filter.RoomListController2
import app.room.filter.RoomSourceFilterHelper
import app.room.filter.TagFlowBuilder
import app.sale.model.SaleRecord
import app.ui.adapter.OnItemClickListener
import app.util2.AppNavigator
import app.util2.badge.BadgeCounter
import app.util2.RoomStateCacheUtil
import app.util2.UserAuthUtil
import app.util2.TextViewStyler
import app.work.adapter.OpportunityPagerAdapter
import business.event.ListRefreshEvent
import business.event.OpportunityStateEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syvara.core.weight.BaseRecyclerView
import com.syvara.management.R
import com.google.android.material.tabs.TabLayout
import com.syvara.core.app.net.base.DataList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.log.LogUtil
import io.reactivex.disposables.Disposable
import app.log.LogUtil as Log2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import view.binding.HomeScreenBinding as MainTabBinding

class RoomStateFragment2 : BaseFragment2() {

    private var roomStateMainFragment: RoomStateSwitchFragment? = null
    private var shouldRefresh = false

    @Volatile
    private var isRequesting = false
    var hasPendingData = false


    lateinit var mFragmentAdapter: OpportunityPagerAdapter

    var badgeView: TextView? = null

    lateinit var binding: MainTabBinding

    private lateinit var mProjectTv: TextView

    private lateinit var mRoomStateHandle: RoomListController2
    private lateinit var mRoomSourceAdapter: RoomSourceLayerAdapter
    private lateinit var mBuildAdapter: LayerNameAdapter
    private lateinit var mRoomStateModel: BusinessHouseViewModel
    private var searchDisposable: Disposable? = null

    lateinit var mRoomStateFilterViewHandle: RoomSourceFilterHelper
    lateinit var mRoomStateTagHandle: TagFlowBuilder

    lateinit var mBaseHandler: BaseFragment2.BaseMessageHandler


    private val roomStateListener = object : FilterActionListener {
        override fun onTagChanged(value: String?, actionName: String?) {
            trackEvent(value, actionName)
        }

        override fun onIdSelected(delayMillis: Long) {
            scheduleSearch(delayMillis)
        }

        override fun openFragment(fragment: Fragment) {
            this@RoomStateFragment2.showFragment(fragment, R.id.dialogContainer)
        }
    }

    override fun loadData() = Unit
    override fun shouldInterceptBack() = false

    override fun initView(view: View) {
        binding = MainTabBinding.bind(view)
        mProjectTv = view.findViewById(R.id.tv_project_name)
        mRoomStateTagHandle = TagFlowBuilder()
        badgeView = view.findViewById(R.id.tv_badge_value)
        register(this)

        initFilterHandle()
        initViewModel()
        initClickListeners()
        initTabs()
        initRoomList()
        initSearch()
        initHotTags()
    }

    fun attachMainFragment(roomStateFragmentMain: RoomStateSwitchFragment) {
        roomStateMainFragment = roomStateFragmentMain
    }

    private fun initViewModel() {
        mRoomStateModel = ViewModelProvider(this).get(BusinessHouseViewModel::class.java)
        mRoomStateModel.houseLayoutPlans.observeForever(::handleRoomSourceList)
        mRoomStateModel.mErrRequestLiveData.observeForever {
            hideRefreshing()
            it.errMsg?.let { msg -> showError(msg) }
        }
    }


    private fun initClickListeners() {
        requireView().findViewById<ImageView>(R.id.iv_filter).apply {
            setImageResource(R.drawable.svg_filter_1330c4ff)
            visibility = View.VISIBLE
            setOnClickListener {
                trackEvent(null, "click_room_state_info")
                showFragment(DismissFragment.newInstance(), R.id.all_fragment)
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_msg).apply {
            setOnClickListener {
                trackEvent(null, "click_message")
                openMessages()
            }
        }
        if (!UserAuthUtil.hasPermissionThree()) {
            requireView().findViewById<ImageView>(R.id.iv_msg).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_badge_value).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_project_name).apply {
            setOnClickListener {
                setProjectTextVisible(true)
                switchProject()
            }
        }
        binding.coverImage.setOnClickListener { resetSearch() }
    }

    private fun setProjectTextVisible(expanded: Boolean) {
        TextViewStyler.setColorAndStartIcon(mProjectTv, expanded)
    }


    private fun initTabs() {
        mFragmentAdapter = OpportunityPagerAdapter(childFragmentManager)
        mFragmentAdapter.setData(
            RoomFilterHelper.createTabFragments(),
            RoomFilterHelper.getTabTitles()
        )
        requireView().findViewById<TabLayout>(R.id.tab_layout_room_collection_focus)
            .setupWithViewPager(requireView().findViewById(R.id.view_pager_room_collection_focus))
        requireView().findViewById<ViewPager>(R.id.view_pager_room_collection_focus).adapter =
            mFragmentAdapter
    }

    private fun initRoomList() {
        initBuildAdapter()
        initRoomSourceList()
        mRoomStateHandle =
            RoomListController2(mBuildAdapter, mRoomSourceAdapter).also {
                it.setupScrollSync(
                    binding.secondList,
                    binding.firstList
                )
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {

                    val loadDefault = if (isRequesting) {
                        isRequesting = false
                        false
                    } else true
                    loadRoomList(loadDefault)
                    postUpdateEvent()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }
            })
    }

    private fun initRoomSourceList() {
        mRoomSourceAdapter = RoomSourceLayerAdapter()
        mRoomSourceAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemLongClick(view: View?, position: Int) {
                val item = mRoomSourceAdapter.items[position] as RoomInfo
                handleOpenDoorClick(item)
            }

            override fun onItemClick(view: View?, position: Int) {
                val item = mRoomSourceAdapter.items[position] as RoomInfo
                openRoomDetail(item)
            }

        })
        requireView().findViewById<BaseRecyclerView>(R.id.recycler_room_source).adapter = mRoomSourceAdapter
    }

    private fun initBuildAdapter() {
        mBuildAdapter = LayerNameAdapter()
        mBuildAdapter.setOnItemClickListener(::onItemClick)

        requireView().findViewById<BaseRecyclerView>(R.id.recycler_build).apply {
            layoutManager = LinearLayoutManager(this@RoomStateFragment2.context, RecyclerView.VERTICAL, false)
            adapter = mBuildAdapter
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        mRoomStateHandle.setSelectedIndex(position)
        val targetIndex = (mBuildAdapter.data[position] as UnitItem).rightPosition ?: 0
        mRoomStateHandle.scrollToIndex(
            targetIndex,
            binding.secondList
        )
    }

    private fun initSearch() {
        requireView().findViewById<AppCompatEditText>(R.id.edt_search_room_source)
            .also { mRoomStateFilterViewHandle.setupSearchInput(it, activity) }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log2.i(
            RoomStateFragment2::class.java.simpleName,
            "setUserVisibleHint isVisibleToUser =$isVisibleToUser"
        )
        if (isVisibleToUser) {
            updateUnreadBadge()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateUnreadBadge() {
        val visibilityValue = if (BadgeCounter.getUnreadCount() > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (badgeView?.visibility != visibilityValue) {
            if (UserAuthUtil.hasPermissionThree()) {
                badgeView?.visibility = visibilityValue
            }
        }
        badgeView?.text = BadgeCounter.getUnreadCount().toString()
        Log2.i(RoomStateFragment2::class.java.simpleName, "setUserVisibleHint visibilityValue = $visibilityValue")
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView>(R.id.tv_project_name).text =
            CurrentProject.project?.projectName
                ?: ""
        if (shouldRefresh && hasPendingData) {
            shouldRefresh = false
            hasPendingData = false
            binding.mainSmartRefresh.finishRefresh()
        }
        Log2.i(RoomStateFragment2::class.java.simpleName, "onResume finishRefresh")
    }

    override fun onPause() {
        super.onPause()
        binding.mainSmartRefresh.finishRefresh()
    }


    private fun loadRoomList(loadDefault: Boolean = true) {
        if (loadDefault) showLoading()
        mRoomStateFilterViewHandle.requireRequestDto().apply {
            val tagList = mRoomStateTagHandle.getSelectedKeys()
            otherRentTypeList = tagList.takeIf { it.isNotEmpty() }
        }
        searchDisposable =
            mRoomStateModel.fetchHouseLayoutPlan(mRoomStateFilterViewHandle.requireRequestDto())
    }

    // Replaces any pending search message so only the latest request runs
    private fun scheduleSearch(delayMillis: Long = 200L) {
        if (isResumed) {
            mBaseHandler.removeMessages(1)
            mBaseHandler.sendEmptyMessageDelayed(1, delayMillis)
        }
    }

    override fun handleMessage(msg: Message) {
        mRoomStateFilterViewHandle.requireRequestDto().apply {
            val tagList = mRoomStateTagHandle.getSelectedKeys()
            otherRentTypeList = tagList.takeIf { it.isNotEmpty() }
        }
        val searchView = requireView().findViewById<AppCompatEditText>(R.id.edt_search_room_source)
        val roomSourceList = searchView.text.toString()
        if (searchDisposable != null && !searchDisposable!!.isDisposed) {
            searchDisposable!!.dispose()
        }
        mRoomStateFilterViewHandle.searchRoomSource(roomSourceList)?.let {
            bindRoomStateData(UnitListCache(it))
        } ?: run {
            binding.locationText.visibility = View.GONE
            loadRoomList()
        }
    }

    private fun handleRoomSourceList(data: DataList<BuildingUnits>?) {
        hideRefreshing()
        data?.let { listData ->
            val result = RoomFilterHelper.buildRoomListData(listData)
            mRoomStateFilterViewHandle.handleRoomSourceList(result)
            bindRoomStateData(result)

        } ?: run {
            binding.mainSmartRefresh.finishRefresh()
            hasPendingData = true

        }
    }

    private fun bindRoomStateData(result: UnitListCache) {
        binding.mainSmartRefresh.finishRefresh()
        hasPendingData = true

        if (result.unitList.isNotEmpty()) {
            result.unitList.first().isSelect = true
        }

        mBuildAdapter.setList(result.unitList)
        mRoomSourceAdapter.replaceAll(result.houseList)
        mRoomStateHandle.showSearchTip(binding.stateText, result.unitList.isEmpty())
        mRoomStateHandle.scrollToIndex(0, binding.secondList)
    }

    private fun initHotTags() {
        mRoomStateTagHandle.bindTags(
            isPrimary = false,
            tagLayout = requireView().findViewById(R.id.flayout_hot_tag),
            click = object : DoneCallback {
                override fun onDone() {
                    scheduleSearch()
                }
            })
    }


    private fun postUpdateEvent() = EventBus.getDefault().post(RoomEvent())
    private fun initFilterHandle() {
        mBaseHandler = BaseFragment2.BaseMessageHandler(this)
        mRoomStateFilterViewHandle = RoomSourceFilterHelper(binding, roomStateListener).apply {
            bindClickListeners()
        }

        binding.rightText.setOnClickListener {
            roomStateMainFragment?.switchRoomState(false)

        }
    }


    private fun resetSearch(loadData: Boolean = true) {
        if (loadData) {
            requireView().findViewById<AppCompatEditText>(R.id.edt_search_room_source).setText("")
        }
        resetFilter()

        val cacheUtil = RoomStateCacheUtil.getRoomState()
        cacheUtil?.also {
            mBaseHandler.removeMessages(1)
            LogUtil.log("RoomStateCacheUtil", "resetSearch  cacheRoomState")
            bindRoomStateData(UnitListCache(it))
        } ?: run {
            if (isResumed) showRefreshing() else loadRoomList()
            postUpdateEvent()
        }
    }

    private fun resetFilter() {
        mRoomStateFilterViewHandle.resetAll()
        initHotTags()
    }

    override fun getLayoutId(): Int {
        return R.layout.main_tab
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(): RoomStateFragment2 {
            return RoomStateFragment2()
        }
    }

    private fun postRoomStateEvent(type: Int) {
        val roomEvent = RoomEvent()
        roomEvent.type = type
        EventBus.getDefault().post(roomEvent)
        Log2.i(
            RoomStateFragment2::class.java.simpleName,
            "updateRoomStateEvent sendUpdateEvent = $type "
        )

    }


    override fun showRefreshing() {
        isRequesting = true
        binding.mainSmartRefresh.autoRefresh()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateArrowState(updateArrayVo: ListRefreshEvent) {
        if (isResumed) mRoomStateFilterViewHandle.clearHighlights()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateArrowState(updateArrayVo: OpportunityStateEvent) {
        if (isResumed)
            setProjectTextVisible(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEvent(projectVo: SwitchProjectEvent) {
        projectVo.projectVo?.also {
            mProjectTv.text = it.projectName
            mRoomStateFilterViewHandle.clearCache()
            resetSearch()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEventUpdateUnCount(event: SaleRecord) = updateUnreadBadge()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRoomStateEvent(projectVo: CollectFocusEvent) =
        when (projectVo.getUpdateEventName()) {
            "onCollect" -> postRoomStateEvent(1)
            "onFocus" -> postRoomStateEvent(2)
            else -> Unit
        }

    private fun handleOpenDoorClick(roomInfo: RoomInfo) {
        trackEvent(roomInfo.buildingName + roomInfo.getHouseName(), "click_long_open_door")
        mRoomStateHandle.openDoorPage(requireActivity(), roomInfo)
    }

    private fun openRoomDetail(roomInfo: RoomInfo) {
        trackEvent(roomInfo.buildingName + roomInfo.getHouseName(), "click_long_open_room_details")
        if (roomInfo.isPublicArea) {
            val builder = UserAuthUtil.getDoorDetailUrl().let {
                UserAuthUtil.buildUrlWithKey(
                    it,
                    roomInfo.spaceId
                )
            }
            AppNavigator.openWebPage(builder)
        } else {
            if (UserAuthUtil.findHouseDetailMenuByRole() == null) {
                showToastRes(R.string.member_no_function_hint)
            } else {
                UserAuthUtil.findHouseDetailMenuByRole()?.let {
                    AppNavigator.openWebPage(
                        UserAuthUtil.buildUrlWithKey(
                            it.linkUrl,
                            roomInfo.primaryKey
                        )
                    )
                }
            }
        }
    }

}
