/*
 * Lists scan task names and starts a scan task through ChooseFromScanTaskModel. loadScanTaskNames
 * passes a new mutable copy of the reply's list to showScanTasks. startScanTask sends equNo and
 * moveDocCode, then calls onScanTaskStarted. Both compose Transformer.switchSchedulers() and the
 * view's bindLifecycle() before subscribing a ProgressObserver.
 */
package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.ChooseFromScanTaskContract
import com.brilarix.pdascan.module.choose.model.ChooseFromScanTaskModel
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo
import com.brilarix.pdascan.module.review.model.bean.TaskList

/**
 * 挑拣-从扫描任务
 */
class ChooseFromScanTaskPresenter: BasePresenter<ChooseFromScanTaskContract.Model,ChooseFromScanTaskContract.View>() ,IPresenter<ChooseFromScanTaskContract.View> {
    override fun createModel(): ChooseFromScanTaskContract.Model {
        return ChooseFromScanTaskModel()
    }

    /**
     * 加载扫描任务名称列表
     */
    fun loadScanTaskNames() {
        // model and view are dereferenced with !!, so this throws NullPointerException if either
        // is null when called.
        model!!.loadScanTasks().compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<TaskList<ItemIdNameInfo>>(this){
                override fun onSuccess(data: BaseData<TaskList<ItemIdNameInfo>>?) {
                    data?.data?.let {
                        // A reply with null data skips showScanTasks entirely, so this call leaves
                        // the view's list untouched.
                        view!!.showScanTasks(it.list.toMutableList())
                    }
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }

    /**
     * 开始扫描任务
     */
    fun startScanTask(equNo: String,moveDocCode: String) {
        // equNo and moveDocCode go to the model's submitScanTask unchanged. Unlike in
        // loadScanTaskNames, this observer takes three extra true arguments, and ProgressObserver
        // sets their effect.
        model!!.submitScanTask(equNo,moveDocCode).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this, true, true, true){
                override fun onSuccess(data: BaseData<Any>?) {
                    data?.data?.let {
                        // onScanTaskStarted runs only when the start reply has non-null data, so
                        // an empty success body does not clear the screen.
                        view!!.onScanTaskStarted()
                    }
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }
}
