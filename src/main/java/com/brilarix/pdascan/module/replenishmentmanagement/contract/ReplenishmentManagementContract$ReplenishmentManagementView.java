package com.brilarix.pdascan.module.replenishmentmanagement.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentList;

import java.util.List;

/**
 * Screen contract for the paged task list.
 */
public interface ReplenishmentManagementContract$ReplenishmentManagementView extends IView {
    /**
     * isLoadMore tells the screen whether to append this page or replace what it shows.
     */
    void showReplenishmentList(List<ReplenishmentList> replenishmentLists, boolean isLoadMore);
}
