/*
 * Fetches door passwords and posts open-door logs through a Retrofit API, reporting results
 * through LiveData fields that observers read through the getters. Both password methods call the
 * same getPwd endpoint, copy the request's instance key onto the returned data, and pass the
 * response to handlerResponse, differing only in which LiveData they target. Single and batch log
 * posts share mOpenDoorResult. Every public request first checks its argument with
 * checkObjectParamIsValid and returns silently if that fails.
 */
package com.syvara.twlib.open.model;

import com.syvara.twlib.open.bo.BatchLogVo;
import com.syvara.twlib.open.bo.OpenStateLogBo;
import com.syvara.twlib.open.bo.RequestOpenDoorDto;
import com.syvara.framework.mobile.common.vo.ResponseContent;
import com.syvara.twlib.open.bo.ResponseOpenDoorVo;

import androidx.lifecycle.MutableLiveData;

import app.shared.core.common.api.OpenDoorPwdApi;
import app.shared.core.common.util.PwdEncryptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenDoorPwdModel extends BaseModel {
    public MutableLiveData<ResponseOpenDoorVo> mDoorVoMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<ResponseOpenDoorVo> mPwdResult = new MutableLiveData<>();
    public MutableLiveData<String> mOpenDoorResult = new MutableLiveData<>();
    public OpenDoorPwdApi mIOpenDoorPwdApi;
    public OpenDoorPwdModel() {
        super(null);
        // The API instance is created once here and reused by every request method.
        mIOpenDoorPwdApi = create(OpenDoorPwdApi.class);
    }
    public MutableLiveData<ResponseOpenDoorVo> getDoorVoMutableLiveData() {
        return mDoorVoMutableLiveData;
    }

    public void getDoorPwd(final RequestOpenDoorDto openDoorDto) {
        // An invalid request returns before any call is made, so no LiveData is updated and
        // observers get no signal.
        if(!checkObjectParamIsValid(openDoorDto))return;
        mIOpenDoorPwdApi.getPwd(openDoorDto).enqueue(new Callback<ResponseContent<ResponseOpenDoorVo>>() {
            @Override
            public void onResponse(Call<ResponseContent<ResponseOpenDoorVo>> call, Response<ResponseContent<ResponseOpenDoorVo>> response) {
                ResponseContent<ResponseOpenDoorVo> doorVoBo = response.body();
                if(null!=doorVoBo){
                    ResponseOpenDoorVo data = doorVoBo.getData();
                    // The key is set before handlerResponse runs, so observers receive data
                    // already tagged with the requesting instance key; a null body or null data
                    // skips tagging but still goes to handlerResponse.
                    if(null!=data){
                        data.setKey(openDoorDto.getInstanceKey());
                    }
                }
                handlerResponse(response,call,mDoorVoMutableLiveData);
            }

            @Override
            public void onFailure(Call<ResponseContent<ResponseOpenDoorVo>> call, Throwable t) {
                // Only the message is passed on, and Throwable.getMessage can return null.
                handlerResponseErr(call,t.getMessage());
            }
        });
    }

    public void getDoorPublicPwd(final RequestOpenDoorDto openDoorDto) {
        if(!checkObjectParamIsValid(openDoorDto))return;
        // Uses the same endpoint as getDoorPwd; the result goes to mPwdResult
        mIOpenDoorPwdApi.getPwd(openDoorDto).enqueue(new Callback<ResponseContent<ResponseOpenDoorVo>>() {
            @Override
            public void onResponse(Call<ResponseContent<ResponseOpenDoorVo>> call, Response<ResponseContent<ResponseOpenDoorVo>> response) {
                ResponseContent<ResponseOpenDoorVo> bo = response.body();
                if(null!=bo){
                    ResponseOpenDoorVo data = bo.getData();
                    if(null!=data){
                        data.setKey(openDoorDto.getInstanceKey());
                   }
                }
                // Observers of mDoorVoMutableLiveData never see this result.
                handlerResponse(response,call,mPwdResult);
            }

            @Override
            public void onFailure(Call<ResponseContent<ResponseOpenDoorVo>> call, Throwable t) {
                handlerResponseErr(call,t.getMessage());
            }
        });
    }

    public void postDoorPwdRecordLog(OpenStateLogBo openStateLogBo) {
        if(!checkObjectParamIsValid(openStateLogBo))return;
        // Encrypts the fail reason in place on the caller's object, so posting the same object
        // twice sends a doubly encrypted value.
        openStateLogBo.setFailReason(PwdEncryptor.getInstance().encrypt(openStateLogBo.getFailReason()));
        mIOpenDoorPwdApi.postLog(openStateLogBo).enqueue(enqueueResponse(mOpenDoorResult));
    }

    public void postBatchDoorPwdRecordLog(BatchLogVo batchLogVo) {
        if(!checkObjectParamIsValid(batchLogVo))return;
        // Batch logs are sent without encrypting any fields, and their result lands in the same
        // LiveData as single logs, so an observer cannot tell which request it came from.
        mIOpenDoorPwdApi.postBatchLog(batchLogVo).enqueue(enqueueResponse(mOpenDoorResult));
    }

    public MutableLiveData<String> getOpenDoorResult() {
        return mOpenDoorResult;
    }

    public MutableLiveData<ResponseOpenDoorVo> getPwdResult() {
        return mPwdResult;
    }
}
