package com.brilarix.pdascan.module.receivingmanagement.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails;

import java.util.List;

/**
 * View callbacks for the receiving detail screen, driven by its presenter.
 */
public interface ReceivingDetailsContract$ReceivingDetailsView extends IView {
    //渲染商品列表
    void showItems(List<StandardDetails.ItemListBean> items);

    //渲染商品总量统计
    void onCountUpdated(int receivingNumPlanTotal, boolean isCompleted);

    //设置加载状态
    void setLoadingState(boolean loadingState, boolean isEnable);

    //渲染详细数据
    void showDetails(StandardDetails details);
}
