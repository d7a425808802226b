/*
 * Runs a put-away screen where the operator enters a goods code, then a location code, then an
 * actual quantity, and each step needs the ones before it. The Enter key of each field and the
 * debounced commit button lead to the same submit methods; the button picks the step from
 * whichever field has focus. A goods code either requests a batch list first (when AppManager
 * reports the general version) or loads the order detail directly. showBatchList picks a lone
 * batch by itself and otherwise waits for the picker. showOrderDetail stores the task id, plan
 * quantity and expected location that the later location and quantity steps rely on.
 * showDetailCount then either closes the page with RESULT_OK or clears the form for the next goods
 * code.
 */
package com.brilarix.pdascan.module.putaway;

import android.graphics.Color;
import android.os.Bundle;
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

import cn.qqtheme.framework.picker.SinglePicker;

import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.utils.BaseOnKeyListener;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.utils.OnDebouncedClickListener;
import com.brilarix.baselibs.utils.SizeUtils;
import com.brilarix.baselibs.utils.StringUtils;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.putaway.contract.PAOrderDetailContract;
import com.brilarix.pdascan.module.putaway.model.bean.PAODetailEntity;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;
import com.brilarix.pdascan.module.putaway.presenter.PAOrderDetailPresenter;
import com.brilarix.pdascan.utils.ScannerUtils;
import com.hjq.toast.Toaster;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

/**
 * <p>
 * 描述：上架详情
 */
