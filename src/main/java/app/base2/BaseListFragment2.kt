/*
 * Drives a paged, pull-to-refresh list: subclasses supply the adapter, request parameters, URL and
 * row type, and the fragment loads pages into the adapter through ApiClient. A refresh, or the
 * first display through loadData, sends page 1 and replaces the list. A load-more sends page + 1
 * and appends, and the shared page counter moves only on success. The concrete parameter class
 * picks the path: OpportunityListParam2 and OpportunityNetworkParam go through requestString, with
 * a callback chosen by currentPage, and anything else goes through requestWithParams. initView
 * must run before initListeners, because it sets the lateinit views and the adapter that the
 * listeners and callbacks read.
 */
package app.base2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.LogUtil
import app.network.ApiCallback
import app.network.ApiClient
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.management.R
import com.syvara.management.param.BaseListParam
import com.google.gson.reflect.TypeToken
import com.syvara.core.app.net.base.DataList
import com.syvara.core.app.net.base.BaseResponse
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.disposables.Disposable
import opportunity.model.OpportunityListParam2
import opportunity.model.OpportunityNetworkParam

/**
 * T is the row type for the adapter, the click callbacks and the parsed DataList, so
 * createTypeToken must describe DataList of the same T that createAdapter holds.
 */
abstract class BaseListFragment2<T> : BaseFragment2() {
    /**
     * These three are assigned only in initView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: BaseQuickAdapter<T, BaseViewHolder>

    /**
     * Holds only the most recent request. loadFirstPage and the plain branch of loadNextPage
     * dispose it before replacing it, and onDestroy disposes whatever is left.
     */
    private var request: Disposable? = null

    /**
     * 获取当前分页数
     */
    var page = 1

    /**
     * 清单的总数量
     */
    var total = 0

    /**
     * 为true时上拉加载更多交由onLoadMoreRequested处理
     */
    var isRefreshing: Boolean = false

    /**
     * 是否允许加载数据，false时刷新和加载更多都不执行
     */
    protected var loadEnabled: Boolean = true

    /**
     * Called from initView, so each new view gets its own adapter.
     */
    protected abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>
    /**
     * Called for every page request, and its currentPage is always overwritten. A null result
     * falls back to a plain BaseListParam, which takes the requestWithParams path.
     */
    protected abstract fun createParam(): BaseListParam?
    protected abstract fun getUrl(): String
    /**
     * Row type used to parse each response into DataList<T>.
     */
    protected abstract fun createTypeToken(): TypeToken<DataList<T>>

    override fun isAutoLoadEnabledOverride(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_list
    }

    /** The first page, when the list is first shown. */
    override fun loadData() = refreshData()

