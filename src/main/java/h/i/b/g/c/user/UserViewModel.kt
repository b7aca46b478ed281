/*
 * Holds the user page's LiveData and starts its network requests through ApiClient. Each request
 * method passes an endpoint, optional params or body, an ApiCallback built with one of the private
 * LiveData fields, and the base class's composite disposable. Every failure is wrapped into a
 * RequestErrDto carrying only the message and posted to mErrRequestLiveData from the base class.
 * Observers read results through the getter methods, which hand out the mutable LiveData itself.
 */
package h.i.b.g.c.user

import app.main.tabs.model.MessageClick
import app.version.VersionInfo
import app.core.fragment.model.BaseModel2
import app.network.ApiCallback
import app.network.ApiClient
import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.management.data.bean.MyInfoVo
import com.syvara.management.module.main.vo.AlertMessageVo
import com.syvara.core.app.net.base.DataList
import com.syvara.core.app.net.base.BaseResponse
import com.quavivio.core.net.base.model.BaseViewModel
import androidx.lifecycle.MutableLiveData

/**
 * 用户model数据
 */
class UserViewModel : BaseViewModel() {

    /**
     * Each field is handed to the ApiCallback of one request below.
     */
    private val myInfo = MutableLiveData<MyInfoVo>()
    private val logoutResult = MutableLiveData<String>()
    private val dealWithResult = MutableLiveData<String>()
    private val appVersion = MutableLiveData<VersionInfo>()
    private val messagePopup = MutableLiveData<DataList<AlertMessageVo>>()

    /**
     * Returned as MutableLiveData, so callers can also post to it.
     */
    fun getMyInfo(): MutableLiveData<MyInfoVo> {
        return myInfo
    }

    fun getMessagePopup(): MutableLiveData<DataList<AlertMessageVo>> {
        return messagePopup
    }

    fun getLogoutResult(): MutableLiveData<String> {
        return logoutResult
    }

    fun getAppVersion(): MutableLiveData<VersionInfo> {
        return appVersion
    }

    /**
     * 获取用户信息
     */
    fun loadMyInfo() {
        ApiClient.requestWithParams("v1/business/user/myinfo", null, object : ApiCallback<MyInfoVo>(myInfo) {
            // On failure, only the error text reaches observers, and the response and vo arguments
            // are ignored.
            override fun onError(response: BaseResponse<*>?, errMsg: String?, vo: MyInfoVo?) {
                val err = RequestErrDto()
                err.errMsg = errMsg
                mErrRequestLiveData.postValue(err)
            }
        }, mCompositeDisposable)
    }

    /**
     * 用户消息处理
     */
    fun dealWithMessage(clickMsg: MessageClick) {
        ApiClient.requestWithBody("v1/business/message/dealwith", clickMsg, object : ApiCallback<String>(dealWithResult) {
            override fun onError(response: BaseResponse<*>?, errMsg: String?, vo: String?) {
                // Unlike loadMyInfo, logout and checkAppVersion, this handler runs the base
                // onError before posting the error.
                super.onError(response, errMsg, vo)
                val err = RequestErrDto()
                err.errMsg = errMsg
                mErrRequestLiveData.postValue(err)
            }
        }, mCompositeDisposable)
    }

    fun loadMessagePopup() {
        // Sends a new BaseModel2 instance as the body, where logout sends null.
        ApiClient.requestWithBody(
            "v1/business/message/popup",
            BaseModel2(),
            object : ApiCallback<DataList<AlertMessageVo>>(messagePopup) {
                override fun onError(
                    response: BaseResponse<*>?, errMsg: String?, data: DataList<AlertMessageVo>?
                ) {
                    super.onError(response, errMsg, data)
                    val err = RequestErrDto()
                    err.errMsg = errMsg
                    mErrRequestLiveData.postValue(err)
                }
            }, mCompositeDisposable
        )
    }

    fun logout() {
        // Sends a null body, and the result string goes to logoutResult for observers of
        // getLogoutResult.
        ApiClient.requestWithBody("v1/frameworks/systems/user/logout", null, object : ApiCallback<String>(logoutResult) {
            override fun onError(response: BaseResponse<*>?, errMsg: String?, vo: String?) {
                val err = RequestErrDto()
                err.errMsg = errMsg
                mErrRequestLiveData.postValue(err)
            }
        }, mCompositeDisposable)
    }

    fun checkAppVersion() {
        // The version endpoint path is fixed, so every call asks for the same resource, and the
        // result lands in appVersion.
        ApiClient.requestWithParams("v1/common/app/version/1", null, object : ApiCallback<VersionInfo>(appVersion) {
            override fun onError(response: BaseResponse<*>?, errMsg: String?, vo: VersionInfo?) {
                val err = RequestErrDto()
                err.errMsg = errMsg
                mErrRequestLiveData.postValue(err)
            }
        }, mCompositeDisposable)
    }
}
