/*
 * Issues the project-list and project-change requests through ApiClient and exposes their outcomes
 * as LiveData. Each request hands ApiClient a callback built on one LiveData together with the
 * model's mCompositeDisposable, so the UI watches projectList or changeResult rather than taking a
 * return value.
 */
package app.project.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.ApiCallback
import app.network.ApiClient
import app.opportunity.model.ApiResult
import app.project.ProjectRef
import app.project.SelectableProject
import com.syvara.core.app.net.base.DataList
import com.quavivio.core.net.base.model.BaseViewModel

/**
 * 项目
 */
class ProjectViewModel : BaseViewModel(){

    /**
     * 项目列表
     */
    val projectList: MutableLiveData<DataList<SelectableProject>> = MutableLiveData<DataList<SelectableProject>>()
    /**
     * 切换项目结果
     */
    val changeResult : MutableLiveData<ApiResult> = MutableLiveData()


    /**
     * 加载授权项目
     */
    fun loadAuthProjects() {
        // Sends no parameters; the response is handed to the callback bound to projectList.
        ApiClient.requestWithParams("v1/opportunity/project/auth", null, object : ApiCallback<DataList<SelectableProject>>(projectList) {}, mCompositeDisposable)
    }

    /**
     * 更改项目
     */
    fun changeProject(projectDto: ProjectRef) {
        // The ProjectRef is sent as the request body, unlike the parameter-style list request
        // above.
        ApiClient.requestWithBody("v1/opportunity/project/change", projectDto, object : ApiCallback<ApiResult>(changeResult) {}, mCompositeDisposable)
    }
}
