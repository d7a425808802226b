package com.brilarix.pdascan.module.choose.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity;

/**
 * Callbacks for the paged picking work-order list.
 */
public interface OrderPickingContract$View extends IView{

    /**
     * 显示货物作业单列表
     */
    void showOrderPickingList(OrderPickingEntity oPickinEntity);

    /**
     * 显示加载效果
     */
    void showLoading3();

}
