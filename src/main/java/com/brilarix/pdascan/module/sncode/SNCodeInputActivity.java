/*
 * Runs a three-step scan flow. First the order number is checked. Next a goods barcode is looked
 * up against that order. Then each SN code is committed together with the itemId and asnDetailId
 * kept from the goods answer. Enter on a field, handled by BaseOnKeyListener, triggers that
 * field's step. A scan icon first focuses its field and then sends the broadcast that starts one
 * scan. The presenter answers through the View callbacks. These toggle the goods row (rlGoodsCode)
 * and the detail area (llArea), clear fields and move focus, and that decides which step comes
 * next.
 */
package com.brilarix.pdascan.module.sncode;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilarix.baselibs.utils.BaseOnKeyListener;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.sncode.contract.SNCInputContract;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;
import com.brilarix.pdascan.module.sncode.presenter.SNCInputPresenter;
import com.brilarix.pdascan.utils.ScannerUtils;

/**
 * SN 码入库采集：入库单号、商品条码、SN码，与出库采集（SNCodeOutputActivity）同一布局和步骤。
 */
public class SNCodeInputActivity extends BaseBroadcastActivity<SNCInputPresenter>
        implements SNCInputContract.View, View.OnClickListener {

    private RelativeLayout rlGoodsCode;
    private LinearLayout llArea;
    private EditText etOrderCode;
    private EditText etGoodsCode;
    private EditText etSNCode;
    private TextView tvGoodsName;
    private TextView tvCollection;
    private TextView tvCollected;

    /**
     * Set only in showGoodsInfo and sent with every SN commit. They are null until a goods answer
     * arrives. No reset clears them, so they keep the last goods answer's values until the next
     * one.
     */
    private String itemId;
    private String asnDetailId;

    @Override
    protected SNCInputPresenter createPresenter() {
        return new SNCInputPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Uses the output screen's layout, so both screens share the same view ids.
        return R.layout.activity_sncode_output;
    }

    @Override
    protected void initView() {
        setupToolbarWithBack(findViewById(R.id.toolbar), getString(R.string.str_sncode_input));
        rlGoodsCode = findViewById(R.id.rl_goods_code);
        llArea = findViewById(R.id.ll_area);
        etOrderCode = findViewById(R.id.et_order_code);
        etGoodsCode = findViewById(R.id.et_goods_code);
        etSNCode = findViewById(R.id.et_sn_code);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvCollection = findViewById(R.id.tv_collection);
        tvCollected = findViewById(R.id.tv_collected);
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_order).setOnClickListener(this);
        findViewById(R.id.iv_goods_code).setOnClickListener(this);
        findViewById(R.id.iv_sn_code).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        etOrderCode.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View v, int keyCode, KeyEvent event) {
                submitOrderCode();
            }
        });
        etGoodsCode.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View v, int keyCode, KeyEvent event) {
                submitGoodsCode();
            }
        });
        etSNCode.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View v, int keyCode, KeyEvent event) {
                submitSNCode();
            }
        });
        // Focus starts on the order field because the order code is the first step.
        etOrderCode.requestFocus();
    }

    /**
     * 校验入库单号
     */
    private void submitOrderCode() {
        String orderCode = etOrderCode.getText().toString().trim();
        // Blank or whitespace-only input gives a warning and sends no request.
        if (TextUtils.isEmpty(orderCode)) {
            showWarning("请输入或扫描入库单号");
        } else {
            KeyboardUtils.hideSoftInput(this);
            presenter.checkInputCode(orderCode);
        }
    }

    /**
     * 提交商品条码
     */
    private void submitGoodsCode() {
        String goodsCode = etGoodsCode.getText().toString().trim();
        if (TextUtils.isEmpty(goodsCode)) {
            showWarning("请输入或扫描商品条码");
        } else {
            KeyboardUtils.hideSoftInput(this);
            // The order code is read again from its field, so the request uses whatever the field
            // holds now, not a value checked earlier.
            presenter.loadInputGoodsInfo(etOrderCode.getText().toString().trim(), goodsCode);
        }
    }

    /**
     * 提交SN码
     */
    private void submitSNCode() {
        String snCode = etSNCode.getText().toString().trim();
        if (TextUtils.isEmpty(snCode)) {
            showWarning("请输入或扫描SN码");
        } else {
            KeyboardUtils.hideSoftInput(this);
            // Sends the order code and goods code currently in the fields, plus the item and
            // detail ids from the last goods answer.
            presenter.commitInputSNCode(etOrderCode.getText().toString().trim(),
                    etGoodsCode.getText().toString().trim(), snCode, itemId, asnDetailId);
        }
    }

    /**
     * endScan 0：继续扫描当前商品的SN；1：回到商品条码；2：入库单采集完成，回到单号
     */
    @Override
    public void onCommitResult(SNCommitEntity entity) {
        // Any endScan value other than 0, 1 or 2 changes nothing on screen.
        switch (entity.getEndScan()) {
            case 0:
                getSoundPoolUtils().play(200);
                etSNCode.setText("");
                // Case 0 refreshes only the counts and the SN field. The goods name and the kept
                // ids stay as they are.
                tvCollection.setText(entity.getWillCollectQuantity());
                tvCollected.setText(entity.getCollectedQuantity());
                etSNCode.requestFocus();
                break;
            case 1:
                getSoundPoolUtils().play(200);
                // Case 1 hides the details and clears the goods and SN fields but keeps the order
                // code, so the next goods code goes to the same order.
                llArea.setVisibility(View.GONE);
                etGoodsCode.setText("");
                etSNCode.setText("");
                etGoodsCode.requestFocus();
                break;
            case 2:
                getSoundPoolUtils().play(100);
                // Case 2 also hides the goods row, which returns the screen to its starting state
                // of order entry only.
                rlGoodsCode.setVisibility(View.GONE);
                llArea.setVisibility(View.GONE);
                etOrderCode.setText("");
                etGoodsCode.setText("");
                etSNCode.setText("");
                etOrderCode.requestFocus();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                showAbandonDialog();
                break;
            case R.id.iv_order:
                etOrderCode.requestFocus();
                ScannerUtils.startScan(this);
                break;
            case R.id.iv_goods_code:
                etGoodsCode.requestFocus();
                ScannerUtils.startScan(this);
                break;
            case R.id.iv_sn_code:
                etSNCode.requestFocus();
                ScannerUtils.startScan(this);
                break;
        }
    }

    /**
     * 放弃本次操作提示
     */
    private void showAbandonDialog() {
        KeyboardUtils.hideSoftInput(this);
        showCustomDialog("是否放弃本次操作？", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible goods row means an order code is in play. Abandoning then keeps the
                // order and returns to the goods code. Otherwise the order field is cleared as
                // well.
                if (rlGoodsCode.getVisibility() == View.VISIBLE) {
                    etGoodsCode.requestFocus();
                } else {
                    etOrderCode.requestFocus();
                    etOrderCode.setText("");
                }
                llArea.setVisibility(View.GONE);
                etGoodsCode.setText("");
                etSNCode.setText("");
            }
        }, null);
    }

    /**
     * 识别到商品条码，展示商品信息
     */
    @Override
    public void showGoodsInfo(SNGoodsInfoEntity entity) {
        // Showing the area and focusing the SN field moves the flow on to SN scanning.
        llArea.setVisibility(View.VISIBLE);
        etSNCode.setText("");
        tvGoodsName.setText(entity.getItemName());
        tvCollection.setText(entity.getWillCollectQuantity());
        tvCollected.setText(entity.getCollectedQuantity());
        etSNCode.requestFocus();
        // These ids from the goods answer go with each later SN commit.
        itemId = entity.getItemId();
        asnDetailId = entity.getAsnDetailId();
    }

    /**
     * sn码存在
     */
    @Override
    public void showSNCodeExists() {
        getSoundPoolUtils().play(40400);
        showConfirmDialog("该SN码已存在，请重新扫描", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the SN text is cleared, so the goods and its counts stay ready for a new
                // scan.
                etSNCode.setText("");
            }
        });
    }

    @Override
    public void resetToGoodsCode() {
        etGoodsCode.requestFocus();
        // The goods row is made visible here, which undoes case 2 of onCommitResult and lets goods
        // codes be entered.
        rlGoodsCode.setVisibility(View.VISIBLE);
        llArea.setVisibility(View.GONE);
        etGoodsCode.setText("");
        etSNCode.setText("");
    }

    @Override
    public void focusOrderCode() {
        etOrderCode.requestFocus();
    }

    @Override
    public void focusGoodsCode() {
        etGoodsCode.requestFocus();
    }
}
