/*
 * Presenter that pages through storage locations matching a keyword, for an autocomplete list.
 * searchLocations sends the keyword and paging values to the model. The request is composed with
 * Transformer.switchSchedulers and the view's bindLifecycle, and each non-null page is handed to
 * the view as a TaskList of LocationBean.
 */
package com.brilarix.pdascan.dpc.distribution.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.dpc.distribution.contract.SearchLocationAutoCompleteContract
import com.brilarix.pdascan.dpc.distribution.model.SearchLocationAutoCompleteModel
import com.brilarix.pdascan.dpc.distribution.model.bean.LocationBean
import com.brilarix.pdascan.module.review.model.bean.TaskList

class SearchLocationAutoCompletePresenter : BasePresenter<SearchLocationAutoCompleteContract.Model, SearchLocationAutoCompleteContract.View>(),
        IPresenter<SearchLocationAutoCompleteContract.View> {

    override fun createModel(): SearchLocationAutoCompleteContract.Model {
        return SearchLocationAutoCompleteModel()
    }

    /**
     * keyword may be null and is forwarded as is; the caller decides where pageNo starts and how
     * large pageSize is.
     */
    fun searchLocations(keyword: String?, pageNo: Int, pageSize: Int) {
        model.searchLocation(keyword, pageNo, pageSize).compose(Transformer.switchSchedulers()).compose(view.bindLifecycle())
                .subscribe(object : ProgressObserver<TaskList<LocationBean>>(this, false) {

                    override fun onSuccess(data: BaseData<TaskList<LocationBean>>?) {
                        // The TaskList is passed whole, so the view reads both the items and any
                        // paging fields from it.
                        data?.data?.let { view.showLocations(it) }
                    }

                    override fun onFailure(e: ApiException?) {

                    }
                })
    }

}
