package com.brilarix.pdascan.module.choose.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity;

import io.reactivex.Observable;

/**
 * Paged list query. start and limit choose the page, and requestEntity is sent as given.
 */
public interface OrderPickingContract$Model extends IModel {

    /**
     * 查询货物作业单列表
     */
    Observable<BaseData<OrderPickingEntity>> queryOrderPickingList(int start, int limit, String requestEntity);

}
