/*
 * Shows a paged list of work orders for the status in mType, loaded through WorkOrderViewModel.
 * requestWorkOrderData builds the query from the current page, mType and any filter from
 * setQueryParam, and the LiveData results reach handleWorkOrderResult, which replaces or appends
 * rows and advances page. Child clicks and SelectAllState events change isSelect and report counts
 * to resultListener, while totalCallback gets the total for the tab. initView must run before any
 * request, since it creates the view model and the filter helper.
 */
package app.workorder.location.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseListFragment2
import app.business.adapter.RoomExitAdapter
import app.opportunity.model.ApiResult as ResponseStateResultVo
import app.rent.workorder.ExitRentWorkOrder
import app.util2.UserAuthUtil
import app.workorder.filter.WorkOrderQueryParams
import app.workorder.filter.ui.FilterItemHelper
import app.workorder.selection.SelectAllState
import business.listener.TabListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.core.app.net.base.DataList as ResponseRowsVo
import com.syvara.core.app.net.base.DataList
import app.log.LogUtil
import com.google.gson.reflect.TypeToken
import opportunity.model.OpportunityListParam
import org.greenrobot.eventbus.Subscribe
import workorder.listener.WorkOrderStatsListener
import workorder.viewmodel.WorkOrderViewModel as WorkOrderModel

class WorkOrderListFragment : BaseListFragment2<ExitRentWorkOrder>() {
    /**
     * Set only through newInstance and kept in the arguments, so a fragment the system re-creates
     * keeps it; reading it earlier throws IllegalStateException.
     */
    var mType: Int
        get() = requireArguments().getInt("type")
        private set(value) { arguments = Bundle().apply { putInt("type", value) } }
    /**
     * Filter from setQueryParam; while null, only page and status go into the request.
     */
    private var queryParam: WorkOrderQueryParams? = null
    private lateinit var mWorkOrderModel: WorkOrderModel

    var totalCallback: TabListener? = null
    var resultListener: WorkOrderStatsListener? = null

    private lateinit var mWorkOrderHandle: FilterItemHelper

    override fun createAdapter(): RoomExitAdapter {
        return RoomExitAdapter(mType, UserAuthUtil.hasXiaoTangHandleWorkOrder())
    }

    /**
     * Starts from page and mType, then copies only the location key lists, type list and order
     * type from queryParam; its other fields are not carried over.
     */
    private fun buildQueryParam(): WorkOrderQueryParams {
        val paramBo = WorkOrderQueryParams().apply {
            ppage = page
            workOrderStatus = mType
        }
        queryParam?.run {
            paramBo.buildingKeyList = buildingKeyList
            paramBo.unitKeyList = unitKeyList
            paramBo.communityKeyList = communityKeyList
            paramBo.typeList = typeList
            paramBo.queryOrderType = queryOrderType
        }
        return paramBo
    }

    override fun onItemChildClick(
        baseAdapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int,
        item: ExitRentWorkOrder
    ) {
        // Any child view tapped in the row toggles its selection.
        item.isSelect = item.isSelect.not()
        notifySelectionChanged()
    }

    override fun createParam(): OpportunityListParam {
        return newAdapter()
    }

    override fun createTypeToken(): TypeToken<DataList<ExitRentWorkOrder>> {
        return WorkOrderListTypeToken()
    }

    /**
     * Together with isNoMoreData, this leaves paging to this class: further pages load only
     * through onLoadMoreRequested, using the page that handleWorkOrderResult advances.
     */
    override fun isAutoLoadEnabled(): Boolean {
        return false
    }

    override fun isNoMoreData(): Boolean {
        return true
    }

    override fun onLoadMoreRequested() {
        LogUtil.d(WorkOrderListFragment::class.java.simpleName, "onCustomLoadMore")
        requestWorkOrderData()
    }

    override fun getUrl(): String {
        return "v1/xtowm/workorder/queryList"
    }

    override fun onDestroy() {
        super.onDestroy()
        unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        refreshLayout.finishRefresh()
    }

