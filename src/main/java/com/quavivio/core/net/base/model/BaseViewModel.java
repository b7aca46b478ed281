/*
 * Turns Retrofit responses into LiveData updates and gathers RxJava subscriptions for disposal.
 * Callbacks from enqueueResponse send each response through handlerResponse, which posts the
 * payload data to the caller's LiveData on success and routes every other outcome (transport
 * failure, non-2xx status, missing body, body flagged unsuccessful) to handlerResponseErr. That
 * method builds a RequestErrDto with the request URL and a normalized message and posts it to
 * mErrRequestLiveData, one channel shared by all requests of the model. onCleared disposes the
 * gathered subscriptions.
 */
package com.quavivio.core.net.base.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.framework.mobile.common.security.SyvaraSecurity;
import com.syvara.framework.mobile.common.vo.ResponseContent;
import com.quavivio.core.net.R;

import app.util.KeyValueStore;
import app.util.Logger;
import app.util.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseViewModel extends ViewModel {
    /**
     * Single error channel for every request this model issues; the anonymous subclass only
     * forwards setValue to the parent.
     */
    public MutableLiveData<RequestErrDto> mErrRequestLiveData = new MutableLiveData<RequestErrDto>() {
        @Override
        public void setValue(RequestErrDto value) {
            super.setValue(value);
        }
    };

    /**
     * Holds subscriptions added through addSubscribe so onCleared can dispose them together.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 处理 Url 错误，比如说登录失效
     *
     * @param call
     * @param code
     * @param err
     */
    private void handleLoginErr(Call call, int code, String err) {
        call.request().url().pathSegments().toString();
        handlerResponseErr(call, err);
    }

    /**
     * 添加事件承诺
     *
     * @param disposable
     */
    public void addSubscribe(Disposable disposable) {
        // onCleared leaves this null, so a subscription added afterwards gets a new container
        // instead of a NullPointerException.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public String encrypt(Object o) throws Exception {
        String string = JSON.toJSONString(o);
        try {
            Logger.error("json length == " + string.length());
        } catch (Exception e) {
            Logger.error("e == ");
        }

        // The JSON is encrypted with the key stored under "public_key" in the default
        // KeyValueStore; with no stored key or empty JSON an empty string comes back instead of
        // ciphertext.
        String publicKey = KeyValueStore.getDefault().getString("public_key", "");
        if (StringUtils.isNotEmpty(publicKey) && StringUtils.isNotEmpty(string))
            return SyvaraSecurity.encryptByPublicKey(string, publicKey);
        return "";
    }

    /**
     * The returned callback is bound to liveData: responses go through handlerResponse, and
     * transport failures go straight to handlerResponseErr with the throwable's message.
     */
    public final <T> Callback<ResponseContent<T>> enqueueResponse(final MutableLiveData<T> liveData) {
        return new Callback<ResponseContent<T>>() {
            @Override
            public void onResponse(Call<ResponseContent<T>> call, Response<ResponseContent<T>> response) {
                handlerResponse(response, call, liveData);
            }

            @Override
            public void onFailure(Call<ResponseContent<T>> call, Throwable t) {
                handlerResponseErr(call, t.getMessage());
            }
        };
    }

    /**
     * 处理回调
     *
     * @param response
     * @param <T>
     */
    public final <T> void handlerResponse(Response<ResponseContent<T>> response, Call<ResponseContent<T>> call, MutableLiveData<T> liveData) {
        if (response == null) {
            handlerResponseErr(call, "");
        } else {
            // Only 2xx statuses reach body parsing; any other status is reported as an error in
            // the else branch.
            if (response.isSuccessful() && response.code() < 300) {
                ResponseContent<T> body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        // A null liveData means the caller wants no payload, only error reports;
                        // postValue lets this run off the main thread.
                        if (liveData != null) {
                            liveData.postValue(body.getData());
                        }
                    } else {
                        String code = body.getCode();
                        // An empty or non-numeric server code stays -1; for example "401" parses
                        // to 401, while "E01" remains -1.
                        int _code = -1;
                        if (StringUtils.isNotEmpty(code) && StringUtils.isNumeric(code)) {
                            _code = Integer.parseInt(code);
                        }
                        handleLoginErr(call, _code, body.getMessage());
                    }
                } else {
                    handlerResponseErr(call, "");
                }
            } else {
                try {
                    // Statuses of 500 and above get a fixed message; other non-2xx statuses report
                    // the raw error body text, or an empty string that handlerResponseErr
                    // replaces.
                    if (response.code() >= 500) {
                        handlerResponseErr(call, "Server err");
                    } else {
                        handlerResponseErr(call, response.errorBody() != null ? response.errorBody().string() : "");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Reading the error body can throw, so the exception's message is reported
                    // instead.
                    handlerResponseErr(call, e.getMessage());
                }
            }
        }
    }

    /**
     * 处理回调错误
     *
     * @param call
     * @param err
     */
    public final void handlerResponseErr(Call call, String err) {
        RequestErrDto errDto = new RequestErrDto();
        // A null call leaves the URL unset on the error object.
        if (call != null) {
            errDto.setUrl(call.request().url().toString());
        }
        // An empty message becomes a placeholder, so errMsg is always set and the checks below
        // always see non-empty text.
        if (TextUtils.isEmpty(err)) {
            err = "err is empty";
        }
        if (!TextUtils.isEmpty(err)) {
            errDto.setErrMsg(err);
        }
        // Messages mentioning connect, html or a missing host address are replaced by a generic
        // network error.
        if (!TextUtils.isEmpty(err) && (err.contains("connect") || err.contains("html") || err.contains("No address associated with hostname"))) {
            errDto.setErrMsg("net work err");
        }
        // Checked last, so it overrides any earlier rewrite with the localized no-network hint
        // from resources.
        if (!TextUtils.isEmpty(err) && err.contains("Unable to resolve host")) {
            errDto.setErrMsg(StringUtils.getResourceString(R.string.no_network_view_hint));
        }
        // postValue allows calling from Retrofit's background threads; observers get the value on
        // the main thread.
        mErrRequestLiveData.postValue(errDto);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposes every gathered subscription when the ViewModel is cleared.
        if(null !=mCompositeDisposable){
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }
}
