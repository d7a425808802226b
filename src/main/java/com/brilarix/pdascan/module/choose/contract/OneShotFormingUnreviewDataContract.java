/*
 * Two delete calls for unreviewed lines, both answering with DeleteUnreviewInfo. One takes the
 * pick order code, barcode, reviewed quantity, line id and a BigDecimal unreviewed quantity; the
 * other takes a type string, line id and item code. The activity treats showDeleteResult's int as
 * the row position to update or remove.
 */
package com.brilarix.pdascan.module.choose.contract;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.mvp.IModel;
import com.brilarix.baselibs.mvp.IView;
import com.brilarix.pdascan.module.choose.model.bean.DeleteUnreviewInfo;
import io.reactivex.Observable;
import java.math.BigDecimal;

public interface OneShotFormingUnreviewDataContract {

    interface Model extends IModel {

        /**
         * 单票复核非扫描的删除
         */
        Observable<BaseData<DeleteUnreviewInfo>> deleteUnreviewData(String mvCode, String barCode, String reViewQuantity, String unReviewId, BigDecimal unreviewQuantity);

        /**
         * 单票复核扫描的删除
         */
        Observable<BaseData<DeleteUnreviewInfo>> deleteUnreviewByBarcode(String type, String unReviewId, String itemCode);

    }

    interface View extends IView {

        /**
         * 显示删除结果，flag 区分删除方式
         */
        void showDeleteResult(int flag, DeleteUnreviewInfo deleteUnreviewInfo);

    }
}
