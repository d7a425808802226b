/*
 * The model takes start and limit paging values plus a search string, named requestEntity, and
 * yields one OrderPickingEntity page. The view either shows that page or is told through
 * onListLoadFailed that the load failed.
 */
package com.brilarix.pdascan.module.choose.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity;
import io.reactivex.Observable;

public interface OrderPickingContract {

    interface Model extends IModel {

        /**
         * 查询货物作业单列表
         */
        Observable<BaseData<OrderPickingEntity>> queryOrderPickingList(int start, int limit, String requestEntity);

    }

    interface View extends IView{

        /**
         * 显示货物作业单列表
         */
        void showOrderPickingList(OrderPickingEntity oPickinEntity);

        /**
         * 列表加载失败：选中搜索内容，页码回退
         */
        void onListLoadFailed();

    }
}
