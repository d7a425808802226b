package com.brilarix.pdascan.module.inventory.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.inventory.model.bean.GoodsSupplier;

import java.util.List;

public interface InventorySearchContract$InventorySearchView extends IView {

    <T> void showSearchResult(int type, T JsonObject, List<GoodsSupplier> suppliers);
}
