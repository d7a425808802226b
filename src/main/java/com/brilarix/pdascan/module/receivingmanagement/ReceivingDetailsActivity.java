/*
 * Runs the goods-receiving scan screen in one of three modes chosen by the activityType intent
 * extra: standard, container or no-container. In the container modes a scanned container number is
 * checked first, and onContainerChecked then opens the goods-number step. Pressing Enter on a
 * goods number runs queryDetails, and showDetails fills the screen and sets the shared state:
 * details, the selected status or supplier, isSupplierRule and the batch-code visibility.
 * submitReceiving reads that state, checks it, asks for confirmation and posts it through the
 * presenter with mode-specific arguments. resetDetails clears the screen, and on a finished
 * receipt it leaves the page so that onDestroy posts an EventBusMessage, which makes other open
 * instances query their details again.
 */
package com.brilarix.pdascan.module.receivingmanagement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.brilarix.baselibs.utils.BaseOnKeyListener;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.utils.OnDebouncedClickListener;
import com.brilarix.baselibs.utils.SizeUtils;
import com.brilarix.baselibs.utils.TimeUtils;
import com.brilarix.baselibs.widgets.DebouncedTextView;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.api.ApiType;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.receivingmanagement.contract.ReceivingDetailsContract;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.EventBusMessage;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving;
import com.brilarix.pdascan.module.receivingmanagement.presenter.ReceivingDetailsPresenter;
import com.brilarix.pdascan.utils.ScannerUtils;
import com.hjq.toast.Toaster;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 收货明细页面
 */
public class ReceivingDetailsActivity extends BaseBroadcastActivity<ReceivingDetailsPresenter> implements ReceivingDetailsContract.ReceivingDetailsView, View.OnClickListener {
    /**
     * Constraint group for the detail widgets. Its referenced ids are replaced in initPresenter
     * and onContainerChecked, so the set of views it shows or hides depends on the mode and on the
     * pick-code flag.
     */
    @BindView(R.id.group_receive_detail_show)
    Group baseShowGroup;
    /**
     * Pick-code input row. It is shown only after a valid quantity is entered while
     * pickCodeEnabled is true, and it is hidden again when a container-mode reset clears the
     * details.
     */
    @BindView(R.id.group_receive_para)
    Group pickCodeGroup;
    /**
     * Batch label that shows either a product date or a supplier. When it is visible,
     * submitReceiving reads one of the two from it or from selectedSupplier.
     */
    @BindView(R.id.tv_receive_chose_patch)
    DebouncedTextView chosePatchTV;
    @BindView(R.id.iv_receive_chose_patch)
    ImageView chosePatchTVIV;
    @BindView(R.id.group_receive_not_container)
    Group noContainerGroup;
    @BindView(R.id.et_receive_bar_para_value)
    EditText pickCodeET;
    @BindView(R.id.tv_receive_paras_value_scan)
    ImageView pickCodeSweep;
    /**
     * Batch-code row, visible only when the loaded details have isBatchMgmt set. In that case
     * validateSubmitInput requires a value in it.
     */
    @BindView(R.id.group_receive_detail_batchcode)
    Group groupDetailsBatchCode;
    @BindView(R.id.edt_receive_detail_batchcode)
    EditText etDetailsBatchCode;
    @BindView(R.id.iv_receive_bar_code)
    ImageView sweepCodeIV;
    @BindView(R.id.receive_done_btn)
    QMUIRoundButton submitBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Goods-number step. In container modes it appears only after the container check succeeds.
     */
    @BindView(R.id.group_receive_details)
    Group goodNumGroup;
    /**
     * Container-number step, used only by the container and no-container modes.
     */
    @BindView(R.id.group_receive_container_show)
    Group containerNumGroup;
    @BindView(R.id.et_receive_container_num_value)
    EditText containerNumberET;
    @BindView(R.id.iv_receive_container_num)
    ImageView containerSweepIV;
    @BindView(R.id.et_receive_goods_num)
    EditText goodsNumberET;
    @BindView(R.id.tv_receive_received_num)
    AppCompatTextView receivedNumberTV;
    @BindView(R.id.tv_receive_goods_name)
    AppCompatTextView goodsNameTV;
    @BindView(R.id.tv_receive_need_receive_num)
    AppCompatTextView goodsNumberTV;
    @BindView(R.id.tv_receive_promise_number)
    AppCompatTextView goodsNumberTVReceived;
    @BindView(R.id.et_receive_goods_batch)
    AppCompatTextView goodsBatchTV;
    @BindView(R.id.tv_receive_goods_unit)
    AppCompatTextView goodsUnit;
    @BindView(R.id.tv_receive_status)
    AppCompatTextView statusTV;
    @BindView(R.id.tv_receive_need_replenish)
    AppCompatTextView needReplenishTV;
    @BindView(R.id.tv_receive_done_today)
    AppCompatTextView receivedTodayTV;
    /**
     * Quantity actually received. It must be digits only and not zero, and in standard and
     * container modes it must not exceed the expected quantity.
     */
    @BindView(R.id.et_receive_received_value)
    EditText receivedQuantityET;
    //随心收货传递参数，来判断是进入的那个页面
    private String activityType = "activityType";
    /**
     * Set to this activity in initPresenter. Scanner calls, string lookups and dialogs use it.
     */
    private Context context;
    //随心
    private String standardMode = "standard";
    //托盘
    private String containerMode = "container";
    //无托
    private String noContainerMode = "noContainer";
    //随心收货跳详情的标签
    private String standardDetailedMode = "standardDetailed";
    /**
     * Receiving read from the intent in standard and container modes. In no-container mode it is
     * never set, so queryDetails sends 0 as the receiving id in that mode.
     */
    private StandardReceiving receiving;
    /**
     * Item details from the last query. It is null before a query and after resetDetails;
     * checkDetailsLoaded blocks the status picker, the batch picker and submission while it is
     * null.
     */
    private StandardDetails details;
    /**
     * True when the item's lot rule uses a supplier instead of a product date. It decides whether
     * the batch label opens the supplier picker or the date picker.
     */
    private boolean isSupplierRule;
    /**
     * Chosen item status. showDetails sets it to the first listed status, and a picker choice
     * replaces it.
     */
    private StandardDetails.ItemListBean selectedStatus;
    /**
     * Chosen supplier, used only when isSupplierRule is true. It defaults to the first supplier
     * and stays null if the list is empty.
     */
    private StandardDetails.ItemListBean selectedSupplier;
    /**
     * Container id from the last container check, or -1 before any check. Container and
     * no-container submissions send it.
     */
    private int receivingType = -1;
    /**
     * Set only by a finished resetDetails. It tells onDestroy to post the completion event.
     */
    private boolean completed = false;
    /**
     * Flag from the container check. When it is true, Enter on the quantity field checks the
     * quantity and reveals the pick-code step instead of submitting right away.
     */
    private boolean pickCodeEnabled = false;

