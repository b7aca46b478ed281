/*
 * Lets the user pick a location in three cascading levels: community, then build, then unit. Each
 * level has its own refreshable list backed by a LocationSelectAdapter. Tapping an item marks it
 * selected, stores its key, resets the levels below it and asks the view model for the next level.
 * The view model's LiveData results come back through the handle*Result methods, which refill the
 * lists and stop every spinner. On destroy the lists, indices and filter are saved to
 * RoomDataStore so a later instance restores them instead of reloading, and confirming passes the
 * keys and a joined name to the callback given to create.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseFragment
import app.business.adapter.LocationSelectAdapter
import app.business.house.viewmodel.BusinessHouseViewModel as RoomStateModel
import app.project.current.CurrentProject
import app.rent.workorder.LocationItem
import app.room.filter.RoomDataStore
import app.workorder.filter.LocationKeyParams
import business.event.ListRefreshEvent
import business.event.OpportunityStateEvent
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.core.app.net.base.DataList
import view.binding.FragmentWorkOrderLocationBinding as FragmentRoomStateLocationBinding
import workorder.listener.WorkOrderResultListener

class LocationFragment : BaseFragment() {
    private lateinit var mCallback: WorkOrderResultListener
    /**
     * Filter object that confirmSelection fills in. It is set in initView, either from
     * RoomDataStore or as a fresh LocationKeyParams.
     */
    private var selection: LocationKeyParams? = null
    private lateinit var mRoomStateModel: RoomStateModel
    private lateinit var _bind: FragmentRoomStateLocationBinding

    private lateinit var mCommunityAdapter: LocationSelectAdapter
    private lateinit var mBuildAdapter: LocationSelectAdapter
    private lateinit var mUnitAdapter: LocationSelectAdapter

    private val mCommunityList: MutableList<LocationItem> = mutableListOf()
    private val mBuildList: MutableList<LocationItem> = mutableListOf()
    private val mUnitList: MutableList<LocationItem> = mutableListOf()

    /**
     * Key of the chosen item at each level, where an empty string means nothing is chosen there.
     * Clearing a level always clears the levels below it too.
     */
    private var communityKey = ""
    private var buildKey = ""
    private var unitKey = ""

    /**
     * Position of the chosen item in the matching list, or -1 for none. These are used directly as
     * list indices, so each must stay in range of its list.
     */
    private var communityIndex = -1
    private var buildIndex = -1
    private var unitIndex = -1

    override fun getLayoutId(): Int = 2131492980

    /**
     * Observers and adapters are set up before restoreState or loadCommunityList runs, because
     * both of those push data into the adapters.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        _bind = FragmentRoomStateLocationBinding.bind(view)

        _bind.footerView.setOnClickListener { popBackStack() }
        _bind.countText.setOnClickListener { confirmSelection() }
        // Resets the whole pick. Passing -1 to selectCommunity deselects the community and
        // replaces the build and unit lists with placeholders.
        _bind.labelText.setOnClickListener {
            buildKey = ""
            unitKey = ""
            communityKey = ""
            selectCommunity(-1)
        }

        observeViewModels()
        setupAdapters()
        // A non-empty saved community list means an earlier instance saved its state, so that
        // state is reused without a network load.
        if (RoomDataStore.searchRooms.isNotEmpty()) {
            restoreState()
        } else {
            selection = LocationKeyParams()
            loadCommunityList()
        }
    }

    /**
     * Copies the current keys into selection and builds locationName by joining each chosen
     * level's name with no separator. For example, community "A", build "3" and no unit give "A3".
     */
    private fun confirmSelection() {
        selection?.apply {
            buildKey = this@LocationFragment.buildKey
            unitKey = this@LocationFragment.unitKey
            communityKey = this@LocationFragment.communityKey
            val builder = StringBuilder(6).apply {
                if (communityIndex != -1) append(mCommunityList[communityIndex].name)
                if (buildIndex != -1) append(mBuildList[buildIndex].name)
                if (unitIndex != -1) append(mUnitList[unitIndex].name)
            }
            locationName = builder.toString()
        }
        // The listener receives the same selection object that onDestroy later saves to
        // RoomDataStore.
        selection?.let { mCallback.onResult(it) }
        popBackStack()
    }

    /**
     * Saves state for restoreState to read back. Units go to searchSelectedRooms and builds to
     * searchFilteredRooms, matching how restoreState reads them. It then posts the two refresh
     * events.
     */
    override fun onDestroy() {
        super.onDestroy()
        selection?.let { RoomDataStore.searchFilter = it }
        RoomDataStore.searchRooms = mCommunityList
        RoomDataStore.searchSelectedRooms = mUnitList
        RoomDataStore.searchFilteredRooms = mBuildList
        RoomDataStore.searchIndex = communityIndex
        RoomDataStore.searchFilteredIndex = buildIndex
        RoomDataStore.searchSecondaryIndex = unitIndex
        postEvent(OpportunityStateEvent())
        postEvent(ListRefreshEvent())
    }

    /**
     * Results for all three levels and request errors arrive through LiveData tied to the view
     * lifecycle.
     */
    private fun observeViewModels() {
        mRoomStateModel = ViewModelProvider(this).get(RoomStateModel::class.java)
        mRoomStateModel.shopResidences.observe(viewLifecycleOwner, Observer(::handleCommunityResult))
        mRoomStateModel.shopBuilds.observe(viewLifecycleOwner, Observer(::handleBuildResult))
        mRoomStateModel.shopUnits.observe(viewLifecycleOwner, Observer(::handleUnitResult))
        mRoomStateModel.mErrRequestLiveData.observe(viewLifecycleOwner, Observer(::handleRequestErr))
    }

    private fun setupAdapters() {
        setupCommunityAdapter()
        setupBuildAdapter()
        setupUnitAdapter()
    }

    /**
     * Indices and the community list are always restored. Build and unit lists are refilled only
     * if they were saved non-empty. Null keys in the saved filter become empty strings.
     */
    private fun restoreState() {
        communityIndex = RoomDataStore.searchIndex
        buildIndex = RoomDataStore.searchFilteredIndex
        unitIndex = RoomDataStore.searchSecondaryIndex
        mCommunityList.addAll(RoomDataStore.searchRooms)
        mCommunityAdapter.replaceAll(mCommunityList)
        if (RoomDataStore.searchFilteredRooms.isNotEmpty()) {
            mBuildList.addAll(RoomDataStore.searchFilteredRooms)
            mBuildAdapter.replaceAll(mBuildList)
        }
        if (RoomDataStore.searchSelectedRooms.isNotEmpty()) {
            mUnitList.addAll(RoomDataStore.searchSelectedRooms)
            mUnitAdapter.replaceAll(mUnitList)
        }
        selection = RoomDataStore.searchFilter
        selection?.let {
            buildKey = it.buildKey ?: ""
            unitKey = it.unitKey ?: ""
            communityKey = it.communityKey ?: ""
        }
    }

    /**
     * The spinner is switched on through post, so it takes effect on a later pass of the main
     * thread's queue. The load only runs when a current project exists.
     */
    private fun loadCommunityList() {
        _bind.recyclerLayoutCommunity.post { _bind.recyclerLayoutCommunity.isRefreshing = true }
        CurrentProject.project?.let {
            mRoomStateModel.loadShopResidencesByProject(it.projectKey)
        }
    }

    /**
     * Each item view's tag holds its position, read back as an Int.
     */
    private fun setupCommunityAdapter() {
        mCommunityAdapter = LocationSelectAdapter().apply {
            setOnClickListener {
                val index = it.tag as Int
                selectCommunity(index)
            }
        }
        _bind.recyclerLayoutCommunity.baseRecyclerView.adapter = mCommunityAdapter
        _bind.recyclerLayoutCommunity.setOnRefreshListener(::loadCommunityList)
    }

    /**
     * Deselects the previous community, then resets the build and unit indices at once; their
     * lists are only replaced when the build result or the -1 branch arrives. For example, tapping
     * position 2 after 0 unmarks item 0, marks item 2, stores its key and requests its builds.
     */
    private fun selectCommunity(position: Int) {
        if (communityIndex != -1) {
            mCommunityList[communityIndex].isSelect = false
        }
        buildIndex = -1
        unitIndex = -1
        if (position != -1) {
            communityIndex = position
            mCommunityList[position].isSelect = true
            communityKey = mCommunityList[position].getLocationKey()
            loadBuildList()
        } else {
            communityIndex = -1
            applyBuildData(listOf())
            applyUnitData(listOf())
        }
        mCommunityAdapter.notifyDataSetChanged()
    }

    /**
     * A fresh community load discards every level: all keys, indices and lists are reset. A null
     * or empty result leaves one placeholder row.
     */
    private fun handleCommunityResult(list: DataList<LocationItem>?) {
        communityKey = ""
        buildKey = ""
        unitKey = ""
        communityIndex = -1
        buildIndex = -1
        unitIndex = -1
        mCommunityList.clear()
        mBuildList.clear()
        mUnitList.clear()
        list?.rows?.let { mCommunityList.addAll(it) }
        if (mCommunityList.isEmpty()) mCommunityList.add(createPlaceholderItem())
        mCommunityAdapter.replaceAll(mCommunityList)
        mBuildAdapter.replaceAll(mBuildList)
        mUnitAdapter.replaceAll(mUnitList)
        stopRefreshing()
    }

    private fun loadBuildList() {
        _bind.recyclerLayoutBuild.post { _bind.recyclerLayoutBuild.isRefreshing = true }
        mRoomStateModel.loadShopBuildsByCommunity(communityKey)
    }

    private fun setupBuildAdapter() {
        mBuildAdapter = LocationSelectAdapter().apply {
            // Same pattern one level down: deselect the old build, select the tapped one, reset
            // the unit index and request units. unitKey is only cleared when the unit result
            // arrives.
            setOnClickListener {
                val position = it.tag as Int
                if (buildIndex != -1) {
                    mBuildList[buildIndex].isSelect = false
                }
                unitIndex = -1
                buildIndex = position
                mBuildList[position].isSelect = true
                buildKey = mBuildList[position].getLocationKey()
                mBuildAdapter.notifyDataSetChanged()
                loadUnitList()
            }
        }
        _bind.recyclerLayoutBuild.baseRecyclerView.adapter = mBuildAdapter
        _bind.recyclerLayoutBuild.setOnRefreshListener(::loadBuildList)
    }

    private fun handleBuildResult(list: DataList<LocationItem>?) {
        applyBuildData(list?.rows ?: listOf())
    }

    /**
     * Serves both load results and clearing. Any call resets builds and units together. An empty
     * input leaves one placeholder build, while the unit list is left empty.
     */
    private fun applyBuildData(list: List<LocationItem>) {
        mBuildList.clear()
        mUnitList.clear()
        unitKey = ""
        buildKey = ""
        buildIndex = -1
        unitIndex = -1
        if (list.isNotEmpty()) mBuildList.addAll(list)
        if (mBuildList.isEmpty()) mBuildList.add(createPlaceholderItem())
        mBuildAdapter.replaceAll(mBuildList)
        mUnitAdapter.replaceAll(mUnitList)
        stopRefreshing()
    }

    private fun loadUnitList() {
        _bind.recyclerLayoutUnit.post { _bind.recyclerLayoutUnit.isRefreshing = true }
        mRoomStateModel.loadShopUnitsByBuilding(buildKey)
    }

    private fun setupUnitAdapter() {
        mUnitAdapter = LocationSelectAdapter().apply {
            // The unit level ends the cascade: tapping a unit records its key and starts no
            // further load.
            setOnClickListener {
                val position = it.tag as Int
                if (unitIndex != -1) {
                    mUnitList[unitIndex].isSelect = false
                }
                unitIndex = position
                mUnitList[position].isSelect = true
                unitKey = mUnitList[position].getLocationKey()
                mUnitAdapter.notifyDataSetChanged()
            }
        }
        _bind.recyclerLayoutUnit.baseRecyclerView.adapter = mUnitAdapter
        _bind.recyclerLayoutUnit.setOnRefreshListener(::loadUnitList)
    }

    private fun handleUnitResult(list: DataList<LocationItem>?) {
        applyUnitData(list?.rows ?: listOf())
    }

    /**
     * An empty input, including a null result mapped to an empty list, leaves one placeholder unit
     * row.
     */
    private fun applyUnitData(list: List<LocationItem>) {
        mUnitList.clear()
        unitKey = ""
        unitIndex = -1
        if (list.isNotEmpty()) mUnitList.addAll(list)
        if (mUnitList.isEmpty()) mUnitList.add(createPlaceholderItem())
        mUnitAdapter.replaceAll(mUnitList)
        stopRefreshing()
    }

    /**
     * One shared error stream serves all three loads, so an error stops every spinner.
     */
    private fun handleRequestErr(requestErrDto: RequestErrDto) {
        showToast(requestErrDto.errMsg)
        stopRefreshing()
    }

    /**
     * Stops all three spinners at once, so a result at one level also ends a spinner still showing
     * at another.
     */
    private fun stopRefreshing() {
        _bind.recyclerLayoutCommunity.isRefreshing = false
        _bind.recyclerLayoutBuild.isRefreshing = false
        _bind.recyclerLayoutUnit.isRefreshing = false
    }

    // Item shown in place of an empty list
    private fun createPlaceholderItem(): LocationItem =
        LocationItem().apply { itemType = 34952 }

    companion object {
        /**
         * This is the only place mCallback is set, so confirmSelection relies on the fragment
         * being built through create.
         */
        fun create(callback: WorkOrderResultListener): LocationFragment = LocationFragment().apply {
            mCallback = callback
        }
    }
}
