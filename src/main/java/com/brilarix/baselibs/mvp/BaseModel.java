/*
 * Base model that detaches itself from the owner's lifecycle on destroy. It clears its RxJava
 * subscriptions when the presenter calls clearDisposables.
 */
package com.brilarix.baselibs.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;

public class BaseModel implements IModel, LifecycleObserver {

    protected final String className = getClass().getSimpleName();
    /**
     * Nothing in this class assigns it, so it stays null unless a subclass sets it.
     */
    protected CompositeDisposable disposables;

    //销毁时移除生命周期观察者
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }

    public void dispose() {
        if (null != disposables) {
            // clear() disposes every held subscription but leaves the container usable for new
            // ones.
            disposables.clear();
        }
    }

    @Override
    public void clearDisposables() {
        dispose();
    }
}
