/*
 * Handles the response of the opportunity list request: it first runs the base ApiCallback success
 * handling for the LiveData passed to the constructor. It then parses the raw response body again
 * with Gson into a DataResponse of OpportunitySortParam and posts that object to the view model's
 * pageResult. As a result, one network reply feeds two LiveData objects.
 */
package app.business.opportunity.viewmodel;

import com.syvara.core.app.net.base.BaseResponse;

import androidx.lifecycle.MutableLiveData;

import app.network.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import retrofit2.Response;

import opportunity.model.DataResponse;
import opportunity.model.OpportunitySortParam;

public class OpportunityPageCallback extends ApiCallback<DataResponse<OpportunitySortParam>> {

    public final OpportunityViewModel viewModel;

    public OpportunityPageCallback(OpportunityViewModel viewModel, MutableLiveData<DataResponse<OpportunitySortParam>> embedded) {
        super(embedded);
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Response<String> response, BaseResponse<?> data, DataResponse<OpportunitySortParam> result) {
        super.onSuccess(response, data, result);
        // 解析返回值
        try {
            final Gson converter = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
            // OpportunitySortParam elements instead of generic maps.
            final TypeToken<DataResponse<OpportunitySortParam>> typeToken = new TypeToken<DataResponse<OpportunitySortParam>>() {
            };
            DataResponse<OpportunitySortParam> response1 = converter.fromJson(response.body(), typeToken.getType());
            // The result goes to pageResult, not to the embedded LiveData given to super;
            // postValue lets this run on a non-main thread.
            OpportunityViewModel.getPageResultOf(viewModel).postValue(response1);
            String tag = "onSuccess getValue = " + response1.isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
