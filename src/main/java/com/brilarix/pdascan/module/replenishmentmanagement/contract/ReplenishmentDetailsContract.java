/*
 * Declares the replenishment detail contract. The Model loads one replenishment by its int ID and
 * moves its stock to a target location, with the moved quantity sent as a String. The View shows
 * the details in two forms or shows a message.
 */
package com.brilarix.pdascan.module.replenishmentmanagement.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentDetails;
import io.reactivex.Observable;

public interface ReplenishmentDetailsContract {

    interface ReplenishmentDetailsView extends IView {
        void showAddInventoryDetails(ReplenishmentDetails replenishmentDetails);

        void showMessage(String message);

        void showReplenishmentDetails(ReplenishmentDetails replenishmentDetails);
    }

    interface ReplenishmentModel extends IModel {
        Observable<BaseData> moveInventory(int addInventoryId, String toLocation, String movedQuantityBU);

        Observable<BaseData<ReplenishmentDetails>> getReplenishmentDetails(int addInventoryId);
    }
}
