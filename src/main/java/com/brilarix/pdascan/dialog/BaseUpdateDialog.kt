/*
 * A plain Dialog that inflates the given layout in the given theme and ignores taps outside it.
 */
package com.brilarix.pdascan.dialog

import android.app.Dialog
import android.content.Context

/**
 * 更新弹框
 */
class BaseUpdateDialog(context: Context, themeResId: Int, private val layoutId: Int) :
    Dialog(context, themeResId) {
    init {
        setContentView(layoutId)
        setCanceledOnTouchOutside(false)

    }
}
