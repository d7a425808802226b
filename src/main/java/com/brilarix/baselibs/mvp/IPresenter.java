/*
 * Presenter contract: attachView binds the view, and destroy releases model, view and
 * subscriptions.
 */
package com.brilarix.baselibs.mvp;

public interface IPresenter<V extends IView> {

    /**
     * 绑定view与model
     */
    void attachView(V view);

    /**
     * presenter销毁
     */
    void destroy();
}