    /**
     * page is reset even when not resumed, so the next request starts at page 1; the clear and the
     * reload happen only while resumed.
     */
    override fun refreshData() {
        page = 1
        if (isResumed) {
            resultListener?.onClear()
            requestWorkOrderData()
        }
    }

    override fun initView(view: View) {
        // Set before super.initView so the base setup already sees these flags.
        isRefreshing = true
        loadEnabled = false

        super.initView(view)

        register(this)
        mWorkOrderHandle = FilterItemHelper()
        initViewModel()
        // initViewModel must run first, since this request uses the view model.
        requestWorkOrderData()
    }

    private fun newAdapter(): OpportunityListParam =
        OpportunityListParam()


    private fun requestWorkOrderData() {
        mWorkOrderModel.loadWorkOrders(buildQueryParam())
        LogUtil.d(WorkOrderListFragment::class.java.simpleName, "requestGetWorkOrderData")

    }

    private fun handleRequestErr(err: RequestErrDto) {
        showError(err.errMsg)
        stopRefresh()
        refreshLayout.finishLoadMore()
    }

    /**
     * Any handle result shows its message if one is present, then reloads from page 1 through
     * refreshData.
     */
    private fun handleResult(result: ResponseStateResultVo?) {
        result?.let {
            showError(it.message)
        }
        refreshData()
    }

    private fun notifySelectionChanged() {
        // Reports the loaded row count and whatever filterSelected returns, e.g. 25 loaded rows
        // with 3 returned gives onSelectionChanged(25, 3, those 3).
        val selected = mWorkOrderHandle.filterSelected(adapter.data)
        resultListener?.onSelectionChanged(adapter.data.size, selected.size, selected)
    }

    private fun handleWorkOrderResult(data: ResponseRowsVo<ExitRentWorkOrder>?) {
        val rows = data?.rows
        stopRefresh()
        // Reported even for a null response, as a total of 0.
        totalCallback?.onPageChanged(data?.total ?: 0, mType )
        // A null response on page 1 empties the list; on later pages it leaves the list unchanged.
        if (data == null && page == 1) {
            refreshLayout.setEnableLoadMore(true)
            adapter.setNewData(null)
        }
        rows?.run {
            if (page == 1) {
                refreshLayout.setEnableLoadMore(true)
                adapter.setNewData(rows.toMutableList())
            } else {
                adapter.data.addAll(rows)
                adapter.notifyDataSetChanged()
            }
        }
        // Example: 20 rows on page 2 moves page to 3 and allows more loading; 12 rows or a null
        // response marks no more data.
        val size = data?.rows?.size ?: 0
        // a full page of 20 rows means another page may follow
        if (size >= 20) {
            page++
            refreshLayout?.finishLoadMore()
        } else {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    private fun initViewModel() {
        // The view model is scoped to the fragment, while observers bind to viewLifecycleOwner and
        // stop with the view.
        mWorkOrderModel = ViewModelProvider(this).get(WorkOrderModel::class.java)
        mWorkOrderModel.getHandleResult().observe(viewLifecycleOwner, CallbackObserver { handleResult(it) })
        mWorkOrderModel.getWorkOrderList().observe(viewLifecycleOwner, CallbackObserver { handleWorkOrderResult(it) })
        mWorkOrderModel.mErrRequestLiveData.observe(viewLifecycleOwner, CallbackObserver { handleRequestErr(it) })

    }

    fun setQueryParam(paramBo: WorkOrderQueryParams) {
        // The reload runs only while resumed; otherwise the new filter is used by the next
        // request.
        queryParam = paramBo
        page = 1
        if (isResumed) {
            refreshLayout.autoRefresh()
        }
    }

    @Subscribe
    fun eventAllSelect(event: SelectAllState) {
        // Applies select-all to every loaded row, redraws, then reports the new counts.
        mWorkOrderHandle.setAllSelected(event.isAllSelect, adapter.data)
        adapter.notifyDataSetChanged()
        notifySelectionChanged()
    }

    companion object {

        fun newInstance(type: Int): WorkOrderListFragment {
            val fragment = WorkOrderListFragment()
            fragment.mType = type
            return fragment
        }
    }
}
