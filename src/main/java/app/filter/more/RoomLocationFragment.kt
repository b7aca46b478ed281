/*
 * Runs a three-level location picker (community, then build, then unit), each level shown in its
 * own refreshable list. Picking a community asks the view model for its builds, and picking a
 * build asks for its units. Each LiveData result replaces its list and clears the keys and indexes
 * of that level and every level below it. Confirming writes the chosen keys, plus the names joined
 * together, into a LocationKeyParams and hands it to the callback. On destroy, the lists and
 * indexes go into RoomDataStore, so the next instance can rebuild the same state.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseFragment
import app.business.adapter.LocationSelectAdapter
import app.business.house.viewmodel.BusinessHouseViewModel as RoomStateModel
import app.project.current.CurrentProject
import app.room.filter.RoomDataStore
import app.rent.workorder.LocationItem
import app.workorder.filter.LocationKeyParams
import business.event.ListRefreshEvent
import business.event.OpportunityStateEvent
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.core.app.net.base.DataList
import view.binding.FragmentWorkOrderLocationBinding as FragmentRoomStateLocationBinding
import workorder.listener.WorkOrderResultListener

/**
 * The three key and index pairs hold the current choice, and -1 means no row is chosen at that
 * level; an index always points into the list of the same level.
 */
class RoomLocationFragment : BaseFragment() {
    private lateinit var _bind: FragmentRoomStateLocationBinding
    private lateinit var mCallback: WorkOrderResultListener
    private lateinit var mRoomStateModel: RoomStateModel
    private lateinit var mCommunityAdapter: LocationSelectAdapter
    private lateinit var mBuildAdapter: LocationSelectAdapter
    private lateinit var mUnitAdapter: LocationSelectAdapter
    private val mCommunityList = mutableListOf<LocationItem>()
    private val mBuildList = mutableListOf<LocationItem>()
    private val mUnitList = mutableListOf<LocationItem>()
    private var communityKey = ""
    private var buildKey = ""
    private var unitKey = ""
    private var communityIndex = -1
    private var buildIndex = -1
    private var unitIndex = -1
    /**
     * Stays null when restoring finds no saved filter, and then sendSelection reports nothing to
     * the callback.
     */
    private var selection: LocationKeyParams? = null

