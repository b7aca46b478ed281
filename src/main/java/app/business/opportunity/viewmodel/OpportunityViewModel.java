/*
 * Holds the LiveData results for the opportunity screens and starts their network requests through
 * ApiClient.INSTANCE. Each request ties an ApiCallback to one LiveData field and registers with
 * the inherited mCompositeDisposable. The two config requests send an empty BaseModel2 body and
 * report errors through mErrRequestLiveData. loadList starts its request from an AppExecutors task
 * with an OpportunityPageCallback, which also fills pageResult. loadOpportunityList appends the
 * page number to the statistics URL.
 */
package app.business.opportunity.viewmodel;

import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.core.app.net.base.DataList;
import com.syvara.core.app.net.base.BaseResponse;
import com.quavivio.core.net.base.model.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

import app.core.fragment.model.BaseModel2;
import app.network.ApiCallback;
import app.network.ApiClient;
import app.util.AppExecutors;

import opportunity.api.OpportunityConfigApi;
import opportunity.model.DataResponse;
import opportunity.model.OpportunityConfigResponse;
import opportunity.model.OpportunityFilterConfig;
import opportunity.model.OpportunitySortParam;
import opportunity.model.OpportunityStatistics;

public class OpportunityViewModel extends BaseViewModel {

    /**
     * Filled by requestDetail from configUrl.
     */
    public final MutableLiveData<OpportunityConfigResponse<OpportunityFilterConfig>> detailResult = new MutableLiveData<>();
    /**
     * Passed to OpportunityPageCallback as the embedded target of the base callback.
     */
    public final MutableLiveData<DataResponse<OpportunitySortParam>> listResult = new MutableLiveData<>();
    /**
     * Written only through getPageResultOf by OpportunityPageCallback, after it re-parses the raw
     * body.
     */
    public final MutableLiveData<DataResponse<OpportunitySortParam>> pageResult = new MutableLiveData<>();
    public final MutableLiveData<OpportunityConfigResponse<OpportunityFilterConfig>> actionResult = new MutableLiveData<>();
    /**
     * Filled by loadOpportunityList, one page per request.
     */
    public final MutableLiveData<DataList<OpportunityStatistics>> opportunityList = new MutableLiveData<>();

    public MutableLiveData<OpportunityConfigResponse<OpportunityFilterConfig>> getActionResult() {
        return actionResult;
    }

    public void requestActionData() {
        // onError wraps the message in a RequestErrDto and posts it to the shared error LiveData,
        // so screens observing mErrRequestLiveData see this failure; success goes to actionResult
        // through the base callback.
        ApiCallback<OpportunityConfigResponse<OpportunityFilterConfig>> apiCallback = new ApiCallback<OpportunityConfigResponse<OpportunityFilterConfig>>(actionResult) {
            @Override
            public void onError(BaseResponse<?> baseResponse, String errMsg, OpportunityConfigResponse<OpportunityFilterConfig> result) {
                RequestErrDto errRequestDto = new RequestErrDto();
                errRequestDto.setErrMsg(errMsg);
                mErrRequestLiveData.postValue(errRequestDto);
            }
        };
        // A fresh, empty BaseModel2 is sent as the request body.
        ApiClient.INSTANCE.requestWithBody(OpportunityConfigApi.configListUrl, new BaseModel2(), apiCallback, mCompositeDisposable);
    }

    public void loadList() {
        // 在后台线程中发起请求
        AppExecutors.getInstance().execute(() -> {
            ApiCallback<DataResponse<OpportunitySortParam>> callback = new OpportunityPageCallback(this, listResult);
            ApiClient.INSTANCE.request(OpportunityConfigApi.constantUrl, callback, mCompositeDisposable);
        });
    }

    public void requestDetail() {
        // Same error handling as requestActionData, but the results go to detailResult.
        ApiCallback<OpportunityConfigResponse<OpportunityFilterConfig>> apiCallback = new ApiCallback<OpportunityConfigResponse<OpportunityFilterConfig>>(detailResult) {
            @Override
            public void onError(BaseResponse<?> baseResponse, String errMsg, OpportunityConfigResponse<OpportunityFilterConfig> result) {
                RequestErrDto errRequestDto = new RequestErrDto();
                errRequestDto.setErrMsg(errMsg);
                mErrRequestLiveData.postValue(errRequestDto);
            }
        };
        ApiClient.INSTANCE.requestWithBody(OpportunityConfigApi.configUrl, new BaseModel2(), apiCallback, mCompositeDisposable);
    }

    public MutableLiveData<DataResponse<OpportunitySortParam>> getPageResult() {
        return pageResult;
    }
    
    public MutableLiveData<OpportunityConfigResponse<OpportunityFilterConfig>> getDetailResult() {
        return detailResult;
    }

    public void loadOpportunityList(int currentPage) {
        // The empty anonymous subclass keeps the base ApiCallback behaviour, so unlike the config
        // requests, failures here are not posted to mErrRequestLiveData.
        ApiCallback<DataList<OpportunityStatistics>> callback = new ApiCallback<DataList<OpportunityStatistics>>(opportunityList) {
        };
        // The page number is concatenated as text, for example page 3 gives overallStatisticsUrl
        // followed by "3"; no range check is made.
        ApiClient.INSTANCE.request(OpportunityConfigApi.overallStatisticsUrl + currentPage, callback, mCompositeDisposable);
    }

    public MutableLiveData<DataList<OpportunityStatistics>> getOpportunityList() {
        return opportunityList;
    }

    // 提供访问pageResult的方法
    public static MutableLiveData<DataResponse<OpportunitySortParam>> getPageResultOf(OpportunityViewModel viewModel) {
        // Static accessor used by OpportunityPageCallback; a null viewModel throws
        // NullPointerException here.
        return viewModel.pageResult;
    }
}
