package com.brilarix.pdascan.module.receivingmanagement.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving;

import java.util.List;

/**
 * Callbacks the list presenter uses. isRefresh tells showList whether to replace or append.
 */
public interface StandardReceivingContract$StandardReceivingView extends IView {
    void showList(List<StandardReceiving> list, boolean isRefresh);

    void onCreateSuccess();

    void clearEditText();
}
