/*
 * Loads pages of the sign task list. loadTaskList passes the keyword and paging values to the
 * model and hands the returned TaskList to the view. The request uses the same scheduler switch
 * and lifecycle binding as the other sign presenters, and its observer is built with false as its
 * second argument.
 */
package com.brilarix.pdascan.cps.sign.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.cps.sign.contract.OrderSignListContract
import com.brilarix.pdascan.cps.sign.model.OrderSignListModel
import com.brilarix.pdascan.cps.sign.model.bean.TaskListInfoFromOrderSign
import com.brilarix.pdascan.module.review.model.bean.TaskList

/**
 * @desc ：签单任务列表
 */
class OrderSignListPresenter : BasePresenter<OrderSignListContract.Model, OrderSignListContract.View>(),IPresenter<OrderSignListContract.View>{
    override fun createModel(): OrderSignListContract.Model {
        return OrderSignListModel()
    }

    /**
     * 加载首页列表数据
     */
    fun loadTaskList(keyWord: String?, pageNo: Int, pageSize: Int) {
        // keyWord may be null and reaches the model unchanged, and the paging values are not
        // checked here.
        model.queryTaskList(keyWord,pageNo,pageSize)
            .compose(Transformer.switchSchedulers())
            .compose(view.bindLifecycle())
            .subscribe(object :
                ProgressObserver<TaskList<TaskListInfoFromOrderSign>>(this,false) {
                // The parameter is a non-null type, so result.data is passed on without a null
                // check.
                override fun onSuccess(result: BaseData<TaskList<TaskListInfoFromOrderSign>>) {
                    view.onTaskListLoaded(result.data)
                }

                // A failed load calls no view method, so the view gets no signal that this page
                // did not arrive.
                override fun onFailure(e: ApiException) {
                }
            })
    }
}
