/*
 * Shows the home screen: a title bar with the current project name and a message badge, above a
 * list of tool entries built from the user's tool menus. onViewCreated wires the views, registers
 * for EventBus events and loads the tools. Later events reload the tools, rename the project,
 * reset the project arrow or recount the badge. Tapping a tool logs it and opens its link as a web
 * page. The project-name and arrow methods read mProjectTv, so onViewCreated must run before them.
 */
package app.home.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.base2.BaseListFragment
import app.project.current.CurrentProject
import app.project.event.EventSwitchProjectVo as SwitchProjectEvent
import app.sale.model.SaleRecord
import app.sale.model.SaleSummary
import app.tools.adapter.ToolsAdapter
import app.tools.model.ToolsVo
import app.util2.AppNavigator
import app.util2.TextViewStyler
import app.util2.UserAuthUtil
import app.util2.badge.BadgeCounter
import business.event.OpportunityStateEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.core.weight.BaseSwipeRefreshLayout
import com.syvara.management.R
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseListFragment<ToolsVo, BaseViewHolder>() {

    /**
     * Pull-to-refresh does nothing here; the tool list only changes through loadTools.
     */
    override fun onRefresh() {
    }

    override fun onLoadMore() {
        // There is no paging, so load-more just stops the refresh indicator and it does not keep
        // spinning.
        refreshLayoutObj?.isRefreshing = false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventUpdateUserRole(updateArrayVo: SaleSummary) {
        loadTools()
    }

    fun loadTools() {
        val menuTools = UserAuthUtil.listToolMenus()
        // An empty menu list keeps whatever the adapter already shows instead of clearing it.
        if (menuTools.isNotEmpty()) {
            // Icon, name and link come from each menu, and the last flag is true for odd indices,
            // so positions 0, 1, 2 and 3 give false, true, false and true.
            val result = menuTools.mapIndexed { index, s ->
                ToolsVo(null, null, s.iconUrl, 0, s.name, s.linkUrl, false, (index % 2) == 1)
            }
            adapterObj?.setList(result)
        }
    }

    /**
     * Restyles the color and start icon of mProjectTv; it is called with true when the project
     * name is tapped and with false after an OpportunityStateEvent.
     */
    private fun setProjectArrowVisible(isShow: Boolean) {
        TextViewStyler.setColorAndStartIcon(mProjectTv, isShow)
    }

    fun initTitleViews() {
        requireView().findViewById<TextView>(R.id.tv_title_name).setText(R.string.companion_home_page)
        requireView().findViewById<ImageView>(R.id.iv_msg).setOnClickListener { openMessageActivity() }
        // Without this permission the message icon and its badge are hidden, and
        // updateMessageBadge checks the same permission so the badge stays hidden.
        if (!UserAuthUtil.hasPermissionThree()) {
            requireView().findViewById<ImageView>(R.id.iv_msg).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_badge_value).visibility = View.GONE
        }
        val projectName = requireView().findViewById<TextView>(R.id.tv_project_name)
        // Tapping the project name shows the arrow before showing the default fragment.
        projectName.setOnClickListener {
            setProjectArrowVisible(true)
            showDefaultFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        registerEventBus(this)
        view?.run {
            // mProjectTv is lateinit, so updateEvent and setProjectArrowVisible throw if they run
            // before this assignment.
            mProjectTv = findViewById(R.id.tv_project_name)
            mProjectTv.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // With a wrap-content width, a long project name stops growing at the
            // home_project_name_max_width dimension.
            mProjectTv.maxWidth =
                this@HomeFragment.resources.getDimensionPixelSize(R.dimen.home_project_name_max_width)
            badgeView = findViewById(R.id.tv_badge_value)
        }
        // The add, search and filter controls of the title layout are not used on this screen.
        requireView().findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        requireView().findViewById<AppCompatEditText>(R.id.edt_search_room_source).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.tv_title_search).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_filter).visibility = View.GONE
        initTitleViews()

        setupToolList()
    }

    lateinit var mProjectTv: TextView

    var badgeView: TextView? = null

    fun setupToolList() {
        setRefreshLayout(requireView().findViewById(R.id.swipe_refresh_layout_tools))
        setAdapter(ToolsAdapter())
        // ToolItemClickListener wraps the onToolClicked method reference, so taps reach the
        // fragment.
        adapterObj?.setOnItemClickListener(
            ToolItemClickListener(this::onToolClicked)
        )

        loadTools()
    }

    private fun onToolClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Item data is read from the fragment's adapter by position, not from the adapter
        // argument.
        this.adapterObj?.run {
            recordEvent(data[position].title, "click_tools")
            recordTitle(data[position].title)
            // A tool without a link is still logged but opens nothing.
            data[position].linkUrl?.let { linkUrl ->
                AppNavigator.openWebPage(linkUrl)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateArrowState(updateArrayVo: OpportunityStateEvent) {
        // Only a resumed fragment resets its arrow, so an event that arrives while another screen
        // is in front leaves the arrow as it was.
        if (isResumed()) setProjectArrowVisible(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEvent(projectVo: SwitchProjectEvent) {
        // A null projectVo leaves the shown name unchanged.
        projectVo.projectVo?.run {
            mProjectTv.text = this.projectName
        }
    }

    fun updateMessageBadge() {
        val visibility = if (BadgeCounter.getUnreadCount() > 0) View.VISIBLE else View.GONE
        // Visibility changes only when it differs and the user has the permission, but the count
        // text is always written, so with zero unread the hidden badge holds "0".
        if (badgeView?.visibility != visibility) {
            if (UserAuthUtil.hasPermissionThree()) {
                badgeView?.visibility = visibility
            }
        }

        badgeView?.text = BadgeCounter.getUnreadCount().toString()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the current project on every resume and shows an empty name when none is set.
        requireView().findViewById<TextView>(R.id.tv_project_name)
            .run { text = CurrentProject.project?.projectName ?: "" }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.i(HomeFragment::class.java.simpleName, "setUserVisibleHint isVisibleToUser =$isVisibleToUser")
        // Recounts the badge each time the fragment becomes visible to the user, on top of
        // SaleRecord events.
        if (isVisibleToUser) {
            updateMessageBadge()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEventUpdateUnCount(event: SaleRecord) {
        updateMessageBadge()
    }

    companion object Factory {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
