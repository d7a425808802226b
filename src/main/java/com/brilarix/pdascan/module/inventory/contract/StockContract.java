/*
 * Declares the stock query contract with two paged lookups: goods by an int key and warehouses by
 * a String key. Each result goes to its own View method, which also takes a boolean flag.
 */
package com.brilarix.pdascan.module.inventory.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.inventory.model.bean.GoodDetails;
import com.brilarix.pdascan.module.inventory.model.bean.WarehouseDetails;
import io.reactivex.Observable;

public interface StockContract {

    interface StockGoodsModel extends IModel {

        Observable<BaseData<GoodDetails>> queryGoods(int start, int limit, int requestEntity);

        Observable<BaseData<WarehouseDetails>> queryWarehouse(int start, int limit, String requestEntity);
    }

    interface StockGoodsView extends IView {

        void showGoods(GoodDetails data, boolean b);

        void showWarehouse(WarehouseDetails data, boolean b);
    }
}