public class PutAwayOrderDetailActivity extends BaseBroadcastActivity<PAOrderDetailPresenter>
        implements PAOrderDetailContract.View, View.OnClickListener {
    /**
     * The view fields below are filled by PutAwayOrderDetailActivity_ViewBinding and set back to
     * null by its unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_asn_code)
    TextView tvAsnCode;

    @BindView(R.id.et_goods_code)
    EditText etGoodsCode;
    @BindView(R.id.iv_goods_code_scan)
    ImageView ivGoodsCodeScan;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    @BindView(R.id.ll_provider)
    LinearLayout llProvider;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;

    @BindView(R.id.tv_plan_num)
    TextView tvPlanNum;
    @BindView(R.id.tv_loc_code)
    TextView tvLocCode;
    @BindView(R.id.ll_area)
    LinearLayout llArea;

    @BindView(R.id.et_loc_code)
    EditText etLocCode;
    @BindView(R.id.iv_loc_code_scan)
    ImageView ivLocCodeScan;
    @BindView(R.id.rl_loc_code)
    RelativeLayout rlLocCode;

    @BindView(R.id.et_real_num)
    EditText etRealNum;
    @BindView(R.id.rl_real_num)
    RelativeLayout rlRealNum;

    @BindView(R.id.btn_commit)
    QMUIRoundButton btnCommit;
    /**
     * Read from the "asnCode" extra in initView and passed with every presenter request made from
     * this screen.
     */
    private String asnCode;
    /**
     * 商品编码
     */
    private String goodsCode;
    /**
     * 上架前的计划数量
     */
    private String planQuantity;
    /**
     * Task id of the most recently loaded detail, sent with submitPutaway; it stays null until
     * showOrderDetail has run once.
     */
    private Long taskId;
    /**
     * Read from the "moveDocId" extra and passed only to loadOrderDetail.
     */
    private String moveDocId;
    /**
     * 库位编码
     */
    private String locationCode;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_putaway_order_detail;
    }

    @Override
    protected void initView() {

        // 设置标题、左侧返回箭头
        setupToolbarWithBack(toolbar, getString(R.string.str_putaway_order));

        // The launching intent must carry an extras bundle, because both keys are read from it
        // with no null check.
        Bundle extras = getIntent().getExtras();
        this.asnCode = extras.getString("asnCode");
        this.moveDocId = extras.getString("moveDocId");

        tvAsnCode.setText(asnCode);
        // Focus starts on the goods field because every later step checks for a goods code first.
        etGoodsCode.requestFocus();
    }


    /**
     * 输入框、点击事件等处理
     */
    @Override
    protected void initData() {
        ivGoodsCodeScan.setOnClickListener(this);
        ivLocCodeScan.setOnClickListener(this);
        btnCommit.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // This check runs before any step: while a non-empty batch list is loaded and a
                // goods code is typed, a commit with no batch shown is refused, whichever field
                // has focus.
                if (batchCodes != null && !batchCodes.isEmpty()) {
                    if (!TextUtils.isEmpty(etGoodsCode.getText())) {
                        if (TextUtils.isEmpty(tvBatchCode.getText())) {
                            Toaster.show("请选择批次编码");
                            return;
                        }
                    }
                }
                // A single button serves all three steps, so the focused field decides which
                // submit runs.
                View focus = getCurrentFocus();
                if (focus == null) {
                    Toaster.show("当前无焦点");
                    return;
                }
                // A focused view with any other id matches no case, and the click then does
                // nothing.
                switch (focus.getId()) {
                    case R.id.et_goods_code:
                        submitGoodsCode();
                        break;
                    case R.id.et_loc_code:
                        submitLocCode();
                        break;
                    case R.id.et_real_num:
                        submitRealNum();
                        break;
                }
            }
        });

        // 点击空白区域，隐藏键盘
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                KeyboardUtils.hideSoftInput(PutAwayOrderDetailActivity.this);
                return false;
            }
        });

        // 输入商品编码
        etGoodsCode.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent event) {
                submitGoodsCode();
            }
        });
        // 库位编码
        etLocCode.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent event) {
                submitLocCode();
            }
        });
        // 实上数量
        etRealNum.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent event) {
                submitRealNum();
            }
        });
        // Tapping the batch row opens the picker, which returns at once when no batch list is
        // loaded.
        layoutBatchCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBatchPicker();
            }
        });
    }

    @Override
    protected PAOrderDetailPresenter createPresenter() {
        return new PAOrderDetailPresenter();
    }

    @Override
    public void onLocationCheckFailed() {
        // The typed location is kept, so the operator can correct it in place.
        etLocCode.requestFocus();
    }

    @Override
    public void onLocationChecked() {
        // After the presenter's check passes, the location is also compared locally with the
        // task's expected location, using the field's current trimmed text.
        checkLocCode(etLocCode.getText().toString().trim());
    }

    /**
     * 加载商品详情
     */
    @Override
    public void showOrderDetail(PAOrderDetailEntity entity) {
        // Records which goods code this detail belongs to and moves focus to the next step, the
        // location field.
        goodsCode = etGoodsCode.getText().toString().trim();
        etLocCode.requestFocus();

        // These three values drive the later steps: taskId goes into the submit, planQuantity caps
        // the quantity and locationCode is compared in checkLocCode.
        this.taskId = entity.getTaskID();
        this.planQuantity = entity.getPlanQuantityBU();
        locationCode = entity.getLocationCode();

        String supplierName = entity.getSupplierName();
        String productDate = entity.getProductDate();
        // The supplier and date rows are hidden when their values are empty, so no blank labels
        // show.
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

        llArea.setVisibility(View.VISIBLE);
        rlLocCode.setVisibility(View.VISIBLE);

        // Clears any location and quantity left from the previous item and hides the quantity row,
        // so each new detail needs its location confirmed again.
        resetLocAndNum();

        tvGoodsName.setText(entity.getItemName());
        tvProvider.setText(entity.getSupplierName());
        tvDate.setText(entity.getProductDate());
        tvPlanNum.setText(planQuantity);
        tvLocCode.setText(entity.getLocationCode());

    }

    @Override
    public void showDetailCount(PAODetailEntity entity) {
        // 判断是否为0，为0则返回上级页面，不为0则重置
        if (entity.getCountDetail() == 0) {
            getSoundPoolUtils().play(100);
            exitPage();
        } else {
            getSoundPoolUtils().play(200);
            resetForm();
        }
    }


    @Override
    public void onGoodsQueryFailed() {
        etGoodsCode.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as a finished task, so the calling screen receives RESULT_OK in
        // both cases.
        exitPage();
    }

    /**
     * 点击扫码图标
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goods_code_scan:
                // The matching field gets focus before the scanner starts, so focus reflects which
                // icon was tapped.
                etGoodsCode.requestFocus();
                ScannerUtils.startScan(this);
                break;
            case R.id.iv_loc_code_scan:
                etLocCode.requestFocus();
                ScannerUtils.startScan(this);
                break;
            default:
                break;
        }
    }

    /**
     * 退出
     */
    private void exitPage() {
        // The result is set before finishing so the caller receives it.
        setResult(RESULT_OK);
        ActivityUtils.finishActivity(this);
    }

    /**
     * 根据商品条码加载任务信息，包括要上架的商品、数量、库位等
     */
    private void submitGoodsCode() {
        String itemCode = etGoodsCode.getText().toString().trim();
        if (TextUtils.isEmpty(itemCode)) {
            showWarning("请输入或扫描商品条码");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // In the general version the detail is loaded only after showBatchList runs. Otherwise it
        // loads now with whatever selectedBatchCode holds, which is null after resetForm.
        if (AppManager.getInstance().isGeneralVersion()) {
            presenter.loadBatchList(asnCode, itemCode);
        } else {
            presenter.loadOrderDetail(asnCode, itemCode, selectedBatchCode, moveDocId);
        }
    }

    /**
     * 确认库位信息
     */
    private void submitLocCode() {
        // The location step needs a goods code and sends focus back to that field when it is
        // missing.
        if (TextUtils.isEmpty(etGoodsCode.getText().toString().trim())) {
            etGoodsCode.requestFocus();
            showWarning("请输入或扫描商品条码");
            return;
        }
        String trim = etLocCode.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            showWarning("请输入或扫描库位条码");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // The outcome comes back through onLocationChecked or onLocationCheckFailed.
        presenter.checkLocation(trim);
    }

    /**
     * 校验库位是否匹配
     */
    private void checkLocCode(String trim) {
        // TextUtils.equals also handles null. If the expected location is "A-01" and "A-01" is
        // typed, the quantity row opens; any other text opens the mismatch dialog.
        if (TextUtils.equals(locationCode, trim)) {
            // Rewriting the field with the stored code removes any spaces around what was typed.
            etLocCode.setText(locationCode);
            etRealNum.requestFocus();
            rlRealNum.setVisibility(View.VISIBLE);
        } else {
            showLocMismatchDialog();
        }
    }

    /**
     * 确认实上数量
     */
    private void submitRealNum() {
        if (TextUtils.isEmpty(etGoodsCode.getText().toString().trim())) {
            etGoodsCode.requestFocus();
            showWarning("请输入或扫描商品条码");
            return;
        }
        if (TextUtils.isEmpty(etLocCode.getText().toString().trim())) {
            etLocCode.requestFocus();
            showWarning("请输入或扫描库位条码");
            return;
        }
        // Unlike the other fields this value is not trimmed, and it must pass
        // StringUtils.isInteger or StringUtils.isDecimal.
        String trim = etRealNum.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            showWarning("请输入实上数量");
            return;
        } else if (!StringUtils.isInteger(trim) && !StringUtils.isDecimal(trim)) {
            Toaster.show("请输入正确数量值");
            return;
        }
        // planQuantity is null until a detail has loaded.
        if (planQuantity == null) {
            Toaster.show("数据错误，请尝试重新进入此页面");
            return;
        }
        // Compared as doubles: with a plan of "10", an entry of "12.5" clears the field and warns,
        // while "10" is accepted.
        if (Double.valueOf(trim) > Double.valueOf(planQuantity)) {
            etRealNum.setText("");
            showWarning("实上数量不能大于应上数量");
        } else {
            KeyboardUtils.hideSoftInput(PutAwayOrderDetailActivity.this);
            String trim1 = etLocCode.getText().toString().trim();
            // Sends the location as typed, which differs from the expected location when a
            // mismatch was accepted in the dialog.
            presenter.submitPutaway(asnCode, taskId, trim1, trim);
        }
    }

    /**
     * 重置信息
     */
    private void resetForm() {
        // Puts the screen back in its starting state and drops the batch selection and batch list,
        // so the commit's batch check no longer applies until a new list arrives.
        etGoodsCode.requestFocus();
        llArea.setVisibility(View.GONE);
        rlLocCode.setVisibility(View.GONE);
        rlRealNum.setVisibility(View.GONE);

        etGoodsCode.setText("");
        etLocCode.setText("");
        etRealNum.setText("");

        tvGoodsName.setText("");
        tvProvider.setText("");
        tvDate.setText("");
        tvPlanNum.setText("");
        tvLocCode.setText("");
        // 隐藏批次编码信息
        tvBatchCode.setText("");
        layoutBatchCode.setVisibility(View.GONE);
        selectedBatchCode = null;
        batchCodes = null;
    }

    /**
     * Keeps the goods code and the detail area, and clears only the inputs that come after the
     * goods step.
     */
    private void resetLocAndNum() {
        rlRealNum.setVisibility(View.GONE);
        etLocCode.setText("");
        etRealNum.setText("");
    }

    /**
     * 列表批次编码
     */
    private List<String> batchCodes;
    /**
     * The batch row stays hidden until showBatchList receives a non-empty list.
     */
    @BindView(R.id.layout_batch_code)
    LinearLayout layoutBatchCode;
    @BindView(R.id.tv_batch_code)
    TextView tvBatchCode;
    /**
     * 选择的批次编码
     */
    private String selectedBatchCode;

    /**
     * 页面显示批次编码输入提示信息
     */
    @Override
    public void showBatchList(List<String> batchCodeList) {
        // The list is stored even when empty. With no batches the detail loads at once; with one
        // batch it is selected and loaded; with several the row is shown and loading waits for the
        // picker.
        this.batchCodes = batchCodeList;
        if (batchCodeList == null || batchCodeList.isEmpty()) {
            tvBatchCode.setText("");
            layoutBatchCode.setVisibility(View.GONE);
            queryGoodsBatch();
        } else {
            if (batchCodeList.size() == 1) {
                selectedBatchCode = batchCodeList.get(0);
                tvBatchCode.setText(selectedBatchCode);
                queryGoodsBatch();
            }
            layoutBatchCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the same as the non-general branch of submitGoodsCode, using the current
     * selectedBatchCode.
     */
    private void queryGoodsBatch() {
        String itemCode = etGoodsCode.getText().toString().trim();
        if (TextUtils.isEmpty(itemCode)) {
            showWarning("请输入或扫描商品条码");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        presenter.loadOrderDetail(asnCode, itemCode, selectedBatchCode, moveDocId);
    }

    /**
     * 查看批次信息
     */
    private void showBatchPicker() {
        if (batchCodes == null || batchCodes.isEmpty()) {
            return;
        }
        // The picker always opens on index 0, whatever was chosen before. Picking an item stores
        // it, shows it and reloads the detail for that batch.
        SinglePicker<String> picker = new SinglePicker<>(this, batchCodes);
        picker.setCanceledOnTouchOutside(true);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setHeight(SizeUtils.dp2px(188f));
        picker.setTopBackgroundColor(Color.WHITE);
        picker.setTopHeight(42);
        picker.setTopLineColor(Color.parseColor("#E0E0E0"));
        picker.setDividerColor(Color.parseColor("#bdbdbd"));
        picker.setTitleText(R.string.str_re_choice);
        picker.setTitleTextSize(14);
        picker.setTextColor(Color.parseColor("#000000"));
        picker.setCancelTextColor(Color.RED);
        picker.setCancelTextSize(17);
        picker.setSubmitTextColor(Color.parseColor("#565656"));
        picker.setSubmitTextSize(17);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                selectedBatchCode = item;
                tvBatchCode.setText(item);
                queryGoodsBatch();
            }
        });
        picker.show();
    }

    private void showLocMismatchDialog() {
        // The first callback accepts the mismatch and moves on to the quantity; the second clears
        // the location and quantity so the location can be typed again.
        showCustomDialog("库位不匹配，是否确认？", false, view -> {
            focusRealNum(view);
        }, view -> {
            resetLocInput(view);
        });
    }

    private void focusRealNum(View view) {
        // Only focus and the row's visibility change here; the typed location stays as it is.
        etRealNum.requestFocus();
        rlRealNum.setVisibility(View.VISIBLE);
    }

    private void resetLocInput(View view) {
        // The quantity is cleared as well, because any value in it was entered against the
        // rejected location.
        etLocCode.requestFocus();
        etLocCode.setText("");
        etRealNum.setText("");
    }
}
