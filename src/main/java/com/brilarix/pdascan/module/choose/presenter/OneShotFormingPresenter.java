/*
 * Runs the one-shot forming scan screen. On the ON_CREATE lifecycle event it loads bol info. Its
 * other methods query barcode info, check a move document, and submit either a pack code or a move
 * document. Each method sends one OneShotFormingModel request, switches schedulers, applies the
 * view's bindLifecycle, and maps success and failure to view callbacks. submitBol reads the
 * response flag to choose between offering the returned unreviewed lines and showing a plain
 * warning.
 */
package com.brilarix.pdascan.module.choose.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.choose.contract.OneShotFormingContract;
import com.brilarix.pdascan.module.choose.model.OneShotFormingModel;
import com.brilarix.pdascan.module.choose.model.bean.BarCodeInfo;
import com.brilarix.pdascan.module.choose.model.bean.BolInfo;
import com.brilarix.pdascan.module.choose.model.bean.SubmitBolInfo;

public class OneShotFormingPresenter extends BasePresenter<OneShotFormingContract.Model, OneShotFormingContract.View>
        implements IPresenter<OneShotFormingContract.View> {

    /**
     * Factory hook that returns a fresh OneShotFormingModel for getModel.
     */
    @Override
    protected OneShotFormingContract.Model createModel() {
        return new OneShotFormingModel();
    }

    /**
     * The three codes go unchanged to queryBarCode. On success, the BarCodeInfo goes to
     * showBarCodeInfo.
     */
    public void loadBarCodeInfo(String mvCode, String packCode, String barCode) {
        getModel().queryBarCode(mvCode, packCode, barCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<BarCodeInfo>(this, true, true, true) {
                    @Override
                    protected void onFailure(ApiException e) {
                        // A failed query reselects the barcode; the previous barcode info stays
                        // on screen.
                        getView().onBarCodeQueryFailed();
                    }

                    @Override
                    protected void onSuccess(BaseData<BarCodeInfo> o) {
                        getView().showBarCodeInfo(o.getData());
                    }
                });
    }

    /**
     * Runs when the observed lifecycle reaches ON_CREATE, which only happens once the presenter is
     * registered as a lifecycle observer. Bol info then loads without the view asking for it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        loadBolInfo();
    }

    /**
     * Public, so the view can also reload bol info later. Its observer passes false as the first
     * flag, where every other call in this class passes true. Failures call nothing on the view.
     */
    public void loadBolInfo() {
        getModel().queryBol()
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<BolInfo>(this, false, true, true) {
                    @Override
                    protected void onSuccess(BaseData<BolInfo> o) {
                        getView().showBolInfo(o.getData());
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                    }
                });
    }

    /**
     * Checks the scanned pick order against the bill: a known order lets the screen go on to its
     * items (onSubmitSuccess), a refused one is handed back to the view (showError).
     */
    public void checkMoveDoc(String bolId, String packId) {
        getModel().queryMoveDoc(bolId, packId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<Object>(this, true, true, true) {
                    @Override
                    protected void onFailure(ApiException e) {
                        // showError receives the bolId argument captured by the observer, not any
                        // text from e.
                        getView().showError(bolId);
                    }

                    @Override
                    protected void onSuccess(BaseData<Object> o) {
                        getView().onSubmitSuccess();
                    }
                });
    }

    /**
     * If the response flag is "Y", the view gets status 40400 and a fixed prompt offering the
     * returned oneShotShowReviewData. Any other flag, null included, gives status 100, shows the
     * server message as a warning and clears the inputs. For example, flag "N" takes the 100
     * branch. TextUtils.equals handles a null flag without throwing.
     */
    public void submitBol(String packCode) {
        getModel().submitBol(packCode)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<SubmitBolInfo>(this, true, true, true) {
                    @Override
                    protected void onFailure(ApiException e) {
                        // A request failure reports 40400, the same status as the "Y" branch, but
                        // shows no prompt and keeps the inputs.
                        getView().onStatusChanged(40400);
                    }

                    @Override
                    protected void onSuccess(BaseData<SubmitBolInfo> o) {
                        if (TextUtils.equals(o.getData().flag, "Y")) {
                            getView().onStatusChanged(40400);
                            // The prompt text is fixed here; only the list it offers comes from
                            // the response.
                            getView().showMoveDocResult("您存在未完成复核的任务，请完成复核或者删除，是否立即查看？", o.getData().oneShotShowReviewData);
                        } else {
                            getView().onStatusChanged(100);
                            getView().showWarning(o.getMsg());
                            // Inputs are cleared only on this branch; the "Y" branch keeps them.
                            getView().clearInputs();
                        }
                    }
                });
    }

    /**
     * A failed review submit reports status 40400, the same as an unfinished review.
     */
    public void submitMoveDoc(String mvCode, String packCode, String bolId, String packId) {
        // All four codes go unchanged to the model. On success, the returned BolInfo goes to
        // showSubmitBol.
        getModel().submitMoveDoc(mvCode, packCode, bolId, packId)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<BolInfo>(this, true, true, true) {
                    @Override
                    protected void onFailure(ApiException e) {
                        getView().onStatusChanged(40400);
                    }

                    @Override
                    protected void onSuccess(BaseData<BolInfo> o) {
                        getView().showSubmitBol(o.getData());
                    }
                });
    }
}
