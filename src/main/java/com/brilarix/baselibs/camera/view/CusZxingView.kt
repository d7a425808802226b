/*
 * Subclasses NBZxingView so that a decoded scan ends the hosting ScanActivity and hands back any
 * non-empty text.
 */
package com.brilarix.baselibs.camera.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import com.ailiwean.core.Result
import com.ailiwean.core.view.style1.NBZxingView
import com.brilarix.baselibs.camera.ScanActivity

// 扫码得到结果后返回结果并关闭扫码界面
class CusZxingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NBZxingView(context, attrs, defStyleAttr) {

    override fun resultBack(content: Result) {
        // Only a ScanActivity host is handled; with any other context the result is dropped.
        if(context is ScanActivity){
            val activity:ScanActivity = context as ScanActivity
            // Empty text finishes without setResult, so the caller sees RESULT_CANCELED. Otherwise
            // the text travels under the "data" extra.
            if(!TextUtils.isEmpty(content.text))
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("data", content.text))
            activity.finish()
        }
    }

}
