package com.brilarix.pdascan.module.review.contract

import com.allen.library.bean.BaseData
import com.brilarix.baselibs.mvp.IModel
import com.brilarix.baselibs.mvp.IView
import com.brilarix.pdascan.module.review.model.bean.PostDataFromSn
import com.brilarix.pdascan.module.review.model.bean.TaskList
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromSn
import io.reactivex.Observable

interface ReviewFromSnDetailsContract {
    /**
     * This view extends the plain SN view with showPostData, which the second query fills.
     */
    interface View : IView {
        // 展示任务列表
        fun showTaskList(taskList: TaskList<TaskListInfoFromSn>)
        // 展示服务端返回的 PostDataFromSn 数据
        fun showPostData(postData: PostDataFromSn?)
        // 请求失败回调
        fun onRequestFailed()
    }

    interface Model : IModel {
        /**
         * 按 SN 查询任务列表——请求服务端
         *
         * @param sn SN 码
         * @param start 请求页
         */
        fun queryTaskListBySn(sn: String?, start: Int, limit: Int): Observable<BaseData<TaskList<TaskListInfoFromSn>>>

        /**
         * 提交 SN 复核数据（请求服务端）
         *
         * @param snCode SN 码
         */
        fun submitSnReview(id: String, snCode: String): Observable<BaseData<PostDataFromSn>>
    }
}
