package com.brilarix.pdascan.module.inventory.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.IModel;

import io.reactivex.Observable;

public interface LookForContract$LookForModel extends IModel {

    /**
     * name and type go into a JSON body. The shape of the reply list depends on type.
     */
    Observable<BaseData<ResponseListBase<Object>>> lookFor(String name, int type);
}
