/*
 * Lets the user pick one employee and assign an opportunity to them. The view model's employee
 * list is mapped by StaffListMapper and shown in a single-choice list. The submit card checks that
 * an employee is selected, then shows a confirm dialog with the employee's name in red. Confirming
 * sends the opportunity key and that employee's key to distributeEmployee. The view model reports
 * back through distributeEmployeeLiveData, and on success the page posts a WebStateEvent and
 * closes. Request errors from the view model are shown as messages.
 */
package app.opportunity.employee

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.base2.BaseFragment
import app.work.adapter.EmployeeSelectAdapter
import business.event.WebStateEvent
import app.opportunity.filter.StaffListMapper
import app.opportunity.model.ApiResult
import app.opportunity.model.OrgStaffGroup
import opportunity.model.OpportunityUserKeyParam
import app.business.opportunity.viewmodel.BusinessOpportunityViewModel as BusinessOpportunityModel
import app.util.StringUtils
import app.core.dialog.ConfirmDialog.ConfirmDialogListener

/**
 * 商机分配页：选择员工并确认后提交分配。
 */
class BusinessEmployeeFragment : BaseFragment() {

    /**
     * Supplies the employee list, the assignment request and request errors; each result comes
     * back through LiveData observed in initView.
     */
    private lateinit var businessOpportunityModel: BusinessOpportunityModel

    /**
     * Holds the rows and the single selectedPosition; later steps read the chosen employee only
     * from here.
     */
    private lateinit var employeeAdapter: EmployeeSelectAdapter

    /**
     * Set only by newInstance and kept in the arguments, so a page the system re-creates keeps it;
     * sent unchanged as the opportunity key of the distribution request.
     */
    private var opportunityKey: String?
        get() = arguments?.getString("opportunityKey")
        set(value) { arguments = Bundle().apply { putString("opportunityKey", value) } }

    override fun getLayoutId(): Int {
        return R.layout.fragment_business_employee
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        // Each result below is observed with viewLifecycleOwner, so callbacks stop once the view
        // is destroyed.
        businessOpportunityModel = getViewModel(BusinessOpportunityModel::class.java)

        businessOpportunityModel.employeeListLiveData.observe(viewLifecycleOwner, Observer { data ->
            showEmployees(data)
        })

        businessOpportunityModel.distributeEmployeeLiveData.observe(viewLifecycleOwner, Observer {
            handleSubmitResult(it)
        })

        businessOpportunityModel.mErrRequestLiveData.observe(viewLifecycleOwner) {
            it.errMsg?.let { msg ->
                showMessage(msg)
            }
        }

        requireView().findViewById<AppCompatImageButton>(R.id.img_btn_close).setOnClickListener {
            popBackStack()
        }

        requireView().findViewById<CardView>(R.id.card_view_submit).setOnClickListener {
            showConfirmDialog()
        }

        // The first load runs as soon as the view is set up; pull-to-refresh later repeats the
        // same request.
        loadEmployees()
    }

    /** 创建员工 RecyclerView 的布局管理器。 */
    private fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
    }

    /** 初始化员工 RecyclerView 与刷新控件。 */
    override fun initViews() {
        employeeAdapter = EmployeeSelectAdapter()

        employeeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // A tap only records the position; nothing is submitted until the submit card is
                // pressed and the dialog is confirmed.
                employeeAdapter.selectedPosition = position
            }
        })

        requireView().findViewById<RecyclerView>(R.id.recycler_employee).apply {
            layoutManager = createLayoutManager()
            adapter = employeeAdapter
        }

        // The list is loaded in one request, so load-more is turned off.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout_employee)
            .setEnableLoadMore(false)

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout_employee)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadEmployees()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Load-more is disabled, but this call still ends any load-more indicator so
                    // the layout never waits on it.
                    refreshLayout.finishLoadMore()
                }
            })
    }

    /** 请求商机可分配员工列表。 */
    private fun loadEmployees() {
        showProgressDialog(R.string.global_loading)
        // The reply arrives through employeeListLiveData and goes to showEmployees, which hides
        // this dialog.
        businessOpportunityModel.loadEmployeeList()
    }

    /**
     * 展示转换后的员工列表。
     */
    private fun showEmployees(data: DataList<OrgStaffGroup>?) {
        hideLoading()

        // Ends the pull-to-refresh animation, whether this load came from initView or from a
        // refresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout_employee)
            .finishRefresh()

        val converted = StaffListMapper.convert(data)
        // If the mapper returns null, the current rows and selection stay as they were.
        if (converted != null) {
            employeeAdapter.setList(converted.rows)
        }
    }

    /**
     * 处理分配提交结果。
     */
    private fun handleSubmitResult(result: ApiResult?) {
        hideLoading()
        result?.let {
            if (it.isSuccess) {
                // Order on success: post the event, close the page, then show the server message.
                // A failed result shows only the message, and the page stays open for another try.
                openSuccessPage()
                popBackStack() // 关闭当前页面
            }
            showMessage(it.message)
        }
    }

    /**
     * 显示确认提交对话框，确认后调用 {@link #submitAssignment} 提交分配结果。
     */
    private fun showConfirmDialog() {
        // The dialog needs a chosen employee, so with no selection only a hint toast appears.
        if (employeeAdapter.selectedPosition == null) {
            showToast(R.string.employee_select_tip)
            return
        }
        val employeeName = employeeAdapter.data[employeeAdapter.selectedPosition!!].getEmployeeName()
        val rawMessage = StringUtils.formatResourceArgs(R.string.dialog_confirm_submit_employee, employeeName)
        // 员工名在提示文案中从第 9 个字符开始
        val start = 9
        // The red span covers as many characters as the name has. For example, a 7-character name
        // gives the range 9 to 16, end exclusive.
        val end = start + employeeName.length
        val spannableString = SpannableString(rawMessage)
        spannableString.setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        showSpannableDialog(spannableString, object : ConfirmDialogListener {
            override fun onConfirm() {
                // This is the only call to submitAssignment, so selectedPosition is already known
                // to be set when it reads it.
                submitAssignment()
            }

            override fun onCancel() {
            }
        })
    }

    /** 提交分配请求：将机会键与所选员工键封装后调用 [BusinessOpportunityModel.distributeEmployee]。 */
    private fun submitAssignment() {
        showProgressDialog(R.string.submitting)
        // opportunityKey comes from the fragment arguments, and userKey is taken from the row the
        // user confirmed.
        val params = OpportunityUserKeyParam().apply {
            this.opportunityKey = this@BusinessEmployeeFragment.opportunityKey
            this.userKey = employeeAdapter.data[employeeAdapter.selectedPosition!!].getEmployeeKey()
        }
        businessOpportunityModel.distributeEmployee(params)
    }

    /**
     * 提交成功后发送 [WebStateEvent] 事件。
     */
    private fun openSuccessPage() {
        // The only work done on success before the page closes.
        postEvent(WebStateEvent())
    }

    companion object Factory {
        /** 创建带机会键的新 {@link BusinessEmployeeFragment} 实例。 */
        fun newInstance(opportunityKey: String): BusinessEmployeeFragment {
            return BusinessEmployeeFragment().apply {
                // Goes through the property setter, which stores the key in a new arguments
                // Bundle.
                this.opportunityKey = opportunityKey
            }
        }
    }

}
