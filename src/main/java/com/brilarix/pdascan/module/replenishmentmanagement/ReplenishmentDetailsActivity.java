/*
 * Shows one replenishment task and submits the stock move to a target location. The list row
 * arrives in the "replenishment" extra; initView asks the presenter for details, and the presenter
 * answers through showReplenishmentDetails or showAddInventoryDetails, which store the `details`
 * field that every later check reads. The user scans or types the target location and presses
 * Enter, which compares it with the task's target and reveals the quantity row. Enter in the
 * quantity field or the submit button runs checkInputValid, then the quantity comparisons,
 * possibly through a confirm dialog, and ends in presenter.moveInventory. On destroy it may post a
 * ReplenishmentMessageEvent so the list screen reloads.
 */
package com.brilarix.pdascan.module.replenishmentmanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.utils.BaseOnKeyListener;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.utils.OnDebouncedClickListener;
import com.brilarix.baselibs.utils.StringUtils;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.replenishmentmanagement.contract.ReplenishmentDetailsContract;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentDetails;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentList;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentMessageEvent;
import com.brilarix.pdascan.module.replenishmentmanagement.presenter.ReplenishmentDetailsPresenter;
import com.brilarix.pdascan.utils.ScannerUtils;
import com.hjq.toast.Toaster;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 补货管理明细页
 */
