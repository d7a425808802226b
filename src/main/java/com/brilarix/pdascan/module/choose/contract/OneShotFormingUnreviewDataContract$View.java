package com.brilarix.pdascan.module.choose.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.choose.model.bean.DeleteUnreviewInfo;

/**
 * Receives the result of either delete call in the unreview model.
 */
public interface OneShotFormingUnreviewDataContract$View extends IView {

    /**
     * 显示删除结果，flag 区分删除方式
     */
    void showDeleteResult(int flag, DeleteUnreviewInfo deleteUnreviewInfo);

}
