/*
 * Hosts a standalone scan screen: it inflates the layout, tints the status bar, starts the scanner
 * view with this activity, and sets up a toolbar with a custom title and a white back arrow. The
 * scan result itself is handed back by CusZxingView, which finishes this activity.
 */
package com.brilarix.baselibs.camera

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.brilarix.baselibs.R
import com.brilarix.baselibs.camera.view.CusZxingView
import com.brilarix.baselibs.utils.StatusBarUtil

// 单独的扫码界面
class ScanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because every findViewById lookup below depends on it.
        setContentView(R.layout.activity_scan)

        // 状态栏
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color))

        // 相机
        findViewById<CusZxingView>(R.id.zxing_view).let { mCusZxingView ->
            mCusZxingView.synchLifeStart(this)
        }

        // 标题
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let { mActionBar ->
            val mTitle = findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.toolbar_title)

            // Hides the action bar's own title, so that only the toolbar_title TextView shows the
            // text.
            mActionBar.setDisplayShowTitleEnabled(false)
            mTitle.text = "扫一扫"

            mActionBar.setDisplayHomeAsUpEnabled(true)
            // A DrawerArrowDrawable at progress 1 draws as a back arrow rather than a hamburger
            // icon.
            mActionBar.setHomeAsUpIndicator(DrawerArrowDrawable(this).apply {
                setColor(Color.WHITE)
                setProgress(1f)
            })

            // Back navigation leaves without setting a result. A successful scan returns through
            // CusZxingView instead.
            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { view ->
                onBackPressed()
            }
        }

    }
}
