/*
 * Declares an MVP pair for a paged task query. Model.queryTasks takes start and limit paging
 * values plus a type string and emits an RxJava Observable of BaseData wrapping CMTaskEntity; View
 * receives that page through showTask or is told through onRequestFailed.
 */
package com.brilarix.pdascan.module.check.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.check.model.bean.CMTaskEntity;
import io.reactivex.Observable;

public interface CMContract {

    interface Model extends IModel {

        Observable<BaseData<CMTaskEntity>> queryTasks(int start, int limit, String type);


    }

    interface View extends IView {

        void showTask(CMTaskEntity cmTaskEntity);

        void onRequestFailed();

    }
}
