/*
 * Runs an inventory search and dispatches the single reply by its type. The model's Observable is
 * composed with the scheduler switch and the view's lifecycle binding, then subscribed with a
 * ProgressObserver tied to this presenter. On success the untyped JSON payload becomes
 * GoodDetails, WarehouseDetails or a list of GoodsSupplier and goes to the view with the type.
 * getView() is called before subscribing, so a view must be attached when search is called.
 */
package com.brilarix.pdascan.module.inventory.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.baselibs.utils.GsonUtils;
import com.brilarix.pdascan.module.inventory.contract.InventorySearchContract;
import com.brilarix.pdascan.module.inventory.model.InventorySearchSearchModel;
import com.brilarix.pdascan.module.inventory.model.bean.GoodDetails;
import com.brilarix.pdascan.module.inventory.model.bean.GoodsSupplier;
import com.brilarix.pdascan.module.inventory.model.bean.SearchDetails;
import com.brilarix.pdascan.module.inventory.model.bean.WarehouseDetails;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class InventorySearchSearchPresenter extends BasePresenter<InventorySearchContract.InventorySearchMode,
        InventorySearchContract.InventorySearchView> implements IPresenter<InventorySearchContract.InventorySearchView> {

    @Override
    protected InventorySearchContract.InventorySearchMode createModel() {
        return new InventorySearchSearchModel();
    }

    public void search(int start, int limit, String requestEntity, boolean isRefresh) {
        getModel().search(start, limit, requestEntity, isRefresh).compose(Transformer.switchSchedulers()).compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<SearchDetails<JsonObject>>(this) {

                    @Override
                    protected void onSuccess(BaseData<SearchDetails<JsonObject>> entity) {
                        // Both the wrapper and its inner JsonObject must be present; if either is
                        // null the reply is dropped and the view is not called.
                        if (entity.getData() != null && entity.getData().getData() != null) {
                            // type 1: goods details, type 2: warehouse details, otherwise a supplier list
                            if (1 == entity.getData().getType()) {
                                // The JsonObject is written back to JSON text and parsed into the
                                // bean, e.g. a reply with type 1 and data {"itemCode":"A1",...}
                                // yields a GoodDetails passed as the second argument with the
                                // supplier list null.
                                GoodDetails goodDetails = GsonUtils.fromJson(entity.getData().getData().toString(), GoodDetails.class);
                                getView().showSearchResult(entity.getData().getType(), goodDetails, null);
                            } else if (2 == entity.getData().getType()) {
                                WarehouseDetails warehouseDetails = GsonUtils.fromJson(entity.getData().getData().toString(), WarehouseDetails.class);
                                warehouseDetails.getStatus();
                                getView().showSearchResult(entity.getData().getType(), warehouseDetails, null);
                            } else {
                                // For any other type the payload must hold a "list" array; each
                                // element is parsed into a GoodsSupplier in order and the details
                                // argument is null. If "list" is absent, Gson's getAsJsonArray
                                // returns null and the loop throws a NullPointerException inside
                                // onSuccess.
                                List<GoodsSupplier> list = new ArrayList<>();
                                for (JsonElement jsonElement : entity.getData().getData().getAsJsonArray("list")) {
                                    list.add(GsonUtils.fromJson(jsonElement.getAsJsonObject().toString(), GoodsSupplier.class));
                                }
                                getView().showSearchResult(entity.getData().getType(), null, list);
                            }

                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }

}
