/*
 * A ViewModel that holds an optional repository and builds API interfaces through it. When
 * cleared, it resets the shared CacheManager and cancels the repository's subscriptions.
 */
package com.syvara.core.app.net.base;

import androidx.lifecycle.ViewModel;

import app.cache.CacheManager;

public class BaseViewModel<M extends BaseRepository> extends ViewModel {

    public M repository;

    public BaseViewModel(){

    }

    public BaseViewModel(M repository){
        this.repository = repository;
    }

    /**
     * Returns null when no repository is held, as after the no-argument constructor.
     */
    public <T> T createApi(final Class<T> service){
        if(null != repository){
            return repository.create(service);
        }
        return null;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        CacheManager.Companion.getInstance().reset();
        if (null != repository) {
            repository.unSubscribe();
        }
    }
}
