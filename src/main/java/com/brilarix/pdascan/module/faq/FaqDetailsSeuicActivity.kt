/*
 * Shows one FAQ topic for the two-entry sheet in FaqActivity. The "type" extra selects between two
 * branches, 0 and 1. Each branch sets the toolbar title, the text and the image on the same three
 * views. Any other value leaves the toolbar unset and the views at their layout defaults.
 */
package com.brilarix.pdascan.module.faq

import android.widget.ImageView
import android.widget.TextView
import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.pdascan.R

class FaqDetailsSeuicActivity : BaseActivity() {
    override fun initPresenter() {
        // The default is 0, so if the extra is missing, the first topic is shown instead of an
        // empty screen.
        val type = intent.getIntExtra("type", 0)
        when (type) {
            0 -> {
                setupToolbarWithBack(findViewById(R.id.B1), "添加项")
                findViewById<TextView>(R.id.V1).text = "按下菜单键出现密码对话框，输入添加项密码7808979031"
                findViewById<ImageView>(R.id.l0).setImageResource(R.mipmap.ic_seuic_add)
            }
            1 -> {
                // Branch 1's text points the reader back to the topic that branch 0 shows.
                setupToolbarWithBack(findViewById(R.id.B1), "设置扫描头模式")
                findViewById<TextView>(R.id.V1).text =
                    "打开扫描工具，如果没有，请先使用添加项功能添加扫描工具，打开后点击应用设置，按照图片设置保持一致即可。"
                findViewById<ImageView>(R.id.l0).setImageResource(R.mipmap.ic_seuic_settings)
            }
        }

    }

    override fun initView() {
    }

    override fun initData() {
    }

    /**
     * Gives a layout that must contain B1, V1 and l0, since both branches look up those ids.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_faq_seuic
    }
}
