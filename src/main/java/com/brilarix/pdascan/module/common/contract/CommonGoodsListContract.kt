/*
 * Defines the goods-list screen contract: the model fetches one page of goods for a move document,
 * filtered by item code or name, and the view displays the returned page.
 */
package com.brilarix.pdascan.module.common.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.common.model.bean.CommonGoodsListItem
import io.reactivex.Observable

/**
 * 通用的商品列表页面-Contract
 */
interface CommonGoodsListContract {

    interface Model : IModel {

        /**
         * start and limit set the paging window that the caller chooses.
         */
        fun fetchGoodsList(moveDocCode: String?, itemCodeOrName: String?,
                           start: Int, limit: Int): Observable<BaseData<ResponseListBase<CommonGoodsListItem>>>

    }

    interface View : IView {

        fun showGoodsList(data: ResponseListBase<CommonGoodsListItem>?)

    }

}
