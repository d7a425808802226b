/*
 * Runs a three-stage SN-code outbound screen: order code, then goods barcode, then SN codes, each
 * submitted with the Enter key or with a scanner started from the icon beside its field. Each
 * submit method rejects empty text, hides the keyboard and passes the trimmed text to the
 * presenter. The presenter answers through the View callbacks, which show or hide the goods row
 * (rlGoodsCode) and the goods area (llArea), clear fields and move focus to the next stage. itemId
 * and moveDocDetailId are taken from the goods info and sent with every SN commit. The end-scan
 * flag of each commit result decides whether to stay on SN entry, go back to goods entry or go
 * back to order entry.
 */
package com.brilarix.pdascan.module.sncode;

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
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.sncode.contract.SNCOutputContract;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;
import com.brilarix.pdascan.module.sncode.presenter.SNCOutputPresenter;
import com.brilarix.pdascan.utils.ScannerUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * SN 码出库
 */

public class SNCodeOutputActivity extends BaseBroadcastActivity<SNCOutputPresenter>
        implements SNCOutputContract.View, View.OnClickListener {

    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_goods_code)
    RelativeLayout rlGoodsCode;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.et_order_code)
    EditText etOrderCode;
    @BindView(R.id.et_goods_code)
    EditText etGoodsCode;
    @BindView(R.id.et_sn_code)
    EditText etSNCode;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_collected)
    TextView tvCollected;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.iv_goods_code)
    ImageView ivGoodsCode;
    @BindView(R.id.iv_sn_code)
    ImageView ivSNCode;
    @BindView(R.id.btn_next)
    QMUIRoundButton btnNext;


    /**
     * Set only by showGoodsInfo and sent with every SN commit; it is null until goods info has
     * been shown, and no reset clears it, so it keeps the last goods' value until the next
     * showGoodsInfo.
     */
    private String itemId;
    private String moveDocDetailId;

    @Override
    protected SNCOutputPresenter createPresenter() {
        return new SNCOutputPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sncode_output;
    }

    @Override
    protected void initView() {
        setupToolbarWithBack(toolbar, getString(R.string.str_sncode_output));
    }

    @Override
    protected void initData() {
        ivOrder.setOnClickListener(this);
        ivGoodsCode.setOnClickListener(this);
        ivSNCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Touching the scroll area hides the keyboard, and returning false leaves the touch
        // unconsumed so the view still scrolls.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(SNCodeOutputActivity.this);
                return false;
            }
        });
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
        // The screen starts at the order stage; the goods row only appears once resetToGoodsCode
        // is called.
        etOrderCode.requestFocus();
    }

    /**
     * 提交对比单号
     */
    private void submitOrderCode() {
        String orderCode = etOrderCode.getText().toString().trim();
        if (TextUtils.isEmpty(orderCode)) {
            showWarning("请输入或扫描SN单号");
        } else {
            KeyboardUtils.hideSoftInput(this);
            presenter.checkOutputCode(orderCode);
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
            // The order code is read again from its field at this moment, so the goods lookup uses
            // whatever that field holds now.
            String orderCode = etOrderCode.getText().toString().trim();
            presenter.loadOutputGoodsInfo(orderCode, goodsCode);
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
            // The ids come from the last showGoodsInfo call, so an SN typed before any goods info
            // is sent with null ids.
            presenter.commitOutputSNCode(itemId, moveDocDetailId, snCode);
        }
    }

    /**
     * 处理提交sn回调结果
     */
    @Override
    public void onCommitResult(SNCommitEntity entity) {
        // Any end-scan value other than 0, 1 or 2 leaves the screen unchanged.
        switch (entity.getEndScan()) {
            case 0:
                // 展示当前商品的应出、已出数量，继续扫描下一个sn码
                getSoundPoolUtils().play(200);
                etSNCode.setText("");
                tvCollection.setText(entity.getWillCollectQuantity());
                tvCollected.setText(entity.getCollectedQuantity());
                etSNCode.requestFocus();
                break;
            case 1:
                // 重新录入/扫描商品条码
                getSoundPoolUtils().play(200);
                // The goods row stays visible and the order code is kept, so only the goods and SN
                // stages are redone.
                llArea.setVisibility(View.GONE);
                etGoodsCode.setText("");
                etSNCode.setText("");
                etGoodsCode.requestFocus();
                break;
            case 2:
                // 重新回到订单号录入
                getSoundPoolUtils().play(100);
                // Hides both goods sections and clears all three fields, which returns the screen
                // to its starting state.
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
                // 放弃按钮
                showAbandonDialog();
                break;
            case R.id.iv_order:
                // 订单号输入框扫描
                etOrderCode.requestFocus();
                ScannerUtils.startScan(SNCodeOutputActivity.this);
                break;
            case R.id.iv_goods_code:
                // 商品条码输入框扫描
                etGoodsCode.requestFocus();
                ScannerUtils.startScan(SNCodeOutputActivity.this);
                break;
            case R.id.iv_sn_code:
                // SN码输入框扫描
                etSNCode.requestFocus();
                ScannerUtils.startScan(SNCodeOutputActivity.this);
                break;
        }
    }

    /**
     * 放弃本次操作提示
     */
    private void showAbandonDialog() {
        KeyboardUtils.hideSoftInput(this);
        // Passing null as the last listener means choosing cancel only closes the dialog, and
        // nothing on the screen changes.
        showCustomDialog("是否放弃本次操作？", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible goods row means the order was already accepted, so the order code is
                // kept and focus goes back to goods entry; otherwise the order code is cleared
                // too. In both cases the goods and SN fields are cleared and the goods area is
                // hidden.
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
        // Showing the area, clearing any old SN and moving focus to the SN field starts the SN
        // stage for this goods item.
        llArea.setVisibility(View.VISIBLE);
        etSNCode.setText("");
        tvGoodsName.setText(entity.getItemName());
        tvCollection.setText(entity.getWillCollectQuantity());
        tvCollected.setText(entity.getCollectedQuantity());
        etSNCode.requestFocus();
        // These ids are stored last and are reused by every following commit until another goods
        // item is shown.
        itemId = entity.getItemId();
        moveDocDetailId = entity.getMoveDocDetailId();
    }

    /**
     * sn码存在
     */
    @Override
    public void showSNCodeExists() {
        getSoundPoolUtils().play(40400);
        // The SN field is cleared only when the user confirms the dialog, so until then the
        // rejected code stays visible.
        showConfirmDialog("该SN码已存在，请重新扫描", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSNCode.setText("");
            }
        });
    }

    /**
     * 显示商品条码输入并清空商品、SN码
     */
    @Override
    public void resetToGoodsCode() {
        etGoodsCode.requestFocus();
        // This is the only place that makes the goods row visible, so the goods stage can only
        // begin through this callback.
        rlGoodsCode.setVisibility(View.VISIBLE);
        llArea.setVisibility(View.GONE);
        etGoodsCode.setText("");
        etSNCode.setText("");
    }

    /**
     * 聚焦订单号
     */
    @Override
    public void focusOrderCode() {
        etOrderCode.requestFocus();
    }

    /**
     * 聚焦商品条码
     */
    @Override
    public void focusGoodsCode() {
        etGoodsCode.requestFocus();
    }
}
