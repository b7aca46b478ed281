/*
 * Base for data sources. Its constructor takes the shared Retrofit from RetrofitManager so that
 * create can build API interfaces. It keeps Rx subscriptions in a CompositeDisposable that is made
 * lazily, and it encrypts request objects with a stored public key.
 */
package com.syvara.core.app.net.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import app.net.request.RetrofitManager;
import app.util.KeyValueStore;
import app.util.Logger;
import com.syvara.framework.mobile.common.security.SyvaraSecurity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

public class BaseRepository{

    public Retrofit mRetrofit;
    public CompositeDisposable mCompositeDisposable;

    public BaseRepository(){
        initRetrofit(null);
    }

    /**
     * A response counts as OK only when it is non-null and its isSuccess returns true.
     */
    public boolean dataIsOk(BaseResponse response) {
        return response != null && response.isSuccess();
    }

    public void initRetrofit(String custUrl) {
        mRetrofit = RetrofitManager.Companion.getInstance().getRetrofitValue();
    }

    /**
     * The container is made on first use and again after unSubscribe has nulled it. A
     * CompositeDisposable that is already disposed would dispose anything added to it at once.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            // Nulling the container lets later addSubscribe calls start a fresh one instead of
            // reusing the disposed one.
            mCompositeDisposable = null;
        }
    }

    /**
     * Returns "" without encrypting when no public key is stored. Otherwise it serializes req to
     * JSON with fastjson and encrypts that text with the key; any exception goes to the caller.
     */
    public String encrypt(Object req) throws Exception {
        String publicKey = KeyValueStore.getDefault().getString("public_key", "");
        Logger.error("publicKey  ==  " + publicKey);
        if (TextUtils.isEmpty(publicKey)) {
            return "";
        }
        String json = JSON.toJSONString(req);
        String content = SyvaraSecurity.encryptByPublicKey(json, publicKey);
        return content;
    }

    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }
}
