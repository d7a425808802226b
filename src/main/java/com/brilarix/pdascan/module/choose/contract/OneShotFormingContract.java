/*
 * Serves OneShotFormingActivity, which keeps the bill code and passes it back in. Every model call
 * except queryBol and submitBol carries that bolCode, and all three pick order calls also carry
 * the pick order code. queryMoveDoc's untyped payload reaches the view as an Object, which the
 * activity hands on to the unreviewed list. The activity shows showMoveDocResult's first argument
 * as dialog text and writes showError's argument back into the pick order field. submitBol answers
 * with SubmitBolInfo, while showSubmitBol takes a BolInfo, the same type submitMoveDoc returns.
 */
package com.brilarix.pdascan.module.choose.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.choose.model.bean.BarCodeInfo;
import com.brilarix.pdascan.module.choose.model.bean.BolInfo;
import com.brilarix.pdascan.module.choose.model.bean.SubmitBolInfo;
import io.reactivex.Observable;

public interface OneShotFormingContract {

    interface Model extends IModel {

        /**
         * 输入移动单号查询移动单
         */
        Observable<BaseData<Object>> queryMoveDoc(String mvCode, String bolCode);

        /**
         * 扫描箱号中的条码复核
         */
        Observable<BaseData<BolInfo>> submitMoveDoc(String mvCode, String barCode, String reViewQuantity, String bolCode);

        /**
         * 扫描条码或箱号查询复核明细
         */
        Observable<BaseData<BarCodeInfo>> queryBarCode(String mvCode, String barCode, String bolCode);

        /**
         * 提交复核单
         */
        Observable<BaseData<SubmitBolInfo>> submitBol(String bolCode);

        /**
         * API查询复核中的单号
         */
        Observable<BaseData<BolInfo>> queryBol();

    }

    interface View extends IView {

        /**
         * 显示移动单查询结果
         */
        void showMoveDocResult(String type, Object returnObject);

        /**
         * 清空输入框
         */
        void clearInputs();

        /**
         * 显示扫描箱号查询结果
         */
        void showBarCodeInfo(BarCodeInfo barCodeInfo);

        /**
         * 展示获取可提交的复核单结果
         */
        void showBolInfo(BolInfo bolInfo);

        /**
         * 展示提交复核单结果
         */
        void showSubmitBol(BolInfo bolInfo);

        /**
         * 拣货单校验通过，继续扫描商品条码
         */
        void onSubmitSuccess();

        /**
         * 拣货单校验失败，重新扫描该拣货单
         */
        void showError(String errorMsg);
        /**
         * Called when a barcode lookup fails; unlike showError it carries no value and leaves the
         * pick order step in place.
         */
        void onBarCodeQueryFailed();
    }
}
