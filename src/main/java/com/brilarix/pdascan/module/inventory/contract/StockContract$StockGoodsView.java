package com.brilarix.pdascan.module.inventory.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.inventory.model.bean.GoodDetails;
import com.brilarix.pdascan.module.inventory.model.bean.WarehouseDetails;

public interface StockContract$StockGoodsView extends IView {

    /**
     * b carries the caller's isRefresh flag through unchanged.
     */
    void showGoods(GoodDetails data, boolean b);

    /**
     * b carries the caller's isRefresh flag through unchanged.
     */
    void showWarehouse(WarehouseDetails data, boolean b);
}
