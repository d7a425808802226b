package com.brilarix.pdascan.module.replenishmentmanagement.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentDetails;

/**
 * Screen contract for one replenishment task; the presenter picks which of the two show methods to
 * call.
 */
public interface ReplenishmentDetailsContract$ReplenishmentDetailsView extends IView {
    /**
     * Called instead of showReplenishmentDetails when the furniture variant is active.
     */
    void showAddInventoryDetails(ReplenishmentDetails replenishmentDetails);

    void showMessage(String message);

    void showReplenishmentDetails(ReplenishmentDetails replenishmentDetails);
}
