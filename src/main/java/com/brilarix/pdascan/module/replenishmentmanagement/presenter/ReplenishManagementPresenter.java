/*
 * Drives the replenishment list screen. loadReplenishmentList asks the model for one page,
 * switches schedulers, binds the request to the view's lifecycle and then subscribes. On success
 * the rows go to the view together with the isLoadMore flag. On failure the view is told only
 * through hasData, and only when no filter text was given.
 */
package com.brilarix.pdascan.module.replenishmentmanagement.presenter;

import android.text.TextUtils;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.replenishmentmanagement.contract.ReplenishmentManagementContract;
import com.brilarix.pdascan.module.replenishmentmanagement.model.ReplenishmentManagementModel;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentList;

import java.util.ArrayList;

public class ReplenishManagementPresenter extends BasePresenter<ReplenishmentManagementContract.ReplenishmentManagementModel, ReplenishmentManagementContract.ReplenishmentManagementView> implements IPresenter<ReplenishmentManagementContract.ReplenishmentManagementView> {
    @Override
    protected ReplenishmentManagementContract.ReplenishmentManagementModel createModel() {
        return new ReplenishmentManagementModel();
    }

    public void loadReplenishmentList(final int page, final int pageSize, final String requestEntity, final boolean isLoadMore, final boolean isShowLoading, int code) {
        getModel().getReplenishmentList(page, pageSize, requestEntity, code).compose(Transformer.switchSchedulers()).compose(getView().bindLifecycle()).subscribe(new ProgressObserver<ResponseListBase<ReplenishmentList>>(this, false) {
            @Override
            protected void onSuccess(BaseData<ResponseListBase<ReplenishmentList>> result) {
                // Replacing a null list with an empty one means showReplenishmentList never
                // receives null, so an empty page reaches the view as an ordinary empty list.
                if (result.getData().list == null) {
                    result.getData().list = new ArrayList<>();
                }
                getView().showReplenishmentList(result.getData().list, isLoadMore);
            }

            @Override
            protected void onFailure(ApiException e) {
                // With null or empty filter text the failure reaches the view through hasData;
                // with filter text nothing is called, so the view's current list is left as it
                // was.
                if (TextUtils.isEmpty(requestEntity)) {
                    getView().hasData();
                }
            }
        });
    }
}
