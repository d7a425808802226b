/*
 * Drives a two-step put-away scan screen. The worker enters or scans a container code, the
 * presenter loads that container, and showContainer then displays its goods and expected location
 * and moves focus to the location field. The commit button and the Enter key on either field lead
 * to submitContainerCode or submitLocCode, and the button chooses between them by which field has
 * focus. showContainer copies requestedContainerCode into loadedContainerCode and also stores
 * moveId and locationCode, so a location is submitted only while the container field still matches
 * the loaded container. A location that differs from the expected one needs confirmation in a
 * dialog, and a successful submit plays a sound and clears the form.
 */
package com.brilarix.pdascan.module.putaway;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.brilarix.baselibs.utils.BaseOnKeyListener;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.utils.OnDebouncedClickListener;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.putaway.contract.PAContainerContract;
import com.brilarix.pdascan.module.putaway.model.bean.PAContainerEntity;
import com.brilarix.pdascan.module.putaway.presenter.PAContainerPresenter;
import com.brilarix.pdascan.utils.ScannerUtils;
import com.hjq.toast.Toaster;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PutAwayContainerActivity extends BaseBroadcastActivity<PAContainerPresenter> implements PAContainerContract.View, View.OnClickListener {
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.rl_loc_code)
    RelativeLayout rlLocCode;

    @BindView(R.id.et_loc_code)
    EditText etLocCode;
    @BindView(R.id.btn_commit)
    QMUIRoundButton btnCommit;
    @BindView(R.id.ll_area)
    LinearLayout llArea;

    @BindView(R.id.tv_goods_code)
    TextView tvGoodsCode;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.ll_provider)
    LinearLayout llProvider;

    @BindView(R.id.tv_provider)
    TextView tvProvider;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.et_container_code)
    EditText etContainerCode;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_plan_num)
    TextView tvPlanNum;

    @BindView(R.id.tv_loc_code)
    TextView tvLocCode;
    @BindView(R.id.iv_container_scan)
    ImageView ivContainerScan;
    @BindView(R.id.iv_loc_scan)
    ImageView ivLocScan;
    /**
     * The move id of the last container shown, sent with every submit and not cleared by
     * resetForm.
     */
    private Long moveId;
    /**
     * The expected location of the last loaded container, which checkLocCode compares with the
     * entered location.
     */
    private String locationCode;
    /**
     * Set just before each load request and copied into loadedContainerCode only when
     * showContainer runs for a successful load.
     */
    private String requestedContainerCode;
    /**
     * The container code whose details are on screen; submitLocCode compares the container field
     * against it and reloads on a mismatch.
     */
    private String loadedContainerCode;


    @Override
    public void showContainer(PAContainerEntity containerEntity) {
        this.moveId = containerEntity.getMoveID();
        this.locationCode = containerEntity.getLocationCode();
        // A code counts as loaded only once the response arrives, so a location submitted before
        // then makes submitLocCode reload the container instead.
        this.loadedContainerCode = requestedContainerCode;
        String supplierName = containerEntity.getSupplierName();
        String productDate = containerEntity.getProductDate();
        // An empty or null supplier name hides the provider row, and the same check on productDate
        // hides the date row.
        if (TextUtils.isEmpty(supplierName)) {
            llProvider.setVisibility(View.GONE);
        } else {
            llProvider.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(productDate)) {
            llDate.setVisibility(View.GONE);
        } else {
            llDate.setVisibility(View.VISIBLE);
        }

        // Shows the goods and location sections again after resetForm hid them.
        llArea.setVisibility(View.VISIBLE);
        rlLocCode.setVisibility(View.VISIBLE);

        double planNum = containerEntity.getPlanQuantity();

        tvGoodsCode.setText(containerEntity.getBarCode());
        tvGoodsName.setText(containerEntity.getItemName());
        tvProvider.setText(containerEntity.getSupplierName());
        tvDate.setText(containerEntity.getProductDate());
        // The plan quantity is cast to int, which drops any fraction, so 12.7 is shown as "12".
        tvPlanNum.setText(String.valueOf((int) planNum));
        tvLocCode.setText(locationCode);

        // Focuses and clears the location field so that the next entry or scan goes in as the
        // location code.
        etLocCode.requestFocus();
        etLocCode.setText("");
    }

    @Override
    public void requestLocCodeFocus() {

        etLocCode.requestFocus();
    }

    @Override
    protected void initView() {

        setupToolbarWithBack(toolbar, getString(R.string.str_putaway_container));
    }

    @Override
    protected void initData() {
        ivContainerScan.setOnClickListener(this);
        ivLocScan.setOnClickListener(this);
        btnCommit.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The button has no fixed action: it submits whichever code field has focus, and
                // it does nothing when any other view has focus.
                View currentFocus = getCurrentFocus();
                if (currentFocus == null) {
                    Toaster.show("当前无焦点");
                    return;
                }

                int currentFocusId = currentFocus.getId();
                if (currentFocusId == R.id.et_container_code) {
                    submitContainerCode();
                } else if (currentFocusId == R.id.et_loc_code) {
                    submitLocCode();
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls after the
        // soft keyboard is hidden.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(PutAwayContainerActivity.this);
                return false;
            }
        });
        // Pressing Enter in either field submits that field directly, so the flow works without
        // using the commit button.
        etContainerCode.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View v, int keyCode, KeyEvent event) {
                submitContainerCode();
            }
        });
        etLocCode.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View v, int keyCode, KeyEvent event) {
                submitLocCode();
            }
        });
    }

    @Override
    public void onSubmitSuccess() {
        // Plays a sound and then returns the screen to the container step for the next container.
        getSoundPoolUtils().play(100);
        resetForm();
    }

    @Override
    public void onQueryFailed() {

        // Puts focus back on the container field so the worker can enter or scan the code again.
        etContainerCode.requestFocus();
    }

    /**
     * Hides the goods and location sections and blanks every field and label, but leaves moveId,
     * locationCode and loadedContainerCode as they were.
     */
    private void resetForm() {
        etContainerCode.requestFocus();
        rlLocCode.setVisibility(View.GONE);
        llArea.setVisibility(View.GONE);
        etContainerCode.setText("");
        etLocCode.setText("");

        tvGoodsCode.setText("");
        tvGoodsName.setText("");
        tvProvider.setText("");
        tvDate.setText("");
        tvPlanNum.setText("");
        tvLocCode.setText("");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each scan icon focuses its own field before the scanner starts, because both the
            // commit button and the Enter keys act on the field that has focus.
            case R.id.iv_loc_scan:
                etLocCode.requestFocus();
                ScannerUtils.startScan(this);
                break;
            case R.id.iv_container_scan:
                etContainerCode.requestFocus();
                ScannerUtils.startScan(this);
                break;
        }
    }

    @Override
    protected PAContainerPresenter createPresenter() {

        return new PAContainerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putaway_container;
    }


    /**
     * 提交容器码
     */
    private void submitContainerCode() {
        // Surrounding whitespace is trimmed, so a code that is only spaces counts as empty.
        String containerCode = etContainerCode.getText().toString().trim();
        if (TextUtils.isEmpty(containerCode)) {
            showWarning("请输入或扫描容器条码");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // Records which code was requested so that showContainer can mark it as loaded.
        requestedContainerCode = containerCode;
        presenter.loadContainer(containerCode);

    }

    /**
     * 提交库位码
     */
    private void submitLocCode() {
        String containerCode = etContainerCode.getText().toString().trim();
        if (TextUtils.isEmpty(containerCode)) {
            etContainerCode.requestFocus();
            showWarning("请输入或扫描容器条码");
            return;
        }
        // If the field was edited after a load, for example loaded "C01" but now reading "C02",
        // the location is not submitted and C02 is loaded instead.
        if (!containerCode.equals(loadedContainerCode)) {
            submitContainerCode();
            return;
        }

        String shelfCode = etLocCode.getText().toString().trim();
        if (TextUtils.isEmpty(shelfCode)) {
            showWarning("请输入或扫描库位条码");
            return;
        }

        KeyboardUtils.hideSoftInput(this);
        // Only now is the location compared, since both a loaded container and a non-empty
        // location are required first.
        checkLocCode(shelfCode);
    }


    /**
     * 比对库位
     *
     * @param scannedLocCode 输入或扫描的库位码
     */
    private void checkLocCode(String scannedLocCode) {

        // TextUtils.equals compares exactly and case-sensitively, so "a01" does not match "A01".
        if (TextUtils.equals(locationCode, scannedLocCode)) {
            // On a match the expected locationCode is sent together with the stored moveId.
            presenter.submitContainer(locationCode, moveId);
        } else {
            confirmLocMismatch(scannedLocCode);
        }
    }

    /**
     * 库位不匹配时弹窗确认是否按输入的库位提交
     *
     * @param scannedLocCode 输入或扫描的库位码
     */
    private void confirmLocMismatch(String scannedLocCode) {

        // Confirming submits the location that was entered, cancelling clears the location field
        // for another try, and the false argument is passed to showCustomDialog unchanged.
        showCustomDialog("库位不匹配，是否确认？", false, v -> forceMoveToLocation(scannedLocCode, v), v -> resetLocCodeInput(v));
    }


    /**
     * 按输入或扫描的库位码提交
     *
     * @param scannedLocCode 输入或扫描的库位码
     */
    private void forceMoveToLocation(String scannedLocCode, View v) {

        // Uses the moveId from the last loaded container, which matches the container field.
        presenter.submitContainer(scannedLocCode, moveId);
    }


    /**
     * 重置库位码输入框
     */
    private void resetLocCodeInput(View v) {

        // The container and its loaded state are kept, so the worker only needs to enter the
        // location again.
        etLocCode.requestFocus();
        etLocCode.setText("");
    }

}
