/*
 * Declares the contract for location search. The model returns one page of locations matching an
 * optional search string, using start and limit. The view receives that page.
 */
package com.brilarix.pdascan.dpc.distribution.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.dpc.distribution.model.bean.LocationBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import io.reactivex.Observable

interface SearchLocationAutoCompleteContract {
    interface Model : IModel {
        fun searchLocation(searchString: String?, start: Int, limit: Int): Observable<BaseData<TaskList<LocationBean>>>
    }

    interface View : IView {
        fun showLocations(info: TaskList<LocationBean>)
    }
}
