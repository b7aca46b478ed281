/*
 * Asks the user to confirm an opportunity status change, showing the signed-in user's name and
 * phone with a prompt as a single list row. The confirmation dialog opens as soon as the view is
 * built and again from the submit card. Cancelling, the close button, or tapping the outer layout
 * pops the page. Confirming pops the page and calls changeStatus with the opportunity key. The
 * result then hides the progress dialog and shows a toast, and on success also posts a
 * WebStateEvent.
 */
package app.opportunity.employee

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.dialog.ConfirmDialog.ConfirmDialogListener
import app.base2.BaseFragment
import app.work.adapter.ContactTipAdapter
import business.event.WebStateEvent
import app.opportunity.model.ApiResult
import app.opportunity.model.ContactTipInfo
import opportunity.model.OpportunityKeyParam2 as OpportunityKeyParam
import app.business.opportunity.viewmodel.BusinessOpportunityViewModel
import app.util2.SessionStore
import com.syvara.management.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.lifecycle.Observer
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class EmployeeAlertFragment : BaseFragment() {
    
    /** Set only by newInstance and kept in the arguments, so a page the system re-creates keeps it. */
    private var opportunityKey: String?
        get() = arguments?.getString("opportunityKey")
        set(value) { arguments = Bundle().apply { putString("opportunityKey", value) } }
    private lateinit var employeeAdapter: ContactTipAdapter
    private lateinit var businessModel: BusinessOpportunityViewModel
    
    override fun getLayoutId(): Int = R.layout.fragment_employee_alert
    
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 初始化UI组件
        requireView().findViewById<AppCompatImageButton>(R.id.img_btn_close).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                popBackStack()
            }
        })
        // Tapping the outer layout closes the page, like the close button.
        requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_alert).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                popBackStack()
            }
        })
        requireView().findViewById<CardView>(R.id.card_view_submit).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                showAlertDialog()
            }
        })

        // Runs before the view model is fetched; the list does not depend on any request.
        setupEmployeeList()

        businessModel = getViewModel(BusinessOpportunityViewModel::class.java)

        // observeForever ties these observers to no lifecycle owner, so they still run after
        // onConfirm has popped this page.
        businessModel.statusChangeLiveData.observeForever(Observer { result ->
            handleResponseState(result)
        })

        // On error, the page also pops once the message is shown.
        businessModel.mErrRequestLiveData.observeForever(Observer {
            it.getErrMsg()?.let { msg ->
                hideLoading()
                showToast(msg)
                popBackStack()
            }
        })

        // 显示警告对话框
        showAlertDialog()
    }
    
    /**
     * The list always holds exactly one row, built from the session's user name and phone plus a
     * fixed prompt string.
     */
    private fun setupEmployeeList() {
        employeeAdapter = ContactTipAdapter()
        val data = ArrayList<ContactTipInfo>()
        
        // 创建提示信息列表
        val tipInfo = ContactTipInfo()
        tipInfo.setName(SessionStore.getUserName())
        tipInfo.setPhone(SessionStore.getUserPhone())
        tipInfo.setTipMsg(getString(R.string.client_contact_please_info))
        data.add(tipInfo)

        requireView().findViewById<RecyclerView>(R.id.recycler_employee)!!.setLayoutManager(createLayoutManager())
        requireView().findViewById<RecyclerView>(R.id.recycler_employee)!!.setAdapter(employeeAdapter)
        employeeAdapter.setList(data)

        // Both pull gestures are turned off; the listener only closes a header or footer if one is
        // ever started.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout_employee).apply {
            setEnableLoadMore(false)
            setEnableRefresh(false)
            setOnRefreshLoadMoreListener(RefreshListener())
        }
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the fragment.
     */
    class RefreshListener: OnRefreshLoadMoreListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {
            refreshLayout.finishRefresh()
        }

        override fun onLoadMore(refreshLayout: RefreshLayout) {
            refreshLayout.finishLoadMore()
        }
    }

    private fun showAlertDialog() {
        showDialog(getString(R.string.client_employee_contact_confirm), object: ConfirmDialogListener {
            override fun onCancel() {
                popBackStack()
            }

            override fun onConfirm() {
                // The page is popped before the request starts; opportunityKey is still read from
                // this fragment's arguments.
                popBackStack()
                submitOpportunity()
            }
        })
    }

    private fun submitOpportunity() {
        showProgressDialog(R.string.global_loading)
        val param = OpportunityKeyParam()
        param.opportunityKey = opportunityKey
        businessModel.changeStatus(param)
    }

    /**
     * The toast appears for both outcomes; only success posts the event and pops again.
     */
    private fun handleResponseState(result: ApiResult?) {
        hideLoading()
        result?.let {
            if (it.isSuccess()) {
                postSelectionEvent()
                popBackStack()
            }
            showToast(it.getMessage())
        }
    }

    private fun postSelectionEvent() = postEvent(WebStateEvent())
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    companion object {
        /**
         * The setter stores the key in a new arguments Bundle.
         */
        fun newInstance(opportunityKey: String): EmployeeAlertFragment {
            return EmployeeAlertFragment().apply {
                this.opportunityKey = opportunityKey
            }
        }
    }
}
