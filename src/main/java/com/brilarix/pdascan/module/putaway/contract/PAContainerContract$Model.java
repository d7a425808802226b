package com.brilarix.pdascan.module.putaway.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.pdascan.module.putaway.model.bean.PAContainerEntity;

import io.reactivex.Observable;

/**
 * @description 容器上架-Model类
 */

public interface PAContainerContract$Model extends IModel {
    /**
     * Returns a raw Observable, so callers must cast the response themselves; moveId is sent as
     * the "moveID" field.
     */
    Observable queryLocation(String location, long moveId);

    /**
     * The container code is sent as "containerCode"; the response is unwrapped from BaseData by
     * the caller.
     */
    Observable<BaseData<PAContainerEntity>> queryContainer(String no);
}
