/*
 * Shows a refreshable list of tag items for choosing area tags and returns the chosen keys through
 * SelectFilterCallback. After loadTagAreaScopes, the view model's tagAreaScopes LiveData fills the
 * list through TagTreeMapper, while mErrRequestLiveData ends loading on failure; both then make
 * sure the list holds at least one item. The first item works as an exclusive select-all entry.
 * TagDataStore is shared state: its cached tagItems let a reopened fragment skip the request, and
 * confirming writes the chosen keys and items back into it.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.base2.BaseFragment
import app.business.house.viewmodel.BusinessHouseViewModel as RoomStateModel
import app.filter.callback.SelectFilterCallback
import app.filter.model.RentGoodsFilter
import app.housing.filter.GroupItem
import app.housing.filter.PriceFilterItem
import app.housing.filter.RoomFilter
import app.lock.list.ListUtils
import app.project.current.CurrentProject
import app.room.filter.TagDataStore
import app.roomstate.adapter.LocationAdapter
import app.tags.tree.TagTreeMapper
import business.event.ListRefreshEvent
import com.alibaba.fastjson.JSON
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.management.R
import com.syvara.core.app.net.base.DataList
import app.log.LogUtil
import view.binding.FragmentRoomAreaBinding

class RoomAreaFragment : BaseFragment() {

    lateinit var binding: FragmentRoomAreaBinding
    lateinit var adapter: LocationAdapter
    lateinit var roomStateModel: RoomStateModel
    /**
     * Assigned only in newInstance, so the fragment must be built there; handleConfirm reads it
     * and would throw UninitializedPropertyAccessException otherwise.
     */
    lateinit var selectFilterCallback: SelectFilterCallback
    private var filterParams: RoomFilter? = null

    companion object {
        fun newInstance(
            selectFilterCallback: SelectFilterCallback,
            filterParams: RoomFilter?
        ): RoomAreaFragment {
            val fragment = RoomAreaFragment()
            fragment.selectFilterCallback = selectFilterCallback
            fragment.filterParams = filterParams
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_area
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding = FragmentRoomAreaBinding.bind(view)
        adapter = LocationAdapter()
        // Pull-to-refresh sends the request again; onRequestErrSuccess stops the spinner once a
        // response or an error arrives.
        binding.smartRefreshLayout.setOnRefreshListener { requestUseType() }
        binding.viewDismiss.setOnClickListener { popBackStack() }
        // clickListener is a property initialized at construction, so it is already set here even
        // though it is declared further down.
        binding.tvSelectAll.setOnClickListener(clickListener)
        binding.btnConfirm.setOnClickListener(clickListener)
        binding.smartRefreshLayout
            .getBaseRecyclerView()
            .setAdapter(adapter)
        // The adapter must exist before this call, because the cached branch fills it right away.
        initViewModel()
        bindAdapterClick()
    }

    private fun initViewModel() {
        roomStateModel = getViewModel(RoomStateModel::class.java)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a reopened view does not get duplicate callbacks.
        roomStateModel.tagAreaScopes.observe(viewLifecycleOwner, object : Observer<DataList<GroupItem>?> {
            override fun onChanged(priceFilterItems: DataList<GroupItem>?) {
                onRequestErrSuccess()
                val list: List<PriceFilterItem> =
                    TagTreeMapper.buildGroupTags(priceFilterItems)
                handleSetupAdapterData(list)
                handleEmptyItems()
            }
        })
        roomStateModel.mErrRequestLiveData.observe(viewLifecycleOwner, object : Observer<RequestErrDto?> {
            override fun onChanged(errDto: RequestErrDto?) {
                onRequestErrSuccess()
                val errMsg = errDto?.getErrMsg()
                if (null != errMsg) {
                    showToast(errMsg)
                }
                handleEmptyItems()
            }
        })
        // An empty cache means nothing has been confirmed or loaded yet, so tags are requested
        // from the network; otherwise the cached items are shown without a request.
        if (TagDataStore.tagItems.isEmpty()) {
            val selectTags: MutableList<String> = mutableListOf()
            // Stores a single "unlimit" key as the second-level selection before the first
            // request.
            selectTags.add(0, "unlimit")
            TagDataStore.setSecondTagKeys(selectTags)
            showProgressDialog(R.string.loading)
            requestUseType()
        } else {
            // handleSelect runs before the cached items reach the adapter, so when no keys are
            // stored, the first cached item already shows as selected.
            handleSelect()
            handleSetupAdapterData(TagDataStore.tagItems)
        }
    }

    private fun handleEmptyItems() {
        // Keeps at least one item in the list after every load or error, because the select-all
        // logic reads adapter.items.first().
        if (adapter.items.isEmpty()) {
            adapter.items.add(createAllTag())
            adapter.notifyDataSetChanged()
        }
    }

    private fun onRequestErrSuccess() {
        hideLoading()
        // hideLoading always runs, but the refresh layout is reset only while the fragment is
        // resumed.
        if (isResumed) {
            binding.smartRefreshLayout.setRefreshing(false)
        }
    }

    /**
     * 设置适配器列表
     *
     * @param list 数据
     */
    private fun handleSetupAdapterData(list: List<PriceFilterItem>) {
        // Replaces the whole list instead of appending, so a refresh never duplicates items.
        adapter.replaceAll(list)
        adapter.notifyDataSetChanged()
        LogUtil.log(tagName, "handleSetupAdapterData list = " + list.size)
    }

    /**
     * 房源用途
     */
    private fun requestUseType() {
        val rentGoodsFilter: RentGoodsFilter = RentGoodsFilter()
        var projectKey = CurrentProject.project?.projectKey
        projectKey = projectKey ?: ""
        rentGoodsFilter.useType = projectKey
        // Results come back only through the tagAreaScopes and mErrRequestLiveData observers set
        // up in initViewModel.
        roomStateModel.loadTagAreaScopes()
    }

    /**
     * Builds a bare item with only its item type set; handleEmptyItems uses it to fill an
     * otherwise empty list.
     */
    private fun createAllTag(): PriceFilterItem {
        val c: PriceFilterItem = PriceFilterItem()
        c.setItemType(34952)
        return c
    }

    private fun handleConfirm() {
        // Reads the keys of the selected items before any state changes, so the keys stored and
        // sent below agree.
        val selectTags = TagTreeMapper.selectedItemKeys(adapter.items)
        val roomFilter: RoomFilter = RoomFilter()
        roomFilter.filterType = 6
        roomFilter.tagKeyList = selectTags
        // tagNames is set only when some key is selected and otherwise keeps its default.
        if (selectTags.isNotEmpty()) {
            roomFilter.tagNames =
                TagTreeMapper.joinSelectedValues(adapter.items)
        }
        TagDataStore.setSecondTagKeys(selectTags)
        // When the first, select-all item is selected, a separate filter with an empty key list
        // and no names is sent instead. Example: items [all, A, B] with only all selected send
        // tagKeyList = [].
        if (adapter.items.first().isSelect) {
            val roomFilter: RoomFilter = RoomFilter()
            roomFilter.tagKeyList = ArrayList()
            roomFilter.filterType = 6
            selectFilterCallback.onFilterSelected(roomFilter)
        } else {
            selectFilterCallback.onFilterSelected(roomFilter)
        }
        // The cache is cleared and refilled with the current adapter items, so reopening restores
        // exactly the confirmed selection states.
        TagDataStore.tagItems.clear()
        TagDataStore.tagItems.addAll(adapter.items)
        popBackStack()
        LogUtil.log(
            tagName,
            "handleConfirm selectTags = " + JSON.toJSONString(
                selectTags
            )
        )
    }

    /**
     * 标签的点击监听
     */
    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        // A single listener serves the confirm button, the select-all text and adapter item views
        // with id tv_location_name, and it dispatches on the view id.
        override fun onClick(v: View) {
            val viewId: Int = v.id
            if (viewId == R.id.btn_confirm) {
                handleConfirm()
            } else if (viewId == R.id.tv_select_all) {
                toggleAll()
            } else if (viewId == R.id.tv_location_name) {
                selectTag(v)
            }
        }
    }

    private fun selectTag(v: View) {
        // The adapter position is expected in the view's tag as an Int; any other tag type throws
        // ClassCastException.
        val childAdapterPosition: Int = v.tag as Int
        // Tapping the first item clears every selection and selects only it. Tapping another item
        // deselects the first and toggles the tapped one. Example: with A selected in [all, A, B],
        // tapping B gives A and B; tapping all gives only all.
        if (childAdapterPosition == 0) {
            for (c: PriceFilterItem? in adapter.items) {
                c!!.isSelect = false
            }
            adapter.items.first().isSelect = true
        } else {
            adapter.items.first().isSelect = false
            val tagId: Boolean = !adapter.items.get(childAdapterPosition).isSelect
            adapter.items.get(childAdapterPosition).isSelect = tagId
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 全选
     */
    private fun toggleAll() {
        // The guard keeps first() from running on an empty list.
        if (ListUtils.isNotEmpty(adapter.items)) {
            TagTreeMapper.clearItemSelection(adapter.items)
            handleSelect()
            adapter.items.first().isSelect = true
            adapter.notifyDataSetChanged()
        }
    }

    private fun handleSelect() {
        // Acts only on the cached TagDataStore list: if it has items but no stored keys, it stores
        // ["unlimit"] and selects the first cached item.
        if (ListUtils.isNotEmpty(TagDataStore.tagItems) && ListUtils.isEmpty(
                TagDataStore.secondTagKeys
            )
        ) {
            val tags: MutableList<String> = mutableListOf<String>()
            tags.add("unlimit")
            TagDataStore.setSecondTagKeys(tags)
            TagDataStore.tagItems.first().isSelect = true
        }
    }

    private fun bindAdapterClick() {
        adapter.setOnClickListener(clickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts a ListRefreshEvent when the fragment is destroyed, so listeners can reload their
        // lists after the area picker closes.
        postEvent(ListRefreshEvent())
    }
}
