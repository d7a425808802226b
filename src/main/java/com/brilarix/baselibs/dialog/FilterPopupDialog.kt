/*
 * Shows a centred XPopup dialog with two inputs, area and channel, which a barcode scanner or the
 * keyboard fills. The confirm button joins the non-empty inputs, passes them to the optional
 * OnInputSearchListener and dismisses; cancel only dismisses. Half a second after creation, key
 * listeners are bound to both fields. Enter in the area field cleans its text and moves focus to
 * the channel field, and Enter there cleans that text and clicks confirm, so one scan per field
 * completes a search. Delete or Back closes the dialog.
 */
package com.brilarix.baselibs.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brilarix.baselibs.R
import com.brilarix.baselibs.utils.RegexUtils
import com.hjq.toast.Toaster
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * 筛选弹窗（库区、通道）
 *
 */
class FilterPopupDialog : CenterPopupView {
    /**
     * Stays null when the dialog is built with the context-only constructor; confirm then just
     * dismisses.
     */
    private var inputSearchListener: OnInputSearchListener? = null

    constructor(context: Context) : super(context)

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param listener 点击筛选确定的监听
     */
    constructor(context: Context, listener: OnInputSearchListener) : super(context) {
        inputSearchListener = listener
    }

    /**
     * XPopup inflates this layout, so it must contain the tv_cancel, tv_confirm, et_area and
     * et_pass_num views looked up below.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_filter_popup
    }

    override fun getMaxWidth(): Int {
        // Caps the dialog at 80% of the window width XPopupUtils returns for this context, e.g. 1080
        // gives 864.
        return (XPopupUtils.getWindowWidth(context) * .80f).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        // 取消按钮
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { view ->
            onCancelClicked(
                view
            )
        }

        // 确定按钮
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { view ->
            onConfirmClicked(
                view
            )
        }

        // 键盘监听
        postDelayed({ bindKeyListeners() }, 500)
    }

    /**
     * 取消输入
     *
     * @param view 点击的视图
     */
    private fun onCancelClicked(view: View?) {
        // Hides the popup without calling the listener.
        dismiss()
    }

    /**
     * 确定输入
     *
     * @param view 点击的视图
     */
    private fun onConfirmClicked(view: View?) {
        // 非空校验
        if (findViewById<EditText>(R.id.et_area).text.length == 0 && findViewById<EditText>(R.id.et_pass_num).text.length == 0) {
            // When both fields are empty, a toast asks for input and the dialog stays open.
            Toaster.show("请扫描输入库区或者通道")
            return
        }
        // The fields are joined with ":" only when both are set. For example, area "A1" and
        // channel "03" give "A1:03", area alone gives "A1", and channel alone gives "03".
        val str = StringBuilder()
        str.append(findViewById<EditText>(R.id.et_area).text)
        if (findViewById<EditText>(R.id.et_area).text.length > 0 && findViewById<EditText>(R.id.et_pass_num).text.length > 0) {
            str.append(":")
        }
        str.append(findViewById<EditText>(R.id.et_pass_num).text)
        // Without a listener the text is built but not delivered anywhere.
        if (inputSearchListener != null) {
            inputSearchListener!!.onInputSearch(str.toString())
        }
        dismiss()
    }

    /**
     * 绑定按键监听
     */
    private fun bindKeyListeners() {
        // 库区
        findViewById<EditText>(R.id.et_area).setOnKeyListener { view, keyCode, event ->
            onAreaKey(
                view,
                keyCode,
                event
            )
        }

        // 通道
        findViewById<EditText>(R.id.et_pass_num).setOnKeyListener { view, keyCode, event ->
            onPassNumKey(
                view,
                keyCode,
                event
            )
        }
    }

    /**
     * 库区键盘监听
     *
     * @param v        输入框
     * @param keyCode  键盘编码
     * @param keyEvent 键盘事件
     * @return 是否消费事件
     */
    private fun onAreaKey(v: View, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Only key-down events are handled, so each press acts once. Every other event returns
        // false and reaches the EditText for normal typing.
        if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    // 扫描枪扫描事件
                    if (v is EditText) {
                        val et = v
                        // Replaces the text with its RegexUtils.filterInput form, then selects all
                        // of it so the next scan or keystroke overwrites it instead of appending.
                        // Select-all-on-focus keeps this true when the field regains focus.
                        et.setText(RegexUtils.filterInput(et.text.toString()))
                        et.selectAll()
                        et.setSelectAllOnFocus(true)
                    }
                    // 移动焦点
                    findViewById<EditText>(R.id.et_pass_num).requestFocus()
                    // Returning true stops the Enter from reaching the EditText. Focus has already
                    // moved to the channel field, ready for the second scan.
                    return true
                }
                // Delete closes the dialog without calling the listener, whatever the field holds.
                KeyEvent.KEYCODE_DEL -> {
                    // 删除键关闭弹窗
                    dismiss()
                    return true
                }
                // Back is consumed in every case, but the dialog closes only when popupInfo allows
                // dismissal on back.
                KeyEvent.KEYCODE_BACK -> {
                    // 退出
                    if (popupInfo != null && popupInfo.isDismissOnBackPressed) {
                        // Dismisses only when the back-pressed listener does not return true; any
                        // other result, including a null callback, dismisses.
                        if (popupInfo.backPressedListener?.onBackPressed(this) != true) {
                            hideSoftInputAndDismiss()
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * 通道键盘监听
     *
     * @param v        通道输入框
     * @param keyCode  键盘编码
     * @param keyEvent 键盘事件
     * @return 是否消费事件
     */
    private fun onPassNumKey(v: View, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Works like onAreaKey, except that Enter submits the search instead of moving focus.
        if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    // 扫描枪扫描
                    if (v is EditText) {
                        val et = v
                        et.setText(RegexUtils.filterInput(et.text.toString()))
                        et.selectAll()
                        et.setSelectAllOnFocus(true)
                    }

                    // 触发点击确定
                    findViewById<TextView>(R.id.tv_confirm).performClick()
                    // performClick runs onConfirmClicked, so the cleaned text here is what gets
                    // joined and sent.
                    return true
                }
                KeyEvent.KEYCODE_DEL -> {
                    // 删除键关闭弹窗
                    dismiss()
                    return true
                }
                KeyEvent.KEYCODE_BACK -> {
                    // 退出
                    if (popupInfo != null && popupInfo.isDismissOnBackPressed) {
                        // Uses the same back rule as onAreaKey: dismissal is skipped only when the
                        // listener returns true.
                        if (popupInfo.backPressedListener?.onBackPressed(this) != true) {
                            hideSoftInputAndDismiss()
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * 输入筛选监听
     */
    interface OnInputSearchListener {
        /**
         * 输入关键字监听
         *
         * @param searchText 输入框输入的关键字
         */
        fun onInputSearch(searchText: String)
    }
}