    /**
     * The !! throws if the fragment is not attached to an activity when initView asks for the
     * layout manager.
     */
    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
    }

    /**
     * Runs after a page-1 success, once the list, page and total are updated and before the
     * refresh indicator is finished.
     */
    protected open fun onRefreshSuccess() {
    }

    /**
     * Runs after a page-1 failure, after any message toast and before finishRefresh(false).
     */
    protected open fun onRefreshError() {
    }

    /**
     * Called instead of loadNextPage when a load-more gesture arrives while isRefreshing is true.
     * Nothing in this class then finishes that load-more.
     */
    protected open fun onLoadMoreRequested() {
    }

    /**
     * 是否跳过下拉刷新页面，如果跳过则需要在子类中手动调用finishRefresh方法
     */
    protected open fun isRefreshSkipped(): Boolean {
        return false
    }

    /**
     * Both finishLoadMoreWhen overrides read this. With the default false,
     * finishLoadMoreWhenDisabled starts a refresh and finishLoadMoreWhenEnabled does nothing.
     */
    protected open fun isNoMoreData(): Boolean {
        return false
    }

    /**
     * Starts a refresh after a 100 ms delay unless the subclass reports no more data. The refresh
     * reaches refreshData through the listener set in initListeners.
     */
    override fun finishLoadMoreWhenDisabled() {
        if (!isNoMoreData()) {
            refreshLayout.autoRefresh(100);
        }
    }

    /**
     * This is the mirror of finishLoadMoreWhenDisabled: the delayed refresh happens only when
     * isNoMoreData returns true.
     */
    override fun finishLoadMoreWhenEnabled() {
        if (isNoMoreData()) {
            refreshLayout.autoRefresh(100);
        }
    }

    override fun initView(view: View) {
        val statusPlaceholder = view.findViewById<FrameLayout>(R.id.statusBarPlaceholder);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.adapter = adapter;
        // The empty layout is installed but kept hidden, so an empty list shows nothing before the
        // first response. The page-1 success callbacks turn isUseEmpty on, so an empty result then
        // shows it.
        adapter.setEmptyView(R.layout.layout_default_empty);
        adapter.isUseEmpty = false;
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setEnableScrollContentWhenRefreshed(false);
    }

    override fun initListeners() {
        val adapter = adapter
        // Listeners that a subclass has already set, for example in createAdapter, are kept. Only
        // missing ones are filled with forwarders to onItemClick and onItemChildClick.
        if (adapter.getOnItemClickListener() == null) {
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Looks the item up by position in this fragment's adapter data and passes it
                    // on as item.
                    this@BaseListFragment2.onItemClick(adapter, view, position, this@BaseListFragment2.adapter.data[position])
                }
            })
        }
        if (adapter.getOnItemChildClickListener() == null) {
            adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    this@BaseListFragment2.onItemChildClick(adapter, view, position, this@BaseListFragment2.adapter.data[position])
                }
            })
        }
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // While isRefreshing is true the gesture goes to onLoadMoreRequested and no page
                // request is sent. Otherwise loadNextPage asks for page + 1.
                if (isRefreshing) {
                    onLoadMoreRequested()
                } else {
                    loadNextPage()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-down always restarts at page 1 through refreshData, which still honours
                // loadEnabled and an empty URL.
                refreshData()
            }
        });
    }

    open fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int, item: T) {

    }

    open fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int, item: T) {

    }

    override fun onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Returns before building any request when loading is disabled or getUrl is empty.
     */
    open fun loadNextPage() {
        if (!loadEnabled) {
            return;
        }
        if (StringUtils.isEmpty(getUrl())) {
            return;
        }
        var param = createParam();
        if (param == null) {
            param = BaseListParam();
        }
        // Example: after a refresh page is 1, so this sends 2. page becomes 2 only in a success
        // callback, so after a failure it stays 1 and the next attempt asks for 2 again.
        param.currentPage = page + 1;

        // page starts at 1 and is only reset to 1 or incremented here, so currentPage is at least
        // 2 at this point. The two helpers therefore pick their append-style callback.
        if (param is OpportunityListParam2) {
            requestPagedParam(param);
        } else if (param is OpportunityNetworkParam) {
            requestCursorParam(param)
        } else {
            request?.dispose();
            request = ApiClient.requestWithParams(getUrl(), param, object : ApiCallback<DataList<T>>(createTypeToken().type) {
                override fun onSuccess(httpResponse: retrofit2.Response<String>, response: BaseResponse<*>, data: DataList<T>?) {
                    // page advances even when the response has no rows; the layout is then marked
                    // as having no more data.
                    page++;
                    // Null data, null rows and an empty list all count as the end of the list.
                    if (data?.rows.isNullOrEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        data?.rows?.let { adapter.addData(it) }
                        refreshLayout.finishLoadMore();
                    }
                    onLoadMoreSuccessHook();
                }

                override fun onFailure(response: BaseResponse<*>?, message: String?, data: DataList<T>?) {
                    refreshLayout.finishLoadMore(false);
                    // A failure without a message skips the toast; in both cases the load-more
                    // indicator is finished as failed.
                    message?.let {
                        val toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                    onLoadMoreErrorHook();
                }
            })
        }
    }

    /**
     * Called at the end of every load-more failure callback; its body is empty.
     */
    protected fun onLoadMoreErrorHook() {

    }

    /**
     * Called at the end of every load-more success callback, including an empty last page; its
     * body is empty.
     */
    protected fun onLoadMoreSuccessHook() {

    }

    /**
     * Checks the URL first and loadEnabled second; either check stops the refresh before
     * createParam is called.
     */
    open fun refreshData() {
        if (StringUtils.isEmpty(getUrl())) {
            return;
        }
        if (!loadEnabled) {
            return;
        }
        loadFirstPage()
    }

    /**
     * 通过分页加载数据
     *
     * @param param OpportunityListParam2
     */
    private fun requestPagedParam(param: OpportunityListParam2) {
        // One helper serves both directions. currentPage 1, from loadFirstPage, picks a callback
        // that resets page and replaces the list. Any other value picks one that increments page
        // and appends rows.
        request = ApiClient.requestString(getUrl(), param, if (param.currentPage == 1) object : ApiCallback<DataList<T>>(createTypeToken().type) {
            override fun onSuccess(httpResponse: retrofit2.Response<String>, response: BaseResponse<*>, data: DataList<T>?) {
                page = 1
                adapter.isUseEmpty = true
                adapter.setList(data?.rows)
                // total is 0 when data or its total is null. It is set only on a page-1 success,
                // and later pages leave it unchanged.
                total = data?.total ?: 0
                onRefreshSuccess()
                if (!isRefreshSkipped()) {
                    refreshLayout.finishRefresh();
                }
            }

            override fun onFailure(response: BaseResponse<*>?, message: String?, data: DataList<T>?) {
                if (message != null) {
                    val toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                    toast.show()
                }
                onRefreshError()
                if (!isRefreshSkipped()) {
                    refreshLayout.finishRefresh(false);
                }
            }
        } else object : ApiCallback<DataList<T>>(createTypeToken().type) {
            override fun onSuccess(httpResponse: retrofit2.Response<String>, response: BaseResponse<*>, data: DataList<T>?) {
                page++;
                if (data?.rows.isNullOrEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    data?.rows?.let { adapter.addData(it) }
                    refreshLayout.finishLoadMore();
                }
                onLoadMoreSuccessHook();
            }

            override fun onFailure(response: BaseResponse<*>?, message: String?, data: DataList<T>?) {
                refreshLayout.finishLoadMore(false);
                message?.let {
                    val toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                    toast.show()
                }
                onLoadMoreErrorHook();
            }
        })
    }

    /**
     * 通过OpportunityNetworkParam分页加载数据
     *
     * @param param OpportunityNetworkParam
     */
    private fun requestCursorParam(param: OpportunityNetworkParam) {
        // Uses the same branching as requestPagedParam, applied to OpportunityNetworkParam. Both
        // callbacks update page, the list and the layout as the requestPagedParam callbacks do.
        request = ApiClient.requestString(getUrl(), param, if (param.currentPage == 1) object : ApiCallback<DataList<T>>(createTypeToken().type) {
            override fun onSuccess(httpResponse: retrofit2.Response<String>, response: BaseResponse<*>, data: DataList<T>?) {
                page = 1
                adapter.isUseEmpty = true
                adapter.setList(data?.rows)
                total = data?.total ?: 0
                onRefreshSuccess()
                if (!isRefreshSkipped()) {
                    refreshLayout.finishRefresh();
                }
            }

            override fun onFailure(response: BaseResponse<*>?, message: String?, data: DataList<T>?) {
                if (message != null) {
                    val toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                    toast.show()
                }
                onRefreshError()
                if (!isRefreshSkipped()) {
                    refreshLayout.finishRefresh(false);
                }
            }
        } else object : ApiCallback<DataList<T>>(createTypeToken().type) {
            override fun onSuccess(httpResponse: retrofit2.Response<String>, response: BaseResponse<*>, data: DataList<T>?) {
                page++;
                if (data?.rows.isNullOrEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    data?.rows?.let { adapter.addData(it) }
                    refreshLayout.finishLoadMore();
                }
                onLoadMoreSuccessHook();
            }

            override fun onFailure(response: BaseResponse<*>?, message: String?, data: DataList<T>?) {
                refreshLayout.finishLoadMore(false);
                message?.let {
                    val toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                    toast.show()
                }
                onLoadMoreErrorHook();
            }
        })
    }

    /**
     * 加载第一页的数据。
     */
    protected fun loadFirstPage() {
        // loadEnabled and the URL are not checked here; refreshData checks them before calling in.
        val param = createParam() ?: BaseListParam()
        param.currentPage = 1
        // A pending request, including a load-more, is disposed before page 1 is requested. Its
        // late result therefore cannot append to the list this refresh replaces.
        request?.dispose()
        if (param is OpportunityListParam2) {
            requestPagedParam(param)
        } else if (param is OpportunityNetworkParam) {
            requestCursorParam(param)
        } else {
            request = ApiClient.requestWithParams(getUrl(), param, object : ApiCallback<DataList<T>>(createTypeToken().type) {
                override fun onSuccess(httpResponse: retrofit2.Response<String>, response: BaseResponse<*>, data: DataList<T>?) {
                    // Success resets page to 1, so the next load-more asks for page 2.
                    page = 1;
                    adapter.isUseEmpty = true;
                    adapter.setList(data?.rows)
                    total = data?.total ?: 0
                    onRefreshSuccess();
                    if (!isRefreshSkipped()) {
                        refreshLayout.finishRefresh();
                    }
                }

                override fun onFailure(response: BaseResponse<*>?, message: String?, data: DataList<T>?) {
                    message?.let {
                        val toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                    onRefreshError();
                    if (!isRefreshSkipped()) {
                        refreshLayout.finishRefresh(false);
                    }
                }
            })
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * 直接停止下拉刷新
     */
    protected fun stopRefresh() {
        // finishRefresh is skipped when the fragment is not resumed; the log line is written
        // either way.
        if (isResumed) {
            refreshLayout.finishRefresh()
        }
        LogUtil.log(javaClass.simpleName, "stopRefresh")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the held request when the fragment is destroyed. Its callbacks, which use the
        // views and requireActivity, are then not delivered.
        request?.dispose()
    }

    /**
     * 直接拨打电话
     *
     * @param phone 号码
     */
    protected fun callPhone(phone: String) {
        // Does nothing when the fragment has no activity. With CALL_PHONE granted it dials at once
        // through ACTION_CALL, using a tel: URI built from phone as given. Otherwise it only
        // requests the permission and places no call in this invocation.
        activity?.let { activity ->
            val permission = Manifest.permission.CALL_PHONE
            val hasPermission = ContextCompat.checkSelfPermission(activity, permission)
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_CALL)
                val data = Uri.parse("tel:$phone")
                intent.data = data
                activity.startActivity(intent)
            } else requestPermissions(arrayOf(permission), 200)
        }
    }
}
