/*
 * Defines the SN screen contract: the model loads and deletes SN entries using a JSON request body
 * built by the caller, and the view shows the list or an integer delete result.
 */
package com.brilarix.pdascan.module.common.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.common.model.bean.SnListInfo
import com.google.gson.JsonObject
import io.reactivex.Observable

interface ManageSnContract {

    interface Model : IModel {

        fun fetchSnList(requestEntity: JsonObject?): Observable<BaseData<SnListInfo>>

        fun deleteSnItem(requestEntity: JsonObject?): Observable<BaseData<Any>>

    }

    interface View : IView {

        fun showSnList(data: SnListInfo?)

        fun showDeleteResult(result: Int)

    }

}
