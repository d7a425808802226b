/*
 * Runs picking by container. A pack number is entered or scanned, then goods barcodes, and the
 * pick is finished by entering an area code in a popup. The presenter does the requests and calls
 * back showContainerDetail, showPickSuccess, showContainerResult and onContainerSubmitted. Each
 * callback that carries a ContainerPickBean replaces pickBean, the current pick, which gets
 * packCode and areaCode written into it before it is sent back. The submit dialog is built once
 * and reused, with its count refreshed on every show. Scanner results for request codes 1 to 3
 * arrive in onActivityResult and feed the same fields and submit path as typed input.
 */
package com.brilarix.pdascan.module.choose

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.brilarix.baselibs.utils.KeyboardUtils
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.base.BaseBroadcastActivity
import com.brilarix.pdascan.dialog.ChooseFromContainerSubmitDialog
import com.brilarix.pdascan.module.choose.contract.ChooseFromContainerContract
import com.brilarix.pdascan.module.choose.model.bean.ContainerPickBean
import com.brilarix.pdascan.module.choose.presenter.ChooseFromContainerPresenter
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_choose_from_container.*

/**
 * 按容器拣货
 */
class ChooseFromContainerActivity :
    BaseBroadcastActivity<ChooseFromContainerPresenter>(), ChooseFromContainerContract.View {

    // Built lazily by getSubmitDialog and kept afterwards; onContainerSubmitted only dismisses it,
    // so later shows reuse the same instance.
    private var submitDialog: ChooseFromContainerSubmitDialog? = null
    // Null until a presenter callback delivers a pick and again after resetViews; while null, the
    // field assignments below are skipped and the presenter receives null.
    private var pickBean: ContainerPickBean? = null

    override fun getLayoutId(): Int = R.layout.activity_choose_from_container

    override fun createPresenter(): ChooseFromContainerPresenter = ChooseFromContainerPresenter()

    override fun initView() {
        //设置标题
        setupToolbarWithBack(toolbar, getString(R.string.str_choose_from_container))
        //对单号输入框添加焦点
        editPackCode.requestEditFocus()
        //获取容器列表
        presenter.fetchContainerList()
    }

    override fun initData() {
        //扫描单号
        editPackCode.setScanAction(this, 1, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(editText: EditText, content: String) {
                //判断是否扫描
                if (content.isEmpty()) {
                    showWarning("请扫描或者输入单号")
                } else {
                    // The entered number is written into the current pick before sending, so
                    // confirmContainerPick receives the bean with packCode set.
                    pickBean?.packCode=content
                    //确认拣货
                    presenter.confirmContainerPick(pickBean)
                    //关闭键盘
                    KeyboardUtils.hideSoftInput(this@ChooseFromContainerActivity)
                }
            }
        })
        //扫描货品条码
        editGoodsCode.setScanAction(this, 2, object : CommonEditView.OnEditTextEnterAction {
            override fun onTextEntered(editText: EditText, content: String) {
                //判断是否扫描
                if (content.isEmpty()) {
                    showWarning("请扫描或者货品条码")
                } else {
                    //拣货
                    presenter.pickItemFromContainer(pickBean, content)
                    //关闭键盘
                    KeyboardUtils.hideSoftInput(this@ChooseFromContainerActivity)
                }
            }
        })
        //弹出框
        btnSubmit.setOnClickListener {
            showSubmitPopup(this, it)
        }
    }

    private fun showSubmitPopup(activity: ChooseFromContainerActivity, view: View) {
        // Outside taps are ignored, so the popup stays open until it is dismissed explicitly.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .asCustom(activity.getSubmitDialog())
            .show()
    }

    private fun getSubmitDialog(): ChooseFromContainerSubmitDialog {
        // The enter action is bound only on first creation; it reads pickBean when fired, not when
        // bound, so it always submits the pick current at that moment.
        if (submitDialog == null) {
            submitDialog = ChooseFromContainerSubmitDialog(this)
                .setEnterAction(object : ChooseFromContainerSubmitDialog.OnEditViewEnterAction {
                    override fun onEnter(content: String) {
                        pickBean?.areaCode = content
                        presenter.completeContainerPick(pickBean)
                    }
                })
        }
        // setCount runs on every call, so a reused dialog shows the current pack count, or an
        // empty string when there is no pick or no count.
        return submitDialog!!.setCount(pickBean?.packCount ?: "")
    }

    override fun showPickSuccess(info: ContainerPickBean) {
        // Storing the returned bean first means later goods scans and the final submit work on the
        // presenter's version of the pick.
        pickBean = info
        editGoodsCode.visibility = View.VISIBLE
        editGoodsCode.requestEditFocus()
    }

    override fun onContainerSubmitted() {
        // A submitted container plays a sound, closes the dialog, clears the screen and fetches the
        // container list again.
        soundPoolUtils.play(200)
        submitDialog?.dismiss()
        resetViews()
        presenter.fetchContainerList()
    }

    override fun showContainerDetail(info: ContainerPickBean) {
        pickBean = info
        // The info panel is filled only when a pack count came back; a null or empty count leaves
        // it as it was.
        if (!info.packCount.isNullOrEmpty()) {
            showContainerInfo(info)
        }

        // Type "1" hides and clears the goods field and returns focus to an emptied pack-number
        // field; any other type keeps the goods field and only clears its text.
        if ("1" == info.type) {
            editGoodsCode.setEditText("")
            editGoodsCode.visibility = View.GONE
            editPackCode.setEditText("")
            editPackCode.requestEditFocus()
        } else {
            editGoodsCode.setEditText("")
        }
    }

    override fun showContainerResult(bean: ContainerPickBean) {
        pickBean = bean
        // A non-empty containerId both fills the panel and opens the submit popup straight away;
        // otherwise only pickBean is updated.
        if (!bean.containerId.isNullOrEmpty()) {
            showContainerInfo(bean)
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(getSubmitDialog())
                .show()
        }
    }

    private fun showContainerInfo(bean: ContainerPickBean) {
        //包裹数量
        tvPackCount.text = "包裹数量：" + bean.packCount
        tvPackCount.visibility = View.VISIBLE
        //线路名称
        tvRoute.text = "线路名称：" + bean.route
        tvRoute.visibility = View.VISIBLE
        //容器编码
        tvContainerCode.text = "容器编码：" + bean.containerCode
        tvContainerCode.visibility = View.VISIBLE
        //提交按钮
        btnSubmit.visibility = View.VISIBLE
    }

    // Returns the screen to its starting state and drops pickBean, so the next pack number starts
    // a new pick.
    private fun resetViews() {
        editGoodsCode.setEditText("")
        editGoodsCode.visibility = View.GONE
        tvPackCount.text = ""
        tvPackCount.visibility = View.GONE
        tvRoute.text = ""
        tvRoute.visibility = View.GONE
        tvContainerCode.text = ""
        tvContainerCode.visibility = View.GONE
        btnSubmit.visibility = View.GONE
        pickBean = null
        editPackCode.setEditText("")
        editPackCode.requestEditFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode != android.app.Activity.RESULT_OK || data == null) return

        val resultData = data.getStringExtra("data")

        // Codes 1 and 2 match those given to setScanAction and fill the pack-number and goods
        // fields; code 3 shows the area in the dialog, stores it in pickBean and submits, just as
        // the dialog's enter action does.
        when (requestCode) {
            1 -> editPackCode.setEditTextAndSelect(resultData)
            2 -> editGoodsCode.setEditTextAndSelect(resultData)
            3 -> {
                submitDialog?.setAreaCode(resultData ?: "")
                pickBean?.areaCode = resultData ?: ""
                presenter.completeContainerPick(pickBean)
            }
        }
    }
}
