/*
 * Wraps three POST endpoints of the lock service in a view model. Each public request method
 * enqueues its Retrofit call with a callback made by the inherited enqueueResponse for its own
 * LiveData, and the screen observes that LiveData through the matching getter. The Retrofit
 * service is built once in the constructor from the app-wide RetrofitManager, so a model can only
 * be created once that Retrofit is available.
 */
package com.syvara.twlib.open.model;

import androidx.lifecycle.MutableLiveData;

import com.syvara.core.app.net.base.DataList;
import com.syvara.framework.mobile.common.vo.ResponseContent;
import com.syvara.twlib.open.bo.LockResponseNewVo;
import com.syvara.twlib.open.bo.LockResponseVo;
import com.syvara.twlib.open.bo.RequestBigLockListDto;
import com.syvara.twlib.open.bo.ResponseStateVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The rooms whose locks the user may open: the lock list (searchable by room name), the signed
 * rooms list, and the choice of a room before its door is opened.
 */
public class OpenDoorModel extends BaseModel {

    public interface OpenDoorApi {
        @POST("v1/business/houses/access/controls")
        Call<ResponseContent<DataList<LockResponseVo>>> getLockList(@Body RequestBigLockListDto dto);

        @POST("v1/business/houses/list")
        Call<ResponseContent<DataList<LockResponseNewVo>>> getSignLockList(@Body RequestBigLockListDto dto);

        @POST("v1/business/houses/select")
        Call<ResponseContent<ResponseStateVo>> postSelectRoom(@Body LockResponseVo room);
    }

    /**
     * Each request has its own LiveData, so replies of the three calls never overwrite one
     * another; the getters hand out these mutable objects themselves, not read-only views.
     */
    private final MutableLiveData<DataList<LockResponseVo>> lockListLiveData = new MutableLiveData<>();
    private final MutableLiveData<DataList<LockResponseNewVo>> signLockListLiveData = new MutableLiveData<>();
    private final MutableLiveData<ResponseStateVo> roomSelectLiveData = new MutableLiveData<>();
    private final OpenDoorApi api;

    public OpenDoorModel() {
        // BaseModel's constructor does nothing with its owner argument, so null is passed.
        super(null);
        api = create(OpenDoorApi.class);
    }

    public MutableLiveData<DataList<LockResponseVo>> getLockListLiveData() {
        return lockListLiveData;
    }

    public MutableLiveData<DataList<LockResponseNewVo>> getSignLockListLiveData() {
        return signLockListLiveData;
    }

    public MutableLiveData<ResponseStateVo> getRoomSelectLiveData() {
        return roomSelectLiveData;
    }

    public void getLockList(RequestBigLockListDto dto) {
        api.getLockList(dto).enqueue(enqueueResponse(lockListLiveData));
    }

    public void getSignLockList() {
        // A new, unfilled request body is sent, so the signed list is asked for without any filter
        // from the caller.
        api.getSignLockList(new RequestBigLockListDto()).enqueue(enqueueResponse(signLockListLiveData));
    }

    public void postSelectRoom(LockResponseVo room) {
        api.postSelectRoom(room).enqueue(enqueueResponse(roomSelectLiveData));
    }
}
