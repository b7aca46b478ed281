/*
 * Lets the user pick a community, then a building in it, then a unit in that building, from three
 * pull-to-refresh lists filled by the view model's LiveData. Choosing an entry at one level
 * records its key and index, clears the levels below, and asks the view model for the next level's
 * rows. Each result handler resets its own level and the levels under it, then refills them with
 * the rows or with one placeholder row. Confirming hands the three keys and the joined names to
 * the callback. On destroy, lists, indices and result go into FilterStateHolder, and the next
 * instance restores from there instead of requesting communities.
 */
package app.workorder.location.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.syvara.management.R
import app.base2.BaseFragment
import view.binding.FragmentWorkOrderLocationBinding
import business.event.ListRefreshEvent
import business.event.OpportunityStateEvent
import app.business.adapter.LocationSelectAdapter
import app.workorder.filter.LocationKeyParams
import workorder.listener.WorkOrderResultListener
import app.rent.workorder.LocationItem
import app.workorder.filter.ui.FilterStateHolder
import workorder.viewmodel.WorkOrderViewModel as WorkOrderModel
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.core.app.net.base.DataList

class WorkOrderLocationFragment : BaseFragment() {

    private lateinit var binding: FragmentWorkOrderLocationBinding
    /**
     * Assigned only in newInstance and read by confirmSelection when the user confirms.
     */
    private lateinit var callback: WorkOrderResultListener

    //选择的key
    private var locationResult: LocationKeyParams? = null

    private lateinit var viewModel: WorkOrderModel

    private lateinit var communityAdapter: LocationSelectAdapter
    private lateinit var buildAdapter: LocationSelectAdapter
    private lateinit var unitAdapter: LocationSelectAdapter

    private val communityList = ArrayList<LocationItem>()
    private val buildList = ArrayList<LocationItem>()
    private val unitList = ArrayList<LocationItem>()

    private var communityKey = ""
    private var buildKey = ""
    private var unitKey = ""

