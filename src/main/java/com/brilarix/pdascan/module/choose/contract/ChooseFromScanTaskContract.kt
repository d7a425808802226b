/*
 * The model loads a TaskList of ItemIdNameInfo rows, which the view receives as a mutable list. It
 * starts a scan task by sending equNo with moveDocCode; that call returns an untyped payload, and
 * the view only gets onScanTaskStarted.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import io.reactivex.Observable

/**
 * 扫码采集：设备列表、扫描拣货单号
 */
interface ChooseFromScanTaskContract {
    interface Model : IModel {
        fun loadScanTasks(): Observable<BaseData<TaskList<ItemIdNameInfo>>>

        fun submitScanTask(equNo: String, moveDocCode: String): Observable<BaseData<Any>>
    }

    interface View : IView {
        fun showScanTasks(list: MutableList<ItemIdNameInfo>)

        fun onScanTaskStarted()
    }
}
