/*
 * loadScanTaskDetails takes a page number and page size and yields a TaskList of ScanTaskBean
 * rows, which the view gets as a mutable list. deleteScanTask sends a whole, nullable bean, and
 * the view only hears onScanTaskDeleted, with no row position passed back.
 */
package com.brilarix.pdascan.module.choose.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.choose.model.bean.ScanTaskBean
import com.brilarix.pdascan.module.review.model.bean.TaskList
import io.reactivex.Observable

/**
 * 扫码采集明细：分页列表、删除一条
 */
interface ChooseFromScanTaskDetailsListContract {
    interface Model : IModel {
        fun deleteScanTask(bean: ScanTaskBean?): Observable<BaseData<Any>>

        fun loadScanTaskDetails(page: Int, pageCount: Int): Observable<BaseData<TaskList<ScanTaskBean>>>
    }

    interface View : IView {
        fun onScanTaskDeleted()

        fun showScanTaskDetails(list: MutableList<ScanTaskBean>)
    }
}
