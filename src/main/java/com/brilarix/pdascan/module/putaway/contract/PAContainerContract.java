package com.brilarix.pdascan.module.putaway.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.putaway.model.bean.PAContainerEntity;

import io.reactivex.Observable;

/**
 * @description 容器上架
 */
public interface PAContainerContract {

    /**
     * 容器上架-Model类
     */
    interface Model extends IModel {
        /**
         * Returns a raw Observable, so callers must cast the response themselves; moveId is sent
         * as the "moveID" field.
         */
        Observable submitPutaway(String location, long moveId);

        /**
         * The container code is sent as "containerCode"; the response is unwrapped from BaseData
         * by the caller.
         */
        Observable<BaseData<PAContainerEntity>> queryContainer(String no);
    }

    /**
     * 容器上架-View类
     */
    interface View extends IView {
        /**
         * Called when the location submit succeeds.
         */
        void onSubmitSuccess();

        /**
         * Called when the location submit fails, so the location can be scanned again.
         */
        void requestLocCodeFocus();

        /**
         * Called when a container lookup fails, so the screen can reset its input.
         */
        void onQueryFailed();

        /**
         * Receives the container from a successful queryContainer, already unwrapped from
         * BaseData.
         */
        void showContainer(PAContainerEntity entity);
    }
}
