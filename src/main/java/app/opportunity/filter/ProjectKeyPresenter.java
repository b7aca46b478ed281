/*
 * Keeps the selected project in step with the projects the user may use, and loads the lock list.
 * init registers permanent observers for the project list and for change results, asks the view
 * model for authorised projects and binds the door model. A second later, on a background thread,
 * it re-applies the project saved in SessionStore. selectedProject is the hand-off: it is set
 * before changeProject is requested, and onChangeResult publishes it as current and posts a switch
 * event when the change succeeds.
 */
package app.opportunity.filter;

import com.alibaba.fastjson.JSON;
import com.syvara.twlib.open.bo.RequestBigLockListDto;
import com.syvara.twlib.open.model.OpenDoorModel;
import com.syvara.core.app.net.base.DataList;

import app.util.AppExecutors;
import app.util.StringUtils;
import app.util2.SessionStore;
import app.lock.list.LockListSorter;
import app.lock.list.LockListCache;
import app.project.SelectableProject;
import app.project.ProjectRef;
import app.project.viewmodel.ProjectViewModel;
import app.project.current.CurrentProject;
import app.project.event.EventSwitchProjectVo;
import app.opportunity.model.ApiResult;
import app.log.LogUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ProjectKeyPresenter {

    public ProjectViewModel projectPresenter;
    public OpenDoorModel doorModel;

    public SelectableProject selectedProject;

    public void init(ProjectViewModel viewModel, OpenDoorModel openDoorModel) {
        this.projectPresenter = viewModel;
        // observeForever is not tied to any lifecycle, so these callbacks stay registered with the
        // view model.
        viewModel.getProjectList().observeForever(this::onProjectListLoaded);
        projectPresenter.getChangeResult().observeForever(this::onChangeResult);
        projectPresenter.loadAuthProjects();
        bindDoorModel(openDoorModel);
        loadCachedProject();
    }

    public final void onProjectListLoaded(DataList<SelectableProject> result) {
        // An empty list clears the saved key and current project and requests a change to a blank
        // project. A non-empty list is checked only against the saved project: if the saved key is
        // absent, the first project is selected instead; if it is present, nothing is requested
        // here. With no saved project nothing happens.
        if (result == null || result.getRows() == null) {
            return;
        }
        List<SelectableProject> data = result.getRows();
        if (data != null) {
            String cacheProject = SessionStore.instance.getSelectProjectKey();
            if (data.isEmpty()) {
                SessionStore.instance.removeKey("projectKey");
                CurrentProject.setProject(null);
                projectPresenter.changeProject(new ProjectRef());
            } else if (StringUtils.isNotEmpty(cacheProject)) {
                boolean isDefaultProject = true;
                // cacheProject holds the saved project as JSON, and a parse failure here is not
                // caught.
                SelectableProject selectedProject = JSON.parseObject(cacheProject, SelectableProject.class);
                for (SelectableProject item : data) {
                    if (item != null && cacheProject != null) {
                        if (selectedProject.getProjectKey().equals(item.getProjectKey())) {
                            isDefaultProject = false;
                        }
                    }
                }
                if (isDefaultProject) {
                    selectedProject = data.get(0);
                    this.selectedProject = selectedProject;
                    String projectKey = selectedProject.getProjectKey();
                    selectProject(projectKey);
                }
            }
        }
    }

    public final void onChangeResult(ApiResult data) {
        // A change the server refused is no switch: the current project stays.
        if (data == null || !data.isSuccess()) return;
        // On success the stored selectedProject becomes current; a null one is replaced by an
        // empty project only after CurrentProject is set, so the event never carries null.
        CurrentProject.setProject(selectedProject);
        if (selectedProject == null) {
            selectedProject = new SelectableProject();
        }
        EventSwitchProjectVo event = new EventSwitchProjectVo(selectedProject);
        EventBus.getDefault().post(event);
    }

    public final void bindDoorModel(OpenDoorModel openDoorModel) {
        this.doorModel = openDoorModel;
        if (openDoorModel != null) {
            // Each lock list is sorted by lock type in place, then arranged into the list kept in
            // LockListCache; a null response or null rows empties the cache.
            LockListSorter arranger = new LockListSorter();
            openDoorModel.getLockListLiveData()
                    .observeForever(responseRowsVo -> {
                        if (responseRowsVo != null && responseRowsVo.getRows() != null) {
                            List lockResponseVoList = responseRowsVo.getRows();
                            arranger.sortByLockType(lockResponseVoList);
                            List cacheList = arranger.arrangeLocks(lockResponseVoList);
                            LockListCache.getInstance()
                                    .setLockList(cacheList);
                            LogUtil.i(ProjectKeyPresenter.class.getSimpleName(), "getLockListLiveData lockResponseVoList  = "
                                    + lockResponseVoList.size() + ", cacheList = " + cacheList.size());

                        } else {
                            LockListCache.getInstance().setLockList(null);
                        }
                    });
        }
        // The observer is attached before the request so the first result is seen; with no door
        // model this does nothing.
        loadLockList();
    }

    public void loadLockList() {
        if (doorModel != null) {
            // A new request with no fields set here.
            RequestBigLockListDto data = new RequestBigLockListDto();
            doorModel.getLockList(data);
        }
    }

    public final void loadCachedProject() {
        // Runs on a background executor after a one-second pause, then parses the saved project,
        // stores it in selectedProject and requests the switch; JSON errors are caught and
        // printed.
        AppExecutors.getInstance()
                .execute(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String cache = SessionStore.instance.getSelectProjectKey();
                    if (StringUtils.isNotEmpty(cache)) {
                        try {
                            SelectableProject project = JSON.parseObject(cache, SelectableProject.class);
                            selectedProject = project;
                            selectProject(project.getProjectKey());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    public final void selectProject(String projectKey) {
        // Sends only the key; the outcome comes back through onChangeResult.
        ProjectRef selectProject = new ProjectRef();
        selectProject.setProjectKey(projectKey);
        projectPresenter.changeProject(selectProject);
    }
}
