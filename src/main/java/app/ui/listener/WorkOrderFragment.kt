package app.ui.listener

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.management.R
import com.syvara.management.base.StatusBarColorMode
import com.syvara.twlib.open.model.OpenDoorModel
import com.syvara.core.app.net.base.DataList
import app.base2.BaseFragment2
import app.log.LogUtil as Log2
import app.util.StringUtils
import view.binding.FragmentWorkOrderBinding
import app.work.adapter.OpportunityPagerAdapter
import app.opportunity.filter.ProjectKeyPresenter
import app.opportunity.model.ApiResult as ResponseStateResultVo
import app.workorder.filter.LocationKeyLists
import app.workorder.filter.WorkOrderQueryParams
import app.workorder.filter.LocationKeyParams
import app.workorder.filter.ui.FilterBarController
import app.workorder.filter.ui.FilterStateHolder
import app.workorder.filter.ui.SelectAllBar
import app.workorder.filter.ui.WorkOrderTabTitles
import app.workorder.location.ui.WorkOrderListFragment
import app.workorder.location.ui.WorkOrderLocationFragment
import workorder.viewmodel.WorkOrderViewModel as WorkOrderModel
import app.rent.workorder.HouseCountResponse as WorkOrderStatisticsResultVo
import app.rent.workorder.ExitRentWorkOrder
import app.util2.TextViewStyler
import app.util2.UserAuthUtil
import app.util2.badge.BadgeCounter
import app.lock.list.ListUtils
import app.lock.list.LockListCache as LockListUtil
import app.sale.model.SaleRecord
import app.project.current.CurrentProject
import app.project.event.EventSwitchProjectVo as SwitchProjectEvent
import app.project.viewmodel.ProjectViewModel as ProjectModel
import app.housing.filter.PriceFilterItem
import app.sale.model.SaleRecord as UnreadCountEvent
import business.listener.TabListener
import business.event.OpportunityStateEvent
import workorder.listener.WorkOrderFragmentListener
import workorder.listener.WorkOrderResultListener
import workorder.listener.WorkOrderStatsListener
import app.core.dialog.ConfirmDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工单 Fragment
 *
 * SimpleName: WorkOrderFragment
 *
 */
class WorkOrderFragment : BaseFragment2() {

    private lateinit var binding: FragmentWorkOrderBinding

    private var tabFragments: MutableList<WorkOrderListFragment>? = null

    /**
     * 查询参数
     */
    private var queryParams: WorkOrderQueryParams? = null

    private lateinit var tabAdapter: OpportunityPagerAdapter


    private lateinit var filterHandle: FilterBarController

    private lateinit var selectHandle: SelectAllBar

    private lateinit var workOrderTabHandle: WorkOrderTabTitles

    private lateinit var projectHandle: ProjectKeyPresenter

    private lateinit var workOrderModel: WorkOrderModel

    /**
     * 位置筛选所使用的 key 列表（由选择位置回调回填）。
     */
    private val selectParams = LocationKeyLists()

    private val tabCallback = object : TabListener {
        override fun onFragmentSelected(fragment: Fragment) {
            replaceFragment(fragment)
        }

        override fun onPageChanged(total: Int, pos: Int) {
            // Only page index 1 drives the select-all bar: it is enabled only when that page has
            // at least one item, and any earlier selection is dropped whenever its count changes.
            if (pos == 1) {
                selectHandle.setSelectAllEnabled(total > 0)
                selectHandle.resetSelection()
            }
            // Titles are rebuilt from the new count of the page at pos and pushed to the adapter,
            // so the tab labels follow each list's total.
            val newList = workOrderTabHandle.refreshTitles(pos, total)
            tabAdapter.setTitles(newList)
        }
    }

