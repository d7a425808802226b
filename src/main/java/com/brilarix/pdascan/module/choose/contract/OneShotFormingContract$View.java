package com.brilarix.pdascan.module.choose.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.choose.model.bean.BarCodeInfo;
import com.brilarix.pdascan.module.choose.model.bean.BolInfo;

/**
 * Callbacks for the single-ticket review screen. The move-document query result arrives untyped,
 * with a separate type string.
 */
public interface OneShotFormingContract$View extends IView {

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
     * 提交成功，清空页面所有数据
     */
    void onSubmitSuccess();

    /**
     * 显示错误信息
     */
    void showError(String errorMsg);
    void hideLoading2();
}
