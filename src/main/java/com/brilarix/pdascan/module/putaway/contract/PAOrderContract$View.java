package com.brilarix.pdascan.module.putaway.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.putaway.model.bean.PAAsnEntity;

/**
 * @description 订单上架-View类
 */

public interface PAOrderContract$View extends IView {

    /**
     * Shown before the ASN list request starts.
     */
    void showAsnLoading();
    void showAsnList(PAAsnEntity paAsnEntity);
}
