/*
 * Submits a second sorting result through TwoSortingDetailedModel and reports the outcome to the
 * view as a status code. All seven arguments, including the ShowListBean list, pass to the model
 * unchanged. On success the view gets onStatusChanged(200) and then onSubmitSuccess, and on
 * failure it gets onStatusChanged(40400) alone.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.TwoSortingDetailedContract
import com.brilarix.pdascan.module.choose.model.TwoSortingDetailedModel
import com.brilarix.pdascan.module.choose.model.bean.TwoSortingDetails
import com.google.gson.JsonObject

/**
 * 二次分拣
 */
class TwoSortingDetailedPresenter : BasePresenter<TwoSortingDetailedContract.Model,TwoSortingDetailedContract.View>(),
    IPresenter<TwoSortingDetailedContract.View>{
    override fun createModel(): TwoSortingDetailedContract.Model {
        return TwoSortingDetailedModel()
    }

    //提交
    fun submitTwoSorting(
        itemBarcode: String,
        itemName: String,
        moveCode: String,
        moveID: String,
        waveDocCode: String,
        waveDocId: String,
        data: List<TwoSortingDetails.ShowListBean>
    ) {
        model!!.submitTwoSorting(itemBarcode, itemName, moveCode, moveID, waveDocCode, waveDocId, data).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<JsonObject>(this){

                // Inside this observer, data is the reply and shadows the list parameter. The
                // reply is never read, so the success callbacks run even if its body is null.
                override fun onSuccess(data: BaseData<JsonObject>?) {
                    // onStatusChanged comes before onSubmitSuccess, so the view sees the status
                    // first.
                    view!!.onStatusChanged(200)
                    view!!.onSubmitSuccess()
                }

                override fun onFailure(e: ApiException?) {
                    view!!.onStatusChanged(40400)
                }
            })
    }
}
