/*
 * Base presenter that creates its model, attaches a view, and observes the view's lifecycle when
 * the view is a LifecycleOwner. It can register with EventBus and collects RxJava subscriptions,
 * such as those from ProgressObserver, in one CompositeDisposable. destroy() reverses all of this:
 * it unregisters EventBus, clears presenter and model subscriptions, and nulls the references.
 * After that, getView and getModel fail their precondition checks.
 */
package com.brilarix.baselibs.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.brilarix.baselibs.utils.Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter<V>, LifecycleObserver {
    protected final String className = getClass().getSimpleName();
    protected CompositeDisposable disposables;
    private M model;
    private V view;

    protected abstract M createModel();

    protected boolean isEventBusRegistered() {
        return false;
    }

    public BasePresenter() {
        // Runs during superclass construction, so field initialisers of the subclass have not yet
        // run when createModel executes.
        this.model = createModel();
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        if (view != null && view instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) view;
            owner.getLifecycle().addObserver(this);
            // The model also receives lifecycle events, which lets BaseModel remove itself on
            // ON_DESTROY.
            if (this.model != null && model instanceof LifecycleObserver) {
                owner.getLifecycle().addObserver((LifecycleObserver) this.model);
            }
        }
        if (isEventBusRegistered()) {
            // Must pair with the unregister in destroy. EventBus throws if a registered class has
            // no @Subscribe methods.
            EventBus.getDefault().register(this);
        }
    }

    //销毁时移除生命周期观察者
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        // Only stops lifecycle callbacks; subscriptions, EventBus and references are released by
        // destroy(), which must be called separately.
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void destroy() {
        if (isEventBusRegistered()) {
            EventBus.getDefault().unregister(this);
        }
        dispose();
        if (this.model != null) {
            model.clearDisposables();
        }
        this.model = null;
        this.view = null;
        this.disposables = null;
    }

    /**
     * 订阅
     */
    public void addDisposable(Disposable d) {
        if (disposables == null) {
            // Created lazily. After destroy sets it to null, the next addDisposable starts a fresh
            // container.
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    public M getModel() {
        Preconditions.checkNotNull(model, "%s cannot be null", IModel.class.getName());
        return model;
    }

    /**
     * 获取View层
     */
    public V getView() {
        Preconditions.checkNotNull(view, "%s cannot be null", IView.class.getName());
        return view;
    }

    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
