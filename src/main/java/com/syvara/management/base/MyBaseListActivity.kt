/*
 * Paged list screen built on the base activity. setupRecyclerView creates the subclass adapter.
 * bindListeners sends pull-to-refresh to refresh() and load-more to loadMore(). setupRefreshLayout
 * then starts an automatic refresh that fetches the first page. Both fetches share the request
 * field: starting one disposes the previous, so only the latest callback's request stays
 * referenced. pageNumber records the last page loaded. Subclasses supply the URL, parameters, type
 * token and adapter, and can react through the click and refresh hooks.
 */
package com.syvara.management.base

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.management.R
import com.syvara.management.param.BaseListParam
import com.google.gson.reflect.TypeToken
import com.syvara.core.app.net.base.DataList
import com.syvara.core.app.net.base.BaseResponse
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.network.ApiCallback
import app.network.ApiClient
import retrofit2.Response

/**
 * 列表基类
 */
abstract class MyBaseListActivity<T> : MyBaseActivity() {

    /**
     * 列表页Adapter
     */
    lateinit var adapter: BaseQuickAdapter<T, BaseViewHolder>

    /**
     * 分页码
     */
    private var pageNumber = 1

    /**
     * 网络请求
     */
    private var request: ApiCallback<*>? = null

    /**
     * 布局
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_my_base_list
    }

    /**
     * 需要使用TitleBar套层
     */
    override fun shouldUseTitleBarLayout(): Boolean {
        // Keeps the list inside the title-bar shell, so titleBar is set and the status bar mode
        // defaults to LIGHT.
        return true
    }

    /**
     * 初始化刷新控件
     */
    override fun setupRefreshLayout() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        // Fires the onRefresh listener set in bindListeners after 100 ms, which calls refresh()
        // for page 1.
        refreshLayout.autoRefresh(100)
    }

    /**
     * 设置RecyclerView
     */
    override fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = createLayoutManager()
        adapter = createAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The empty view is registered but hidden until the first successful refresh turns it on,
        // so it does not flash before data arrives.
        adapter.setEmptyView(R.layout.layout_empty_view)
        adapter.isUseEmpty = false
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        refreshLayout.setEnableScrollContentWhenRefreshed(false)
        refreshLayout.setEnableLoadMore(true)
    }

    /**
     * 添加监听器
     */
    override fun bindListeners() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })

        // The default listener is added only if createAdapter did not set one; a listener set by
        // the subclass wins, and onItemClick is then never called.
        if (adapter.getOnItemClickListener() == null) {
            // The bean is looked up by position in this class's adapter data.
            adapter.setOnItemClickListener { adapter, view, position ->
                this@MyBaseListActivity.onItemClick(adapter, view, position, this@MyBaseListActivity.adapter.data[position])
            }
        }

        if (adapter.getOnItemChildClickListener() == null) {
            // The adapter argument is cast unchecked to BaseQuickAdapter<Any, BaseViewHolder> to
            // match onItemChildClick.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                this@MyBaseListActivity.onItemChildClick(adapter as BaseQuickAdapter<Any, BaseViewHolder>, view, position, this@MyBaseListActivity.adapter.data[position])
            }
        }
    }

    /**
     * 创建一个自定义RecyclerView的LayoutManager
     */
    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * 创建一个自定义Adapter
     */
    abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    /**
     * 子类应该实现此方法，传一个url地址
     */
    abstract fun getRequestUrl(): String

    /**
     * 子类应该实现此方法，创建一个参数传递给网络请求
     */
    abstract fun createParam(): BaseListParam

    /**
     * 子类应该实现，提供网络请求必要的参数类型
     */
    abstract fun getTypeToken(): TypeToken<DataList<T>>

    /**
     * 获取条目点击事件
     *
     * @param adapter 适配器
     * @param view    被点击的视图
     * @param index   位置
     * @param bean    数据
     */
    open fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        index: Int,
        bean: T?
    ) {
    }

    /**
     * 获取条目子项点击事件
     *
     * @param adapter 父RecyclerView对应的适配器
     * @param view    被点击的视图
     * @param index   位置
     * @param bean    数据
     */
    open fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View?,
        index: Int,
        bean: T?
    ) {
    }

    /**
     * 加载下一页
     */
    open fun loadMore() {
        // Disposing the previous call means a load-more started during a refresh drops the
        // refresh.
        if (request != null) {
            request!!.dispose()
        }
        val param = createParam()
        // Asks for the page after the last loaded one: after a refresh (pageNumber 1) it requests
        // 2. pageNumber changes only on success, so a failed load retries the same page.
        param.currentPage = pageNumber + 1

        request = ApiClient.requestString(getRequestUrl(), param, object : ApiCallback<DataList<T>>(getTypeToken().type) {
            override fun onFailure(
                response: BaseResponse<*>?,
                message: String?,
                data: DataList<T>?
            ) {
                // finishLoadMore(false) ends the footer animation as a failure.
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(false)

                if (message != null) {
                    Toast.makeText(this@MyBaseListActivity, message, Toast.LENGTH_SHORT).show()
                }

                onLoadMoreFailed()
            }

            override fun onSuccess(
                rawResponse: Response<String>,
                response: BaseResponse<*>,
                data: DataList<T>?
            ) {
                // Incremented even when no rows came back, so a later load-more asks one page
                // further.
                pageNumber++
                if (data?.rows.isNullOrEmpty()) {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                } else {
                    data?.rows?.let { adapter.addData(it) }
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                }

                onLoadMoreSucceeded()
            }
        })
    }

    /**
     * 刷新第一页
     */
    open fun refresh() {
        if (request != null) {
            request!!.dispose()
        }
        val param = createParam()
        // Page 1 is requested, but pageNumber is reset only when the call succeeds.
        param.currentPage = 1

        request = ApiClient.requestString(getRequestUrl(), param, object : ApiCallback<DataList<T>>(getTypeToken().type) {
            override fun onFailure(
                response: BaseResponse<*>?,
                message: String?,
                data: DataList<T>?
            ) {
                if (message != null) {
                    Toast.makeText(this@MyBaseListActivity, message, Toast.LENGTH_SHORT).show()
                }

                onRefreshFailed()
                // When isNoMoreDataEnabled() is true the refresh indicator is not finished here
                // and is left to the subclass, for example in onRefreshFailed or
                // onRefreshSucceeded.
                if (!isNoMoreDataEnabled()) {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh(false)
                }
            }

            override fun onSuccess(
                rawResponse: Response<String>,
                response: BaseResponse<*>,
                data: DataList<T>?
            ) {
                pageNumber = 1
                // The empty view is enabled now that a response exists; setList(null) clears the
                // list, so the empty view shows.
                adapter.isUseEmpty = true
                adapter.setList(data?.rows)

                // The subclass hook runs before the refresh indicator is finished.
                onRefreshSucceeded()
                if (!isNoMoreDataEnabled()) {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                }
            }
        })
    }

    /**
     * 返回true时，刷新请求结束后不更新刷新控件的状态
     */
    open fun isNoMoreDataEnabled(): Boolean {
        // The default returns false, so every refresh response finishes the indicator.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposes the outstanding call when the screen is destroyed.
        if (request != null) {
            request!!.dispose()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    open fun onRefreshSucceeded() {}

    open fun onRefreshFailed() {}

    /**
     * Private no-op hooks called from the loadMore callbacks; subclasses cannot override them.
     */
    private fun onLoadMoreSucceeded() {}

    private fun onLoadMoreFailed() {}
}
