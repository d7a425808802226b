package com.brilarix.pdascan.module.inventory.contract;

import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.inventory.model.bean.LookForResult;

import java.util.List;

public interface LookForContract$LookForView extends IView {

    /**
     * Called for type 1 lookups with one entry per row the server returned.
     */
    void showResults(List<LookForResult> result);

    /**
     * Called for lookups other than type 1 with the first list element as text.
     */
    void showMessage(String message);
}
