/*
 * Walks the operator through the items of one planned move, fetching a single item at a time by
 * the index in locIndex. For each item the operator first confirms the origin location, which must
 * equal the shown one before the target area appears, and then the target location. A target that
 * differs from the expected one can still be sent after a confirm dialog. After a successful
 * commit the next item is loaded, or, when locIndex is -1, the screen closes with RESULT_OK. The
 * skip button moves one index forward, and an empty response also closes the screen.
 */
package com.brilarix.pdascan.module.move;

import android.app.Activity;
import android.content.Intent;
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
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.utils.OnDebouncedClickListener;
import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.base.BaseBroadcastActivity;
import com.brilarix.pdascan.module.move.contract.MTDetailContract;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskDetailsBean;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskItemBean;
import com.brilarix.pdascan.module.move.presenter.MTDetailPresenter;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MoveTaskDetailActivity extends BaseBroadcastActivity<MTDetailPresenter> implements
        MTDetailContract.View {

    @BindView(R.id.editViewLocCode)
    CommonEditView editViewLocCode;
    @BindView(R.id.editViewTargetLocCode)
    CommonEditView editViewTargetLocCode;
    @BindView(R.id.llArea)
    LinearLayout llArea;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvLocNum)
    TextView tvLocNum;
    @BindView(R.id.tvOldLoc)
    TextView tvOldLoc;
    @BindView(R.id.tvGoodsCode)
    TextView tvGoodsCode;
    @BindView(R.id.tvTargetCode)
    TextView tvTargetCode;
    @BindView(R.id.btnNext)
    QMUIRoundButton btnNext;
    @BindView(R.id.llOther)
    LinearLayout llOther;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tvLocCodeTips)
    TextView tvLocCodeTips;


    /**
     * Start index sent with the next detail request; each response overwrites it with the start it
     * reports, and -1 is read as no further item.
     */
    private int locIndex = 0;

    /**
     * The item on screen, set by showItem; submitMove builds its request from this object rather
     * than from the text views.
     */
    private MoveTaskItemBean currentItem;


    @Override
    protected MTDetailPresenter createPresenter() {
        return new MTDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_task_detail;
    }

    @Override
    public void onCommitFailure() {
        // Focus goes back to the target field so the operator can correct it and send again; the
        // origin and the item stay as they are.
        editViewTargetLocCode.requestEditFocus();
    }

    @Override
    protected void initView() {
        initToolbar(toolbar, getString(R.string.str_move_task));
        loadTask();
    }

    @Override
    protected void initData() {
        btnNext.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // -1 means the shown item is the last one, so there is nothing to skip to.
                if (locIndex == -1) {
                    showWarning("没有更多可移位的库位");
                    return;
                }
                showCustomDialog("是否放弃本次操作？", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetInputs();
                        // Skipping asks for the item one index further on, e.g. locIndex 3
                        // requests start 4; the response then sets locIndex again.
                        locIndex++;
                        loadTask();
                    }
                }, null);
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(MoveTaskDetailActivity.this);
                // Returning false leaves the touch unconsumed, so scrolling still works while the
                // keyboard is hidden.
                return false;
            }
        });

        // Request codes 1 and 2 are the ones onActivityResult routes to the origin and the target
        // field.
        editViewLocCode.setScanAction(this, 1, (et, content) -> onOriginInputDone(et, content));
        editViewTargetLocCode.setScanAction(this, 2, (et, content) -> onTargetInputDone(et, content));
    }


    @Override
    public void showMoveDetails(MoveTaskDetailsBean entity) {
        dismissAll();
        locIndex = entity.getStart();
        // Only the first list entry is used, since loadTask requests one item at a time; an empty
        // list means nothing is left to move, so the screen closes and the list reloads.
        if (entity.getList() == null || entity.getList().isEmpty()) {
            showInfo("没有更多可移位的库位");
            finishWithResult();
            return;
        }
        MoveTaskItemBean item = entity.getList().get(0);
        showItem(item);
    }

    @Override
    public void onCommitSuccess() {
        // -1 after a commit means the committed item was the last, so the screen closes instead of
        // loading another; the two cases play different sounds.
        if (locIndex != -1) {
            getSoundPoolUtils().play(200);
            loadTask();
        } else {
            getSoundPoolUtils().play(100);
            finishWithResult();
        }
    }

    @Override
    protected View getStatusTargetView() {
        return findViewById(R.id.scrollView);
    }

    @Override
    protected void onRetry() {
        loadTask();
    }

    private void loadTask() {
        // The key must match the one MoveTaskActivity puts in the bundle; the same number is sent
        // again for every item.
        String plannedMoveNumber = getIntent().getExtras().getString("plannedMoveNumber");
        // Page size 1 keeps exactly one item per response, which showMoveDetails relies on.
        presenter.loadMoveTaskDetails(locIndex, 1, plannedMoveNumber);
    }

    private void showItem(MoveTaskItemBean entity) {
        // Clearing both fields and hiding the target area makes every item start at the origin
        // check.
        resetInputs();
        currentItem = entity;
        String quantity = entity.getQuantity();
        tvOldLoc.setText(entity.getOriginLocationCode());
        tvGoodsCode.setText(entity.getItemBarCode());
        tvGoodsName.setText(entity.getItemName());
        tvLocNum.setText(quantity);
        tvTargetCode.setText(entity.getObjectiveLocationCode());

        editViewLocCode.requestEditFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            String result = data.getStringExtra("data");
            switch (requestCode) {
                case 1:
                    editViewLocCode.setEditTextAndSelect(result);
                    break;
                case 2:
                    editViewTargetLocCode.setEditTextAndSelect(result);
                    break;
            }
        }
    }


    private void onLocCodeConfirm() {
        KeyboardUtils.hideSoftInput(MoveTaskDetailActivity.this);
        String originCode = editViewLocCode.getEditTextContent();
        if (TextUtils.isEmpty(originCode)) {
            showWarning("请输入或扫描确认原库位条码");
            return;
        }
        // The origin is checked again here because this path is reached from the target field; a
        // wrong origin hides the target area and shows the tip instead of submitting.
        if (!TextUtils.equals(originCode, tvOldLoc.getText().toString())) {
            editViewLocCode.getEditText().selectAll();
            editViewLocCode.requestEditFocus();
            tvLocCodeTips.setVisibility(View.VISIBLE);
            llArea.setVisibility(View.GONE);
            return;
        }
        editViewTargetLocCode.requestEditFocus();
        tvLocCodeTips.setVisibility(View.GONE);
        // the target code is only checked once the target area is already shown
        if (llArea.getVisibility() == View.VISIBLE) {
            String targetLocCode = editViewTargetLocCode.getEditTextContent();
            if (TextUtils.isEmpty(targetLocCode)) {
                showWarning("请输入或扫描确认库位条码");
                return;
            }
            // A target other than the expected one is not rejected: the dialog lets the operator
            // submit it anyway.
            if (!TextUtils.equals(tvTargetCode.getText().toString(), targetLocCode)) {
                showMismatchDialog();
            } else {
                submitMove();
            }
        }
        // On the first pass, when the area was hidden, this only reveals the target field and
        // nothing is submitted.
        llArea.setVisibility(View.VISIBLE);
    }

    /**
     * Both input callbacks ignore their arguments and read the current field text.
     */
    private void onOriginInputDone(EditText editText, String content) {
        checkOriginLocation();
    }

    private void onTargetInputDone(EditText editText, String content) {
        onLocCodeConfirm();
    }

    private void onConfirmMismatch(View v) {
        submitMove();
    }

    private void onCancelMismatch(View v) {
        editViewTargetLocCode.requestEditFocus();
    }

    private void submitMove() {
        final String originCode = editViewLocCode.getEditTextContent();
        final String targetCode = editViewTargetLocCode.getEditTextContent();
        JsonObject body = new JsonObject();
        body.addProperty("taskId", currentItem.getTaskId());
        body.addProperty("originLocationCode", currentItem.getOriginLocationCode());
        body.addProperty("itemBarCode", currentItem.getItemBarCode());
        body.addProperty("quantity", currentItem.getQuantity());
        body.addProperty("objectiveLocationCode", currentItem.getObjectiveLocationCode());
        // The check fields carry what the operator entered, which after a confirmed mismatch
        // differs from objectiveLocationCode.
        body.addProperty("checkOriginLocationCode", originCode);
        body.addProperty("checkObjectiveLocationCode", targetCode);
        presenter.submitMoveTask(body);
    }

    private void showMismatchDialog() {
        showCustomDialog("库位不匹配，是否确认？", false, view -> onConfirmMismatch(view), view -> onCancelMismatch(view));
    }

    private void finishWithResult() {
        // RESULT_OK makes MoveTaskActivity refresh its list on request code 10002.
        setResult(Activity.RESULT_OK);
        ActivityUtils.finishActivity(this);
    }

    private void checkOriginLocation() {
        final String originCode = editViewLocCode.getEditTextContent();
        if (TextUtils.isEmpty(originCode)) {
            showWarning("请输入或扫描确认原库位条码");
            return;
        }
        KeyboardUtils.hideSoftInput(MoveTaskDetailActivity.this);
        // A match reveals the target area and moves focus there; a mismatch keeps focus on the
        // origin field and shows the tip.
        if (!TextUtils.equals(originCode, tvOldLoc.getText().toString())) {
            tvLocCodeTips.setVisibility(View.VISIBLE);
            llArea.setVisibility(View.GONE);
            editViewLocCode.requestEditFocus();
        } else {
            tvLocCodeTips.setVisibility(View.GONE);
            llArea.setVisibility(View.VISIBLE);
            editViewTargetLocCode.requestEditFocus();
        }
    }


    private void resetInputs() {
        tvLocCodeTips.setVisibility(View.GONE);
        llArea.setVisibility(View.GONE);
        editViewLocCode.setEditText("");
        editViewTargetLocCode.setEditText("");
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}
