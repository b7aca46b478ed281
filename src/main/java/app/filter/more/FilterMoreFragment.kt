/*
 * Shows a tag tree in an expandable list and turns the checked tags into a RoomFilter for the
 * caller. Tags come from TagDataStore's cached items when there are any, or else from the view
 * model, which loads them for the current project. Both the tag-tree and error LiveData stop the
 * refresh spinner and update the empty view. Confirming saves the selected keys, hands the filter
 * to the callback given to newInstance and pops the fragment. On destroy the adapter's groups are
 * written back to TagDataStore and a ListRefreshEvent is posted.
 */
package app.filter.more

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.syvara.management.R
import app.base2.BaseFragment
import view.binding.FragmentFilterMoreBinding
import app.filter.callback.SelectFilterCallback
import app.filter.model.ExpandableMenuItem
import app.filter.model.RentGoodsFilter
import app.business.house.viewmodel.BusinessHouseViewModel as RoomStateModel
import app.housing.filter.RoomFilter
import app.lock.list.ListUtils
import app.project.current.CurrentProject
import app.room.filter.TagDataStore
import app.roomstate.adapter.FilterTreeAdapter
import app.tags.tree.TagTreeMapper
import business.event.ListRefreshEvent
import com.alibaba.fastjson.JSON
import app.log.LogUtil

class FilterMoreFragment : BaseFragment() {
    private lateinit var binding: FragmentFilterMoreBinding
    private lateinit var adapter: FilterTreeAdapter
    private lateinit var roomStateModel: RoomStateModel
    private lateinit var selectCallback: SelectFilterCallback

    override fun getLayoutId(): Int {
        return R.layout.fragment_filter_more1
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding = FragmentFilterMoreBinding.bind(view)
        // clickListener is a property set during construction, so it is ready here even though it
        // is declared below.
        adapter = FilterTreeAdapter(appContext, clickListener)

        binding.swipeRefreshLayout.setOnRefreshListener { requestFilterData() }
        binding.footerView.setOnClickListener { popBackStack() }
        binding.messageText.setOnClickListener(clickListener)
        binding.titleText.setOnClickListener(clickListener)
        binding.expandableList.setAdapter(adapter)

        bindViewModel()
    }

    /**
     * Shared by the title text, the message text and the adapter's views; a click on an id not
     * listed here does nothing.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.title_text -> resetFilter()
            // Requires the clicked view's tag to be the Int group position; any other tag makes
            // the cast throw.
            R.id.title_tv -> toggleGroup(view.tag as Int)
            R.id.btn_register -> confirmSelection()
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so this must run after the view exists, as it does
     * from initView.
     */
    fun bindViewModel() {
        roomStateModel = getViewModel(RoomStateModel::class.java)
        roomStateModel.tagTree.observe(viewLifecycleOwner, Observer { data ->
            stopRefreshing()
            setTags(TagTreeMapper.buildCategoryNodes(data))
            refreshEmptyState()
        })
        roomStateModel.mErrRequestLiveData.observe(viewLifecycleOwner, Observer { errDto ->
            stopRefreshing()
            if (errDto.getErrMsg() != null) {
                showToast(errDto.getErrMsg())
            }
            refreshEmptyState()
        })

        // reuse the tags kept from the previous opening, otherwise load them
        if (TagDataStore.optionItems.isNotEmpty()) {
            setTags(TagDataStore.optionItems)
        } else {
            // The toast appears only when there is no cached tag data, just before the load
            // starts.
            showToast(R.string.tree_list_is_empty)
            requestFilterData()
        }
    }

    /**
     * 确认回调，并关闭fragment
     */
    private fun confirmSelection() {
        val selectTags = TagTreeMapper.selectedNodeKeys(adapter.groups)
        val roomFilter = RoomFilter().apply {
            filterType = 5
            tagKeyList = selectTags
            roomMoreTagSelectList = TagTreeMapper.collectSelectedKeyGroups(adapter.groups)
        }
        // Tag names are set only when at least one key is selected; otherwise the filter keeps its
        // default names.
        if (selectTags.isNotEmpty()) {
            roomFilter.setTagNames(TagTreeMapper.joinNodeValues(adapter.groups))
        }
        // The selected keys are stored before the callback runs, so the callback already sees them
        // in TagDataStore.
        TagDataStore.setFirstTagKeys(selectTags)
        selectCallback.onFilterSelected(roomFilter)
        // The callback receives the filter before the panel closes.
        popBackStack()
        LogUtil.log(tagName, "handleConfirm selectTags = ${JSON.toJSONString(selectTags)}")
    }

    /**
     * 构建请求参数
     */
    private fun requestFilterData() {
        val filter = RentGoodsFilter().apply {
            // Falls back to an empty string when there is no current project.
            useType = CurrentProject.project?.projectKey ?: ""
        }
        roomStateModel.loadTagTree(filter)
    }

    /**
     * 加载提示消失
     */
    private fun stopRefreshing() {
        hideLoading()
        // The spinner flag is changed only while the fragment is resumed.
        if (isResumed){
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * 显示空白界面
     */
    private fun refreshEmptyState() {
        // The empty view is visible exactly when the adapter has no groups.
        binding.includeEmpty.visibility = if (ListUtils.isNotEmpty(adapter.groups)) View.GONE else View.VISIBLE
    }

    /**
     * 展开、收起操作
     */
    private fun toggleGroup(groupPosition: Int) {
        // Flips isExtend and mirrors it on the list, e.g. collapsed group 2 gets isExtend true and
        // is expanded.
        val groupData = adapter.groups[groupPosition] as ExpandableMenuItem
        val isExpanded = groupData.isExtend
        groupData.isExtend = !isExpanded
        if (!isExpanded) {
            binding.expandableList.expandGroup(groupPosition)
        } else {
            binding.expandableList.collapseGroup(groupPosition)
        }
    }

    private fun resetFilter() {
        // Clears only the check state in the adapter; TagDataStore keeps the old keys until the
        // next confirm.
        TagTreeMapper.clearNodeSelection(adapter.groups)
        adapter.notifyDataSetChanged()
    }

    private fun setTags(items: List<ExpandableMenuItem>) {
        // Replaces the adapter's list contents in place and notifies before expanding, so the
        // groups exist when expandGroup runs.
        adapter.groups.clear()
        adapter.groups.addAll(items)
        adapter.notifyDataSetChanged()
        for (i in items.indices) {
            val keyData = items[i]
            if (keyData.isExtend) {
                binding.expandableList.expandGroup(i)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Caches the current check state even without a confirm, so the next opening shows it
        // again.
        TagDataStore.optionItems.clear()
        TagDataStore.optionItems.addAll(adapter.groups)
        postEvent(ListRefreshEvent())
    }

    companion object {
        fun newInstance(callback: SelectFilterCallback): FilterMoreFragment {
            val fragment = FilterMoreFragment()
            // selectCallback is lateinit and is set only here, so confirmSelection needs the
            // fragment to come from newInstance.
            fragment.selectCallback = callback
            return fragment
        }
    }


}
