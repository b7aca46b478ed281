/*
 * Lets the user search and pick one staff member, then hands the choice to a FilterSelectListener2
 * and closes. Rows are held in the shared OpportunityCache, together with the last keyword, and
 * they are reused when the cache already has data. Otherwise they are loaded through the view
 * model's customerListLiveData. Typing filters the cached rows, and opportunityKey, when given,
 * marks the matching row as selected. On submit, the selected StaffItem, or null, goes to the
 * callback before the page is popped.
 */
package app.opportunity.employee

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.syvara.management.R
import com.syvara.core.app.net.base.DataList
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.base2.BaseFragment
import view.binding.SearchBinding
import app.work.adapter.ClienteleSelectAdapter
import app.opportunity.filter.OpportunityCache
import business.listener.FilterSelectListener2
import app.opportunity.model.StaffItem
import app.business.opportunity.viewmodel.BusinessOpportunityViewModel as BusinessOpportunityModel
import app.util.StringUtils

/**
 * 员工搜索选择页。
 *
 * 输入关键词后从 [OpportunityCache] 过滤员工列表；
 * 提交时通过 [FilterSelectListener2] 回调选中的员工并关闭页面。
 */
class BusinessEmployeeSearchFragment : BaseFragment() {

    /**
     * Assigned only by newInstance; deliverSelection calls it exactly once for each submit.
     */
    private lateinit var callback: FilterSelectListener2

    private lateinit var businessOpportunityModel: BusinessOpportunityModel

    private lateinit var employeeAdapter: ClienteleSelectAdapter

    /**
     * Optional key used to mark a row as preselected, both in the cache and in filtered results.
     */
    private var opportunityKey: String? = null

    private lateinit var binding: SearchBinding


    override fun getLayoutId(): Int {
        return R.layout.fragment_business_employee_search
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        binding = SearchBinding.bind(view)

        businessOpportunityModel = getViewModel(BusinessOpportunityModel::class.java)

        businessOpportunityModel.customerListLiveData.observe(viewLifecycleOwner, Observer { data ->
            showEmployees(data)
        })

        businessOpportunityModel.mErrRequestLiveData.observe(viewLifecycleOwner, Observer {
            it.errMsg?.let { msg ->
                showMessage(msg)
            }
        })

        requireView().findViewById<AppCompatImageButton>(R.id.img_btn_close).setOnClickListener {
            popBackStack()
        }

        requireView().findViewById<CardView>(R.id.card_view_submit).setOnClickListener {
            submitSelection()
        }

        // The adapter must exist before initSearch and the branch below use it. initSearch must
        // also run before filterEmployees, because filtering reads the restored text in the search
        // box.
        initAdapter()
        initSearch()

        // Three cases: with no keyword and a full cache, reuse the cached rows; with no keyword
        // and an empty cache, fetch them; with a keyword, filter the cached rows by the restored
        // text.
        if (StringUtils.isEmpty(OpportunityCache.keyword) && OpportunityCache.opportunities.isNotEmpty()) {
            opportunityKey?.let { key -> OpportunityCache.selectByKey(OpportunityCache.opportunities, key) }
            employeeAdapter.setNewData(OpportunityCache.opportunities)
        } else if (StringUtils.isEmpty(OpportunityCache.keyword)) {
            loadEmployees()
        } else {
            filterEmployees()
            opportunityKey?.let {
                // Marks the preselected row inside the filtered list, then redraws it.
                OpportunityCache.selectByKey(employeeAdapter.data, it)
                employeeAdapter.notifyDataSetChanged()
            }
        }
    }

    /** 创建员工搜索结果 RecyclerView 的布局管理器。 */
    private fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
    }

    /** 初始化适配器与刷新控件。 */
    private fun initAdapter() {

        employeeAdapter = ClienteleSelectAdapter()

        employeeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Passes the shown rows to clearSelection before the tapped position is stored, so
                // a mark set earlier by selectByKey is handled before the new choice.
                OpportunityCache.clearSelection(employeeAdapter.data)
                employeeAdapter.selectedPosition = position
            }
        })

        binding.topView.apply {
            layoutManager = createLayoutManager()
            adapter = employeeAdapter
        }

        binding.refreshLayout.setEnableLoadMore(false)

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadEmployees()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.finishLoadMore()
            }
        })
    }

    /** 初始化搜索框：回填 {@link OpportunityCache} 中的关键词并监听输入。 */
    private fun initSearch() {
        if (StringUtils.isNotEmpty(OpportunityCache.keyword)) {
            // The text is set before the watcher is added, so restoring it does not start a filter
            // by itself.
            binding.leftInput.setText(OpportunityCache.keyword)
        }

        binding.leftInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every edit filters again against the cache; no network request is made.
                filterEmployees()
            }
        })
    }

    /** 加载候选员工；缓存为空时先展示加载中。 */
    private fun loadEmployees() {
        // With cached rows already visible, a refresh runs without the blocking progress dialog.
        if (OpportunityCache.opportunities.isEmpty()) {
            showProgressDialog(R.string.global_loading)
        }
        businessOpportunityModel.loadCustomerList()
    }

    /**
     * 展示原始员工数据。
     */
    private fun showEmployees(data: DataList<StaffItem>?) {
        hideLoading()

        binding.refreshLayout.finishRefresh()

        //恢复预选位置
        opportunityKey?.let {
            // The preselection is marked on the incoming rows before they are cached, so later
            // filters keep it.
            data?.rows?.let { it1 -> OpportunityCache.selectByKey(it1, it) }
        }

        // A null reply empties the cache instead of keeping stale rows.
        OpportunityCache.replaceAll(data?.rows ?: mutableListOf())
        // The adapter gets its own copy of the rows, separate from the list the cache just
        // received.
        employeeAdapter.setNewData(data?.rows?.toMutableList())

        if (StringUtils.isNotEmpty(OpportunityCache.keyword)) {
            // Rows shown without a filter are replaced at once by the filtered subset when a
            // keyword is active.
            filterEmployees()
        }
    }

    /** 按当前搜索框内容过滤员工列表并刷新适配器。 */
    private fun filterEmployees() {
        val keyword = binding.leftInput.text.toString()
        // Uses the live text of the search box, with opportunityKey, so the preselected row stays
        // marked in the result.
        val filtered = OpportunityCache.filter(keyword, opportunityKey)
        employeeAdapter.setNewData(filtered.toMutableList())
    }

    /** 确认选中员工并返回上一页。 */
    private fun submitSelection() {
        // The callback runs before the page is popped, so the caller gets the choice while this
        // page still exists.
        deliverSelection()
        popBackStack()
    }

    /**
     * 将选中的员工通过回调传出；若未选中任何元素则传 null。
     */
    private fun deliverSelection() {
        if (employeeAdapter.selectedPosition == null) {
            // Submitting with nothing chosen still calls back, with null.
            this.callback.onFilterSelected(null)
        } else {
            // The cast assumes every adapter row is a StaffItem, which holds for the rows set from
            // the cache and from the view model.
            val selected = employeeAdapter.data[employeeAdapter.selectedPosition!!] as StaffItem
            this.callback.onFilterSelected(selected)
        }
    }

    companion object Factory {
        /** 创建带机会键与选择回调的新 {@link BusinessEmployeeSearchFragment} 实例。 */
        fun newInstance(
            opportunityKey: String?,
            callback: FilterSelectListener2
        ): BusinessEmployeeSearchFragment {
            return BusinessEmployeeSearchFragment().apply {
                this.callback = callback
                // Both values are stored as plain fields, not in the fragment arguments.
                this.opportunityKey = opportunityKey
            }
        }
    }
}