    @Override
    protected ReceivingDetailsPresenter createPresenter() {
        return new ReceivingDetailsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receiving_details;
    }

    /**
     * Wires the listeners for the whole scan flow. Enter keys and scan buttons move focus from
     * container to goods number to quantity to pick code, and each stage ends in a presenter call
     * or in submitReceiving.
     */
    @Override
    protected void initData() {
        //绑定点击事件
        sweepCodeIV.setOnClickListener(this);
        // Clicks on the batch label go to onClick, which opens the supplier picker or the date
        // picker.
        chosePatchTV.setOnClickListener(this);
        goodsBatchTV.setOnClickListener(this);
        //随心、托盘的扫码点击事件
        sweepCodeIV.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Focus moves to the goods field before the scanner starts, so that field is the
                // one in focus when the scan begins.
                goodsNumberET.requestFocus();
                ScannerUtils.startScan(context);
            }
        });
        statusTV.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // checkDetailsLoaded returns true when no details are loaded. The status picker
                // then shows a warning and does not open.
                if (checkDetailsLoaded())
                    return;

                // 需要加载商品状态
                if (details.getItemStatusList().size() == 1 && details.getItemStatusList().get(0).getId() == 0) {
                    // A status list with exactly one entry whose id is 0 is treated as a
                    // placeholder. The full list is fetched for the company, and showItems stores
                    // it and opens the picker.
                    presenter.loadItemStatusList(details.getCompanyId());
                } else {
                    // A real status list is already loaded, so the picker opens on it directly.
                    showItemPicker(true);
                }
            }
        });
        submitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Same path as pressing Enter on the quantity field (without a pick code) or on
                // the pick-code field.
                submitReceiving();
            }
        });
        //托盘的扫码点击事件
        containerSweepIV.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Focuses the container field before the scan starts, so that field is the one in
                // focus.
                containerNumberET.requestFocus();
                ScannerUtils.startScan(context);
            }
        });
        //商品条码键盘监听
        goodsNumberET.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View v, int keyCode, KeyEvent event) {
                // An empty goods number stops here with a warning, before queryDetails runs its
                // own per-mode checks.
                if (TextUtils.isEmpty(goodsNumberET.getText().toString())) {
                    showWarning(getString(R.string.str_re_dl_choice_goods_num));
                    return;
                }
                // queryDetails checks the input again for the current mode. In container modes it
                // also requires the container number.
                queryDetails();
                //隐藏键盘
                KeyboardUtils.hideSoftInput(ReceivingDetailsActivity.this);
            }
        });
        //托盘条码键盘监听事件
        containerNumberET.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View v, int keyCode, KeyEvent event) {
                // An empty container number shows a warning, and no check request is sent.
                if (TextUtils.isEmpty(containerNumberET.getText().toString())) {
                    showWarning(getString(R.string.str_re_dl_choice_container_num));
                    return;
                }
                // Sends the container check for the current mode. Its result arrives in
                // onContainerChecked.
                checkContainerNumber();
            }
        });
        //右上角选项按钮
        toolbar.setOnMenuItemClickListener(this::openStandardReceivingPage);
        //数量监听
        receivedQuantityET.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View v, int keyCode, KeyEvent event) {
                // 隐藏软键盘
                KeyboardUtils.hideSoftInput(ReceivingDetailsActivity.this);
                // Without a pick code, Enter on the quantity field submits at once and
                // submitReceiving does all the checks. With a pick code, only the quantity is
                // checked here before the pick-code step opens.
                if (!pickCodeEnabled) {
                    submitReceiving();
                    return;
                }
                if (TextUtils.isEmpty(receivedQuantityET.getText().toString())) {
                    showWarning(context.getString(R.string.str_re_dl_goods_quantity));
                    requestFocusDelayed(receivedQuantityET);
                    return;
                }
                // 判断商品数量是否为数字
                if (!TextUtils.isDigitsOnly(receivedQuantityET.getText().toString())) {
                    // TextUtils.isDigitsOnly rejects signs and decimal points, so "1.5" or "-2" is
                    // cleared and rejected.
                    receivedQuantityET.setText("");
                    showWarning("请输入正确的数量");
                    requestFocusDelayed(receivedQuantityET);
                    return;
                }
                // 判断商品数量是否小于指定数量
                BigDecimal decimal1 = new BigDecimal(details.getExpectedQuantity());
                BigDecimal decimal2 = new BigDecimal(receivedQuantityET.getText().toString());
                // compareTo returns -1 only when the expected quantity is less than the entered
                // one. With 10 expected, 12 is blocked while 10 passes. The expected quantity is
                // read from details here without a null check.
                if (decimal1.compareTo(decimal2) == -1) {
                    // decimal1 < decimal2
                    Toaster.show("实收数量不能大于应收数量");
                    return;
                }

                // Reveals the pick-code row and the submit button. Enter on the pick-code field
                // then calls submitReceiving.
                pickCodeGroup.setVisibility(View.VISIBLE);
                submitBtn.setVisibility(View.VISIBLE);
                requestFocusDelayed(pickCodeET);
            }
        });
        pickCodeET.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View v, int keyCode, KeyEvent event) {
                // Submission checks and confirmation happen in submitReceiving; the keyboard is
                // hidden afterwards.
                submitReceiving();
                KeyboardUtils.hideSoftInput(ReceivingDetailsActivity.this);
            }
        });
        pickCodeSweep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Focuses the pick-code field so it is the one in focus when the scan starts.
                pickCodeET.requestFocus();
                ScannerUtils.startScan(context);
            }
        });
    }

    /**
     * Callback for a passed container check. It picks which views the detail group controls,
     * stores the container id, opens the goods-number step and hides any previous details.
     */
    @Override
    public void onContainerChecked(int containerId, boolean enabled) {
        this.pickCodeEnabled = enabled;
        // With a pick code, llPickCode is left out of the detail group so that pickCodeGroup alone
        // shows it after the quantity step. Without a pick code, the row is shown and hidden with
        // the details.
        if (this.pickCodeEnabled) {
            baseShowGroup.setReferencedIds(new int[]{R.id.llDetailsQuantity, R.id.llDetailsGoodsNumber,
                    R.id.tv_details_batch_code, R.id.et_details_batch_code, R.id.tv_details_goods_battle,
                    R.id.tv_details_status, R.id.btnReceivingSubmit, R.id.sv_details});
        } else {
            baseShowGroup.setReferencedIds(new int[]{R.id.llDetailsQuantity, R.id.llDetailsGoodsNumber,
                    R.id.tv_details_batch_code, R.id.et_details_batch_code, R.id.tv_details_goods_battle,
                    R.id.tv_details_status, R.id.llPickCode, R.id.btnReceivingSubmit, R.id.sv_details});
        }
        // The container id from the container check is kept and later sent as the receiving type or item
        // argument on container and no-container submissions.
        this.receivingType = containerId;
        // Opens the goods-number step for scanning items into the checked container.
        goodNumGroup.setVisibility(View.VISIBLE);
        //隐藏商品基础信息和无托盘独有信息
        if (baseShowGroup.getVisibility() == View.VISIBLE) {
            baseShowGroup.setVisibility(View.GONE);
        }
        if (noContainerGroup.getVisibility() == View.VISIBLE) {
            noContainerGroup.setVisibility(View.GONE);
        }
        // Focus is requested after a short delay, through requestFocusDelayed.
        requestFocusDelayed(goodsNumberET);
    }

    /**
     * Returns the screen to its empty state. updateDetailsVisibility decides, per mode, whether
     * the flow goes back to the goods step or to the container step.
     */
    @Override
    public void resetDetails(boolean finished, boolean clearContainerNumber) {
        //需要隐藏商品详情，并加载文字
        updateDetailsVisibility(false, clearContainerNumber);
        // Puts the placeholder labels back in place of the loaded item's values.
        goodsNameTV.setText(getString(R.string.str_re_goods_name_text));
        goodsNumberTV.setText(getString(R.string.str_re_should_expected_quantity_text));
        goodsBatchTV.setText(getString(R.string.str_re_received_patch_text));
        statusTV.setText(getString(R.string.str_re_received_status));
        goodsNumberET.setText("");
        // Unless asked to clear it, the container number is kept, so the next goods scan goes to
        // the same container.
        if (clearContainerNumber) {
            containerNumberET.setText("");
        }
        receivedQuantityET.setText("");
        chosePatchTV.setVisibility(View.GONE);
        chosePatchTVIV.setVisibility(View.GONE);
        // Clearing details makes every later picker or submit action stop with a warning until a
        // new query loads details.
        details = null;
        needReplenishTV.setText("");
        receivedTodayTV.setText("");
        // On a finished receipt: play the cue, mark completed so onDestroy posts the
        // completion event, then leave the page.
        if (finished) {
            getSoundPoolUtils().play(200);
            completed = true;
            onBackPressed();
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * Sets up the chosen mode. activityType starts as the name of the extra and is then replaced
     * by that extra's value, so later comparisons against the mode strings use the mode passed by
     * the caller.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        context = this;
        if (getIntent().hasExtra(activityType)) {
            activityType = getIntent().getStringExtra(activityType);
            // Standard mode also needs the receiving object, which is stored under the extra named
            // by standardMode.
            if (activityType.equals(standardMode) && getIntent().hasExtra(standardMode)) {
                //随心收货
                setupToolbarWithBack(toolbar, getString(R.string.str_re_standard));
                receiving = (StandardReceiving) getIntent().getSerializableExtra(standardMode);
                receivedNumberTV.setText(String.format(getString(R.string.str_re_goods_number_1), receiving.getCode()));
                goodNumGroup.setVisibility(View.VISIBLE);
                goodsNumberET.requestFocus();
            } else if (activityType.equals(containerMode) && getIntent().hasExtra(standardMode)) {
                //托盘收货
                setupToolbarWithBack(toolbar, getString(R.string.str_re_container));
                // Container mode reads its receiving object from the same standardMode extra that
                // standard mode uses.
                receiving = (StandardReceiving) getIntent().getSerializableExtra(standardMode);
                receivedNumberTV.setText(String.format(getString(R.string.str_re_goods_number_1), receiving.getCode()));
                containerNumGroup.setVisibility(View.VISIBLE);
                containerNumberET.requestFocus();
            } else if (activityType.equals(noContainerMode)) {
                //无托收货
                setupToolbarWithBack(toolbar, getString(R.string.str_re_no_container));
                // No-container mode has no receiving object. It starts at the container step,
                // hides the receiving-number label and uses its own detail-group id list.
                containerNumGroup.setVisibility(View.VISIBLE);
                containerNumberET.requestFocus();
                receivedNumberTV.setVisibility(View.GONE);
                baseShowGroup.setReferencedIds(new int[]{R.id.llDetailsQuantity, R.id.llDetailsGoodsNumber,
                        R.id.tv_details_batch_code, R.id.et_details_batch_code, R.id.tv_details_goods_battle,
                        R.id.tv_details_status, R.id.llPickCode});
            } else {
                // A known extra with an unknown mode or a missing receiving object shows an error
                // message and leaves the page.
                showInfo(getString(R.string.error_data));
                onBackPressed();
            }
        } else {
            // Without the mode extra the page cannot be set up, so it shows an error and leaves.
            showInfo(getString(R.string.error_data));
            onBackPressed();
        }

    }

    /**
     * The same event type is posted from onDestroy. When the event marks a completed receipt and a
     * goods number is still entered, this page queries its details again so the counts are
     * refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(EventBusMessage eventBusMessage) {
        if (eventBusMessage.isCompletedReceiving && !TextUtils.isEmpty(goodsNumberET.getText())) {
            queryDetails();
            //隐藏键盘
            KeyboardUtils.hideSoftInput(ReceivingDetailsActivity.this);
        }
    }

    /**
     * Loads item details for the entered goods number. Each mode sends its own receiving id,
     * container number and ApiType code, and the result arrives in showDetails.
     */
    private void queryDetails() {
        if (!validateQueryInput()) {
            return;
        }

        // Standard mode sends an empty container number.
        if (activityType.equals(standardMode)) {
            presenter.loadStandardDetails(receiving.getId(), goodsNumberET.getText().toString(), "",
                    ApiType.API_RECEIVING_STANDARD_DETAILS.code);
        } else if (activityType.equals(containerMode)) {
            presenter.loadStandardDetails(receiving.getId(), goodsNumberET.getText().toString(),
                    containerNumberET.getText().toString(), ApiType.API_RECEIVING_CONTAINER_DETAILS.code);
        } else if (activityType.equals(noContainerMode)) {
            // No-container mode sends 0 as the receiving id because receiving is not set in this
            // mode.
            presenter.loadStandardDetails(0, goodsNumberET.getText().toString(),
                    containerNumberET.getText().toString(), ApiType.API_RECEIVING_NO_CONTAINER_DETAILS.code);
        }
    }

    // 检查输入
    private boolean validateQueryInput() {
        // Standard mode needs only the goods number. Both container modes need the container
        // number first and then the goods number. Any other mode passes.
        if (activityType.equals(standardMode)) {
            // 随心收货
            if (TextUtils.isEmpty(goodsNumberET.getText().toString())) {
                showWarning(context.getString(R.string.str_re_dl_choice_goods_num));
                return false;
            }
        } else if (activityType.equals(containerMode) || activityType.equals(noContainerMode)) {
            // 托盘和无托
            if (TextUtils.isEmpty(containerNumberET.getText().toString())) {
                showWarning(context.getString(R.string.str_re_dl_choice_container_num));
                return false;
            }

            if (TextUtils.isEmpty(goodsNumberET.getText().toString())) {
                showWarning(context.getString(R.string.str_re_dl_choice_goods_num));
                return false;
            }
        }

        return true;
    }

    // 提交收货
    private void submitReceiving() {
        // Details must be loaded, since the default status, quantities and unit ids all come from
        // them.
        if (checkDetailsLoaded())
            return;

        // 商品状态id
        int statusId = details.getItemStatusList().get(0).getId();

        // 生产日期&供应商id
        String productDate = "";
        // Both values keep their defaults, "" and 0, when the batch label is hidden, so items
        // without a date or supplier rule send neither.
        int supplierId = 0;
        if (chosePatchTV.getVisibility() == View.VISIBLE) {
            if (isSupplierRule && selectedSupplier != null) {
                // 供应商id
                supplierId = selectedSupplier.getId();
            }
            // 商品生产日期
            else {
                String value = chosePatchTV.getText().toString();
                // The label text starts with a five-character prefix, the same offset used for the
                // black span. substring(5) keeps only the date part that was picked or loaded.
                productDate = value.substring(5);
            }
        }

        // 商品状态
        if (selectedStatus != null) {
            // A picked status replaces the first-status default.
            statusId = selectedStatus.getId();
        }

        // The date and supplier are read before validation, but nothing is sent unless every check
        // in validateSubmitInput passes.
        if (!validateSubmitInput()) {
            return;
        }
        if (activityType.equals(standardMode)) {
            // 随心收货
            BigDecimal decimal1 = new BigDecimal(details.getExpectedQuantity());
            BigDecimal decimal2 = new BigDecimal(receivedQuantityET.getText().toString());
            // Standard mode refuses a received quantity above the expected quantity. Equal values
            // pass.
            if (decimal1.compareTo(decimal2) == -1) {
                // decimal1 < decimal2
                Toaster.show("实收数量不能大于应收数量");
                requestFocusDelayed(receivedQuantityET);
                return;
            }

            final int itemId = details == null ? 0 : details.getId();
            final int packageUnitId = details == null ? 0 : details.getPackageUnitId();
            // Only the standard submission sends the batch code.
            String etDetailsBatchCodeNo = etDetailsBatchCode.getText().toString();
            final int finalStatusId = statusId;
            final String finalProductDate = productDate;
            final int finalSupplierId = supplierId;


            // Values are copied into final locals for the confirm lambda. Confirm submits; cancel
            // moves focus back to the quantity field.
            showConfirmDialog("本次收货" + receivedQuantityET.getText().toString() + "件，是否确认收货",
                    v -> submitStandardReceiving(itemId, finalStatusId, packageUnitId, finalProductDate, finalSupplierId, etDetailsBatchCodeNo, v),
                    this::focusQuantityInput);
        } else if (activityType.equals(containerMode)) {
            BigDecimal decimal1 = new BigDecimal(details.getExpectedQuantity());
            BigDecimal decimal2 = new BigDecimal(receivedQuantityET.getText().toString());
            // Same over-quantity rule as standard mode, checked before the pick code.
            if (decimal1.compareTo(decimal2) == -1) {
                // decimal1 < decimal2
                Toaster.show("实收数量不能大于应收数量");
                requestFocusDelayed(receivedQuantityET);
                return;
            }

            // When the container requires a pick code, an empty one blocks submission and focus
            // goes to that field.
            if (pickCodeEnabled && TextUtils.isEmpty(pickCodeET.getText().toString())) {
                showWarning(this.context.getString(R.string.str_re_dl_pick_code_tip));
                requestFocusDelayed(pickCodeET);
                return;
            }

            // 托盘收货
            final int itemId = details == null ? 0 : details.getId();
            final int packageUnitId = details == null ? 0 : details.getPackageUnitId();
            final int finalStatusId = statusId;
            final String finalProductDate = productDate;
            final int finalSupplierId = supplierId;

            // Cancel returns focus to the pick code when it is in use, and to the quantity
            // otherwise.
            showConfirmDialog("本次收货" + receivedQuantityET.getText().toString() + "件，是否确认收货",
                    v -> submitContainerReceiving(itemId, finalStatusId, packageUnitId, finalProductDate, finalSupplierId, v),
                    this::focusPickCodeOrQuantity);
        } else if (activityType.equals(noContainerMode)) {
            // 无托收货
            if (details.isSupplyComPany()) {

                // Remaining replenishment after this entry: target minus (already received today
                // plus entered). With a target of 10 and 6 received today, entering 3 leaves 1 and
                // posts directly, while entering 4 leaves 0 and needs confirmation.
                int isReplenishGoods = details.getReplenishNum() - (details.getToDayReplenishNum() + Integer.parseInt(receivedQuantityET.getText().toString()));
                //补货情况如果进入
                if (isReplenishGoods > 0) {
                    // No-container posts send the container id from the check as the first
                    // argument and the item id as the seventh.
                    presenter.submitReceivingDetails(receivingType, statusId, details.getPackageUnitId(), productDate, receivedQuantityET.getText().toString(), supplierId, details.getItemId(), ApiType.API_RECEIVING_NO_CONTAINER_DETAILS_POST.code, "","");
                } else {
                    //补货情况如果超出出现的弹窗和计算
                    final int finalStatusId = statusId;
                    final String finalProductDate = productDate;
                    final int finalSupplierId = supplierId;
                    // Amount over the target, the negative of the remainder above. With a target
                    // of 10, 6 received today and 5 entered, it is 1, and this number goes into
                    // the confirmation text.
                    int isOverDeliver = details.getToDayReplenishNum() + Integer.parseInt(receivedQuantityET.getText().toString()) - details.getReplenishNum();
                    String content = String.format(getString(R.string.str_re_replenishment_alert_content), receivedQuantityET.getText().toString(), isOverDeliver);
                    // Reaching or passing the target needs explicit confirmation. Cancel refocuses
                    // the quantity field.
                    showConfirmDialog(content, v -> submitNoContainerReceiving(finalStatusId, finalProductDate, finalSupplierId, v), this::focusQuantityAgain);
                }
            } else {
                // When the supplying-company check on details is false, the replenishment limit is
                // not checked and the post is sent directly.
                presenter.submitReceivingDetails(receivingType, statusId, details.getPackageUnitId(), productDate, receivedQuantityET.getText().toString(), supplierId, details.getItemId(), ApiType.API_RECEIVING_NO_CONTAINER_DETAILS_POST.code, "","");
            }
        }
    }

    // 检查输入
    private boolean validateSubmitInput() {
        if (TextUtils.isEmpty(goodsNumberET.getText().toString())) {
            showWarning(context.getString(R.string.str_re_dl_choice_goods_num));
            return false;
        }

        // The batch label needs a supplier under a supplier rule, or a non-empty date part under a
        // date rule.
        if (chosePatchTV.getVisibility() == View.VISIBLE) {
            if (isSupplierRule) {
                if (selectedSupplier == null) {
                    showWarning(context.getString(R.string.str_re_dl_choice_supplier));
                    return false;
                }
            } else {
                String productDate = chosePatchTV.getText().toString();
                // An empty text after the five-character prefix means no product date is loaded or
                // picked.
                if (TextUtils.isEmpty(productDate.substring(5))) {
                    showWarning(context.getString(R.string.str_re_dl_choice_date));
                    return false;
                }
            }
        }

        if (details.getItemStatusList().size() > 1 && selectedStatus == null) {
            showWarning(context.getString(R.string.str_re_dl_choice_good_status));
            requestFocusDelayed(receivedQuantityET);
            return false;
        }

        // Batch-managed items cannot be submitted without a batch code.
        if (details.isBatchMgmt && TextUtils.isEmpty(etDetailsBatchCode.getText().toString())) {
            showWarning(context.getString(R.string.str_re_dl_batch_code));
            requestFocusDelayed(etDetailsBatchCode);
            return false;
        }

        if (TextUtils.isEmpty(receivedQuantityET.getText().toString())) {
            showWarning(context.getString(R.string.str_re_dl_goods_quantity));
            requestFocusDelayed(receivedQuantityET);
            return false;
        }

        // 判断商品数量是否为数字
        if (!TextUtils.isDigitsOnly(receivedQuantityET.getText().toString())) {
            // Non-digit input is cleared, so the next entry starts from an empty field.
            receivedQuantityET.setText("");
            showWarning("请输入正确的数量");
            requestFocusDelayed(receivedQuantityET);
            return false;
        }
        // 收货数量不能为0
        BigDecimal decimal1 = new BigDecimal(receivedQuantityET.getText().toString());
        BigDecimal decimal2 = new BigDecimal(0);
        // compareTo ignores scale, so "0" and "000" are both rejected as zero.
        if (decimal1.compareTo(decimal2) == 0) {
            requestFocusDelayed(receivedQuantityET);
            showWarning(context.getString(R.string.str_re_dl_goods_quantity_standard));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {

        // Only the batch label is handled here. A supplier rule opens the supplier picker and a
        // date rule opens the date picker.
        if (v.getId() == R.id.tv_receive_chose_patch) {

            if (checkDetailsLoaded()) {
                return;
            }

            if (isSupplierRule) {
                showItemPicker(false);

            } else {
                showDatePicker(chosePatchTV);
            }
        }

    }

    // 随心收货进入详情看
    private boolean openStandardReceivingPage(MenuItem item) {
        // Opens the standard receiving page in detailed mode for this receiving's id and code. The
        // menu is inflated only in standard mode, where receiving is set. Returning true consumes
        // the click.
        Intent intent = new Intent(context, StandardReceivingActivity.class);
        intent.putExtra("activityType", standardDetailedMode);
        intent.putExtra("receivingID", receiving.getId());
        intent.putExtra("asnCode", receiving.getCode());
        startActivity(intent);
        return true;
    }

    // 随心收货提交数据
    private void submitStandardReceiving(int itemId, int statusId, int packageUnitId, String productDate, int supplierId, String etDetailsBatchCode, View view) {
        // Standard posts send the item id first, 0 as the seventh argument, no pick code and the
        // batch code last.
        presenter.submitReceivingDetails(itemId, statusId, packageUnitId, productDate, receivedQuantityET.getText().toString(), supplierId, 0, ApiType.API_RECEIVING_STANDARD_DETAILS_POST.code, "", etDetailsBatchCode);
    }

    private void focusQuantityInput(View view) {
        receivedQuantityET.requestFocus();
    }

    // 托盘收货提交数据
    private void submitContainerReceiving(int itemId, int statusId, int packageUnitId, String productDate, int supplierId, View view) {
        // Container posts send the container id from the check as the seventh argument, and the
        // pick code only when the container requires one.
        presenter.submitReceivingDetails(itemId, statusId, packageUnitId, productDate, receivedQuantityET.getText().toString(), supplierId, receivingType, ApiType.API_RECEIVING_CONTAINER_DETAILS_POST.code, pickCodeEnabled ? pickCodeET.getText().toString() : "", "");
    }

    private void focusPickCodeOrQuantity(View view) {
        if (pickCodeEnabled) {
            pickCodeET.requestFocus();
        } else {
            receivedQuantityET.requestFocus();
        }
    }

    // 无托收货提交数据
    private void submitNoContainerReceiving(int statusId, String productDate, int supplierId, View view) {
        // Same arguments as the direct no-container post in submitReceiving, sent after the
        // over-target confirmation.
        presenter.submitReceivingDetails(receivingType, statusId, details.getPackageUnitId(), productDate, receivedQuantityET.getText().toString(), supplierId, details.getItemId(), ApiType.API_RECEIVING_NO_CONTAINER_DETAILS_POST.code, "", "");
    }

    private void focusQuantityAgain(View view) {
        receivedQuantityET.requestFocus();
    }

    private void onStatusOrSupplierPicked(boolean status, int index, StandardDetails.ItemListBean bean) {
        // The picker flag decides the target. A status updates selectedStatus and the status
        // label; a supplier updates selectedSupplier and the batch label.
        if (status) {
            selectedStatus = bean;
            SpannableString ss = new SpannableString(getString(R.string.str_re_received_status) + bean.getName());
            // The span from index 5 to the end colours the chosen name black and leaves the prefix
            // in its default colour.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 5, (getString(R.string.str_re_received_status) + bean.getName()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            statusTV.setText(ss);
        } else {
            selectedSupplier = bean;
            SpannableString ss = new SpannableString(String.format(getString(R.string.str_re_detail_choice_supplier), bean.getName()));
            // The supplier label's prefix is six characters long, so its span starts at index 6.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 6, String.format(getString(R.string.str_re_detail_choice_supplier), bean.getName()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            chosePatchTV.setText(ss);
        }
    }

    // 日期选择
    public void showDatePicker(final AppCompatTextView SetText) {
        // The picker opens at the item's product date when one is loaded, and at the current date
        // otherwise.
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(details.getProductDate())) {
            calendar.setTime(TimeUtils.string2Date(details.getProductDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> onDatePicked(SetText, view, year, monthOfYear, dayOfMonth), calendar);
        // The maximum date is the current date, so future product dates cannot be picked.
        dpd.setMaxDate(Calendar.getInstance());
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    private void onDatePicked(final AppCompatTextView SetText, DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker gives zero-based months, so 1 is added. The parts are not zero-padded: month
        // index 4 and day 7 give "-5-7". submitReceiving later sends everything after the
        // five-character prefix.
        String date = getString(R.string.str_re_rule_date_text) + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        SpannableString ss = new SpannableString(date);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 5, date.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SetText.setText(ss);
    }

    /**
     * Returns true when details are missing, after showing a warning. Callers stop when it returns
     * true.
     */
    private boolean checkDetailsLoaded() {
        if (details == null) {
            showWarning(context.getString(R.string.str_re_dl_get_details));

            return true;
        }

        return false;
    }

    @Override
    public void showDetails(StandardDetails details) {
        // The detail views are made visible before they are filled.
        updateDetailsVisibility(true, false);
        this.details = details;
        // Choices made for the previous item are cleared so they cannot be sent with the new one.
        selectedStatus = null;
        selectedSupplier = null;
        goodsNameTV.setText(String.format(getString(R.string.str_re_goods_name), details.getItemName()));
        goodsNumberTV.setText(String.format(getString(R.string.str_re_should_expected_quantity), details.getExpectedQuantity()));
        goodsNumberTVReceived.setText(String.format(getString(R.string.str_re_should_received_quantity), details.getReceivedQuantity()));
        goodsBatchTV.setText(String.format(getString(R.string.str_re_received_patch), details.getLotRuleCode()));
        if (this.details.getItemStatusList() != null && this.details.getItemStatusList().size() > 0) {
            // The first status becomes the default, so a submit without a status choice sends it.
            selectedStatus = details.getItemStatusList().get(0);
            SpannableString ss = new SpannableString(getString(R.string.str_re_received_status) + selectedStatus.getName());
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 5, (getString(R.string.str_re_received_status) + selectedStatus.getName()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            statusTV.setText(ss);
        }
        // 规则包含日期或供应商时显示批次选择，否则隐藏
        if (details.getLotRuleCode().contains(getString(R.string.boolean_rule_date)) || details.getLotRuleCode().contains(getString(R.string.boolean_rule_supplier))) {
            chosePatchTV.setVisibility(View.VISIBLE);
            // The arrow is set to INVISIBLE, not GONE, so it keeps its space in the layout.
            chosePatchTVIV.setVisibility(View.INVISIBLE);
            // 日期规则优先于供应商
            if (details.getLotRuleCode().contains(getString(R.string.boolean_rule_date))) {
                // A missing product date gives an empty date part, so validateSubmitInput requires
                // a date to be picked.
                String productDate = details.getProductDate() == null ? "" : details.getProductDate();
                SpannableString ss = new SpannableString(getString(R.string.str_re_detail_choice_date) + productDate);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 5, (getString(R.string.str_re_detail_choice_date) + productDate).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                chosePatchTV.setText(ss);
                // The date rule wins when the lot rule mentions both, so the label click opens the
                // date picker.
                isSupplierRule = false;
            } else {
                isSupplierRule = true;
                // The first supplier becomes the default. With an empty list selectedSupplier
                // stays null and submission warns until one is picked.
                if (this.details.getSupplierList() != null && this.details.getSupplierList().size() > 0) {
                    selectedSupplier = this.details.getSupplierList().get(0);
                    chosePatchTV.setText(String.format(getString(R.string.str_re_detail_choice_supplier), selectedSupplier.getName()));
                }
            }
        } else {
            chosePatchTV.setVisibility(View.GONE);
            chosePatchTVIV.setVisibility(View.GONE);
        }
        //无托盘独有信息调整处理信息
        if (activityType.equals(noContainerMode)) {
            // Only no-container mode shows the replenishment target and today's received count,
            // which are the numbers the over-target check uses.
            needReplenishTV.setText(String.format(getString(R.string.str_re_no_container_today_replenish), details.getReplenishNum()));
            receivedTodayTV.setText(String.format(getString(R.string.str_re_no_container_received), details.getToDayReplenishNum()));
        }
        if (details.isBatchMgmt) {
            groupDetailsBatchCode.setVisibility(View.VISIBLE);
        } else {
            groupDetailsBatchCode.setVisibility(View.GONE);
        }
        // Focus goes to the quantity field, ready for the next entry.
        requestFocusDelayed(receivedQuantityET);
    }

    /**
     * With details, shows the detail group; in no-container mode it also swaps the expected and
     * received counts for the replenishment group. Without details, container mode drops the
     * pick-code step, and with focusContainer both container modes go back to the container step
     * and hide the goods step.
     */
    private void updateDetailsVisibility(boolean hasDetails, boolean focusContainer) {
        if (hasDetails) {
            baseShowGroup.setVisibility(View.VISIBLE);
            if (!activityType.equals(standardMode) && activityType.equals(noContainerMode)) {
                goodsNumberTV.setVisibility(View.GONE);
                goodsNumberTVReceived.setVisibility(View.GONE);
                noContainerGroup.setVisibility(View.VISIBLE);
            }
        } else {
            baseShowGroup.setVisibility(View.GONE);
            if (activityType.equals(standardMode)) {
                // Standard mode has no container step, so focus goes back to the goods field.
                goodsNumberET.requestFocus();
            } else if (activityType.equals(containerMode)) {
                pickCodeGroup.setVisibility(View.GONE);
                submitBtn.setVisibility(View.GONE);
                // Clears the pick code so it cannot be sent with the next item.
                pickCodeET.getText().clear();
                if (focusContainer) {
                    containerNumberET.requestFocus();
                    containerNumGroup.setVisibility(View.VISIBLE);
                    goodNumGroup.setVisibility(View.GONE);
                } else {
                    return;
                }
            } else if (activityType.equals(noContainerMode)) {
                if (focusContainer) {
                    containerNumberET.requestFocus();
                    noContainerGroup.setVisibility(View.GONE);
                    goodNumGroup.setVisibility(View.GONE);
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void showItems(List<StandardDetails.ItemListBean> items) {
        // An empty response keeps the current list, so the picker still opens on the earlier
        // entries.
        if (items.size() > 0) {
            details.setItemStatusList(items);
        }
        showItemPicker(true);
    }

    /**
     * The flag selects the status list or the supplier list. The picker starts at index 0, and a
     * choice goes to onStatusOrSupplierPicked with the same flag.
     */
    private void showItemPicker(boolean status) {
        SinglePicker<StandardDetails.ItemListBean> picker;
        if (status) {
            picker = new SinglePicker<>(this, details.getItemStatusList());
        } else {
            picker = new SinglePicker<>(this, details.getSupplierList());
        }

        picker.setCanceledOnTouchOutside(true);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        // The picker height is given in dp and converted to pixels for the current screen.
        picker.setHeight(SizeUtils.dp2px(188.0F));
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
        // The flag is passed through so a choice updates the same field the picker was opened for.
        picker.setOnItemPickListener((index, item) -> onStatusOrSupplierPicked(status, index, item));
        picker.show();
    }

    private void checkContainerNumber() {
        if (activityType.equals(containerMode)) {
            // Container mode sends the receiving's company code. No-container mode sends an empty
            // code and its own check ApiType.
            presenter.checkContainer(containerNumberET.getText().toString(), receiving.getCompanyCode(), ApiType.API_RECEIVING_CONTAINER_CHECK.code);
        } else if (activityType.equals(noContainerMode)) {
            presenter.checkContainer(containerNumberET.getText().toString(), "", ApiType.API_RECEIVING_NO_CONTAINER_CHECK.code);
        }
    }

    // 创建右上角菜单项
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The right-hand menu exists only in standard mode, because its action needs the receiving
        // object.
        if (activityType.equals(standardMode)) {
            this.getMenuInflater().inflate(R.menu.menu_toolbar_right, menu);
            return super.onCreateOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean useEventBus() {
        // Returns true so the activity uses EventBus; eventBusMessage needs this.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The completion event is posted when the page was opened with a "search" extra or after a
        // finished receipt. Subscribers with a goods number entered then query again.
        if (getIntent().hasExtra("search") || completed) {
            EventBus.getDefault().post(new EventBusMessage(true));
        }
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }

    private void showConfirmDialog(String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // Every confirmation in this activity goes through showCustomDialog with the second
        // argument false.
        showCustomDialog(message, false, confirmListener, cancelListener);
    }

    private void requestFocusDelayed(final EditText editText) {
        // Focus is requested 200 ms later through the view's message queue instead of at once.
        editText.postDelayed(() -> editText.requestFocus(), 200);
    }
}