    companion object Factory {
        /**
         * mCallback is lateinit and is assigned only here, so instances are created through this
         * factory.
         */
        fun newInstance(callback: WorkOrderResultListener): RoomLocationFragment {
            return RoomLocationFragment().apply { mCallback = callback }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_room_state_location

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _bind = FragmentRoomStateLocationBinding.bind(view)
        _bind.footerView.setOnClickListener { popBackStack() }
        _bind.countText.setOnClickListener { sendSelection() }
        // Clears every key and deselects the community, which also empties the build and unit
        // lists.
        _bind.labelText.setOnClickListener {
            buildKey = ""
            unitKey = ""
            communityKey = ""
            selectCommunity(-1)
        }
        // The view models and adapters must exist before restoreSelection or loadCommunities touch
        // them.
        setupViewModels()
        setupAdapters()
        // Cached community rows from an earlier instance are restored instead of being requested
        // again.
        if (RoomDataStore.primaryRooms.isNotEmpty()) restoreSelection()
        else {
            // A fresh params object gives sendSelection something to fill when nothing was
            // restored.
            selection = LocationKeyParams()
            loadCommunities()
        }
    }

    private fun setupViewModels() {
        mRoomStateModel = ViewModelProvider(this).get(RoomStateModel::class.java)
        mRoomStateModel.residences.observe(viewLifecycleOwner, this::handleCommunityResult)
        mRoomStateModel.builds.observe(viewLifecycleOwner, this::handleBuildResult)
        mRoomStateModel.units.observe(viewLifecycleOwner, this::handleUnitResult)
        mRoomStateModel.mErrRequestLiveData.observe(viewLifecycleOwner, this::handleRequestErr)
    }

    private fun setupAdapters() {
        setupCommunityAdapter()
        setupBuildAdapter()
        setupUnitAdapter()
    }

    private fun setupCommunityAdapter() {
        mCommunityAdapter = LocationSelectAdapter()
        mCommunityAdapter.setOnClickListener { v ->
            val pos = v.tag as Int
            selectCommunity(pos)
        }
        _bind.recyclerLayoutCommunity.baseRecyclerView.adapter = mCommunityAdapter
        _bind.recyclerLayoutCommunity.setOnRefreshListener { loadCommunities() }
    }

    private fun setupBuildAdapter() {
        mBuildAdapter = LocationSelectAdapter()
        mBuildAdapter.setOnClickListener { v ->
            val pos = v.tag as Int
            // Only one build row stays marked: the old flag is cleared before the new one is set.
            if (buildIndex != -1) mBuildList[buildIndex].isSelect = false
            // The unit choice is dropped because the unit list is about to be reloaded for the new
            // build.
            unitIndex = -1
            buildIndex = pos
            mBuildList[pos].isSelect = true
            buildKey = mBuildList[pos].getLocationKey()
            mBuildAdapter.notifyDataSetChanged()
            loadUnits()
        }
        _bind.recyclerLayoutBuild.baseRecyclerView.adapter = mBuildAdapter
        _bind.recyclerLayoutBuild.setOnRefreshListener { loadBuilds() }
    }

    private fun setupUnitAdapter() {
        mUnitAdapter = LocationSelectAdapter()
        mUnitAdapter.setOnClickListener { v ->
            val pos = v.tag as Int
            if (unitIndex != -1) mUnitList[unitIndex].isSelect = false
            unitIndex = pos
            mUnitList[pos].isSelect = true
            unitKey = mUnitList[pos].getLocationKey()
            mUnitAdapter.notifyDataSetChanged()
        }
        _bind.recyclerLayoutUnit.baseRecyclerView.adapter = mUnitAdapter
        _bind.recyclerLayoutUnit.setOnRefreshListener { loadUnits() }
    }

    /**
     * Indexes are copied before the lists, and the keys are derived afterwards from the same
     * positions, so a restored key matches its highlighted row.
     */
    private fun restoreSelection() {
        communityIndex = RoomDataStore.primaryIndex
        buildIndex = RoomDataStore.filteredIndex
        unitIndex = RoomDataStore.secondaryIndex
        mCommunityList.addAll(RoomDataStore.primaryRooms)
        mCommunityAdapter.replaceAll(mCommunityList)
        if (RoomDataStore.filteredRooms.isNotEmpty()) {
            mBuildList.addAll(RoomDataStore.filteredRooms)
            mBuildAdapter.replaceAll(mBuildList)
        }
        if (RoomDataStore.secondaryRooms.isNotEmpty()) {
            mUnitList.addAll(RoomDataStore.secondaryRooms)
            mUnitAdapter.replaceAll(mUnitList)
        }
        selection = RoomDataStore.primaryFilter
        if (selection != null) {
            // Example: with buildIndex 2, buildKey comes from the third restored build row; with
            // -1 it is empty.
            buildKey = if (buildIndex != -1) mBuildList[buildIndex].getLocationKey() else ""
            unitKey = if (unitIndex != -1) mUnitList[unitIndex].getLocationKey() else ""
            communityKey = if (communityIndex != -1) mCommunityList[communityIndex].getLocationKey() else ""
        }
    }

    private fun selectCommunity(selectedIndex: Int) {
        // The previous community row is unmarked first, so at most one community is flagged at a
        // time.
        if (communityIndex != -1) mCommunityList[communityIndex].isSelect = false
        buildIndex = -1
        unitIndex = -1
        // A real index starts a build request; -1 (from labelText) instead empties the lower lists
        // at once.
        if (selectedIndex != -1) {
            communityIndex = selectedIndex
            mCommunityList[selectedIndex].isSelect = true
            communityKey = mCommunityList[selectedIndex].getLocationKey()
            loadBuilds()
        } else {
            communityIndex = -1
            applyBuildItems(emptyList())
            applyUnitItems(emptyList())
        }
        mCommunityAdapter.notifyDataSetChanged()
    }

    /**
     * A new community list invalidates every choice, so all three levels are reset before the rows
     * are loaded.
     */
    private fun handleCommunityResult(result: DataList<LocationItem>?) {
        communityKey=""
        buildKey=""
        unitKey=""
        communityIndex = -1
        buildIndex = -1
        unitIndex = -1
        mCommunityList.clear()
        mBuildList.clear()
        mUnitList.clear()
        result?.rows?.let { mCommunityList.addAll(it) }
        // Example: if result or its rows are null, the list becomes a single placeholder row
        // instead of staying blank.
        if (mCommunityList.isEmpty()) mCommunityList.add(createPlaceholderItem())
        mCommunityAdapter.replaceAll(mCommunityList)
        // The build and unit adapters receive the cleared lists, so they show nothing until a
        // community is picked.
        mBuildAdapter.replaceAll(mBuildList)
        mUnitAdapter.replaceAll(mUnitList)
        hideRefreshing()
    }

    private fun handleBuildResult(result: DataList<LocationItem>?) {
        applyBuildItems(result?.rows ?: emptyList())
    }

    private fun handleUnitResult(result: DataList<LocationItem>?) {
        applyUnitItems(result?.rows ?: emptyList())
    }

    /**
     * Shared by a build response and by deselecting a community, and in both cases any unit choice
     * is invalid.
     */
    private fun applyBuildItems(result: List<LocationItem>) {
        mBuildList.clear()
        mUnitList.clear()
        buildKey=""
        unitKey=""
        buildIndex = -1
        unitIndex = -1
        if (result.isNotEmpty()) mBuildList.addAll(result)
        // Builds get a placeholder when empty, while the unit list stays empty until a build is
        // chosen.
        if (mBuildList.isEmpty()) mBuildList.add(createPlaceholderItem())
        mBuildAdapter.replaceAll(mBuildList)
        mUnitAdapter.replaceAll(mUnitList)
        hideRefreshing()
    }

    /**
     * Unlike applyBuildItems, this resets only the unit level and leaves the community and build
     * choice untouched.
     */
    private fun applyUnitItems(result: List<LocationItem>) {
        mUnitList.clear()
        unitKey=""
        unitIndex = -1
        if (result.isNotEmpty()) mUnitList.addAll(result)
        if (mUnitList.isEmpty()) mUnitList.add(createPlaceholderItem())
        mUnitAdapter.replaceAll(mUnitList)
        hideRefreshing()
    }

    /**
     * Any failed request turns off all three spinners, because this does not know which list made
     * the request.
     */
    private fun handleRequestErr(err: RequestErrDto) {
        showToast(err.errMsg)
        hideRefreshing()
    }

    private fun loadCommunities() {
        // The refreshing flag is set through post, so it is applied on the view's message queue
        // rather than right away.
        _bind.recyclerLayoutCommunity.post { _bind.recyclerLayoutCommunity.isRefreshing = true }
        val projectData = CurrentProject.project
        // When CurrentProject.project is null, no request is sent.
        projectData?.let { mRoomStateModel.loadResidencesByProject(it.projectKey) }
    }

    private fun loadBuilds() {
        _bind.recyclerLayoutBuild.post { _bind.recyclerLayoutBuild.isRefreshing = true }
        // Uses communityKey as set by selectCommunity, so the build list always matches the marked
        // community.
        mRoomStateModel.loadBuildsByCommunity(communityKey)
    }

    private fun loadUnits() {
        _bind.recyclerLayoutUnit.post { _bind.recyclerLayoutUnit.isRefreshing = true }
        mRoomStateModel.loadUnitsByBuilding(buildKey)
    }

    /**
     * Each result or error clears all three spinners, whichever list was refreshing.
     */
    private fun hideRefreshing() {
        _bind.recyclerLayoutCommunity.isRefreshing = false
        _bind.recyclerLayoutBuild.isRefreshing = false
        _bind.recyclerLayoutUnit.isRefreshing = false
    }

    // Placeholder row shown when a list has no data
    private fun createPlaceholderItem(): LocationItem {
        val item = LocationItem()
        item.itemType = 34952
        return item
    }

    private fun sendSelection() {
        selection?.apply {
            buildKey = this@RoomLocationFragment.buildKey
            unitKey = this@RoomLocationFragment.unitKey
            communityKey = this@RoomLocationFragment.communityKey
            // The names are joined with no separator, for example "A" + "B" + "C" gives "ABC"; the
            // 6 is only the starting capacity.
            val builder = StringBuilder(6)
            if (communityIndex != -1) builder.append(mCommunityList[communityIndex].name)
            if (buildIndex != -1) builder.append(mBuildList[buildIndex].name)
            if (unitIndex != -1) builder.append(mUnitList[unitIndex].name)
            locationName = builder.toString()
        }
        // The callback runs only when a params object exists, and the fragment pops the back stack
        // either way.
        selection?.let { this@RoomLocationFragment.mCallback.onResult(it) }
        popBackStack()
    }

    /**
     * The live list objects themselves are stored, along with the indexes, so the next instance's
     * restoreSelection can read them back unchanged.
     */
    override fun onDestroy() {
        super.onDestroy()
        selection?.let { RoomDataStore.primaryFilter = it }
        RoomDataStore.primaryRooms = mCommunityList
        RoomDataStore.secondaryRooms = mUnitList
        RoomDataStore.filteredRooms = mBuildList
        RoomDataStore.primaryIndex = communityIndex
        RoomDataStore.filteredIndex = buildIndex
        RoomDataStore.secondaryIndex = unitIndex
        // Both events are posted whenever the picker is destroyed, whether or not a selection was
        // sent.
        postEvent(OpportunityStateEvent())
        postEvent(ListRefreshEvent())
    }
}
