/*
 * Shows the review menu, a set of eleven buttons that each start their own review screen. initView
 * hides the header image and gives all eleven buttons one width: a third of the screen width less
 * 24dp in portrait, or a quarter in landscape. initData attaches each button's click to a method
 * that starts the matching activity through ActivityUtils. initPresenter applies function
 * permissions and sets up the toolbar with a back action and the review title.
 */
package com.brilarix.pdascan.module.review

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.brilarix.baselibs.base.BaseActivity
import com.brilarix.baselibs.utils.ActivityUtils
import com.brilarix.baselibs.utils.ScreenUtils
import com.brilarix.baselibs.utils.SizeUtils
import com.brilarix.baselibs.widgets.DrawableCenterTextView
import com.brilarix.pdascan.R

class ReviewActivity : BaseActivity() {
    /**
     * The width is in pixels and comes from the caller's division. The new params are a plain
     * ViewGroup.LayoutParams and carry no margins.
     */
    private fun setButtonWidths(width: Int) {
        // Only the width is fixed. A single params object is shared by every button.
        val param = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<DrawableCenterTextView>(R.id.review_from_detail).layoutParams = param
        findViewById<DrawableCenterTextView>(R.id.review_from_sn).layoutParams = param
        findViewById<DrawableCenterTextView>(R.id.review_from_ship).layoutParams = param
        findViewById<DrawableCenterTextView>(R.id.review_from_not_review).layoutParams = param
        findViewById<DrawableCenterTextView>(R.id.review_from_ship_manage).layoutParams = param
        findViewById<DrawableCenterTextView>(R.id.review_from_sn_rescan).layoutParams = param
        findViewById<DrawableCenterTextView>(R.id.review_from_large).layoutParams = param
        findViewById<DrawableCenterTextView>(R.id.review_from_store).layoutParams = param
        findViewById<DrawableCenterTextView>(R.id.review_from_fast_ship).layoutParams = param
        findViewById<DrawableCenterTextView>(R.id.review_from_label).layoutParams = param
        findViewById<DrawableCenterTextView>(R.id.review_from_scan_package).layoutParams = param

    }

    /**
     * The method takes a View only so that the reference this::openFromDetail fits
     * setOnClickListener. Every open method below has the same shape and starts exactly one
     * activity.
     */
    private fun openFromDetail(view: View) {
        ActivityUtils.startActivity(
            ReviewFromDetailActivity::class.java
        )
    }

    private fun openFromShip(view: View) {
        ActivityUtils.startActivity(
            ReviewFromShipActivity::class.java
        )
    }

    private fun openFromScanPackage(view: View) {
        ActivityUtils.startActivity(
            ReviewFromScanPackageActivity::class.java
        )
    }


    private fun openFromSn(view: View) {
        ActivityUtils.startActivity(
            ReviewFromSnActivity::class.java
        )
    }

    private fun openFromNotReview(view: View) {
        ActivityUtils.startActivity(
            ReviewFromNotReviewActivity::class.java
        )
    }

    private fun openFromShipManage(view: View) {
        ActivityUtils.startActivity(
            ReviewFromShipManageActivity::class.java
        )
    }

    private fun openFromSnRescan(view: View) {
        ActivityUtils.startActivity(
            ReviewFromSnRescanActivity::class.java
        )
    }

    private fun openFromLarge(view: View) {
        ActivityUtils.startActivity(
            ReviewFromLargeActivity::class.java
        )
    }

    private fun openFromStore(view: View) {
        ActivityUtils.startActivity(
            ReviewFromStoreActivity::class.java
        )
    }

    private fun openFromFastShip(view: View) {
        ActivityUtils.startActivity(
            ReviewFromFastShipActivity::class.java
        )
    }

    private fun openFromLabel(view: View) {
        ActivityUtils.startActivity(
            ReviewFromLabelActivity::class.java
        )
    }

    /**
     * Worked example: a 1080 px wide portrait screen at density 3 gives dp2px(24f) = 72, so (1080
     * - 72) / 3 = 336 px per button. A 1920 px landscape screen gives (1920 - 72) / 4 = 462 px.
     * Integer division drops any remainder.
     */
    override fun initView() {
        // Both branches hide iv_review; they differ only in the divisor, which is 3 or 4 buttons
        // per row.
        if (ScreenUtils.isPortrait()) {
            findViewById<ImageView>(R.id.iv_review).visibility = View.GONE
            setButtonWidths((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 3)
        } else {
            findViewById<ImageView>(R.id.iv_review).visibility = View.GONE
            setButtonWidths((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 4)
        }
    }

    override fun initData() {
        // Listeners are bound by id. The order here differs from setButtonWidths, but each of the
        // eleven ids appears once in both places.
        findViewById<DrawableCenterTextView>(R.id.review_from_detail).setOnClickListener(this::openFromDetail)
        findViewById<DrawableCenterTextView>(R.id.review_from_ship).setOnClickListener(this::openFromShip)
        findViewById<DrawableCenterTextView>(R.id.review_from_sn).setOnClickListener(this::openFromSn)
        findViewById<DrawableCenterTextView>(R.id.review_from_not_review).setOnClickListener(this::openFromNotReview)
        findViewById<DrawableCenterTextView>(R.id.review_from_ship_manage).setOnClickListener(this::openFromShipManage)
        findViewById<DrawableCenterTextView>(R.id.review_from_sn_rescan).setOnClickListener(this::openFromSnRescan)
        findViewById<DrawableCenterTextView>(R.id.review_from_large).setOnClickListener(this::openFromLarge)
        findViewById<DrawableCenterTextView>(R.id.review_from_store).setOnClickListener(this::openFromStore)
        findViewById<DrawableCenterTextView>(R.id.review_from_fast_ship).setOnClickListener(this::openFromFastShip)
        findViewById<DrawableCenterTextView>(R.id.review_from_label).setOnClickListener(this::openFromLabel)
        findViewById<DrawableCenterTextView>(R.id.review_from_scan_package).setOnClickListener(this::openFromScanPackage)

    }

    /**
     * applyFunctionPermissions runs before the toolbar is set up, and the title is
     * R.string.str_review.
     */
    override fun initPresenter() {
        applyFunctionPermissions()
        setupToolbarWithBack(
            findViewById<Toolbar>(R.id.toolbar),
            getString(R.string.str_review)
        )
    }

    /**
     * The layout must hold the toolbar, iv_review and all eleven button ids. A missing id would
     * make the property assignments above throw.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_review
    }

}