    private val selectCallback = object : WorkOrderResultListener {
        override fun onResult(selectBo: LocationKeyParams) {
            // Location keys go to two places. queryParams is what the tabs query with, and
            // selectParams feeds the overview and type requests. selectParams is updated even
            // while queryParams is still null.
            queryParams?.let {
                it.communityKeyList = selectBo.getCommunityKeyList()
                it.buildingKeyList = selectBo.getBuildKeyList()
                it.unitKeyList = selectBo.getUnitKeyList()
            }
            selectParams.communityKeyList = selectBo.getCommunityKeyList()
            selectParams.buildingKeyList = selectBo.getBuildKeyList()
            selectParams.unitKeyList = selectBo.getUnitKeyList()
            // An empty location name falls back to the "all" label.
            binding.tvWorkOrderLocation.text = StringUtils.defaultIfEmpty(selectBo.locationName, getString(R.string.all_point))
            // The overview is reloaded, the tabs get the new keys, and then the work order types
            // are reloaded for the chosen location.
            queryWorkOrders()
            notifyTabs()
            workOrderModel?.loadWorkOrderTypes(selectParams)
        }
    }

    private val selectListCallback = object : WorkOrderStatsListener {
        override fun onSelectionChanged(totalKeyCount: Int, totalCount: Int, selectList: List<ExitRentWorkOrder>) {
            selectHandle.bindSelection(totalKeyCount, totalCount, selectList)
        }

        // Clearing reloads the overview and both type lists.
        override fun onClear() {
            queryWorkOrders()
            requestData()
        }
    }
    private val filterCallback = object : WorkOrderFragmentListener {
        override fun showFragment(fragment: Fragment) {
            replaceFragment(fragment)
        }

        override fun onRefresh() {
            binding.appBar.setExpanded(false)
        }

        override fun onTypeSelected(sort: Int) {
            queryParams?.setQueryOrderType(sort)
            notifyTabs()
        }

        override fun onStatusesSelected(selectTypeList: List<Int>) {
            queryParams?.setTypeList(selectTypeList)
            notifyTabs()
        }
    }

    override fun getStatusBarColorMode(): StatusBarColorMode {
        return StatusBarColorMode.LIGHT
    }

    companion object {
        fun newInstance(): WorkOrderFragment {
            val fragment = WorkOrderFragment()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_work_order
    }

    override fun isAutoLoadEnabled(): Boolean {
        return true
    }

    /**
     * The event bus registered here is unregistered in onDestroy.
     */
    override fun initData() {
        queryParams = WorkOrderQueryParams()
        register(this)
    }

    /**
     * Order matters here. Binding must exist first. selectHandle is built before setupTabs because
     * the tab callbacks use it. filterHandle is built before observeViewModels because the
     * requests started there deliver their results to it. setupTabs creates the tabAdapter that
     * setupViewPager uses.
     */
    override fun initView(view: View) {
        binding = FragmentWorkOrderBinding.bind(view)
        projectHandle = ProjectKeyPresenter()
        workOrderTabHandle = WorkOrderTabTitles()
        workOrderTabHandle.bindCountViews(view)
        selectHandle = SelectAllBar(binding.tvSelectNumber, binding.cbSelectAll, binding.cardView)
        filterHandle = FilterBarController(binding.tvBusinessState, binding.tvBusinessSort)
        filterHandle.setFilterCallback(filterCallback)
        observeWorkOrderModels()
        setupTabs()
        setupViewPager()
        if (!UserAuthUtil.hasPermissionEight()) {
            view.findViewById<View>(R.id.include_top_menu).visibility = View.GONE
            view.findViewById<View>(R.id.view_top_split_line).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recycler_banner).visibility = View.GONE
        }
        if (!UserAuthUtil.hasPermissionThree()) {
            binding.ivMsg.visibility = View.GONE
            binding.tvBadgeValue.visibility = View.GONE
        }
    }

    private fun setupViewPager() {
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.adapter = tabAdapter
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // recreate their lists.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                selectHandle.updateVisibility(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
        // Without permission to handle work orders, the batch-handling bar stays hidden on every
        // page.
        if (!UserAuthUtil.hasXiaoTangHandleWorkOrder()) {
            binding.cardView.visibility = View.GONE
            binding.cbSelectAll.visibility = View.GONE
            binding.tvSelectNumber.visibility = View.GONE
        }
    }

