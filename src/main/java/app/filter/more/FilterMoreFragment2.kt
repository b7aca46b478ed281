/*
 * Shows a tag tree in an expandable list and turns the user's picks into a room filter. On view
 * creation it reuses the groups cached in TagDataStore, or asks the view model to load activities
 * when that cache is empty; both paths go through setGroupData. Confirming reads the selected keys
 * from the adapter groups, builds a RoomFilter, stores the keys and hands the filter to the
 * callback given to create before popping back. On destroy the current groups are copied back into
 * the cache and a list refresh event is posted.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import app.base2.BaseFragment
import app.business.house.viewmodel.BusinessHouseViewModel as RoomStateModel
import app.filter.callback.SelectFilterCallback
import app.filter.model.ExpandableMenuItem
import app.housing.filter.RoomFilter
import app.lock.list.ListUtils
import app.roomstate.adapter.FilterTreeAdapter
import app.room.filter.TagDataStore
import app.tags.tree.TagTreeMapper
import business.event.ListRefreshEvent
import com.alibaba.fastjson.JSON
import app.log.LogUtil
import view.binding.FragmentFilterMoreBinding

/**
 * ExpandableListView 展示房态信息
 */
class FilterMoreFragment2 : BaseFragment(){

    /**
     * Built on first access in initView and wired to the same clickListener, so clicks on views
     * inside the list reach the when block below.
     */
    private val adapter: FilterTreeAdapter by lazy {
        FilterTreeAdapter(appContext, clickListener)
    }

    private lateinit var binding: FragmentFilterMoreBinding
    private lateinit var viewModel: RoomStateModel

    private val clickListener by lazy {
        object : View.OnClickListener {
            override fun onClick(view: View) {
                when (view.id) {
                    R.id.title_tv -> {
                        // Views with id title_tv must carry their group position as an Int tag;
                        // any other tag type throws ClassCastException here.
                        val pos = view.tag as Int
                        toggleGroupExpand(pos)
                    }
                    R.id.title_text -> clearSelection()
                    R.id.btn_register -> handleConfirm()
                }
            }
        }
    }

    private fun initRoomState() {
        viewModel = getViewModel(RoomStateModel::class.java)
        // Loaded activities are mapped to tree nodes and replace whatever groups are shown,
        // including ones taken from the cache.
        viewModel.rentActivities.observe(viewLifecycleOwner) {
            hideRefresh()
            setGroupData(TagTreeMapper.buildActivityNodes(it))
            updateEmptyView()
        }
        viewModel.mErrRequestLiveData.observe(viewLifecycleOwner) {
            hideRefresh()
            it.errMsg?.also(::showToast)
            updateEmptyView()
        }

        //先读取已经选择的
        if (TagDataStore.selectedOptionItems.isEmpty()) {
            showToast(R.string.hint_tag_empty)
            requestTags()
        } else {
            setGroupData(TagDataStore.selectedOptionItems)
        }
    }

    //提交自定义选择的筛选条件
    private fun handleConfirm() {
        val list = TagTreeMapper.selectedNodeKeys(adapter.groups)
        val filter = RoomFilter().apply {
            filterType = 7
            tagKeyList = list
            // With no selected keys, tagNames keeps the RoomFilter default.
            if (list.isNotEmpty()) tagNames = TagTreeMapper.joinNodeValues(adapter.groups)
        }
        // Keys are stored before the callback runs and before the fragment leaves the back stack.
        TagDataStore.setThirdTagKeys(list)
        callback.onFilterSelected(filter)
        popBackStack()
        LogUtil.d(tagName, "handleConfirm selectTags = ${JSON.toJSONString(list)}")
    }

    /**
     * The observers can fire outside the resumed state, so the refresh
     * indicator is reset only while resumed.
     */
    private fun hideRefresh() {
        hideLoading()
        if (isResumed) binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun updateEmptyView() {
        binding.includeEmpty.visibility = if (ListUtils.isNotEmpty(adapter.groups)) View.GONE else View.VISIBLE
    }

    /**
     * The isExtend flag is kept in step with the list, so setGroupData can restore expansion
     * later. For example, group 2 with isExtend false becomes true and is expanded.
     */
    private fun toggleGroupExpand(position: Int) {
        val exp = adapter.groups[position].isExtend
        adapter.groups[position].isExtend = !exp
        if (!exp) binding.expandableList.expandGroup(position)
        else binding.expandableList.collapseGroup(position)
    }


    private fun setGroupData(list: List<ExpandableMenuItem>) {
        adapter.groups.clear()
        adapter.groups.addAll(list)
        adapter.notifyDataSetChanged()

        // Expansion runs after notifyDataSetChanged so the list already knows the new group count.
        list.forEachIndexed { index, group ->
            if (group.isExtend) binding.expandableList.expandGroup(index)
        }
    }

    private fun requestTags() {
        viewModel.loadRentActivities()
    }

    override fun getLayoutId(): Int = R.layout.fragment_filter_more


    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding = FragmentFilterMoreBinding.bind(view)
        binding.swipeRefreshLayout.setOnRefreshListener {
            requestTags()
        }
        binding.footerView.setOnClickListener { popBackStack() }
        binding.messageText.setOnClickListener(clickListener)
        binding.titleText.setOnClickListener(clickListener)
        binding.expandableList.setAdapter(adapter)

        initRoomState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing first keeps the cache from collecting duplicate groups across instances.
        TagDataStore.selectedOptionItems.clear()
        TagDataStore.selectedOptionItems.addAll(adapter.groups)
        postEvent(ListRefreshEvent())
    }

    /**
     * Set only through create; an instance built any other way throws
     * UninitializedPropertyAccessException on confirm.
     */
    private lateinit var callback: SelectFilterCallback

    private fun clearSelection() {
        TagTreeMapper.clearNodeSelection(adapter.groups)
        adapter.notifyDataSetChanged()
    }

    companion object Factory {
        fun create(callback: SelectFilterCallback): FilterMoreFragment2 = FilterMoreFragment2().also { it.callback = callback }
    }
}
