/*
 * Loads one page of move tasks through MoveTaskModel. It uses the same chain as the no-plan
 * presenter: switch threads, bind to the view lifecycle, then subscribe a ProgressObserver.
 * Results go to the view's list callbacks.
 */
package com.brilarix.pdascan.module.move.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.exception.ApiException;
import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.http.ProgressObserver;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IPresenter;
import com.brilarix.pdascan.module.move.contract.MoveTaskContract;
import com.brilarix.pdascan.module.move.model.MoveTaskModel;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskEntity;

public class MoveTaskPresenter extends BasePresenter<MoveTaskContract.Model, MoveTaskContract.View> implements IPresenter<MoveTaskContract.View> {
    @Override
    protected MoveTaskContract.Model createModel() {
        return new MoveTaskModel();
    }

    /**
     * start, limit and the filter text pass to the model unchanged.
     */
    public void loadMoveTasks(int start, int limit, String data) {
        getModel().loadMoveTasks(start, limit,data)
                .compose(Transformer.switchSchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new ProgressObserver<MoveTaskEntity>(this,false) {
                    @Override
                    protected void onSuccess(BaseData<MoveTaskEntity> data) {
                        // The whole page wrapper is handed over, not just its list.
                        getView().showMoveTasks(data.getData());
                    }

                    @Override
                    protected void onFailure(ApiException apiException) {
                        // Both callbacks run on every failure, onMoveTasksError first and then
                        // hasData.
                        getView().onMoveTasksError();
                        getView().hasData();
                    }
                });
    }
}