    private fun showWorkOrderList() {
        replaceFragment(WorkOrderLocationFragment.newInstance(selectCallback))
    }

    /**
     * Each tab is handed queryParams. Nothing happens while either the tab list or queryParams is
     * null.
     */
    private fun notifyTabs() {
        tabFragments?.forEach {
            queryParams?.let { it1 -> it.setQueryParam(it1) }
        }
    }

    private fun requestData() {
        workOrderModel?.loadOrderTypes()
        workOrderModel?.loadWorkOrderTypes(selectParams)
    }

    private fun queryWorkOrders() {
        workOrderModel?.loadOverview(selectParams)
    }

    private fun setupTabs() {
        tabAdapter = OpportunityPagerAdapter(childFragmentManager)
        tabFragments = workOrderTabHandle.createTabFragments(tabCallback, selectListCallback)
        // With no tabs, the adapter gets no data, and the filters and selection views give way to
        // the "not in business pool" text.
        if (ListUtils.isNotEmpty(tabFragments)) {
            tabAdapter.setData(tabFragments, workOrderTabHandle.getTitleArray())
        } else {
            binding.tvBusinessState.visibility = View.GONE
            binding.tvBusinessSort.visibility = View.GONE
            binding.tvWorkOrderLocation.visibility = View.GONE
            binding.tvSelectNumber.visibility = View.GONE
            binding.cbSelectAll.visibility = View.GONE
            binding.tvNotBusinessPool.visibility = View.VISIBLE
        }
    }

    override fun initListeners() {
        binding.ivMsg.setOnClickListener(this::handleMsgClick)
        binding.tvProjectName.setOnClickListener(this::handleProjectNameClick)
        binding.tvWorkOrderLocation.setOnClickListener(this::handleLocationClick)
        binding.badgeText.setOnClickListener(this::handleWorkOrder)
    }

    private fun observeWorkOrderModels() {
        workOrderModel = ViewModelProvider(this).get(WorkOrderModel::class.java)
        workOrderModel?.let {
            it.getOrderTypeList().observe(this, this::handleSortTypeResult)
            it.getTypeList().observe(this, this::handleTypeResult)
            it.getHandleResult().observe(this, this::handleWorkOrderResult)
            it.getOverview().observe(this, this::handleStatisticsResult)
            it.mErrRequestLiveData.observe(this, this::handleRequestErr)
            val projectModel = ViewModelProvider(this).get(ProjectModel::class.java)
            val openDoorModel = ViewModelProvider(this).get(OpenDoorModel::class.java)
            projectHandle.init(projectModel, openDoorModel)
        }
        // Requests start only after the observers above are attached, so their results reach the
        // handlers.
        requestData()
    }

