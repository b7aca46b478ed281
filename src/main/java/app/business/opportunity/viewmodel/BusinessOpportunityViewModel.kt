/*
 * Issues the business-opportunity network requests through ApiClient and exposes each result as
 * LiveData for the screen to observe. Each request builds an ApiCallback bound to one private
 * MutableLiveData, and a matching getter publishes that field. Failures are all routed the same
 * way: the message is wrapped in a RequestErrDto and posted to the inherited mErrRequestLiveData,
 * so one observer handles errors for every call. Requests are registered with
 * mCompositeDisposable, except changeStatus, which uses its own new CompositeDisposable.
 */
package app.business.opportunity.viewmodel

import androidx.lifecycle.MutableLiveData

import com.syvara.core.app.net.base.RequestErrDto
import com.syvara.core.app.net.base.DataList
import com.syvara.core.app.net.base.BaseResponse
import com.quavivio.core.net.base.model.BaseViewModel

import io.reactivex.disposables.CompositeDisposable

import app.log.LogUtil as Log2
import opportunity.api.OpportunityApi as IBusinessOpportunityUrl
import opportunity.model.OpportunityKeyParam
import opportunity.model.OpportunityUserKeyParam
import opportunity.model.OpportunityKeyParam2

import app.opportunity.model.ApiResult
import app.opportunity.model.EmployeeOpportunityParams
import app.opportunity.model.HouseOpportunityParams
import app.opportunity.model.OrgStaffGroup
import app.opportunity.model.StaffItem
import app.opportunity.model.StaffQueryParams

import app.network.ApiCallback
import app.network.ApiClient

import retrofit2.Response

class BusinessOpportunityViewModel : BaseViewModel() {


    /**
     * Each field here is handed to one ApiCallback as its target and is returned as is by a getter
     * further down.
     */
    private val employeeList = MutableLiveData<DataList<OrgStaffGroup>>()
    private val customerList = MutableLiveData<DataList<StaffItem>>()
    private val transferEmployeeList = MutableLiveData<DataList<StaffItem>>()
    private val transferEmployeeResult = MutableLiveData<ApiResult>()
    private val distributeEmployeeResult = MutableLiveData<ApiResult>()
    private val assignmentResult = MutableLiveData<ApiResult>()
    private val businessOpportunityResult = MutableLiveData<ApiResult>()
    /**
     * Target of the changeStatus callback; it has no getter, so observers follow
     * statusChangeResult, which changeStatus fills on success.
     */
    private val statusChangeRequestResult = MutableLiveData<ApiResult>()


    private val statusChangeResult = MutableLiveData<ApiResult>()

    /**
     * The getters return the mutable instances themselves, not read-only LiveData views.
     */
    val assignmentLiveData: MutableLiveData<ApiResult> get() = assignmentResult

    val customerListLiveData: MutableLiveData<DataList<StaffItem>> get() = customerList


    val distributeEmployeeLiveData: MutableLiveData<ApiResult> get() = distributeEmployeeResult

    val employeeListLiveData: MutableLiveData<DataList<OrgStaffGroup>> get() = employeeList

    val businessOpportunityLiveData: MutableLiveData<ApiResult> get() = businessOpportunityResult


    val transferEmployeeListLiveData: MutableLiveData<DataList<StaffItem>> get() = transferEmployeeList

    val transferEmployeeLiveData: MutableLiveData<ApiResult> get() = transferEmployeeResult

    val statusChangeLiveData: MutableLiveData<ApiResult> get() = statusChangeResult


    /**
     * Posts an empty StaffQueryParams body to teamListUrl with a callback bound to employeeList.
     */
    fun loadEmployeeList() {
        ApiClient.requestWithBody(IBusinessOpportunityUrl.teamListUrl, StaffQueryParams(), object : ApiCallback<DataList<OrgStaffGroup>>(employeeList) {
            override fun onSuccess(rawResponse: Response<String>, response: BaseResponse<*>, data: DataList<OrgStaffGroup>?) {
                super.onSuccess(rawResponse, response, data)
                // super.onSuccess runs first; the log then shows the row count, or "null" when
                // data or its rows are null, since the safe calls yield null and string
                // concatenation prints it.
                Log2.log("BusinessOpportunityModel", "onSuccess size =" + data?.rows?.size)
            }

            // Does not call super; only the message reaches the shared error LiveData, and
            // postValue lets this run off the main thread.
            override fun onFailure(response: BaseResponse<*>?, msg: String?, data: DataList<OrgStaffGroup>?) {
                val requestErrDto = RequestErrDto()
                requestErrDto.errMsg = msg
                mErrRequestLiveData.postValue(requestErrDto)
            }
        }, mCompositeDisposable)
    }

    fun loadCustomerList() {
        // Same flow as loadEmployeeList, but against associationListUrl and bound to customerList.
        ApiClient.requestWithBody(IBusinessOpportunityUrl.associationListUrl, StaffQueryParams(), object : ApiCallback<DataList<StaffItem>>(customerList) {
            override fun onSuccess(rawResponse: Response<String>, response: BaseResponse<*>, data: DataList<StaffItem>?) {
                super.onSuccess(rawResponse, response, data)
                Log2.log("BusinessOpportunityModel", "onSuccess size =" + data?.rows?.size)
            }

            override fun onFailure(response: BaseResponse<*>?, msg: String?, data: DataList<StaffItem>?) {
                val requestErrDto = RequestErrDto()
                requestErrDto.errMsg = msg
                mErrRequestLiveData.postValue(requestErrDto)
            }
        }, mCompositeDisposable)
    }

