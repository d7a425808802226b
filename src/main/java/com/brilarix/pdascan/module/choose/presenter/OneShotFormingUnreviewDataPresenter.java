/*
 * Deletes unreviewed lines for the one-shot forming review list. It deletes either by item barcode
 * within a bol and pack, or by a single unreviewId together with its reViewQuantity. Both methods
 * use the same scheduler and lifecycle chain. Each hands the returned DeleteUnreviewInfo to
 * showDeleteResult along with the position the caller supplied. Failures call nothing on the view.
 */
package com.brilarix.pdascan.module.choose.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.choose.contract.OneShotFormingUnreviewDataContract;
import com.brilarix.pdascan.module.choose.model.OneShotFormingUnreviewDataModel;
import com.brilarix.pdascan.module.choose.model.bean.DeleteUnreviewInfo;

import java.math.BigDecimal;

public class OneShotFormingUnreviewDataPresenter extends BasePresenter<OneShotFormingUnreviewDataContract.Model, OneShotFormingUnreviewDataContract.View>
        implements IPresenter<OneShotFormingUnreviewDataContract.View> {

    @Override
    protected OneShotFormingUnreviewDataContract.Model createModel() {
        // Factory hook that returns a fresh OneShotFormingUnreviewDataModel for getModel.
        return new OneShotFormingUnreviewDataModel();
    }

    /**
     * position is never sent to the model. It is only carried in the observer's closure and given
     * back to showDeleteResult with the result.
     */
    public void deleteDetailReviewLine(String bolId, String packId, String itemBarcode, int position) {
        getModel().deleteUnreviewByBarcode(bolId, packId, itemBarcode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<DeleteUnreviewInfo>(this) {
                    @Override
                    protected void onSuccess(BaseData<DeleteUnreviewInfo> o) {
                        getView().showDeleteResult(position, o.getData());
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                    }
                });
    }

    /**
     * Adds unreviewId and reViewQuantity to the request. Success is reported through the same
     * showDeleteResult as deleteDetailReviewLine.
     */
    public void deleteOneShotLine(String bolId, String packId, String itemBarcode, String unreviewId, BigDecimal reViewQuantity, int position) {
        getModel().deleteUnreviewData(bolId, packId, itemBarcode, unreviewId, reViewQuantity)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<DeleteUnreviewInfo>(this) {
                    @Override
                    protected void onSuccess(BaseData<DeleteUnreviewInfo> o) {
                        getView().showDeleteResult(position, o.getData());
                    }

                    // Failure is ignored, so the view gets no callback and no sign that the delete
                    // failed.
                    @Override
                    protected void onFailure(ApiException e) {
                    }
                });
    }
}
