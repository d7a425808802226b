/*
 * Sends a name lookup and reads the list reply according to the type the caller passed, not a type
 * taken from the reply. Type 1 turns each list element into a LookForResult for showResults; any
 * other type treats the first element as a message string for showMessage. The stream is composed
 * with the scheduler switch and the view's lifecycle binding, so a view must be attached when
 * lookFor is called.
 */
package com.brilarix.pdascan.module.inventory.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.inventory.contract.LookForContract;
import com.brilarix.pdascan.module.inventory.model.LookForModel;
import com.brilarix.pdascan.module.inventory.model.bean.LookForResult;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class LookForPresenter extends BasePresenter<LookForContract.LookForModel, LookForContract.LookForView>
        implements IPresenter<LookForContract.LookForView> {

    @Override
    protected LookForContract.LookForModel createModel() {
        return new LookForModel();
    }

    public void lookFor(String name, int type) {
        getModel().lookFor(name, type).compose(Transformer.switchSchedulers()).compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<ResponseListBase<Object>>(this) {

                    @Override
                    protected void onSuccess(BaseData<ResponseListBase<Object>> entity) {
                        if (type == 1) {
                            List<LookForResult> list = new ArrayList<>();
                            for (Object object : entity.getData().list) {
                                // Gson reads untyped JSON objects as LinkedTreeMap and untyped
                                // numbers as Double, which is why itemId is cast to Double and
                                // truncated, e.g. 42.0 to 42; a missing companyName, itemCode or
                                // itemName key makes toString throw a NullPointerException.
                                LinkedTreeMap<String, Object> tempList = (LinkedTreeMap<String, Object>) object;
                                list.add(new LookForResult(tempList.get("companyName").toString(),
                                        tempList.get("itemCode").toString(),
                                        ((Double) tempList.get("itemId")).intValue(),
                                        tempList.get("itemName").toString()));
                            }
                            getView().showResults(list);
                        } else {
                            // Expects a non-empty list whose first element is a String; an empty
                            // list throws IndexOutOfBoundsException and any other element type a
                            // ClassCastException.
                            String result = (String) entity.getData().list.get(0);
                            getView().showMessage(result);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {

                    }
                });
    }
}
