/*
 * A centered popup that shows links to the service agreement and the privacy policy, optionally
 * with an agree checkbox, an agree button and a cancel link. The mode passed at construction
 * decides which of these controls appear. Ticking the box drives the agree button, and agreeing
 * while hosted by LoginActivity continues the login there. Each link opens PrivacyActivity with a
 * type extra of 0 or 1.
 */
package com.brilarix.pdascan.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brilarix.pdascan.R
import com.brilarix.pdascan.module.PrivacyActivity
import com.brilarix.pdascan.module.login.LoginActivity
import com.hjq.toast.Toaster
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.qmuiteam.qmui.span.QMUITouchableSpan
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView

class PrivacyCustomDialog : CenterPopupView {
    /**
     * 0 shows the agree controls and 1 hides them for a read-only view; any other value leaves the
     * visibility set in the layout.
     */
    private var mode: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, mode: Int) : this(context) {
        this.mode = mode
    }

    private fun onAgreeCheckChanged(isChecked: Boolean) {
        getChildView<QMUIRoundButton>(R.id.btn_agree).isEnabled = isChecked
    }

    private fun onAgreeClick(view: View) {
        // Checked again here because the button's starting enabled state comes from the layout,
        // not from the checkbox listener.
        if (getChildView<CheckBox>(R.id.cb_agree).isChecked) {
            // Only a LoginActivity host continues the login; any other context just closes the
            // popup.
            if (context != null && context is LoginActivity) {
                (context as LoginActivity).confirmPrivacyAndLogin()
            }
            dismiss()
        } else {
            Toaster.show("请勾选已阅读")
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }


    override fun getMaxWidth(): Int {
        // Caps the width at 90% of the value XPopupUtils.getWindowWidth returns for this context.
        return (XPopupUtils.getWindowWidth(context) * 0.9f).toInt()
    }

    override fun onCreate() {
        super.onCreate()

        // Lets the touchable spans below receive clicks inside this text view.
        getChildView<QMUISpanTouchFixTextView>(R.id.tv_agreement).setMovementMethodDefault()
        var string = StringBuilder()
        // The text is 13 characters long: the first bracketed title covers indices 0 to 5 and the
        // second covers 7 to 12. The first span therefore ends before index 6, and the joining
        // character there opens no page.
        string.append("《服务协议》与《隐私政策》")
        val spannableString = SpannableString(string.toString())
        spannableString.setSpan(
            object : QMUITouchableSpan(
                ContextCompat.getColor(context, R.color.Amber),
                ContextCompat.getColor(context, R.color.Amber),
                0,
                Color.parseColor("#C4C8D0")
            ) {
                // Type 0 marks the first title; the second span below sends 1.
                override fun onSpanClick(widget: View) {
                    val intent = Intent(context, PrivacyActivity::class.java)
                    intent.putExtra("type", 0)
                    context.startActivity(intent);
                }
            }, 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            object : QMUITouchableSpan(
                ContextCompat.getColor(context, R.color.Amber),
                ContextCompat.getColor(context, R.color.Amber),
                0,
                Color.parseColor("#C4C8D0")
            ) {
                override fun onSpanClick(widget: View) {
                    val intent = Intent(context, PrivacyActivity::class.java)
                    intent.putExtra("type", 1)
                    context.startActivity(intent);
                }
            }, 7, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        getChildView<QMUISpanTouchFixTextView>(R.id.tv_agreement).setText(spannableString)

        when(mode) {
            0 -> {
                // 显示同意与取消操作
                getChildView<CheckBox>(R.id.cb_agree).visibility = View.VISIBLE
                getChildView<QMUIRoundButton>(R.id.btn_agree).visibility = View.VISIBLE
                getChildView<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
            }
            1 -> {
                // 仅展示协议内容
                getChildView<CheckBox>(R.id.cb_agree).visibility = View.GONE
                getChildView<QMUIRoundButton>(R.id.btn_agree).visibility = View.GONE
                getChildView<TextView>(R.id.tv_cancel).visibility = View.GONE
            }
        }

        // Keeps the agree button's enabled state in step with the checkbox from the first change
        // onward.
        getChildView<CheckBox>(R.id.cb_agree).setOnCheckedChangeListener { _, isChecked ->
            onAgreeCheckChanged(isChecked)
        }
        getChildView<QMUIRoundButton>(R.id.btn_agree).setOnClickListener(this@PrivacyCustomDialog::onAgreeClick)


        getChildView<TextView>(R.id.tv_cancel).setOnClickListener(this@PrivacyCustomDialog::onCancelClick)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy
    }


    // 缓存已查找过的子 View
    private val views = mutableMapOf<Int, View>()
    /**
     * Each id is searched once and then served from the views map. A lookup that finds nothing is
     * not stored, so it is searched again on the next call.
     */
    fun <T : View> getChildView(id: Int): T {
        if (views[id] == null) {
            val view = findViewById<T>(id)
            if (view != null) views[id] = view
        }
        return views[id] as T
    }

    companion object
}
