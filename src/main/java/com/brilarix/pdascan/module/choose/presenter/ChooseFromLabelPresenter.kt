package com.brilarix.pdascan.module.choose.presenter

import com.allen.library.bean.BaseData
import com.allen.library.exception.ApiException
import com.allen.library.interceptor.Transformer
import com.brilarix.baselibs.http.ProgressObserver
import com.brilarix.baselibs.mvp.BasePresenter
import com.brilarix.baselibs.mvp.IPresenter
import com.brilarix.pdascan.module.choose.contract.ChooseFromLabelContract
import com.brilarix.pdascan.module.choose.model.ChooseFromLabelModel
import com.brilarix.pdascan.module.choose.model.bean.LabelResultBean

/**
 * 挑拣-标签
 */
class ChooseFromLabelPresenter: BasePresenter<ChooseFromLabelContract.Model,ChooseFromLabelContract.View>(),
    IPresenter<ChooseFromLabelContract.View>{
    override fun createModel(): ChooseFromLabelContract.Model {
        return ChooseFromLabelModel()
    }

    /**
     * 标签绑定
     */
    fun bindLabel(tagCode: String,barCode: String) {
        model!!.loadLabelInfo(tagCode,barCode).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<LabelResultBean>(this){
                override fun onSuccess(data: BaseData<LabelResultBean>?) {
                    data?.data?.let {
                        view!!.showLabelResult(it)
                    }
                }

                override fun onFailure(e: ApiException?) {
                    // A failed bind calls onBarCodeBindFailed and not an error view, so the view
                    // decides what that state looks like.
                    view!!.onBarCodeBindFailed()
                }
            })
    }

    /**
     * 扫描标签
     */
    fun checkLabelTag(tagCode: String) {
        model!!.scanTagCode(tagCode).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<Any>(this){
                // Unlike the other successes, this one calls onTagAccepted even when data is
                // null, because a tag scan reply may have no body.
                override fun onSuccess(data: BaseData<Any>?) {
                    view!!.onTagAccepted()
                }

                override fun onFailure(e: ApiException?) {
                    // A failed tag scan calls showSubmitError, which keeps the tag scan failure
                    // apart from the bind and submit failures.
                    view!!.showSubmitError()
                }
            })
    }

    /**
     * 标签提交
     */
    fun submitLabelResult(tagCode: String,barCode: String,snCode: String) {
        model!!.submitLabel(tagCode,barCode,snCode).compose(Transformer.switchSchedulers()).compose(view!!.bindLifecycle())
            .subscribe(object : ProgressObserver<LabelResultBean>(this){
                override fun onSuccess(data: BaseData<LabelResultBean>?) {
                    data?.data?.let {
                        view!!.showLabelDetail(it)
                    }
                }

                override fun onFailure(e: ApiException?) {
                    // A failed submit only plays the error sound, so the label and scanned
                    // codes stay on screen for another try.
                    view!!.onSubmitFailed()
                }
            })
    }
}
