/*
 * Model contract: clearDisposables releases subscriptions when the presenter is destroyed.
 */
package com.brilarix.baselibs.mvp;

public interface IModel {

    /**
     * 清理资源
     */
    void clearDisposables();
}
