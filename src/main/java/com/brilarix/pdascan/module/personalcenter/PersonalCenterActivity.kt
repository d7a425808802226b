/*
 * Personal-center screen that shows the signed-in user's avatar, name, warehouse and type, all
 * read from AppManager's user. From here the user can switch warehouse, check for updates, open
 * the FAQ or privacy dialog, and log out. initView builds four list rows that share one
 * wrap-content icon layout and routes their clicks to this activity's onClick. initData routes the
 * logout button there too. Logout and version checks go through the presenter, which answers
 * through onLogoutSuccess and showVersionUpdate. The warehouse and type labels refresh in
 * onResume, and every version-check mission is cancelled in onDestroy.
 */
package com.brilarix.pdascan.module.personalcenter

import android.text.TextUtils
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.brilarix.baselibs.base.BaseMvpActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.AppManager
import com.brilarix.baselibs.utils.AppUtils
import com.brilarix.baselibs.utils.EncodeUtils
import com.brilarix.baselibs.widgets.DebouncedTextView
import com.brilarix.pdascan.R
import com.brilarix.pdascan.dialog.CustomUpdateDialog
import com.brilarix.pdascan.dialog.PrivacyCustomDialog
import com.brilarix.pdascan.module.faq.FaqActivity
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean
import com.brilarix.pdascan.module.personalcenter.contract.PersonalCenterContract
import com.brilarix.pdascan.module.personalcenter.presenter.PersonalCenterPresenter
import com.brilarix.pdascan.module.select.SelectActivity
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * description: 个人中心
 */
