/*
 * Shows one FAQ topic for the four-entry sheet in FaqActivity. It reads the integer "type" extra
 * and, for the values 1, 2 and 3, sets the toolbar title, the text and the image. Type 0 is the
 * default when the extra is missing. It matches no branch, and neither does any other value, so
 * the toolbar is not set up and the views keep their layout defaults. The sender never sends 0,
 * because it handles position 0 with a dialog.
 */
package com.brilarix.pdascan.module.faq

import android.widget.ImageView
import android.widget.TextView
import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.pdascan.R

class FaqDetailsIwristActivity : BaseActivity() {
    override fun initPresenter() {
        // The default of 0 falls through the when below without changing any view.
        val type = intent.getIntExtra("type", 0)
        // Every branch fills the same three views (B1, V1, l0). Only the title, text and image
        // resource change.
        when (type) {
            1 -> {
                setupToolbarWithBack(findViewById(R.id.B1), "设置扫描头模式")
                findViewById<TextView>(R.id.V1).text =
                    "打开设置，找到扫码工具，进入点击扫码设置，按照图片设置保持一致即可。"
                findViewById<ImageView>(R.id.l0).setImageResource(R.mipmap.ic_iwrist_settings)
            }
            2 -> {
                setupToolbarWithBack(findViewById(R.id.B1), "打开软键盘")
                findViewById<TextView>(R.id.V1).text =
                    "打开特色设置，如果没有，请先使用添加项功能添加特色设置，按照图片设置保持一致即可。"
                findViewById<ImageView>(R.id.l0).setImageResource(R.mipmap.ic_iwrist_special_settings)
            }
            3 -> {
                setupToolbarWithBack(findViewById(R.id.B1), "无法安装其他应用")
                findViewById<TextView>(R.id.V1).text =
                    "打开设置，找到应用，进入点击右上角设置按钮，按照图片设置保持一致即可，不同机型可能位置不同，找不到请联系供应链开发组。"
                findViewById<ImageView>(R.id.l0).setImageResource(R.mipmap.ic_iwrist_install_app)
            }
        }

    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_faq_iwrist
    }
}
