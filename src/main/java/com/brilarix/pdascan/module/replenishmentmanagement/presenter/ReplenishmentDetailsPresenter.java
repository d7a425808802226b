/*
 * Drives the replenishment detail screen through two requests. loadReplenishmentDetails fetches a
 * task by id and chooses the view method by app variant. moveInventory submits a move and reports
 * the outcome as a status code. Both switch schedulers and bind to the view's lifecycle before
 * subscribing with a ProgressObserver tied to this presenter.
 */
package com.brilarix.pdascan.module.replenishmentmanagement.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.pdascan.module.replenishmentmanagement.contract.ReplenishmentDetailsContract;
import com.brilarix.pdascan.module.replenishmentmanagement.model.ReplenishmentDetailsModel;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentDetails;

public class ReplenishmentDetailsPresenter extends BasePresenter<ReplenishmentDetailsContract.ReplenishmentModel, ReplenishmentDetailsContract.ReplenishmentDetailsView> implements IPresenter<ReplenishmentDetailsContract.ReplenishmentDetailsView> {
    @Override
    protected ReplenishmentDetailsContract.ReplenishmentModel createModel() {
        return new ReplenishmentDetailsModel();
    }

    public void loadReplenishmentDetails(int addInventoryId) {
        getModel().getReplenishmentDetails(addInventoryId).compose(Transformer.switchSchedulers()).compose(((ReplenishmentDetailsContract.ReplenishmentDetailsView) getView()).bindLifecycle()).subscribe(new ProgressObserver<ReplenishmentDetails>(this) {
            @Override
            protected void onSuccess(BaseData<ReplenishmentDetails> result) {
                // A null data payload is skipped, so the screen keeps whatever it was already
                // showing.
                if (result.getData() != null) {
                    // The furniture check runs first, so it wins if both flags hold; if neither
                    // variant flag holds, no view method is called.
                    if (AppManager.getInstance().isFurnitureVersion()) {
                        getView().showAddInventoryDetails(result.getData());
                    } else if (AppManager.getInstance().isGeneralVersion()) {
                        getView().showReplenishmentDetails(result.getData());
                    }
                }
            }

            @Override
            protected void onFailure(ApiException e) {
            }
        });
    }

    public void moveInventory(int addInventoryId, String toLocation, String movedQuantityBU) {
        getModel().moveInventory(addInventoryId, toLocation, movedQuantityBU).compose(Transformer.switchSchedulers()).compose(((ReplenishmentDetailsContract.ReplenishmentDetailsView) getView()).bindLifecycle()).subscribe(new ProgressObserver(this) {
            @Override
            protected void onFailure(ApiException e) {
                // On failure the view receives the fixed status 40400, and the message carried in
                // e is not shown.
                getView().onStatusChanged(40400);
            }

            @Override
            protected void onSuccess(BaseData result) {
                // The status is sent before showMessage, so the view handles the change first and
                // then displays the server's message.
                getView().onStatusChanged(200);
                getView().showMessage(result.getMsg());
            }
        });
    }
}
