package com.brilarix.pdascan.module.move.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskEntity;

/**
 * onMoveTasksError is called on a failed load, and hasData is then called to refresh the empty
 * state.
 */
public interface MoveTaskContract$View extends IView {
    void onMoveTasksError();

    void showMoveTasks(MoveTaskEntity moveTaskEntity);
}
