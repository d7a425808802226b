/*
 * Runs the put-away tasks of one receipt order on a handheld scanner, one task at a time, and
 * sends each confirmed task to the presenter. loadTask asks the presenter for the task at
 * taskIndex. The presenter answers through showOrderDetail or showGoodsDetail, and bindGoodsDetail
 * then overwrites taskId and taskIndex from the entity shown. The user scans or types a target
 * location, which the presenter validates. The location is compared with the task's location, and
 * only then is the quantity row shown. The quantity is compared with the planned amount before
 * confirmGoods is called with the current asnCode, taskId, taskIndex, location and quantity.
 */
package com.brilarix.pdascan.module.putaway;

import android.app.Activity;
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

import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.utils.BaseOnKeyListener;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.utils.StringUtils;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.putaway.contract.PAGoodsDetailContract;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;
import com.brilarix.pdascan.module.putaway.presenter.PAGoodsDetailPresenter;
import com.brilarix.pdascan.utils.ScannerUtils;
import com.hjq.toast.Toaster;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.math.BigDecimal;

/**
 * 上架-货物详情
 */
public class PutAwayGoodsDetailActivity extends BaseBroadcastActivity<PAGoodsDetailPresenter> implements PAGoodsDetailContract.View, View.OnClickListener {
    /**
     * Pressing Enter here starts the location check. The trimmed text is also the location passed
     * to confirmGoods.
     */
    @BindView(R.id.et_targetCode)
    EditText etTargetCode;//扫描的库位条码
    @BindView(R.id.iv_go_scan)
    ImageView ivGoodsCodeScan;
    @BindView(R.id.tv_goodsCode)
    TextView tvGoodsCode;//货物条码
    @BindView(R.id.tv_goodsName)
    TextView tvGoodsName;//品名
    @BindView(R.id.tv_provider)
    TextView tvProvider;//供应商
    @BindView(R.id.ll_provider)
    LinearLayout llProvider;
    @BindView(R.id.tv_date)
    TextView tvDate;//生产日期
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_num)
    TextView tvNum;//应上数量
    @BindView(R.id.tv_locCode)
    TextView tvLocCode;//库位码
    /**
     * Hidden until the location is accepted or a mismatch is confirmed, and hidden again whenever
     * the inputs are reset.
     */
    @BindView(R.id.ll_num)
    RelativeLayout rlNum;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_next)
    QMUIRoundButton btnNext;//下一个
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sv_putAway)
    ScrollView scrollView;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.tv_batch_code)
    TextView tvBatchCode;

    /**
     * Read once from the intent extras in initView and sent with every confirmGoods call.
     */
    private String asnCode;//ASN码，用于提交上架
    /**
     * Comes from the last bound entity and stays null until the first task has been bound.
     */
    private Long taskId;
    /**
     * Position sent to loadGoodsDetail. It is replaced by the entity's own index on every bind and
     * incremented when a task is discarded. -1 means the current task is the last one; an entity
     * index of -2 ends the screen.
     */
    private int taskIndex = 0;//当前任务位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putaway_goods_detail;
    }

    @Override
    protected void initView() {
        setupToolbarWithBack(toolbar, getString(R.string.str_putaway_goods));

        // Expects the launching intent to carry an extras bundle with an "asnCode" entry.
        asnCode = getIntent().getExtras().getString("asnCode");
        // The first request uses the initial taskIndex of 0.
        loadTask();
    }

    @Override
    protected PAGoodsDetailPresenter createPresenter() {
        return new PAGoodsDetailPresenter();
    }

    @Override
    protected void initData() {
        ivGoodsCodeScan.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(PutAwayGoodsDetailActivity.this);
                // Returning false lets the scroll view still scroll after the keyboard is hidden.
                return false;
            }
        });

        //目标库位码输入框
        etTargetCode.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent event) {
                submitTargetCode();
            }
        });

        //输入数量框
        etNum.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent event) {
                checkNumAndSubmit();
            }
        });
    }

    /**
     * An empty entry only shows a warning. Otherwise the presenter validates the code and answers
     * through onLocationChecked or onLocationCheckFailed.
     */
    private void submitTargetCode() {
        String trim = etTargetCode.getText().toString().trim();//用户输入或者扫描获得的库位条码
        if (TextUtils.isEmpty(trim)) {
            showWarning("请输入或扫描目标库位条码");
        } else {
            KeyboardUtils.hideSoftInput(this);
            presenter.checkLocation(trim);
        }
    }

    @Override
    protected void onRetry() {
        // Requests the same taskIndex again, so a failed load retries the same task.
        loadTask();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with RESULT_OK, whether or not any task was confirmed.
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next://下一步，跳过本次上架
                confirmDiscard();
                break;
            case R.id.iv_go_scan:
                etTargetCode.requestFocus();
                ScannerUtils.startScan(this);
                break;
            default:
                break;
        }
    }

    /**
     * 重置到下一个商品状态
     */
    private void resetForNextItem(PAOrderDetailEntity entity) {
        etTargetCode.requestFocus();//目标库位输入框获取焦点
        etTargetCode.setText("");
        etNum.setText("");
        rlNum.setVisibility(View.GONE);

        bindGoodsDetail(entity);
    }

    /**
     * 确认使用不匹配的目标库位，显示数量输入框
     */
    private void showNumInput(View view) {
        etNum.requestFocus();//数量输入框获得焦点
        rlNum.setVisibility(View.VISIBLE);
    }

    /**
     * 目标库位和任务库位不一致，重置目标库位输入框
     */
    private void resetTargetInput(View view) {
        etTargetCode.requestFocus();
        rlNum.setVisibility(View.GONE);
        etTargetCode.setText("");
        etNum.setText("");
    }

    /**
     * 输入数量与应上数量不一致时确认，提交上架（少上架）
     */
    private void submitPutAway(View view) {
        String libraryCode = etTargetCode.getText().toString().trim();
        String num = etNum.getText().toString().trim();
        presenter.confirmGoods(asnCode, taskId, taskIndex, libraryCode, num);
    }

    /**
     * Cancel action of the quantity-mismatch dialog, which keeps the location and only clears the
     * quantity.
     */
    private void clearNumInput(View v) {
        etNum.requestFocus();
        etNum.setText("");
    }

    /**
     * 放弃本次操作
     * 开始加载下一条数据
     */
    private void confirmDiscard() {
        //-1代表最后一条数据了
        if (taskIndex == -1) {
            showWarning("没有更多可上架的货品");
        } else {
            showCustomDialog("是否放弃本次操作？", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves to the next position before loading. For example, discarding at index
                    // 3 requests index 4, and the index of whatever entity comes back then
                    // replaces taskIndex.
                    taskIndex++;
                    loadTask();
                }
            }, null);
        }
    }

    /**
     * 加载商品详情
     */
    private void loadTask() {
        Bundle extras = getIntent().getExtras();
        // Takes the code from the intent extras again rather than from the asnCode field.
        String asnCode = extras.getString("asnCode");
        presenter.loadGoodsDetail(asnCode, this.taskIndex);
    }

    /**
     * Sets taskId and taskIndex first, so a later confirm or discard refers to the task that is on
     * screen.
     */
    private void bindGoodsDetail(PAOrderDetailEntity entity) {
        //试用于保存操作
        this.taskId = entity.getTaskID();
        this.taskIndex = entity.getTaskIndex();

        String supplier = entity.getSupplierName();
        String date = entity.getProductDate();
        // Shown in tvNum and later parsed as a BigDecimal by checkNumAndSubmit, so the quantity
        // check relies on this text being numeric.
        String number = entity.getPlanQuantityBU();

        //供应商和生产日期为空时隐藏
        if (TextUtils.isEmpty(supplier)) {
            llProvider.setVisibility(View.GONE);
        } else {
            llProvider.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(date)) {
            llDate.setVisibility(View.GONE);
        } else {
            llDate.setVisibility(View.VISIBLE);
        }
        tvGoodsCode.setText(entity.getBarCode());
        tvGoodsName.setText(entity.getItemName());
        tvProvider.setText(entity.getSupplierName());
        tvDate.setText(entity.getProductDate());
        tvNum.setText(number);
        tvLocCode.setText(entity.getLocationCode());

        //批次编码
        if (!TextUtils.isEmpty(entity.lot)) {
            tvBatchCode.setVisibility(View.VISIBLE);
            tvBatchCode.setText("批次编码：" + entity.lot);
        } else {
            tvBatchCode.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getStatusTargetView() {
        return findViewById(R.id.ll_putaway_goods_detail);
    }

    @Override
    public void showOrderDetail(PAOrderDetailEntity entity) {
        // An index of -2 ends the screen. Each branch plays a different sound id before it
        // finishes or binds.
        if (entity.getTaskIndex() == -2) {
            getSoundPoolUtils().play(100);
            finishWithResult();
        } else {
            getSoundPoolUtils().play(200);
            resetForNextItem(entity);
        }
    }

    @Override
    public void showGoodsDetail(PAOrderDetailEntity entity) {
        etTargetCode.requestFocus();
        dismissAll();
        bindGoodsDetail(entity);
    }

    /**
     * Only moves focus back to the quantity box. It neither clears the inputs nor loads another
     * task.
     */
    @Override
    public void onConfirmSuccess() {
        etNum.requestFocus();
    }

    @Override
    public void onLocationChecked() {
        checkTargetLocation();
    }

    @Override
    public void onLocationCheckFailed() {
        etTargetCode.requestFocus();
    }

    /**
     * 判断目标库位是否与任务库位一致
     */
    private void checkTargetLocation() {
        // The comparison is exact and case-sensitive: the trimmed input is matched against the
        // displayed task location.
        String s = tvLocCode.getText().toString();//任务库位
        String targetLocation = etTargetCode.getText().toString().trim();//扫描或输入的库位
        if (TextUtils.equals(targetLocation, s)) {
            // Writes the trimmed value back, so the field holds exactly what was matched.
            etTargetCode.setText(targetLocation);
            //库位一致再输入上架数量
            etNum.requestFocus();
            rlNum.setVisibility(View.VISIBLE);//显示输入上架数量的布局
        } else {
            showLocationMismatchDialog();
        }
    }

    /**
     * 目标库位和工作库位不匹配对话框
     */
    private void showLocationMismatchDialog() {
        showCustomDialog("输入库位与目标库位不匹配，是否确认？", false, this::showNumInput, this::resetTargetInput);
    }

    /**
     * 判断输入数量与上架数量是否一致
     */
    private void checkNumAndSubmit() {
        String targetLocation = etTargetCode.getText().toString().trim();//扫描或输入的库位
        if (TextUtils.isEmpty(targetLocation)) {
            etTargetCode.requestFocus();
            showWarning("请输入或扫描目标库位条码");
            return;
        }

        String num = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            showWarning("请输入上架数量");
            return;
        }
        // Accepts text that StringUtils treats as an integer or a decimal. Anything else is
        // rejected before the BigDecimal parse.
        if (!StringUtils.isInteger(num) && !StringUtils.isDecimal(num)) {
            Toaster.show("请输入正确数量值");
            return;
        }

        //输入数量与预期数量一致再提交，不一致给出提示，数量错误无法提交或者保存为少上架
        KeyboardUtils.hideSoftInput(this);
        BigDecimal bigDecimal1 = new BigDecimal(num);//输入的数量
        BigDecimal bigDecimal2 = new BigDecimal(tvNum.getText().toString());//任务上架数量
        // compareTo ignores scale, so "10" and "10.0" count as equal. With a planned amount of 10,
        // an entry of 12 is cleared with a warning, 10 is submitted at once, and 7 opens the
        // mismatch dialog.
        if (bigDecimal1.compareTo(bigDecimal2) > 0) {
            //上架数量不能大于预期
            etNum.setText("");
            showWarning("上架数量不能大于应上数量");
        } else if (bigDecimal1.compareTo(bigDecimal2) == 0) {
            //上架数量与预期数量一致，提交上架
            presenter.confirmGoods(asnCode, taskId, this.taskIndex, targetLocation, num);
        } else {
            showQuantityMismatchDialog();
        }
    }

    /**
     * 数量不一致对话框
     */
    private void showQuantityMismatchDialog() {
        // Confirming submits the smaller quantity, and cancelling clears only the quantity box.
        showCustomDialog("输入数量与应上数量不匹配，是否确认？", false, this::submitPutAway, this::clearNumInput);
    }

    /**
     * 设置返回结果并关闭界面
     */
    private void finishWithResult() {
        //设置返回值
        setResult(Activity.RESULT_OK);
        ActivityUtils.finishActivity(this);//关闭界面
    }
}