    /**
     * 提交商机
     * @param paramBo
     */
    fun saveBusinessOpportunity(paramBo: HouseOpportunityParams) {
        // Sends the caller's HouseOpportunityParams as the body; only onFailure is overridden, so
        // success handling is the callback's default for businessOpportunityResult.
        ApiClient.requestWithBody(IBusinessOpportunityUrl.associationUrl, paramBo, object : ApiCallback<ApiResult>(businessOpportunityResult) {
            override fun onFailure(response: BaseResponse<*>?, msg: String?, data: ApiResult?) {
                val requestErrDto = RequestErrDto()
                requestErrDto.errMsg = msg
                mErrRequestLiveData.postValue(requestErrDto)
            }
        }, mCompositeDisposable)
    }

    /**
     * 获取转移员工列表
     */
    fun loadTransferEmployeeList() {
        // Unlike the other calls this uses ApiClient.request with no body; the result target is
        // transferEmployeeList.
        ApiClient.request(IBusinessOpportunityUrl.saleTransferUrl, object : ApiCallback<DataList<StaffItem>>(transferEmployeeList) {
            override fun onSuccess(rawResponse: Response<String>, response: BaseResponse<*>, data: DataList<StaffItem>?) {
                super.onSuccess(rawResponse, response, data)
                Log2.log("BusinessOpportunityModel", "onSuccess size =" + data?.rows?.size)
            }

            override fun onFailure(response: BaseResponse<*>?, msg: String?, data: DataList<StaffItem>?) {
                val requestErrDto = RequestErrDto()
                requestErrDto.errMsg = msg
                mErrRequestLiveData.postValue(requestErrDto)
            }
        }, mCompositeDisposable)
    }

    /**
     * 分配员工
     * @param distributeBo
     */
    fun assignEmployee(distributeBo: OpportunityKeyParam) {
        // Posts the OpportunityKeyParam to networkAssignUrl with assignmentResult as the target.
        ApiClient.requestWithBody(IBusinessOpportunityUrl.networkAssignUrl, distributeBo, object : ApiCallback<ApiResult>(assignmentResult) {
            override fun onFailure(response: BaseResponse<*>?, msg: String?, data: ApiResult?) {
                val requestErrDto = RequestErrDto()
                requestErrDto.errMsg = msg
                mErrRequestLiveData.postValue(requestErrDto)
            }
        }, mCompositeDisposable)
    }

    /**
     * 分配员工给员工
     * @param distributeBo
     */
    fun distributeEmployee(distributeBo: OpportunityUserKeyParam) {
        // Posts to allocateUrl; the result target is distributeEmployeeResult.
        ApiClient.requestWithBody(IBusinessOpportunityUrl.allocateUrl, distributeBo, object : ApiCallback<ApiResult>(distributeEmployeeResult) {
            override fun onFailure(response: BaseResponse<*>?, msg: String?, data: ApiResult?) {
                val requestErrDto = RequestErrDto()
                requestErrDto.errMsg = msg
                mErrRequestLiveData.postValue(requestErrDto)
            }
        }, mCompositeDisposable)
    }

    /**
     * 转移员工
     * @param distributeBo
     */
    fun transferEmployee(distributeBo: EmployeeOpportunityParams) {
        // Posts to transferUrl; the result target is transferEmployeeResult.
        ApiClient.requestWithBody(IBusinessOpportunityUrl.transferUrl, distributeBo, object : ApiCallback<ApiResult>(transferEmployeeResult) {
            override fun onFailure(response: BaseResponse<*>?, msg: String?, data: ApiResult?) {
                val requestErrDto = RequestErrDto()
                requestErrDto.errMsg = msg
                mErrRequestLiveData.postValue(requestErrDto)
            }
        }, mCompositeDisposable)
    }

    /**
     * 提交商机，成功后更新 [statusChangeLiveData]
     * @param distributeBo
     */
     fun changeStatus(distributeBo: OpportunityKeyParam2) {
        // The request is tied to a fresh CompositeDisposable rather than mCompositeDisposable, so
        // it is not grouped with the view model's other subscriptions.
        ApiClient.requestWithBody(IBusinessOpportunityUrl.receiveUrl, distributeBo, object : ApiCallback<ApiResult>(statusChangeRequestResult) {
            override fun onSuccess(rawResponse: Response<String>, response: BaseResponse<*>, data: ApiResult?) {
                // super.onSuccess runs before the data, possibly null, is reposted to
                // statusChangeLiveData, which is what observers of this call watch.
                super.onSuccess(rawResponse, response, data)
                statusChangeLiveData.postValue(data)
            }

            // onComplete and onError only delegate to the base callback.
            override fun onComplete() {
                super.onComplete()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            // A failure posts to the shared error LiveData and leaves statusChangeLiveData
            // untouched.
            override fun onFailure(response: BaseResponse<*>?, msg: String?, data: ApiResult?) {
                val requestErrDto = RequestErrDto()
                requestErrDto.errMsg = msg
                mErrRequestLiveData.postValue(requestErrDto)
            }
        }, CompositeDisposable())
    }

}
