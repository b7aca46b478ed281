package com.syvara.twlib.open.model;

import androidx.lifecycle.MutableLiveData;

import com.quavivio.core.net.base.model.BaseViewModel;
import com.syvara.core.app.net.base.RequestErrDto;

import app.net.request.RetrofitManager;
import retrofit2.Call;

/**
 * Base of the lock library's view models: the response handling of {@link BaseViewModel} and
 * the services of the app's Retrofit.
 */
public class BaseModel extends BaseViewModel {

    public BaseModel(Object owner) {
    }

    public <T> T create(Class<T> service) {
        return RetrofitManager.Companion.getInstance().getRetrofitValue().create(service);
    }

    public boolean checkObjectParamIsValid(Object param) {
        return param != null;
    }

    public MutableLiveData<RequestErrDto> getErrRequestLiveData() {
        return mErrRequestLiveData;
    }

    /** A failed request: the error reaches the error LiveData whatever its code. */
    public void handleLoginErr(Call call, int code, String err) {
        handlerResponseErr(call, err);
    }
}
