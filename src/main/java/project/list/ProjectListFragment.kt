/*
 * Lists projects and switches the current one. When the view is created it shows the list cached
 * in ProjectCache, or asks the view model to load one if nothing is cached. The list result is
 * cached only the first time; it also stops the refresh spinner and fills the adapter. Tapping a
 * project other than CurrentProject sends a change request and remembers the tapped position and
 * project in fields. The changeResult observer later uses those fields to mark the row, update
 * CurrentProject, post a switch event and close the screen after a delay.
 */
package project.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base2.BaseListFragment
import app.core.fragment.BaseFragment.WeakHandler as FragmentHandler
import app.opportunity.model.ApiResult
import app.project.ProjectRef
import app.project.SelectableProject
import app.project.current.CurrentProject
import app.project.event.EventSwitchProjectVo as SwitchProjectEvent
import app.project.select.adapter.ProjectSelectAdapter
import app.project.viewmodel.ProjectViewModel as ProjectModel
import app.util.StringUtils
import app.util2.SessionStore
import business.event.OpportunityStateEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvara.core.weight.BaseSwipeRefreshLayout
import com.syvara.management.R
import com.syvara.core.app.net.base.DataList
import com.syvara.core.app.net.base.RequestErrDto

/**
 * Select project fragment
 */
class ProjectListFragment : BaseListFragment<SelectableProject, BaseViewHolder>() {

    private lateinit var mProjectModel: ProjectModel
    private var selectedProject: SelectableProject? = null
    /**
     * Stays 0 until a tap sets it, and is checked against the list size when the result arrives,
     * because a refresh can replace the list in the meantime.
     */
    private var selectedPosition = 0

    override fun getLayoutId(): Int = R.layout.fragment_select_project

    /**
     * A pull-to-refresh reloads and shows the new list, but ProjectCache keeps its first result,
     * so a later fresh view still starts from the cached list.
     */
    override fun onRefresh() {
        loadProjects()
    }

    override fun onLoadMore() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Needed before any switch result arrives, because handleSwitchResult schedules the
        // delayed close on this handler.
        handler = FragmentHandler(this)

        requireView().findViewById<View>(R.id.root_layout).setOnClickListener {
            goBack()
        }

        bindViewModel()
        initRecycler()
        if (ProjectCache.projectList == null) {
            loadProjects()
        } else {
            showProjects(ProjectCache.projectList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBusIfRegistered(OpportunityStateEvent())
    }

    private fun bindViewModel() {
        mProjectModel = getViewModel(ProjectModel::class.java)

        mProjectModel.projectList.observe(viewLifecycleOwner, object : Observer<DataList<SelectableProject>?> {
            override fun onChanged(result: DataList<SelectableProject>?) {
                handleProjectResult(result)
            }
        })
        mProjectModel.changeResult.observe(viewLifecycleOwner, object : Observer<ApiResult?> {
            override fun onChanged(result: ApiResult?) {
                handleSwitchResult(result)
            }
        })
        // Errors only produce a toast when errMsg is non-null; the list and the selection stay
        // unchanged.
        mProjectModel.mErrRequestLiveData.observe(viewLifecycleOwner, object : Observer<RequestErrDto> {
            override fun onChanged(err: RequestErrDto) {
                err.errMsg?.let { showShortToast(it) }
            }
        })
    }

    private fun initRecycler() {

        // Setup SwipeRefreshLayout
        val swipeRefreshLayout = requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipe_refresh_layout_project)
        setRefreshLayout(swipeRefreshLayout)

        // Create and setup adapter
        setAdapter(ProjectSelectAdapter())

        // Set item click listener
        adapterObj?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                handleItemClick(adapter, view, position)
            }
        })
    }

    /**
     * Click to switch project
     */
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // Returns early when no adapter exists; otherwise the position is used directly as an
        // index into the adapter's data.
        val items = adapterObj?.data ?: return
        val currentProject = CurrentProject.project
        // Keys are compared, so tapping the project that is already current does nothing, and any
        // tap switches when no project is current.
        if (currentProject == null || currentProject.projectKey != items[position].projectKey) {
            selectedPosition = position
            selectedProject = items[position]
            switchProject(items[position])
        }
    }

    /**
     * Handle project list result
     */
    private fun handleProjectResult(listData: DataList<SelectableProject>?) {
        // Cache the first result for re-use
        if (ProjectCache.projectList == null) {
            // Later results never overwrite the cache.
            ProjectCache.projectList = listData
        }
        hideLoading()
        // Needed because pull-to-refresh reaches this method through the view model, and nothing
        // else here stops the spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_project).isRefreshing = false
        showProjects(listData)
    }

    /**
     * Display project list
     */
    private fun showProjects(listData: DataList<SelectableProject>?) {
        // A null list or null rows leaves the adapter with whatever it showed before.
        val rows = listData?.rows ?: return
        // An empty list clears the current project everywhere: the view model, the stored
        // projectKey, CurrentProject and event listeners, which get an empty project. The
        // changeResult that follows then finds no items and only hides loading.
        if (rows.isEmpty()) {
            // Clear current project reference
            mProjectModel.changeProject(ProjectRef())
            SessionStore.instance?.removeKey("projectKey")
            CurrentProject.project = null
            postEvent(SwitchProjectEvent(SelectableProject()))
        }
        adapterObj?.setList(rows)
    }

    /**
     * Switch between projects
     */
    private fun switchProject(ref: SelectableProject) {
        recordEvent(ref.projectName, "click_switch_project")
        showToast(StringUtils.formatString(R.string.text_switch_project_arg, ref.projectName))
        val projectRef = ProjectRef()
        projectRef.projectKey = ref.projectKey
        // The result comes back through the changeResult observer bound in bindViewModel.
        mProjectModel.changeProject(projectRef)
    }

    /**
     * Handle switch project result
     */
    private fun handleSwitchResult(result: ApiResult?) {
        // A null result only hides loading; no toast is shown and the selection does not change.
        if (result == null) {
            hideLoading()
        }
        result?.let {
            showShortToast(it.message)
            if (it.isSuccess) {
                val items = adapterObj?.data
                if (items?.isNotEmpty() == true) {
                    // Example: with three rows and selectedPosition 3 the check fails, so no row
                    // is marked and loading is hidden below.
                    if (adapterObj?.data != null && adapterObj!!.data.size > selectedPosition) {
                        clearSelection()
                        adapterObj?.data?.get(selectedPosition)?.isSelect = true
                        adapterObj?.notifyDataSetChanged()
                        selectedProject?.let { project ->
                            CurrentProject.project = project
                            postEvent(SwitchProjectEvent(project))
                            // Delays the close by 800 ms, so the newly marked row stays visible
                            // before goBack.
                            handler?.postDelayed({
                                hideLoading()
                                goBack()
                            }, 800)
                        }
                        // Skips the hideLoading below, because the delayed task hides loading
                        // itself.
                        return
                    }
                }
            }
            // Reached on a failed switch, an empty list or a stale position, so loading is hidden at once.
            hideLoading()
        }
    }

    /**
     * Clear all selection states
     */
    private fun clearSelection() {
        // Clears every flag before one row is set, so at most one row appears selected.
        adapterObj?.data?.takeIf { it.isNotEmpty() }?.forEach { it.isSelect = false }
    }

    private fun loadProjects() {
        showToastRes(R.string.loading)
        mProjectModel.loadAuthProjects()
    }

    companion object {
        fun newInstance(): ProjectListFragment {
            return ProjectListFragment()
        }
    }
}
