/*
 * Builds the paged goods-list request and returns its Observable. The move document code and
 * search text go into a JSON body, which is wrapped with the goods-list API code and paging window
 * and sent through the ApiService that RxHttpUtils creates.
 */
package com.brilarix.pdascan.module.common.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.http.model.ResponseListBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.common.contract.CommonGoodsListContract
import com.brilarix.pdascan.module.common.model.bean.CommonGoodsListItem
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 通用的商品列表页面-Model
 */
class CommonGoodsListModel : BaseModel(), CommonGoodsListContract.Model {

    override fun fetchGoodsList(moveDocCode: String?, itemCodeOrName: String?, start: Int, limit: Int)
            : Observable<BaseData<ResponseListBase<CommonGoodsListItem>>> {

        val requestEntity = JsonObject()
        requestEntity.addProperty("moveDocCode", moveDocCode)
        // Null arguments are still added, and Gson holds them as JSON null members instead of
        // leaving the keys out.
        requestEntity.addProperty("itemCodeOrName", itemCodeOrName)

        val request = RequestBase<JsonObject>()
        request.code = ApiType.API_GET_GOODS_DETAILS_LIST.code
        request.requestEntity = requestEntity
        // Paging values pass through unchanged, so the caller works out the offset for each page.
        request.start = start
        request.limit = limit
        return RxHttpUtils.createApi(ApiService::class.java).commonGoodsList(request)
    }

}
