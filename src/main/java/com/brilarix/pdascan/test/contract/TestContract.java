package com.brilarix.pdascan.test.contract;

import com.brilarix.baselibs.mvp.IView;

/**
 * Contract of the test screen: it only shows a message.
 */
public interface TestContract {

    interface View extends IView {
        /**
         * Takes any object, so callers need not turn a result into text first.
         */
        void showMessage(Object result);
    }
}