public class ReplenishmentDetailsActivity extends BaseBroadcastActivity<ReplenishmentDetailsPresenter> implements ReplenishmentDetailsContract.ReplenishmentDetailsView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.warehouse_area_tv)
    AppCompatTextView warehouseAreaTV;
    @BindView(R.id.goods_num_tv)
    AppCompatTextView goodsNumTV;
    @BindView(R.id.goods_name_tv)
    AppCompatTextView goodsNameTV;
    @BindView(R.id.move_quantity_tv)
    AppCompatTextView moveQuantityTV;
    @BindView(R.id.move_in_quantity_tv)
    AppCompatTextView moveInQuantityTV;
    @BindView(R.id.submit_btn)
    QMUIRoundButton submitBtn;
    @BindView(R.id.date)
    AppCompatTextView date;
    @BindView(R.id.supplier)
    AppCompatTextView supplier;
    @BindView(R.id.warehouse_local_et)
    AppCompatEditText warehouseLocalET;
    @BindView(R.id.quantity_et)
    AppCompatEditText quantityET;
    /**
     * Row holding the location input; both task kinds make it visible in showReplenishmentDetails.
     */
    @BindView(R.id.layout_ch)
    LinearLayout layoutCH;
    /**
     * Row holding the quantity input; it is shown at once for add-inventory tasks and otherwise
     * only after the location is entered or a mismatch is confirmed.
     */
    @BindView(R.id.layout_ch_quantity)
    LinearLayout layoutCHQuantity;
    @BindView(R.id.scan_iv)
    ImageView scanIV;
    @BindView(R.id.tv_batch_code)
    AppCompatTextView tvBatchCode;

    /**
     * The row passed in from the list screen; only its add-inventory id is read here, to request
     * the details.
     */
    private ReplenishmentList replenishmentList;
    /**
     * Null until the presenter delivers details; checkInputValid refuses to submit while it is
     * null.
     */
    private ReplenishmentDetails details;
    /**
     * Index of the tapped row in the list screen, sent back in the event posted by onDestroy; it
     * defaults to 0 when the extra is absent, as on the single-search-result path.
     */
    private int position;
    /**
     * Set by showMessage so onDestroy posts the refresh event even when the screen was not opened
     * from a search.
     */
    private boolean finishAfterError = false;

    @BindView(R.id.tv_finish_num)
    AppCompatTextView tvFinishNum;
    /**
     * The activity itself, kept for ScannerUtils.startScan inside the click listener.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replenishment_details;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        context = this;
        setupToolbarWithBack(toolbar, getString(R.string.str_rm_details_management));
        if (getIntent().hasExtra("replenishment")) {
            replenishmentList = (ReplenishmentList) getIntent().getSerializableExtra("replenishment");
            position = getIntent().getIntExtra("position", 0);
        } else {
            showWarning(getString(R.string.error_data));
        }
    }

    @Override
    protected void initView() {
        // The answer arrives asynchronously through one of the two show methods; until then
        // details stays null.
        presenter.loadReplenishmentDetails(replenishmentList.getAddInventoryId());
    }

    @Override
    protected void initData() {
        // The button and Enter in the quantity field both go through submitReplenish, so the
        // validation is the same on either path.
        submitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submitReplenish();
            }
        });
        scanIV.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                warehouseLocalET.requestFocus();
                ScannerUtils.startScan(context);
            }
        });
        // 监听获取补货目标库位信息
        warehouseLocalET.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent event) { // 回车键处理
                // The refocus is posted with a 200 ms delay so it runs after the current Enter
                // handling has finished. The early return also skips hiding the keyboard.
                if (TextUtils.isEmpty(warehouseLocalET.getText().toString())) {
                    Toaster.show("目标库位不能为空");
                    warehouseLocalET.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            warehouseLocalET.requestFocus();
                        }
                    }, 200);
                    return;
                }
                // Exact, case-sensitive string match with no trimming; for example, a target of
                // "A-01" and a scan of "a-01" counts as a mismatch. A mismatch does not block:
                // confirming keeps the scanned text, and that text is what moveInventory later
                // receives.
                if (!details.getToLocation().equals(warehouseLocalET.getText().toString())) {
                    showCustomDialog("扫描库位不匹配，是否确认", false, v -> showQuantityInputOnConfirm(v),
                            v -> refocusWarehouseLocal(v));
                } else {
                    layoutCHQuantity.setVisibility(View.VISIBLE);
                    quantityET.requestFocus();
                }
                // Runs on both branches, including while the mismatch dialog is open.
                KeyboardUtils.hideSoftInput(ReplenishmentDetailsActivity.this);
            }

        });
        // 回车补货
        quantityET.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent event) { // 回车键处理
                submitReplenish();
                KeyboardUtils.hideSoftInput(ReplenishmentDetailsActivity.this);
            }
        });

    }

    /**
     * 库位不匹配点击确定
     *
     * @param view 视图
     */
    private void showQuantityInputOnConfirm(View view) {
        // The mismatched location text is left in place and is submitted unchanged.
        layoutCHQuantity.setVisibility(View.VISIBLE);
        quantityET.requestFocus();
    }

    /**
     * 库位不匹配点击取消
     *
     * @param view 视图
     */
    private void refocusWarehouseLocal(View view) {
        warehouseLocalET.requestFocus();
    }

    /**
     * 提交补货
     */
    private void submitReplenish() {
        // When the check setting is off, checkInputValid only tests details for null, so the raw
        // field text goes straight to moveInventory.
        if (checkInputValid()) {
            if (AppManager.getInstance().isReplenishCheckEnabled()) {
                // Add-inventory tasks are compared with needNumBu. For example, with needNumBu
                // "10", an input of "8" gives -1 and asks for confirmation, "12" gives 1 and
                // raises the over-plan dialog, and "10" or "10.0" gives 0 and submits at once,
                // because BigDecimal.compareTo ignores scale.
                if (details.isAddInventory()) {
                    if (new BigDecimal(quantityET.getText().toString()).compareTo(new BigDecimal(details.needNumBu)) == -1) {
                        showCustomDialog("输入数量不匹配，是否确认", false, view -> confirmMismatchQuantity(view),
                                view -> focusQuantityOnCancel(view));
                    } else if (new BigDecimal(quantityET.getText().toString()).compareTo(new BigDecimal(details.needNumBu)) == 1) {
                        showCustomDialog("补货数量超过计划数量，是否生成补货", false, view -> confirmOverReplenish(view),
                                view -> focusQuantityOnCancelOver(view));
                    } else {
                        presenter.moveInventory(details.getAddInventoryId(), warehouseLocalET.getText().toString(),
                                quantityET.getText().toString());
                    }
                } else {
                    // Ordinary tasks were already rejected in checkInputValid when over
                    // getQuantiyBu, so only a shortfall needs confirmation here; an equal amount
                    // submits directly.
                    if (new BigDecimal(quantityET.getText().toString()).compareTo(new BigDecimal(details.getQuantiyBu())) == -1) {
                        showCustomDialog("输入数量不匹配，是否确认", false, view -> confirmUnderQuantity(view),
                                view -> focusQuantityOnCancelUnder(view));
                    } else {
                        presenter.moveInventory(details.getAddInventoryId(), warehouseLocalET.getText().toString(),
                                quantityET.getText().toString());
                    }
                }

            } else {
                presenter.moveInventory(details.getAddInventoryId(), warehouseLocalET.getText().toString(),
                        quantityET.getText().toString());
            }
        }
    }

    /**
     * 生成补货点击取消事件
     *
     * @param v 视图
     */
    private void focusQuantityOnCancelOver(View v) {
        // Cancelling any of the quantity dialogs only returns focus to the quantity field; nothing
        // is sent.
        quantityET.requestFocus();
    }

    /**
     * 补货时生成补货点击确认事件
     *
     * @param v 视图
     */
    private void confirmOverReplenish(View v) {
        // Each confirm handler reads the fields again at click time and sends the same request as
        // a direct submit.
        presenter.moveInventory(details.getAddInventoryId(), warehouseLocalET.getText().toString(),
                quantityET.getText().toString());
    }

    /**
     * 补货数量少于应补数量时点击确定事件
     *
     * @param v 视图
     */
    private void confirmUnderQuantity(View v) {
        presenter.moveInventory(details.getAddInventoryId(), warehouseLocalET.getText().toString(),
                quantityET.getText().toString());
    }

    /**
     * 补货数量少于应补数量时点击取消事件
     *
     * @param v 视图
     */
    private void focusQuantityOnCancelUnder(View v) {
        quantityET.requestFocus();
    }

    //校验输入内容
    private boolean checkInputValid() {
        // This guard runs whatever the check setting, so nothing can be submitted before the
        // details have loaded.
        if (details == null) {
            Toaster.show(getString(R.string.error_data));
            return false;
        }
        // Every other rule applies only when the check setting is on, and the rules are tested in
        // this order.
        if (AppManager.getInstance().isReplenishCheckEnabled()) {
            if (TextUtils.isEmpty(warehouseLocalET.getText().toString())) {
                Toaster.show("请输入目标库位");
                return false;
            } else if (TextUtils.isEmpty(quantityET.getText().toString())) {
                Toaster.show("请输入补货数量");
                return false;
            } else if (!StringUtils.isNumeric(quantityET.getText().toString())) {
                Toaster.show("请输入正确数量");
                return false;
            } else if (!details.isAddInventory() && new BigDecimal(quantityET.getText().toString()).compareTo(new BigDecimal(details.getQuantiyBu())) == 1) {
                Toaster.show("补货数量不能大于应补数量");
                quantityET.postDelayed(new Runnable() {
                    public void run() {
                        quantityET.requestFocus();
                    }
                }, 200);
                return false;
            } else if (new BigDecimal(quantityET.getText().toString()).compareTo(new BigDecimal(0)) == 0) {
                Toaster.show("补货数量不能为0");
                quantityET.postDelayed(new Runnable() {
                    public void run() {
                        quantityET.requestFocus();
                    }
                }, 200);
                return false;
            }
        }
        return true;
    }

    /**
     * 生成补货数量少于计划数量时点击确定事件
     *
     * @param v 视图
     */
    private void confirmMismatchQuantity(View v) {
        presenter.moveInventory(details.getAddInventoryId(), warehouseLocalET.getText().toString(),
                quantityET.getText().toString());
    }

    /**
     * 补货时取消
     *
     * @param v 视图
     */
    private void focusQuantityOnCancel(View v) {
        quantityET.requestFocus();
    }

    @Override
    public void showReplenishmentDetails(ReplenishmentDetails replenishmentDetails) {
        // Stored first, because the location comparison and every quantity rule read this field.
        details = replenishmentDetails;
        warehouseAreaTV.setText(String.format(getString(R.string.str_rm_details_warehouse_area),
                details.getFromLocation()));// 仓库库位
        goodsNumTV.setText(String.format(getString(R.string.str_rm_details_goods_num),
                details.getItemCode()));// 种类编号
        goodsNameTV.setText(details.getItemName());
        moveQuantityTV.setText(String.format(getString(R.string.str_rm_details_move_quantity_need),
                details.getQuantiyBu()));// 应补货量
        moveInQuantityTV.setText(String.format(getString(R.string.str_rm_details_move_in_quantity),
                details.getToLocation()));// 录入库位
        // Date and supplier are only switched to visible here, never hidden again by this method.
        if (!TextUtils.isEmpty(replenishmentDetails.getProductDate())) {// 日期
            date.setVisibility(View.VISIBLE);
            date.setText(String.format(getString(R.string.str_rm_details_date), details.getProductDate()));
        }
        if (!TextUtils.isEmpty(replenishmentDetails.getSupplierName())) {// 供应商名称
            supplier.setVisibility(View.VISIBLE);
            supplier.setText(String.format(getString(R.string.str_rm_details_supplier), details.getSupplierName()));
        }

        // For add-inventory tasks the location is filled with the target and locked, so the
        // location Enter check never runs, and the quantity field takes focus at once. Otherwise
        // the location is editable and focused, and the quantity row keeps its current visibility.
        if (replenishmentDetails.isAddInventory()) {// 生成补货
            tvFinishNum.setVisibility(View.VISIBLE);
            tvFinishNum.setText("已补数量：" + details.finishNumBu);
            layoutCH.setVisibility(View.VISIBLE);
            warehouseLocalET.setText(details.getToLocation());
            warehouseLocalET.setEnabled(false);
            layoutCHQuantity.setVisibility(View.VISIBLE);
            quantityET.requestFocus();
        } else {
            tvFinishNum.setVisibility(View.GONE);
            layoutCH.setVisibility(View.VISIBLE);
            warehouseLocalET.setEnabled(true);
            warehouseLocalET.requestFocus();
        }
        // The batch row is explicitly shown or hidden each time, so a reload without a lot clears
        // an earlier value.
        if (!TextUtils.isEmpty(replenishmentDetails.lot)) {// 批次码
            tvBatchCode.setVisibility(View.VISIBLE);
            tvBatchCode.setText("批次编码：" + replenishmentDetails.lot);
        } else {
            tvBatchCode.setVisibility(View.GONE);
        }

    }

    @Override
    protected ReplenishmentDetailsPresenter createPresenter() {
        return new ReplenishmentDetailsPresenter();
    }

    @Override
    public void showAddInventoryDetails(ReplenishmentDetails replenishmentDetails) {
        // Sets details and the five summary texts only; unlike showReplenishmentDetails it leaves
        // visibility, the inputs and focus untouched.
        details = replenishmentDetails;
        warehouseAreaTV.setText(String.format(getString(R.string.str_rm_details_warehouse_area),
                details.getFromLocation()));// 仓库库位
        goodsNumTV.setText(String.format(getString(R.string.str_rm_details_goods_num),
                details.getItemCode()));// 种类编号
        goodsNameTV.setText(details.getItemName());
        moveQuantityTV.setText(String.format(getString(R.string.str_rm_details_move_quantity_need),
                details.getQuantiyBu()));// 要求生成的补货量
        moveInQuantityTV.setText(String.format(getString(R.string.str_rm_details_move_in_quantity),
                details.getToLocation()));// 录入库位
    }

    /**
     * Warns, marks the flag, then closes the screen, so onDestroy posts the list refresh event.
     */
    @Override
    public void showMessage(String result) {
        showWarning(result);
        finishAfterError = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the presence of "search" is tested; the list screen clears its search box before
        // reading it into the extra, so the value itself may be empty.
        if (getIntent().hasExtra("search") || finishAfterError) {
            EventBus.getDefault().post(new ReplenishmentMessageEvent(position));
        }
        super.onDestroy();
    }
}
