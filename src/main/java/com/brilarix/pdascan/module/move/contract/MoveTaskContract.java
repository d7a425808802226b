/*
 * Declares the move task list contract: one paged load by start, limit and an ID string, answered
 * by showMoveTasks or onMoveTasksError.
 */
package com.brilarix.pdascan.module.move.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskEntity;
import io.reactivex.Observable;

public interface MoveTaskContract {

    interface Model extends IModel {
        Observable<BaseData<MoveTaskEntity>> loadMoveTasks(int start, int limit, String iD);
    }

    interface View extends IView {
        void onMoveTasksError();

        void showMoveTasks(MoveTaskEntity moveTaskEntity);
    }
}
