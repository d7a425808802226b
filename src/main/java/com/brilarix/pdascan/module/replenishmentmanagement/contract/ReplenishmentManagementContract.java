/*
 * Declares the replenishment list contract: one paged query by start, limit, a search string and
 * an int code. It is answered by showReplenishmentList, whose isLoadMore flag tells a first page
 * apart from a further page.
 */
package com.brilarix.pdascan.module.replenishmentmanagement.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentList;
import io.reactivex.Observable;
import java.util.List;

public interface ReplenishmentManagementContract {

    interface ReplenishmentManagementModel extends IModel {
        Observable<BaseData<ResponseListBase<ReplenishmentList>>> getReplenishmentList(int start, int limit, String entity, int code);
    }

    interface ReplenishmentManagementView extends IView {
        void showReplenishmentList(List<ReplenishmentList> replenishmentLists, boolean isLoadMore);
    }
}
