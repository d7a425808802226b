/*
 * Declares the inventory search contract. search pages results by start and limit, passes
 * isRefresh along, and returns a SearchDetails wrapping a JsonObject.
 */
package com.brilarix.pdascan.module.inventory.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.inventory.model.bean.GoodsSupplier;
import com.brilarix.pdascan.module.inventory.model.bean.SearchDetails;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import java.util.List;

public interface InventorySearchContract {

    interface InventorySearchMode extends IModel {

        Observable<BaseData<SearchDetails<JsonObject>>> search(int start, int limit, String requestEntity, boolean isRefresh);
    }

    /**
     * showSearchResult is generic: the payload arrives as T, together with an int type and a
     * supplier list.
     */
    interface InventorySearchView extends IView {

        <T> void showSearchResult(int type, T JsonObject, List<GoodsSupplier> suppliers);
    }
}
