/*
 * Lets the user pick one staff member from a searchable list and transfer an opportunity to that
 * person. initView chooses where the list comes from: the rows held in ClienteleCache when no
 * keyword is stored and the cache has rows, a fresh load through the view model when no keyword is
 * stored and the cache is empty, or otherwise a keyword filter over the cache. Loaded rows are
 * written back into ClienteleCache and filtered again if a keyword is present. Tapping a row
 * stores adapter.selectedPosition. The submit card asks for confirmation, then sends the
 * opportunity key and employee key through transferEmployee, whose success posts a WebStateEvent
 * and closes the page.
 */
package app.opportunity.employee

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.dialog.ConfirmDialog.ConfirmDialogListener
import app.util.StringUtils
import app.base2.BaseFragment
import app.lock.list.ListUtils
import view.binding.SearchBinding
import app.work.adapter.ClienteleSelectAdapter
import business.event.WebStateEvent
import app.opportunity.filter.ClienteleCache
import app.opportunity.filter.OpportunityCache
import app.opportunity.model.ApiResult
import app.opportunity.model.EmployeeOpportunityParams
import app.opportunity.model.StaffItem
import app.business.opportunity.viewmodel.BusinessOpportunityViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syvara.management.R
import com.syvara.core.app.net.base.DataList
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class BusinessEmployeeFragment2 : BaseFragment() {
    
    /**
     * Set only by newInstance and kept in the arguments, so a page the system re-creates keeps it.
     * If it is null, no row is preselected and the transfer request carries a null opportunity key.
     */
    private var opportunityKey: String?
        get() = arguments?.getString("opportunityKey")
        set(value) { arguments = Bundle().apply { putString("opportunityKey", value) } }
    /**
     * Created in setupRecycler, which initView runs before any branch that fills the list.
     */
    private lateinit var employeeAdapter: ClienteleSelectAdapter
    private lateinit var binding: SearchBinding
    private lateinit var businessModel: BusinessOpportunityViewModel
    
    override fun getLayoutId(): Int = R.layout.fragment_pick_borrow_date
    
    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding = SearchBinding.bind(view)
        
        businessModel = getViewModel(BusinessOpportunityViewModel::class.java)
        
        // 设置数据监听
        businessModel.transferEmployeeListLiveData.observe(viewLifecycleOwner, Observer  { data ->
            handleEmployeeData(data)
        })
        
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // re-created view does not stack duplicate handlers.
        businessModel.transferEmployeeLiveData.observe(viewLifecycleOwner, Observer  { result ->
            handleSubmitResult(result)
        })

        // Only non-null error messages reach the toast.
        businessModel.mErrRequestLiveData.observe(viewLifecycleOwner, Observer  { dto->
            dto.getErrMsg()?.let { error->
                showToast(error)
            }
        })
        
        binding.rightText.setText(R.string.client_employee_cannot_find_able_employee)
        
        // 初始化UI组件
        setupCloseButton()
        setupSubmitButton()
        // Must run before the loading branch below, since that branch uses the lateinit
        // employeeAdapter.
        setupRecycler()
        binding.leftInput.setHint(R.string.employee_search_hint)
        // Runs after the hint is set; it also puts any stored keyword into the input, which
        // filterEmployees below reads.
        setupSearch()
        
        // 加载数据
        if (StringUtils.isEmpty(ClienteleCache.keyword) && ListUtils.isNotEmpty(ClienteleCache.clienteles)) {
            // 如果没有搜索关键词且缓存有数据，使用缓存数据
            opportunityKey?.let { 
                // Runs on the cached rows before the adapter gets them, so the first drawing
                // already reflects it.
                ClienteleCache.selectByKey(ClienteleCache.clienteles, it)
            }
            employeeAdapter.setList(ClienteleCache.clienteles)
            // No request is made on this path, so the refresh header is stopped here instead of in
            // handleEmployeeData.
            binding.refreshLayout.finishRefresh()
        } else if (StringUtils.isEmpty(ClienteleCache.keyword)) {
            refreshEmployees()
        } else {
            // 根据关键词过滤
            filterEmployees()
            opportunityKey?.let {
                // The adapter already holds the filtered rows, so the list is redrawn in full
                // after they change.
                ClienteleCache.selectByKey(employeeAdapter.data, it)
                employeeAdapter.notifyDataSetChanged()
            }
        }
    }
    
    /**
     * Handles every list load, whether it started in initView or from a pull-to-refresh. A null
     * result stores an empty list in the cache.
     */
    private fun handleEmployeeData(data: DataList<StaffItem>?) {
        hideLoading()
        binding.refreshLayout.finishRefresh()
        
        // Marks rows before replaceAll so the cached copy also carries the selection.
        opportunityKey?.let { key->
            data?.rows?.let {
                ClienteleCache.selectByKey(it, key)
            }
        }
        
        ClienteleCache.replaceAll(data?.rows ?: arrayListOf())
        employeeAdapter.setList(data?.rows)
        
        // With a keyword, the full list just set is narrowed again; without one it stays as
        // loaded.
        if (StringUtils.isNotEmpty(ClienteleCache.keyword)) {
            filterEmployees()
        }
    }
    
    /**
     * The toast shows the server message on both success and failure; on success the event is
     * posted before the page closes.
     */
    private fun handleSubmitResult(result: ApiResult?) {
        hideLoading()
        result?.let {
            if (it.isSuccess()) {
                postSelectionEvent()
                popBackStack()
            }
            showToast(it.getMessage())
        }
    }
    
    /**
     * Uses the live input text rather than ClienteleCache.keyword, and passes opportunityKey on to
     * the cache filter.
     */
    private fun filterEmployees() {
        val keyword = binding.leftInput.text.toString()
        val filteredList = ClienteleCache.filter(keyword, opportunityKey)
        employeeAdapter.setList(filteredList)
    }

    private fun setupCloseButton() {
        view!!.findViewById<AppCompatImageButton>(R.id.img_btn_close).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                popBackStack()
            }
        })
    }

    private fun setupSubmitButton() {
        view!!.findViewById<CardView>(R.id.card_view_submit).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                showConfirmDialog()
            }
        })
    }

    private fun setupRecycler() {
        employeeAdapter = ClienteleSelectAdapter()
        employeeAdapter.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Clears every row first so only the tapped position stays selected;
                // showConfirmDialog and submitSelection later read selectedPosition.
                OpportunityCache.clearSelection(employeeAdapter.data)
                employeeAdapter.selectedPosition = position
            }
        })

        binding.topView.setLayoutManager(createLayoutManager())
        binding.topView.setAdapter(employeeAdapter)

        // Paging is off; onLoadMore below only closes the footer.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshEmployees()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.finishLoadMore()
            }
        })
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)

    private fun refreshEmployees() {
        // The blocking dialog appears only when nothing is cached, so refreshing a filled list
        // shows just the pull header.
        if (ClienteleCache.clienteles.isEmpty()) {
            showProgressDialog(R.string.employee_list_loading)
        }
        businessModel.loadTransferEmployeeList()
    }

    private fun setupSearch() {
        // The text is set before the watcher is attached, so restoring the keyword does not
        // trigger a filter here.
        if (StringUtils.isNotEmpty(ClienteleCache.keyword)) {
            binding.leftInput.setText(ClienteleCache.keyword)
        }

        binding.leftInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Every edit filters again, including clearing the field to empty.
            override fun afterTextChanged(s: Editable?) {
                filterEmployees()
            }
        })
    }

    /**
     * With no row chosen, only a toast is shown and no request is possible.
     */
    private fun showConfirmDialog() {
        val position = employeeAdapter.selectedPosition
        if (position == null) {
            showToastRes(R.string.client_employee_cannot_find_user_employee)
            return
        } else {
            val temp = employeeAdapter.data
            val name = (temp[position] as StaffItem).getEmployeeName()
            val userName = StringUtils.formatResourceArgs(R.string.client_employee_msg_transfer, name)
            // The red span covers characters 9 up to 9 plus the name length, so a 4-letter name
            // colors indices 9 to 12 (end index 13, exclusive).
            val nameStart = 9
            val nameEnd = 9 + name.length
            val content = SpannableString(userName)
            content.setSpan(ForegroundColorSpan(Color.RED), nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            showSpannableDialog(content, object: ConfirmDialogListener {
                override fun onCancel() = Unit
                override fun onConfirm() {
                    submitSelection()
                }
            })
        }
    }

    private fun submitSelection() {
        // The opportunity key may be null; the employee key comes from the same selectedPosition
        // that the dialog checked.
        showProgressDialog(R.string.global_loading)
        val params = EmployeeOpportunityParams()
        params.setOpportunityKey(opportunityKey)
        employeeAdapter.selectedPosition?.let {
            params.setEmployeeKey((employeeAdapter.data[it] as StaffItem).getEmployeeKey())
        }
        businessModel.transferEmployee(params)
    }

    private fun postSelectionEvent() = postEvent(WebStateEvent())
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    companion object {
        /**
         * The setter stores the key in a new arguments Bundle, replacing any that existed.
         */
        fun newInstance(opportunityKey: String): BusinessEmployeeFragment2 {
            return BusinessEmployeeFragment2().apply {
                this.opportunityKey = opportunityKey
            }
        }
    }
}
