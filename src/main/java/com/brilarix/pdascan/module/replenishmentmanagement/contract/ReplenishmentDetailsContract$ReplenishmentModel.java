package com.brilarix.pdascan.module.replenishmentmanagement.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentDetails;

import io.reactivex.Observable;

/**
 * Data source for a single task: fetching its details and posting the move of stock.
 */
public interface ReplenishmentDetailsContract$ReplenishmentModel extends IModel {
    /**
     * movedQuantityBU is sent as a string, not parsed into a number.
     */
    Observable<BaseData> moveInventory(int addInventoryId, String toLocation, String movedQuantityBU);

    Observable<BaseData<ReplenishmentDetails>> getReplenishmentDetails(int addInventoryId);
}
