package com.brilarix.pdascan.test.presenter;

import com.brilarix.baselibs.mvp.BaseModel;
import com.brilarix.baselibs.mvp.BasePresenter;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.pdascan.test.contract.TestContract;

/**
 * Presenter of the test screen, which makes no requests.
 */
public class TestPresenter extends BasePresenter<IModel, TestContract.View> {

    /**
     * A plain BaseModel is enough: this contract declares no model methods of its own.
     */
    @Override
    protected IModel createModel() {
        return new BaseModel();
    }
}
