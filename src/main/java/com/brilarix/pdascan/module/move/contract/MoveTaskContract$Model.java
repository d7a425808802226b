package com.brilarix.pdascan.module.move.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskEntity;

import io.reactivex.Observable;

/**
 * start and limit are paging offsets passed to the request; iD is sent as the "data" field.
 */
public interface MoveTaskContract$Model extends IModel {
    Observable<BaseData<MoveTaskEntity>> loadMoveTasks(int start, int limit, String iD);
}
