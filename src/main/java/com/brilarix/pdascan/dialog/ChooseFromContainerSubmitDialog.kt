/*
 * A centered popup with a scan-enabled area code field and a count field, where text entered in
 * the area code field goes to the listener set by setEnterAction. Callers chain setCount and
 * setEnterAction before showing it. onShow then fills the count and focuses the area code, and
 * onDismiss clears the area code so each showing starts empty. Child views are looked up once and
 * then cached.
 */
package com.brilarix.pdascan.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.brilarix.baselibs.widgets.CommonEditView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.choose.ChooseFromContainerActivity
import com.lxj.xpopup.core.CenterPopupView

class ChooseFromContainerSubmitDialog(context: Context) : CenterPopupView(context) {
    /**
     * Held until onShow so that a count set before the popup is shown still reaches the field.
     */
    private var count: String? = null
    private var enterAction: OnEditViewEnterAction? = null

    interface OnEditViewEnterAction {
        fun onEnter(content: String)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
    override fun onCreate() {
        super.onCreate()
        // The context must be a ChooseFromContainerActivity or this cast fails. When enterAction
        // is null, the entered text is dropped.
        getChildView<CommonEditView>(R.id.cev_area_code).setScanAction(
            context as ChooseFromContainerActivity,
            3,
            object : CommonEditView.OnEditTextEnterAction {
                override fun onTextEntered(editText: EditText, text: String) {
                    enterAction?.onEnter(text)
                }
            })

        getChildView<ImageView>(R.id.iv_close)
            .setOnClickListener(this@ChooseFromContainerSubmitDialog::onCloseClick)
    }

    /**
     * This uses the cached child views, so call it only after onCreate. Because all text is
     * selected, and selected again on focus, later input replaces the shown code instead of being
     * appended to it.
     */
    fun setAreaCode(areaCode: String) {
        getChildView<CommonEditView>(R.id.cev_area_code).setEditText(areaCode)
        getChildView<CommonEditView>(R.id.cev_area_code).editText.selectAll()
        getChildView<CommonEditView>(R.id.cev_area_code).editText.setSelectAllOnFocus(true)
    }



    override fun getImplLayoutId(): Int {
        return R.layout.dialog_choose_from_container
    }
    override fun onDismiss() {
        super.onDismiss()
        getChildView<CommonEditView>(R.id.cev_area_code).setEditText("")
    }
    override fun onShow() {
        super.onShow()
        getChildView<CommonEditView>(R.id.cev_count).setEditText(count)
        getChildView<CommonEditView>(R.id.cev_area_code).requestEditFocus()
    }


    fun setCount(count: String): ChooseFromContainerSubmitDialog {
        this.count = count
        return this
    }
    fun setEnterAction(enterListener: OnEditViewEnterAction): ChooseFromContainerSubmitDialog {
        this.enterAction = enterListener
        return this
    }

    // 缓存已查找过的子 View
    private val views = mutableMapOf<Int, View>()
    fun <T : View> getChildView(id: Int): T {
        if (views[id] == null) {
            val view = findViewById<T>(id)
            if (view != null) views[id] = view
        }
        return views[id] as T
    }


}
