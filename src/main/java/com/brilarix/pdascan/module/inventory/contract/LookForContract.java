/*
 * Declares the look-up contract. lookFor sends a name and an int type and gets back a
 * ResponseListBase of untyped Objects. The View receives either a LookForResult list or a plain
 * message.
 */
package com.brilarix.pdascan.module.inventory.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.inventory.model.bean.LookForResult;
import io.reactivex.Observable;
import java.util.List;

public interface LookForContract {

    interface LookForModel extends IModel {

        Observable<BaseData<ResponseListBase<Object>>> lookFor(String name, int type);
    }

    interface LookForView extends IView {

        void showResults(List<LookForResult> result);

        void showMessage(String message);
    }
}
