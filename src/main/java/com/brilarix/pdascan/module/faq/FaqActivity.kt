/*
 * Shows the FAQ menu screen. initPresenter builds a grouped list with two entries, and each entry
 * opens a bottom sheet of topics. Tapping a topic closes the sheet. It then either opens a detail
 * activity, passing the topic's position as the "type" extra, or shows a popup dialog in place.
 * The position is the only data sent. So the order of addItem calls, the "type" key and the detail
 * activities' when branches must stay in step. initView and initData are empty, so all setup
 * happens in initPresenter.
 */
package com.brilarix.pdascan.module.faq

import android.content.Intent
import android.view.View
import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.CommonPopupDialog
import com.brilarix.pdascan.R
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView

class FaqActivity : BaseActivity() {
    override fun initPresenter() {
        // Puts the screen title and a back button on the toolbar found by R.id.B1.
        setupToolbarWithBack(findViewById(R.id.B1), "PDA常见问题")
        var groupListView: QMUIGroupListView = findViewById(R.id.C0)
        // Both items use the chevron accessory to show that tapping them opens more choices.
        val item1: QMUICommonListItemView = groupListView.createItemView("东集")
        item1.accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        val item2: QMUICommonListItemView = groupListView.createItemView("东方拓宇")
        item2.accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        // This reference is handed to both sheet builders and click handlers. They use it as the
        // context for the sheets and the Intents.
        val mActivity: FaqActivity = this
        // One section holds both items, and each item's click opens its own sheet. The middle
        // separator is inset 16dp on the left and 0 on the right. addTo attaches the finished
        // section to groupListView.
        QMUIGroupListView.newSection(this).addItemView(item1) { view ->
            showDongjiSheet(mActivity, view)
        }.addItemView(item2) { view -> showDongfangSheet(mActivity, view) }
            .setMiddleSeparatorInset(QMUIDisplayHelper.dp2px(this, 16), 0).addTo(groupListView)
    }

    override fun initView() {
    }

    /**
     * The order of the addItem() entries sets the position that is sent as "type".
     * FaqDetailsSeuicActivity handles 0 and 1, so its when branches must follow this order.
     */
    private fun showDongjiSheet(mActivity: FaqActivity, view: View?) {
        QMUIBottomSheet.BottomListSheetBuilder(mActivity).setGravityCenter(true)
            .setSkinManager(QMUISkinManager.defaultInstance(mActivity)).setTitle("东集").setAddCancelBtn(false).setAllowDrag(true).setNeedRightMark(false)
            .setOnSheetItemClickListener { sheet, itemView, position, tag ->
                onDongjiSheetItemClick(
                    mActivity,
                    sheet,
                    itemView,
                    position,
                    tag
                )
            }
            .addItem("添加项").addItem("设置扫描头模式")
            .build().show()
    }

    /**
     * The sheet is closed before the detail screen starts. This sheet has two entries, so position
     * is 0 or 1, which are the two cases FaqDetailsSeuicActivity handles.
     */
    private fun onDongjiSheetItemClick(mActivity: FaqActivity,sheet: QMUIBottomSheet, view: View, position: Int, tag: String) {
        sheet.dismiss()
        ActivityUtils.startActivity(Intent(mActivity,FaqDetailsSeuicActivity::class.java).putExtra("type",position))
    }

    /**
     * This sheet has four entries, so positions run from 0 to 3. Position 0 is handled in place.
     * Positions 1 to 3 go to FaqDetailsIwristActivity, whose when branches cover exactly 1, 2 and
     * 3.
     */
    private fun showDongfangSheet(mActivity: FaqActivity, view: View?) {
        QMUIBottomSheet.BottomListSheetBuilder(mActivity).setGravityCenter(true)
            .setSkinManager(QMUISkinManager.defaultInstance(mActivity)).setTitle("东方拓宇").setAddCancelBtn(false).setAllowDrag(true).setNeedRightMark(false)
            .setOnSheetItemClickListener { sheet, itemView, position, tag ->
                onDongfangSheetItemClick(
                    mActivity,
                    sheet,
                    itemView,
                    position,
                    tag
                )
            }.addItem("添加项").addItem("设置扫描头模式").addItem("打开软键盘").addItem("无法安装其他应用")
            .build().show()
    }

    private fun onDongfangSheetItemClick(mActivity: FaqActivity,sheet: QMUIBottomSheet, view: View, position: Int, tag: String) {
        sheet.dismiss()
        // The first entry opens a popup dialog instead of a detail screen.
        // dismissOnTouchOutside(false) means a tap outside the dialog does not close it.
        if (position == 0){
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(CommonPopupDialog(this, "添加项密码05282020",true))
                .show()

        }else{
            // For example, tapping the third entry gives position 2, and the detail screen shows
            // its branch 2 content.
            ActivityUtils.startActivity(Intent(mActivity,FaqDetailsIwristActivity::class.java).putExtra("type",position))
        }
    }

    override fun initData() {
    }

    /**
     * Gives the layout that holds the toolbar (R.id.B1) and the group list (R.id.C0).
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_faq
    }
}
