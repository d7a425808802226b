/*
 * Drives a three-step scan form whose fields appear in turn: a pick order number is checked by the
 * presenter, then an item barcode is looked up, then a quantity is validated locally and sent with
 * both codes. The bolCode field is the shared state: every presenter call except the bill submit
 * also carries it, and showBill is the only method that changes it, called from showBolInfo,
 * showSubmitBol and clearInputs. Presenter callbacks decide which fields are visible and focused.
 * Scans from the camera screen come back through onActivityResult, keyed by the same numbers 1, 2
 * and 3 that initData passes to setScanAction.
 */
package com.brilarix.pdascan.module.choose;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.choose.contract.OneShotFormingContract;
import com.brilarix.pdascan.module.choose.model.bean.BarCodeInfo;
import com.brilarix.pdascan.module.choose.model.bean.BolInfo;
import com.brilarix.pdascan.module.choose.presenter.OneShotFormingPresenter;

import java.io.Serializable;

/**
 * 一拣成型: the current bill is loaded when the screen opens (the presenter's ON_CREATE); then the
 * pick order, an item barcode of it and the reviewed quantity are scanned into the bill, and the
 * bill is submitted. A bill with unfinished reviews offers the list of them
 * (OneShotFormingUnreviewDataActivity, type 0).
 */
public class OneShotFormingActivity extends BaseBroadcastActivity<OneShotFormingPresenter> implements OneShotFormingContract.View {

    /**
     * Type handed to OneShotFormingUnreviewDataActivity: its lines are deleted through 40006.
     */
    public static final int TYPE_ONE_SHOT = 0;

    /**
     * The two later fields are shown step by step: cevBarCode after the pick order passes
     * (onSubmitSuccess), cevQuantity after a barcode lookup (showBarCodeInfo); showError and
     * clearInputs hide them again.
     */
    private CommonEditView cevMvCode;
    private CommonEditView cevBarCode;
    private CommonEditView cevQuantity;
    private TextView tvBolCode;
    private TextView tvBolCount;
    private TextView tvItemName;
    private TextView tvUnreviewQuantity;

    /**
     * The open bill; empty until the first item is reviewed into a new bill.
     */
    private String bolCode = "";

    @Override
    protected OneShotFormingPresenter createPresenter() {
        return new OneShotFormingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_shot_forming;
    }

    @Override
    protected View getStatusTargetView() {
        return findViewById(R.id.cev_mv_code);
    }

    @Override
    protected void initView() {
        setupToolbarWithBack(findViewById(R.id.toolbar), "一拣成型");
        cevMvCode = findViewById(R.id.cev_mv_code);
        cevBarCode = findViewById(R.id.cev_bar_code);
        cevQuantity = findViewById(R.id.cev_quantity);
        tvBolCode = findViewById(R.id.tv_bol_code);
        tvBolCount = findViewById(R.id.tv_bol_count);
        tvItemName = findViewById(R.id.tv_item_name);
        tvUnreviewQuantity = findViewById(R.id.tv_unreview_quantity);
        // Focus starts on the pick order field because the barcode lookup and the quantity submit
        // both read its value.
        cevMvCode.requestEditFocus();
    }

    @Override
    protected void initData() {
        // An empty code only warns. Otherwise the keyboard is hidden and the presenter checks the
        // pick order together with the current bill, which is an empty string before any bill
        // exists.
        cevMvCode.setScanAction(this, 1, (EditText editText, String code) -> {
            if (TextUtils.isEmpty(code)) {
                showWarning("请扫描或者输入拣货单号");
                return;
            }
            KeyboardUtils.hideSoftInput(this);
            presenter.checkMoveDoc(code, bolCode);
        });
        cevBarCode.setScanAction(this, 2, (EditText editText, String code) -> {
            if (TextUtils.isEmpty(code)) {
                showWarning("请扫描或者输入商品条码");
                return;
            }
            KeyboardUtils.hideSoftInput(this);
            // The pick order is read from its field at this moment, so text edited after the check
            // is what the barcode lookup uses.
            presenter.loadBarCodeInfo(cevMvCode.getEditTextContent(), code, bolCode);
        });
        // Quantity input goes through submitQuantity for validation instead of straight to the
        // presenter.
        cevQuantity.setScanAction(this, 3, (EditText editText, String quantity) -> submitQuantity(quantity));
        findViewById(R.id.btn_submit_bol).setOnClickListener(v -> {
            // With no bill opened yet there is nothing to submit, so the request is stopped here
            // without calling the presenter.
            if (TextUtils.isEmpty(bolCode)) {
                showWarning("没有可提交的装车单");
                return;
            }
            presenter.submitBol(bolCode);
        });
    }