    private fun handleWorkOrder(view: View) {
        val title = StringUtils.getResourceString(R.string.confirm_handle_work_order)
        // The dialog shows how many items are selected. Cancelling does nothing.
        showConfirmDialog(title, selectHandle.buildStateMessage(), object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() {
                confirmSelection()
            }

            override fun onCancel() {
            }
        })
    }

    private fun confirmSelection() {
        // The loading indicator stays until handleResult delivers a value to
        // handleWorkOrderResult, which hides it.
        showLoading()
        workOrderModel?.handleWorkOrder(selectHandle.buildSelectedKeys())
    }

    private fun handleMsgClick(view: View) {
        trackEvent(null, "click_message")
        openMessages()
    }

    private fun handleProjectNameClick(view: View) {
        switchProject()
        // The label stays marked as selected until an OpportunityStateEvent arrives while this
        // fragment is resumed.
        setProjectNameVisible(true)
    }

    private fun setProjectNameVisible(visible: Boolean) {
        TextViewStyler.setColorAndStartIcon(binding.tvProjectName, visible)
    }

    private fun setViewVisible(view: TextView, visible: Boolean) {
        if (visible) {
            // Marking a label as selected also collapses the app bar.
            binding.appBar.setExpanded(false)
        }
        TextViewStyler.setColorAndEndIcon(view, visible)
    }

    private fun handleLocationClick(view: View) {
        showWorkOrderList()
        setLocationVisible(true)
    }

    private fun setLocationVisible(visible: Boolean) {
        setViewVisible(binding.tvWorkOrderLocation, visible)
    }

    private fun updateBadge() {
        // The badge is shown only when the count is above zero and the user has message
        // permission. Its text is updated in every case.
        val visibilityValue = if (BadgeCounter.getUnreadCount() > 0) View.VISIBLE else View.GONE
        if (binding.tvBadgeValue.visibility != visibilityValue) {
            if (UserAuthUtil.hasPermissionThree()) {
                binding.tvBadgeValue.visibility = visibilityValue
            }
        }
        binding.tvBadgeValue.text = BadgeCounter.getUnreadCount().toString()
        val message = "setUserVisibleHint visibilityValue = $visibilityValue"
    }

    private fun updateProjectName() {
        val project = CurrentProject.project
        if (project != null) {
            binding.tvProjectName.text = project.projectName
        }
    }

    /**
     * orderTypeList results fill the filter's type tags.
     */
    private fun handleSortTypeResult(data: DataList<PriceFilterItem>?) {
        filterHandle.loadTypeTags(data)
    }

    /**
     * typeList results fill the filter's sort tags.
     */
    private fun handleTypeResult(data: DataList<PriceFilterItem>?) {
        filterHandle.loadSortTags(data)
    }

    private fun handleWorkOrderResult(result: ResponseStateResultVo?) {
        hideLoading()
        // The toast shows only for a non-null result, but the tabs and overview are refreshed
        // either way.
        result?.let { showToast(it.message) }
        notifyTabs()
        queryWorkOrders()
    }

    private fun handleStatisticsResult(result: WorkOrderStatisticsResultVo?) {
        workOrderTabHandle.updateStats(result)
    }

    private fun handleRequestErr(dto: RequestErrDto) {
        showToast(dto.errMsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        workOrderModel.getOrderTypeList().removeObservers(this)
        workOrderModel.getTypeList().removeObservers(this)
        workOrderModel.getVillageList().removeObservers(this)
        workOrderModel.mErrRequestLiveData.removeObservers(this)
        unregister(this)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Returning to this screen refreshes the project name, the overview counts and the badge.
     */
    override fun onResume() {
        super.onResume()
        updateProjectName()
        queryWorkOrders()
        updateBadge()
    }

    private fun replaceFragment(fragment: Fragment) {
        showFragment(fragment, R.id.fragment_container)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log2.i(WorkOrderFragment::class.java.simpleName, "setUserVisibleHint isVisibleToUser =$isVisibleToUser")
        // updateBadge uses binding, which is set in initView, so it runs only once isLoaded is
        // true.
        if (isVisibleToUser && isViewCreated()) {
            updateBadge()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateArrowState(event: OpportunityStateEvent?) {
        // Handled only while resumed: the filter, project and location labels go back to their
        // unselected look.
        if (isResumed) {
            filterHandle.resetActive()
            setProjectNameVisible(false)
            setLocationVisible(false)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEvent(projectVo: SwitchProjectEvent) {
        // Switching project drops every project-bound selection before the lock list is reloaded
        // and the tabs and overview are queried again. That covers the lock list, the location
        // label, the filter state, the location keys and the query params.
        LockListUtil.getInstance().setLockList(null)
        val p = projectVo.projectVo
        binding.tvProjectName.text = p.projectName
        binding.tvWorkOrderLocation.text = StringUtils.getResourceString(R.string.all_point)
        FilterStateHolder.reset()
        selectParams.clearData()
        queryParams?.clearData()
        projectHandle.loadLockList()
        notifyTabs()
        queryWorkOrders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEventUpdateUnCount(event: UnreadCountEvent) {
        updateBadge()
    }

}
