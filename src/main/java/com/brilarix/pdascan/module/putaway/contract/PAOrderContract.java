/*
 * Declares the order putaway list contract. queryAsnList pages ASNs by page, size and a search
 * number. The View gets either a PAAsnEntity or onAsnListFailed.
 */
package com.brilarix.pdascan.module.putaway.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.putaway.model.bean.PAAsnEntity;

import io.reactivex.Observable;

/**
 * @description 订单上架
 */
public interface PAOrderContract {

    /**
     * 订单上架-Model类
     */
    interface Model extends IModel {

        Observable<BaseData<PAAsnEntity>> queryAsnList(int page, int size, String no);
    }

    /**
     * 订单上架-View类
     */
    interface View extends IView {

        /**
         * Called when the ASN list request fails.
         */
        void onAsnListFailed();

        void showAsnList(PAAsnEntity paAsnEntity);
    }
}