    private void submitQuantity(String quantity) {
        if (TextUtils.isEmpty(quantity)) {
            showWarning("请输入复核数量");
            return;
        }
        // Only unsigned digits with an optional fractional part pass, and then zero is rejected:
        // "3" and "2.5" pass, while "0", "0.0", "-1", ".5", "1." and "1e3" are refused. The
        // pattern check runs first, so parseDouble only ever sees a string it can parse.
        if (!quantity.matches("\\d+(\\.\\d+)?") || Double.parseDouble(quantity) <= 0) {
            showWarning("请输入正确的复核数量");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // Both codes are read from their fields now, not from the values checked earlier, and are
        // sent with the current bill code.
        presenter.submitMoveDoc(cevMvCode.getEditTextContent(), cevBarCode.getEditTextContent(), quantity, bolCode);
    }

    private void showBill(String code, int count) {
        // A null code is stored as an empty string, so later presenter calls receive "" rather
        // than null and the submit button's check treats it as no bill.
        bolCode = code == null ? "" : code;
        tvBolCode.setText(bolCode);
        tvBolCount.setText(String.valueOf(count));
    }

    @Override
    public void showBolInfo(BolInfo bolInfo) {
        // A null result leaves the current bill code and count untouched.
        if (bolInfo != null) {
            showBill(bolInfo.bolCode, bolInfo.count);
        }
    }

    @Override
    public void onSubmitSuccess() {
        // The pick order passed its check: the barcode field is cleared, shown and focused for the
        // next scan, while the quantity field keeps whatever visibility it had.
        cevBarCode.setEditText("");
        cevBarCode.setVisibility(View.VISIBLE);
        cevBarCode.requestEditFocus();
    }

    @Override
    public void showError(String mvCode) {
        // The value passed in is written back into the pick order field, and both later steps are
        // hidden so no barcode or quantity is entered against a rejected order.
        cevMvCode.setEditTextAndSelect(mvCode);
        cevBarCode.setVisibility(View.GONE);
        cevQuantity.setVisibility(View.GONE);
    }

    @Override
    public void showBarCodeInfo(BarCodeInfo barCodeInfo) {
        // A null unreviewed quantity shows an empty value after its label. The quantity field is
        // cleared and focused, so the next input is the count for this barcode.
        tvItemName.setText("商品名称：" + barCodeInfo.itemName);
        tvItemName.setVisibility(View.VISIBLE);
        tvUnreviewQuantity.setText("未复核数量：" + (barCodeInfo.unreViewQuantity == null ? "" : barCodeInfo.unreViewQuantity.toPlainString()));
        tvUnreviewQuantity.setVisibility(View.VISIBLE);
        cevQuantity.setEditText("");
        cevQuantity.setVisibility(View.VISIBLE);
        cevQuantity.requestEditFocus();
    }

    @Override
    public void onBarCodeQueryFailed() {
        // On a failed lookup the same barcode text is written back into its own field, so it stays
        // in place for a rescan or correction.
        cevBarCode.setEditTextAndSelect(cevBarCode.getEditTextContent());
    }

    @Override
    public void showSubmitBol(BolInfo bolInfo) {
        // After a reviewed quantity is accepted, the bill code and count come from the response
        // and the item details and quantity field are hidden. Focus returns to the barcode field
        // so the next item of the same pick order can be scanned; the pick order field is left
        // unchanged.
        getSoundPoolUtils().play(200);
        showBill(bolInfo.bolCode, bolInfo.count);
        tvItemName.setVisibility(View.GONE);
        tvUnreviewQuantity.setVisibility(View.GONE);
        cevQuantity.setEditText("");
        cevQuantity.setVisibility(View.GONE);
        cevBarCode.setEditText("");
        cevBarCode.requestEditFocus();
    }

    @Override
    public void showMoveDocResult(String message, Object unreviewed) {
        // Confirming the dialog opens the unreviewed list; the object handed in must be
        // Serializable for the cast to succeed.
        showCustomDialog(message, false, v -> {
            Intent intent = new Intent(this, OneShotFormingUnreviewDataActivity.class);
            intent.putExtra("data", (Serializable) unreviewed);
            intent.putExtra("type", TYPE_ONE_SHOT);
            startActivity(intent);
        }, null);
    }

    @Override
    public void clearInputs() {
        // Returns to the starting state: no bill, count 0, every field empty, and only the pick
        // order field visible and focused.
        showBill("", 0);
        cevMvCode.setEditText("");
        cevBarCode.setEditText("");
        cevBarCode.setVisibility(View.GONE);
        cevQuantity.setEditText("");
        cevQuantity.setVisibility(View.GONE);
        tvItemName.setVisibility(View.GONE);
        tvUnreviewQuantity.setVisibility(View.GONE);
        cevMvCode.requestEditFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned text is only placed into the matching field; this method itself does not
        // call the presenter.
        if (resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("data");
            switch (requestCode) {
                case 1:
                    cevMvCode.setEditTextAndSelect(result);
                    break;
                case 2:
                    cevBarCode.setEditTextAndSelect(result);
                    break;
                case 3:
                    cevQuantity.setEditTextAndSelect(result);
                    break;
            }
        }
    }
}
