/*
 * Guides a picker through a move document one item at a time. Each item is fetched by number and
 * its location, goods code and quantities are shown. The picker then scans the location, the goods
 * code and, if needed, the quantity; each field appears only after the previous step passes. The
 * presenter commits the pick, and the reply is shown as the next item. The fields nextNumber,
 * last, workDocId, moveDocId, movDocCode and barCode are overwritten by every loaded item and feed
 * the next request. When a fetched item is flagged last, the screen plays a sound and closes with
 * RESULT_OK.
 */
package com.brilarix.pdascan.module.choose;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.utils.OnDebouncedClickListener;
import com.brilarix.baselibs.utils.StringUtils;
import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.choose.contract.OPDetailContract;
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingGoodsDetails;
import com.brilarix.pdascan.module.choose.presenter.OPDetailPresenter;
import com.hjq.toast.Toaster;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class OPDetailActivity extends BaseBroadcastActivity<OPDetailPresenter> implements OPDetailContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.ll_provider)
    LinearLayout llProvider;

    @BindView(R.id.tv_provider)
    TextView tvProvider;

    @BindView(R.id.ll_date)
    LinearLayout llDate;

    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;

    @BindView(R.id.tv_shipper)
    TextView tvShipper;

    @BindView(R.id.tv_target_code)
    TextView tvTargetCode;

    @BindView(R.id.tv_goods_code)
    TextView tvGoodsCode;

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_packing_unit)
    TextView tvPackingUnit;

    @BindView(R.id.tv_packing_num)
    TextView tvPackingNum;

    @BindView(R.id.tv_pack_num)
    TextView tvPackNum;

    @BindView(R.id.edit_view_loc_code)
    CommonEditView editViewLocCode;

    @BindView(R.id.edit_view_goods_code)
    CommonEditView editViewGoodsCode;

    @BindView(R.id.edit_view_picking_num)
    CommonEditView editViewPickingNum;

    @BindView(R.id.btn_next)
    QMUIRoundButton btnNext;

    /**
     * Starts at -1, so the first requestNext fetches item 0. showDetail then replaces it with the
     * server's next number: if the server returns 4, pressing Next fetches 5.
     */
    private int nextNumber = -1;
    /**
     * Copied from the server in showDetail. While true, Next shows a warning instead of offering
     * to skip.
     */
    private boolean last = false;

    /**
     * The ids and code of the current document. moveDocId and movDocCode come from the intent
     * first and are replaced by each loaded item; workDocId is known only after the first load.
     */
    private Long workDocId;
    private Long moveDocId;
    private String movDocCode;
    /**
     * The goods code to commit. It is set either from the server's goods details or, in the local
     * check, from the displayed goods code.
     */
    private String barCode;


    @Override
    protected OPDetailPresenter createPresenter() {
        return new OPDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_picking_detail;
    }

    @Override
    protected void initView() {
        setupToolbarWithBack(toolbar, getString(R.string.str_choose_from_order));
        // getExtras() is used without a check, so the intent must carry extras. A missing movdocId
        // key gives 0 from getLong.
        Bundle bundle = getIntent().getExtras();
        moveDocId = bundle.getLong("movdocId");
        movDocCode = bundle.getString("movdocCode");
        requestNext();
    }

    @Override
    protected void initData() {
        // Next only skips. While items remain, it asks for confirmation and then fetches the
        // following item, dropping any input in progress.
        btnNext.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (last) {
                    showWarning("没有更多可拣货任务");
                    return;
                }
                showCustomDialog("是否放弃本次操作？", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestNext();
                    }
                }, null);
            }
        });


        // Returning false lets the scroll view still handle the touch; the keyboard is simply
        // hidden on each touch event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(OPDetailActivity.this);
                return false;
            }
        });

        // The numbers 1, 2 and 3 match the request codes in onActivityResult, which puts a
        // returned scan into the matching field.
        editViewLocCode.setScanAction(this, 1, (EditText editText, String code) -> {
            onLocCodeInput(editText, code);
        });

        editViewGoodsCode.setScanAction(this, 2, (EditText editText, String code) -> {
            onGoodsCodeInput(editText, code);
        });
        editViewPickingNum.setScanAction(this, 3, (EditText editText, String code) -> {
            onPickingNumInput(editText, code);
        });
    }

    /**
     * The callback arguments are ignored; each check reads its field's content itself.
     */
    private void onLocCodeInput(EditText editText, String locCode) {
        checkLocCode();
    }

    private void onGoodsCodeInput(EditText editText, String goodsCode) {
        checkGoodsCode();
    }

    private void onPickingNumInput(EditText editText, String pickingNum) {
        checkPickingNum();
    }

    private void requestNext() {
        // Increments before the request; onRetry resends the current number without incrementing.
        nextNumber++;
        presenter.loadDetailEntityByNumber(moveDocId, movDocCode, nextNumber);
    }

    /**
     * The state fields are copied first, so later commits and Next requests use this item's ids
     * and number. The labels are filled after that, and the inputs are reset.
     */
    private void showDetail(OPDetailEntity detailEntity) {
        last = detailEntity.getLast();
        nextNumber = detailEntity.getNextNumber();
        workDocId = detailEntity.getWorkDocId();
        moveDocId = detailEntity.getMoveDocId();
        movDocCode = detailEntity.getMovDocCode();
        String provider = detailEntity.getSupplier();
        String date = detailEntity.getOutProduceDate();
        // The provider and date rows are hidden when their value is null or empty, but their text
        // views are still filled below.
        if (TextUtils.isEmpty(provider)) {
            llProvider.setVisibility(View.GONE);
        } else {
            llProvider.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(date)) {
            llDate.setVisibility(View.GONE);
        } else {
            llDate.setVisibility(View.VISIBLE);
        }

        tvOrderCode.setText(detailEntity.getMovDocCode());
        tvShipper.setText(detailEntity.getCompanyName());
        tvTargetCode.setText(detailEntity.getFromLocationCode());
        tvGoodsCode.setText(detailEntity.getBarCode());
        tvGoodsName.setText(detailEntity.getItemName());
        tvProvider.setText(detailEntity.getSupplier());
        tvDate.setText(detailEntity.getOutProduceDate());
        tvPackingUnit.setText(detailEntity.getUnit());
        // checkPickingNum later reads this label back as the upper limit for a pick.
        tvPackingNum.setText(detailEntity.getUnFinishQuantity());
        tvPackNum.setText(detailEntity.getUnPick());

        resetInputs();
    }

    /**
     * Returns the screen to step one: all three inputs are cleared, the goods and quantity fields
     * are hidden, and focus goes to the location field.
     */
    private void resetInputs() {
        editViewLocCode.setEditText("");
        editViewGoodsCode.setEditText("");
        editViewPickingNum.setEditText("");
        editViewGoodsCode.setVisibility(View.GONE);
        editViewPickingNum.setVisibility(View.GONE);

        editViewLocCode.requestEditFocus();
    }

    @Override
    protected void onRetry() {
        // The retry asks for the same number again.
        presenter.loadDetailEntityByNumber(moveDocId, movDocCode, nextNumber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are used; request codes other than 1 to 3 are ignored.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("data");
            switch (requestCode) {
                case 1:
                    editViewLocCode.setEditTextAndSelect(result);
                    break;
                case 2:
                    editViewGoodsCode.setEditTextAndSelect(result);
                    break;
                case 3:
                    editViewPickingNum.setEditTextAndSelect(result);
                    break;
            }
        }
    }

    /**
     * Back always finishes with RESULT_OK, so the caller gets the same result whether the picker
     * completed the work or left early.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected View getStatusTargetView() {
        return findViewById(R.id.scroll_view);
    }

    @Override
    public void showOrderPickingDetail(OPDetailEntity detailEntity) {
        // 200 and 100 select the feedback sound for "more tasks" and "finished"
        if (!detailEntity.getLast()) {
            getSoundPoolUtils().play(200);
            showDetail(detailEntity);
        } else {
            getSoundPoolUtils().play(100);
            finishWithResult();
        }

    }

    /**
     * A commit reply is displayed even when it is flagged last; showDetail records the flag, so
     * Next then only warns.
     */
    @Override
    public void showCommitResult(OPDetailEntity detailEntity) {
        showDetail(detailEntity);
    }

    /**
     * Reached only on the server-check path of checkGoodsCode. The server's bar code replaces
     * whatever was scanned.
     */
    @Override
    public void showGoodsDetails(OrderPickingGoodsDetails goodsDetails) {
        barCode = goodsDetails.getBarCode();
        // type 0 asks for a quantity, otherwise the pick is committed at once
        if (goodsDetails.getType() == 0) {
            showPickingInput();
        } else {
            // This path commits a quantity of 0, together with the location currently in the
            // field.
            String loc = editViewLocCode.getEditTextContent();
            presenter.loadOutDetailEntity(workDocId, moveDocId, movDocCode, loc, barCode, 0, nextNumber);
        }
    }

    /**
     * Step three: the quantity field is cleared, shown and focused.
     */
    private void showPickingInput() {
        editViewPickingNum.setEditText("");
        editViewPickingNum.setVisibility(View.VISIBLE);
        editViewPickingNum.requestEditFocus();
    }


    /**
     * Both the last-item path and Back leave through here.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        ActivityUtils.finishActivity(this);
    }


    /**
     * Step two. The scan is checked by the server in some versions and against the label in the
     * others.
     */
    private void checkGoodsCode() {
        String code = editViewGoodsCode.getEditTextContent();
        if (TextUtils.isEmpty(code)) {
            showWarning("请输入或扫描商品条码");
            return;
        }

        KeyboardUtils.hideSoftInput(this);
        // The expected code is read back from the label that showDetail filled.
        String currentCode = tvGoodsCode.getText().toString();
        // these versions let the server check the scanned code instead of comparing locally
        if (AppManager.getInstance().isApplianceVersion() || AppManager.getInstance().isGeneralVersion()) {
            presenter.loadGoodsDetails(currentCode, code, moveDocId);
        } else {
            if (!TextUtils.equals(currentCode, code)) {
                // On a mismatch the dialog's action clears the goods field for a rescan, and the
                // quantity step stays hidden.
                showConfirmDialog("扫描货品条码与订单信息不一致", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editViewGoodsCode.setEditText("");
                    }
                });
            } else {
                barCode = currentCode;
                showPickingInput();
            }
        }
    }


    /**
     * Step one: the scan must equal the displayed location exactly before the goods field appears;
     * otherwise the dialog's action clears the field.
     */
    private void checkLocCode() {
        String code = editViewLocCode.getEditTextContent();
        if (TextUtils.isEmpty(code)) {
            showWarning("请输入或扫描库位条码");
            return;
        }

        KeyboardUtils.hideSoftInput(this);
        String currentCode = tvTargetCode.getText().toString();
        if (TextUtils.equals(currentCode, code)) {
            editViewGoodsCode.setVisibility(View.VISIBLE);
            editViewGoodsCode.requestEditFocus();
        } else {
            showConfirmDialog("扫描库位与目标库位不一致", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editViewLocCode.setEditText("");
                }
            });
        }
    }

    /**
     * Last step: checks the quantity against the unfinished amount and commits it.
     */
    private void checkPickingNum() {
        String num = editViewPickingNum.getEditTextContent();
        if (TextUtils.isEmpty(num)) {
            showWarning("请输入或扫描拣货数量");
            return;
        }

        // Text that StringUtils accepts as neither integer nor decimal only shows a toast; the
        // entry is kept.
        if (!StringUtils.isInteger(num) && !StringUtils.isDecimal(num)) {
            Toaster.show("请输入正确数量值");
            return;
        }


        KeyboardUtils.hideSoftInput(this);
        // The limit is parsed from the label, so a non-numeric label makes Double.valueOf throw
        // NumberFormatException.
        String max = tvPackingNum.getText().toString();
        double d = Double.valueOf(num);
        double mx = Double.valueOf(max);

        // Example with an unfinished quantity of 5: entering 0 or 5.5 clears the field and warns,
        // while 2.5 or 5 is committed.
        if (d <= 0) {
            editViewPickingNum.setEditText("");
            showWarning("输入数量必须大于0");
        } else if (d > mx) {
            editViewPickingNum.setEditText("");
            showWarning("输入数量不能大于拣货数量");
        } else {
            String loc = editViewLocCode.getEditTextContent();
            presenter.loadOutDetailEntity(workDocId, moveDocId, movDocCode, loc, barCode, d, nextNumber);
        }
    }

}