    /**
     * -1 means nothing is chosen at that level; otherwise the value is a position in the matching
     * list, whose item has isSelect set.
     */
    private var communityIndex = -1
    private var buildIndex = -1
    private var unitIndex = -1

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding = FragmentWorkOrderLocationBinding.bind(view)
        binding.footerView.setOnClickListener { goBack() }
        binding.countText.setOnClickListener { confirmSelection() }
        // Reset: the keys are cleared first because selectCommunity(-1) leaves communityKey as it
        // is.
        binding.labelText.setOnClickListener {
            buildKey = ""
            unitKey = ""
            communityKey = ""
            selectCommunity(-1)
        }
        binding.countText.setText(R.string.confirm)
        // The view model must exist before requestCommunityList runs below, and the adapters must
        // exist before restoreFromCache fills them.
        observeViewModel()
        setupRecyclerViews()
        //尝试从缓存恢复数据
        if (FilterStateHolder.typeItems.isNotEmpty()) {
            restoreFromCache()
        } else {
            locationResult = LocationKeyParams()
            requestCommunityList()
        }
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(WorkOrderModel::class.java)
        viewModel.getVillageList().observe(viewLifecycleOwner, Observer { data ->
            handleCommunityResult(data)
        })
        viewModel.getBuildingList().observe(viewLifecycleOwner, Observer { data ->
            handleBuildResult(data)
        })
        viewModel.getUnitList().observe(viewLifecycleOwner, Observer { data ->
            handleUnitResult(data)
        })
        viewModel.mErrRequestLiveData.observe(viewLifecycleOwner, Observer { errRequestDto ->
            handleRequestErr(errRequestDto)
        })
    }

    /**
     * Buildings and units depend on the community, so a new community list drops every selection
     * and empties the two lower columns.
     */
    private fun handleCommunityResult(data: DataList<LocationItem>?) {
        communityKey = ""
        buildKey = ""
        unitKey = ""
        communityIndex = -1
        buildIndex = -1
        unitIndex = -1

        communityList.clear()
        buildList.clear()
        unitList.clear()

        data?.rows?.let { rows ->
            communityList.addAll(rows)
        }

        // An empty or null response still shows one placeholder row, so the column is never blank
        // after a result.
        if (communityList.isEmpty())
            communityList.add(createPlaceholderItem())

        communityAdapter.replaceAll(communityList)
        buildAdapter.replaceAll(buildList)
        unitAdapter.replaceAll(unitList)

        stopRefreshing()
    }

    private fun handleBuildResult(data: DataList<LocationItem>?) {
        // Null data or null rows become an empty list, which ends up as the placeholder row.
        updateBuildAndUnitRows(data?.rows ?: emptyList())
    }

    private fun updateBuildAndUnitRows(rows: List<LocationItem>) {
        buildList.clear()
        unitList.clear()

        buildKey = ""
        unitKey = ""
        buildIndex = -1
        unitIndex = -1

        if (rows.isNotEmpty()) {
            buildList.addAll(rows)
        }

        if (buildList.isEmpty())
            buildList.add(createPlaceholderItem())

        buildAdapter.replaceAll(buildList)
        // unitList is left empty, with no placeholder, so the unit column stays blank until a
        // building is chosen.
        unitAdapter.replaceAll(unitList)

        stopRefreshing()
    }

    private fun handleUnitResult(data: DataList<LocationItem>?) {
        updateUnitRows(data?.rows ?: emptyList())
    }

    private fun updateUnitRows(rows: List<LocationItem>) {
        unitList.clear()
        unitKey = ""
        unitIndex = -1

        if (rows.isNotEmpty()) {
            unitList.addAll(rows)
        }

        if (unitList.isEmpty())
            unitList.add(createPlaceholderItem())

        unitAdapter.replaceAll(unitList)

        stopRefreshing()
    }

    /**
     * All three indicators are stopped because any response, including an error, ends whichever
     * refresh is pending.
     */
    private fun stopRefreshing() {
        binding.recyclerLayoutCommunity.isRefreshing = false
        binding.recyclerLayoutBuild.isRefreshing = false
        binding.recyclerLayoutUnit.isRefreshing = false
    }

    private fun handleRequestErr(errRequestDto: RequestErrDto) {
        showShortToast(errRequestDto.errMsg)
        stopRefreshing()
    }

    private fun setupRecyclerViews() {
        setupCommunityList()
        setupBuildList()
        setupUnitList()
    }

    private fun requestCommunityList() {
        // Setting the indicator goes through post, so it runs on a later pass of the view's
        // message queue, not inside this call.
        binding.recyclerLayoutCommunity.post { binding.recyclerLayoutCommunity.isRefreshing = true }
        viewModel.loadVillages()
    }

    private fun requestBuildList() {
        binding.recyclerLayoutBuild.post { binding.recyclerLayoutBuild.isRefreshing = true }
        // Uses the key of the chosen community, so communityKey must be set before this is called.
        viewModel.loadBuildings(communityKey)
    }

    private fun requestUnitList() {
        binding.recyclerLayoutUnit.post { binding.recyclerLayoutUnit.isRefreshing = true }
        viewModel.loadUnits(buildKey)
    }

    private fun setupCommunityList() {
        communityAdapter = LocationSelectAdapter()
        communityAdapter.setOnClickListener { v ->
            val position = v.tag as Int
            selectCommunity(position)
        }
        binding.recyclerLayoutCommunity.baseRecyclerView.adapter = communityAdapter
        binding.recyclerLayoutCommunity.setOnRefreshListener { requestCommunityList() }
    }

    private fun setupBuildList() {
        buildAdapter = LocationSelectAdapter()
        buildAdapter.setOnClickListener { v ->
            val position = v.tag as Int
            // Clears the highlight of the earlier building before the new one is marked.
            if (buildIndex != -1) {
                buildList[buildIndex].isSelect = false
            }
            // A new building invalidates the chosen unit. The unit key is cleared with it.
            unitIndex = -1
            unitKey = ""
            buildIndex = position
            buildList[position].isSelect = true
            buildKey = buildList[position].getLocationKey()
            // A full rebind redraws both the old and the new highlight.
            buildAdapter.notifyDataSetChanged()
            // buildKey was set just above, and loadUnits uses it.
            requestUnitList()
        }
        binding.recyclerLayoutBuild.baseRecyclerView.adapter = buildAdapter
        binding.recyclerLayoutBuild.setOnRefreshListener { requestBuildList() }
    }

    private fun setupUnitList() {
        unitAdapter = LocationSelectAdapter()
        unitAdapter.setOnClickListener { v ->
            val position = v.tag as Int
            // Units have no lower level, so choosing one only moves the highlight and the key.
            if (unitIndex != -1) {
                unitList[unitIndex].isSelect = false
            }
            unitIndex = position
            unitList[position].isSelect = true
            unitKey = unitList[position].getLocationKey()
            unitAdapter.notifyDataSetChanged()
        }
        binding.recyclerLayoutUnit.baseRecyclerView.adapter = unitAdapter
        binding.recyclerLayoutUnit.setOnRefreshListener { requestUnitList() }
    }

    /**
     * Position -1 clears the community choice, and any other value selects that row and loads its
     * buildings.
     */
    private fun selectCommunity(position: Int) {
        if (communityIndex != -1) {
            communityList[communityIndex].isSelect = false
        }

        buildIndex = -1
        unitIndex = -1
        buildKey = ""
        unitKey = ""
        if (position != -1) {
            communityIndex = position
            communityList[position].isSelect = true
            communityKey = communityList[position].getLocationKey()
            // Uses communityKey, which was set on the line above.
            requestBuildList()
        } else {
            communityIndex = -1

            // The first call puts a placeholder in the building column and empties units, and the
            // second then gives units a placeholder, so both columns show one placeholder row.
            updateBuildAndUnitRows(emptyList())
            updateUnitRows(emptyList())
        }
        communityAdapter.notifyDataSetChanged()
    }

    //点击了确定选择
    private fun confirmSelection() {
        locationResult?.let {
            it.buildKey = buildKey
            it.unitKey = unitKey
            it.communityKey = communityKey

            // Names are joined with no separator; for example "A", "B" and "1" give "AB1". The
            // capacity 6 is only a starting size and the builder grows past it.
            val build = StringBuilder(6)
            if (communityIndex != -1) build.append(communityList[communityIndex].name)
            if (buildIndex != -1) build.append(buildList[buildIndex].name)
            if (unitIndex != -1) build.append(unitList[unitIndex].name)

            it.locationName = build.toString()
        }
        // The callback runs only when a result object exists, but the screen closes either way.
        locationResult?.let { callback.onResult(it) }
        goBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        //保存数据
        locationResult?.let { FilterStateHolder.filterState = it }
        // The holder's field names don't match the levels: communities go to typeItems, buildings
        // to sortItems and units to statusItems, with the indices following the same mapping.
        FilterStateHolder.typeItems = communityList
        FilterStateHolder.statusItems = unitList
        FilterStateHolder.sortItems = buildList
        FilterStateHolder.selectedTypeIndex = communityIndex
        FilterStateHolder.selectedSortIndex = buildIndex
        FilterStateHolder.selectedStatusIndex = unitIndex

        // Both events are posted after the holder has been updated.
        postEvent(OpportunityStateEvent())
        postEvent(ListRefreshEvent())
    }

    private fun restoreFromCache() {
        // Indices come back as saved; the selection highlight comes back with the items because
        // each item carries its own isSelect flag.
        communityIndex = FilterStateHolder.selectedTypeIndex
        buildIndex = FilterStateHolder.selectedSortIndex
        unitIndex = FilterStateHolder.selectedStatusIndex

        communityList.addAll(FilterStateHolder.typeItems)
        communityAdapter.replaceAll(communityList)

        // A saved building or unit list that is empty is skipped, so that column stays empty.
        if (FilterStateHolder.sortItems.isNotEmpty()) {
            buildList.addAll(FilterStateHolder.sortItems)
            buildAdapter.replaceAll(buildList)
        }

        if (FilterStateHolder.statusItems.isNotEmpty()) {
            unitList.addAll(FilterStateHolder.statusItems)
            unitAdapter.replaceAll(unitList)
        }
        // Keys are read back from the saved result, and null keys become empty strings.
        locationResult = FilterStateHolder.filterState
        locationResult?.let {
            buildKey = it.buildKey?: ""
            unitKey = it.unitKey?: ""
            communityKey = it.communityKey?: ""
        }
    }

    companion object {
        //构建
        fun newInstance(callback: WorkOrderResultListener): WorkOrderLocationFragment {
            val fragment = WorkOrderLocationFragment()
            // The only place callback is assigned.
            fragment.callback = callback
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_work_order_location
    }

    /**
     * Builds a new item on every call, so lists never share one placeholder object.
     */
    private fun createPlaceholderItem(): LocationItem {
        val item = LocationItem()
        // item type of the row shown when a list is empty
        item.itemType = 34952
        return item
    }
}
