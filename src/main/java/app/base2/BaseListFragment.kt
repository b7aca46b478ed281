/*
 * Base fragment for list screens that keeps a recycler view, a swipe-refresh layout and two
 * adapters, and sends the recycler's scroll callbacks to the subclass's onRefresh and onLoadMore
 * hooks. Call order matters: setRefreshLayout or setRecyclerView should run before setAdapter or
 * setDataHelper, because an adapter is attached only to a recycler that is already stored. An
 * adapter set first is just kept, and it is not attached later. The class also adds child
 * fragments through the fragment manager, opens the message screen and posts project-switch events
 * on the default EventBus.
 */
package app.base2

import androidx.fragment.app.Fragment
import app.project.event.EventSwitchProjectVo as SwitchProjectEvent
import app.ui.adapter.HeaderFooterAdapter
import app.util.context.startActivityToClass
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.core.weight.BaseRecyclerView
import com.syvara.core.weight.BaseSwipeRefreshLayout
import com.syvara.management.module.message.MessageActivity
import org.greenrobot.eventbus.EventBus
import project.list.ProjectListFragment

/**
 * 列表页对应的[Fragment]基类,规范实现方式,实现刷新加载更多的抽象处理
 *      列表页必须为有[BaseRecyclerView]的页面
 */
abstract class BaseListFragment<T, VH : BaseViewHolder> : BaseFragment() {
    /**
     * 待控制的[BaseRecyclerView]
     */
    private var recyclerView: BaseRecyclerView? = null

    /**
     * 用于显示列表[HeaderFooterAdapter]
     */
    private var dataHelper: HeaderFooterAdapter<T>? = null

    /**
     * [BaseQuickAdapter]
     */
    private var adapter: BaseQuickAdapter<T, VH>? = null

    /**
     * 待控制的[BaseSwipeRefreshLayout]
     */
    private var refreshLayout: BaseSwipeRefreshLayout? = null
    /**
     * Only onRefresh and onReachBottom are forwarded to the fragment, and the other callbacks do
     * nothing; setRecyclerView registers this listener on the recycler.
     */
    private val scrollListener = object : BaseRecyclerView.OnRecyclerScrollListener {
        override fun onRefresh() {
            // The qualified this is needed because a bare onRefresh() here would resolve to this
            // listener's own method and call itself forever.
            this@BaseListFragment.onRefresh()
        }

        override fun onVisibleRange(firstVisibleItem: Int, lastVisibleItem: Int) {

        }

        override fun onReachBottom() {
            //滚动到最底部,执行上拉加载更多操作
            onLoadMore()
        }

        override fun onDragging() {

        }

        override fun onScrollIdle() {

        }
    }

    /**
     * 需要显示的[Fragment]
     *
     * @param baseFragment [Fragment]
     * @param containerId  int
     * @param addToBackStack boolean
     */
    fun addFragment(baseFragment: Fragment, containerId: Int,addToBackStack: Boolean =  true) {
        // This always takes the add path, so a fragment that is already added is shown again
        // rather than added a second time.
        showFragment(true, baseFragment, containerId,addToBackStack)
    }

    /**
     * 处理指定[Fragment]的事务
     *
     * @param isAdd          boolean
     * @param fragment       [Fragment]
     * @param containerId    int
     * @param addToBackStack boolean
     */
    private fun showFragment(isAdd: Boolean, fragment: Fragment, containerId: Int, addToBackStack: Boolean) {
        // When the fragment is not attached, fragmentManager is null and no transaction runs.
        fragmentManager?.run {
            // The canonical class name is used as both the fragment tag and the back-stack entry
            // name, so two instances of one class share a tag.
            val name = fragment.javaClass.canonicalName
            beginTransaction().run {
                if (isAdd) {
                    // Adding a fragment that is already added throws IllegalStateException, so it
                    // is shown instead.
                    if (fragment.isAdded) {
                        show(fragment)
                    } else {
                        add(containerId, fragment, name)
                    }
                } else {
                    replace(containerId, fragment, name)
                }
                if (addToBackStack) {
                    addToBackStack(name)
                }
                // This commit does not throw after the host's state is saved, but the change can
                // be lost if the state is restored later.
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * 处理刷新操作
     */
    abstract fun onRefresh()

    /**
     * 处理加载更多操作
     */
    abstract fun onLoadMore()


    val recyclerViewObj get() = recyclerView

    /**
     * The listener is attached before the field is stored. Passing null only clears the reference
     * and leaves the listener on any recycler set earlier.
     */
    fun setRecyclerView(realRecyclerView: BaseRecyclerView?) {
        if (null != realRecyclerView) {
            //添加滚动监听,用户监听底部添加操作
            realRecyclerView.setOnRecyclerScrollListener(scrollListener)
        }
        recyclerView = realRecyclerView
    }

    val dataHelperObj get() = dataHelper

    fun setDataHelper(realDataHelper: HeaderFooterAdapter<T>?) {
        if (null != realDataHelper && null != recyclerView) {
            // setDataHelper and setAdapter both call setAdapter on the same recycler, so whichever
            // runs last decides what the list shows.
            recyclerView!!.setAdapter(realDataHelper)
        }
        dataHelper = realDataHelper
    }


    val adapterObj get() = adapter

    fun setAdapter(realAdapter: BaseQuickAdapter<T, VH>?) {
        if (null != realAdapter) {
            // This turns on the quick adapter's empty view, so it appears when the adapter holds
            // no data.
            realAdapter.isUseEmpty = true
            if (null != recyclerView) {
                recyclerView!!.setAdapter(realAdapter)
            }
        }
        adapter = realAdapter
    }


    val refreshLayoutObj get() = refreshLayout

    fun setRefreshLayout(realRefreshLayout: BaseSwipeRefreshLayout?) {
        if (null != realRefreshLayout) {
            // The refresh layout's inner recycler becomes the controlled one, so this call alone
            // also registers the scroll listener.
            setRecyclerView(realRefreshLayout.baseRecyclerView)
        }
        refreshLayout = realRefreshLayout
    }

    /**
     * 打开消息列表页
     */
    fun openMessageActivity() {
        context?.startActivityToClass(MessageActivity::class.java)
    }

    /**
     * 显示整个项目列表
     */
    fun showDefaultFragment() {
        // Each call adds a new ProjectListFragment instance and pushes a back-stack entry, because
        // addFragment defaults addToBackStack to true.
        addFragment(ProjectListFragment.newInstance(), 2131296550)
    }

    /**
     * 发送切换项目事件
     * @param update SwitchProjectEvent
     */
    fun postEvent(update: SwitchProjectEvent) {
        // The event reaches every subscriber registered on the default bus for this event type.
        EventBus.getDefault().post(update)
    }
}
