/*
 * Loads one page of scan task details and removes a scan task, both through
 * ChooseFromScanTaskDetailsListModel. Each request is composed with Transformer.switchSchedulers()
 * and the view's bindLifecycle() and is handled by a ProgressObserver. Only reply data that is
 * non-null reaches the view.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.ChooseFromScanTaskDetailsListContract
import com.brilarix.pdascan.module.choose.model.ChooseFromScanTaskDetailsListModel
import com.brilarix.pdascan.module.choose.model.bean.ScanTaskBean
import com.brilarix.pdascan.module.review.model.bean.TaskList

/**
 * 挑拣-从扫描任务-明细
 */
class ChooseFromScanTaskDetailsListPresenter: BasePresenter<ChooseFromScanTaskDetailsListContract.Model,ChooseFromScanTaskDetailsListContract.View>(), IPresenter<ChooseFromScanTaskDetailsListContract.View>{
    /**
     * Returns a new ChooseFromScanTaskDetailsListModel each time it is called.
     */
    override fun createModel(): ChooseFromScanTaskDetailsListContract.Model {
        return ChooseFromScanTaskDetailsListModel()
    }

    /**
     * 加载扫描任务明细列表
     */
    fun loadScanTaskList(page: Int,pageSize: Int) {
        // page and pageSize are passed to the model unchanged, and no bounds are checked here.
        model!!.loadScanTaskDetails(page,pageSize).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<TaskList<ScanTaskBean>>(this){
                override fun onSuccess(data: BaseData<TaskList<ScanTaskBean>>?) {
                    data?.data?.let {
                        // toMutableList hands the view a new mutable copy of the page's list, so
                        // the view can change it without touching the reply object. list itself is
                        // read without a null check.
                        view!!.showScanTaskDetails(it.list.toMutableList())
                    }
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }

    /**
     * 删除扫描任务
     */
    fun submitScanTask(bean: ScanTaskBean?) {
        // Sends bean, which may be null, to the model's deleteScanTask as is.
        model!!.deleteScanTask(bean).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this){
                override fun onSuccess(data: BaseData<Any>?) {
                    // onScanTaskDeleted runs only when the delete reply has non-null data; a
                    // success with no body leaves the list as it was.
                    data?.data?.let {
                        view!!.onScanTaskDeleted()
                    }
                }

                override fun onFailure(e: ApiException?) {

                }
            })
    }
}