class PersonalCenterActivity : BaseMvpActivity<PersonalCenterPresenter>(), View.OnClickListener,
    PersonalCenterContract.View {

    /**
     * Once the presenter reports a successful logout, the rest of the work is handed to
     * AppManager.logout.
     */
    override fun onLogoutSuccess() {
        AppManager.getInstance().logout()
    }

    //选择的索引
    private var currentIndex = 1

    override fun initView() {
        setupToolbarWithBack(findViewById<Toolbar>(R.id.toolbar), "个人中心")

        // A sex value of 0 picks the girl avatar, and every other value, including unexpected
        // codes, falls through to the boy avatar.
        if (AppManager.getInstance().user.sex == 0) {
            findViewById<QMUIRadiusImageView>(R.id.iv_avatar).setImageResource(R.mipmap.ic_photo_girl)
        } else {
            findViewById<QMUIRadiusImageView>(R.id.iv_avatar).setImageResource(R.mipmap.ic_photo_boy)
        }
        //用户名
        findViewById<DebouncedTextView>(R.id.tv_user_name).setText(AppManager.getInstance().user.userName)
        //设置菜单列表
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        //仓库
        findViewById<QMUICommonListItemView>(R.id.item_warehouse).setText("仓库")
        findViewById<QMUICommonListItemView>(R.id.item_warehouse).setDetailText("切换仓库")
        findViewById<QMUICommonListItemView>(R.id.item_warehouse).setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                R.drawable.ic_warehouse
            )
        )
        // The lambda returns the same wrap-content params object for every row, so all four row
        // icons get the same wrap-content size.
        findViewById<QMUICommonListItemView>(R.id.item_warehouse).updateImageViewLp { layoutParams }
        // Clicks from all menu rows and the logout button land in onClick, which dispatches on
        // view id.
        findViewById<QMUICommonListItemView>(R.id.item_warehouse).setOnClickListener(this)

        //版本更新
        findViewById<QMUICommonListItemView>(R.id.item_version).setText("版本更新")
        // The detail text shows the installed version name, while the update check in onClick
        // sends the version code instead.
        findViewById<QMUICommonListItemView>(R.id.item_version).setDetailText(AppUtils.getAppVersionName())
        findViewById<QMUICommonListItemView>(R.id.item_version).setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                R.drawable.ic_version
            )
        )
        findViewById<QMUICommonListItemView>(R.id.item_version).updateImageViewLp { layoutParams }
        findViewById<QMUICommonListItemView>(R.id.item_version).setOnClickListener(this)
        //遇到问题
        findViewById<QMUICommonListItemView>(R.id.item_faq).setText("PDA常见问题")
        findViewById<QMUICommonListItemView>(R.id.item_faq).setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                R.drawable.ic_info
            )
        )
        findViewById<QMUICommonListItemView>(R.id.item_faq).updateImageViewLp { layoutParams }
        findViewById<QMUICommonListItemView>(R.id.item_faq).setOnClickListener(this)

        //服务协议与隐私政策
        findViewById<QMUICommonListItemView>(R.id.item_privacy).setText("服务协议与隐私政策")
        findViewById<QMUICommonListItemView>(R.id.item_privacy).setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                R.drawable.ic_info
            )
        )
        findViewById<QMUICommonListItemView>(R.id.item_privacy).updateImageViewLp { layoutParams }
        findViewById<QMUICommonListItemView>(R.id.item_privacy).setOnClickListener(this)

        findViewById<QMUIRadiusImageView>(R.id.iv_avatar).setOnClickListener {
        }

        // When the user's version equals 仓管家 exactly, the warehouse row is hidden, so the
        // warehouse switch in onClick cannot be reached from this screen.
        if (TextUtils.equals(AppManager.getInstance().user.version, "仓管家")) {
            findViewById<QMUICommonListItemView>(R.id.item_warehouse).setVisibility(View.GONE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every mission on the shared AllenVersionChecker instance, including one started
        // by showVersionUpdate, when this screen is destroyed.
        AllenVersionChecker.getInstance().cancelAllMission()
    }

    override fun onResume() {
        super.onResume()
        // These labels are rebuilt on every resume, so they track changes to the user made
        // elsewhere. A null warehouse name or version shows as the bare label with an empty value.
        findViewById<AppCompatTextView>(R.id.tv_warehouse).setText("仓库：" + if (null == AppManager.getInstance().user.warehouseName) "" else AppManager.getInstance().user.warehouseName)
        findViewById<AppCompatTextView>(R.id.tv_type).setText("类型：" + if (null != AppManager.getInstance().user.version) AppManager.getInstance().user.version else "")
    }

    override fun initData() {
        findViewById<QMUIRoundButton>(R.id.btn_logout).setOnClickListener(this)
    }

    override fun createPresenter(): PersonalCenterPresenter {
        return PersonalCenterPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_center
    }

    /**
     * A bean counts as an update only if it is non-null with non-empty updateContent. A null bean
     * or empty content just warns that this is the latest version. The download URL is URL-decoded
     * as UTF-8 before use. Forced mode applies only when isForceUpdate equals "Y" exactly, and the
     * same test picks the custom dialog style.
     */
    override fun showVersionUpdate(bean: VersionUpdateBean?) {
        if (bean != null && !TextUtils.isEmpty(bean.updateContent)) {
            val builder: DownloadBuilder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                    UIData
                        .create()
                        .setTitle("发现新版本")
                        .setDownloadUrl(EncodeUtils.urlDecodeUtf8(bean.downloadUrl))
                        .setContent(bean.updateContent)
                )
                .setForceRedownload(true)
                .setCustomVersionDialogListener(
                    CustomUpdateDialog.createListener(TextUtils.equals(bean.isForceUpdate, "Y"))
                )
            if (TextUtils.equals(bean.isForceUpdate, "Y")) {
                // In forced mode the force-update listener warns the user and then finishes this
                // activity 500 ms later. The delay is posted through the tv_warehouse view.
                builder.setForceUpdateListener {
                    showWarning("请升级至最新版")
                    findViewById<AppCompatTextView>(R.id.tv_warehouse).postDelayed({ finish() }, 500)
                }
            }
            // Starts the download mission; if it is still running when the activity is destroyed,
            // onDestroy cancels it.
            builder.executeMission(this)
        } else showWarning("当前版本已经是最新版")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_warehouse -> {//切换仓库
                // After opening the warehouse selector this screen finishes, so it does not stay
                // on the back stack under the selector.
                ActivityUtils.startActivity(SelectActivity::class.java)
                finish()
            }
            R.id.btn_logout -> //退出登录
                presenter.logout()
            // Sends the installed version code, not the name shown in the row.
            R.id.item_version ->                 //版本更新
                presenter.checkVersion(AppUtils.getAppVersionCode())
            // A new PrivacyCustomDialog is built and shown as an XPopup custom popup on each
            // click.
            R.id.item_privacy -> XPopup.Builder(this).asCustom(
                PrivacyCustomDialog(
                    this,
                    1
                )
            ).show()
            R.id.item_faq -> ActivityUtils.startActivity(
                FaqActivity::class.java
            )
        }
    }
}
