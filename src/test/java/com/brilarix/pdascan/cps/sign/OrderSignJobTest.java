/*
 * Drives one keeper's session through the launcher: login, the order sign list, a whole-order
 * sign, a scan sign with quantity checks, the detail list's exceptional sign, and a relaunch that
 * skips login. All steps share the state the server keeps, so the list counts that follow (three
 * orders, then two, then one) hold only if the earlier signs were accepted. The list screen is
 * built step by step rather than through follow, so an adapter observer can be attached between
 * create and the rest of its lifecycle.
 */
package com.brilarix.pdascan.cps.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonEditView;
import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.StartTestSupport;
import com.brilarix.pdascan.module.login.LoginActivity;
import com.brilarix.pdascan.module.personalcenter.PersonalCenterActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher: the "仓管家" user logs in to the order sign list, signs a whole order, signs
 * another by scan with quantities, opens its detail list and closes it as an exceptional sign; the
 * app started again opens the list straight away.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSignJobTest extends StartTestSupport {

    @Test
    public void keeperSignsOrdersFromTheList() {
        // StartTestSupport's @Before saved an empty User, so the splash must open the login
        // screen, which launch asserts.
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("zhaomin");
        ((EditText) login.findViewById(R.id.et_password)).setText("444444");
        ((CheckBox) login.findViewById(R.id.cb_read)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        // The list loads when created and again when resumed: the search waits for both answers,
        // or the later one clears the typed keyword.
        Intent[] next = new Intent[1];
        // The same wait that StartTestSupport.follow does, but here the intent is kept so the list
        // screen can be built one lifecycle step at a time.
        waitUntil("order sign list", () -> (next[0] = nextStarted()) != null);
        assertEquals(OrderSignListActivity.class.getName(), next[0].getComponent().getClassName());
        // Only create() runs here, so the observer below is in place before the remaining
        // lifecycle steps trigger any load.
        ActivityController<OrderSignListActivity> opening = Robolectric.buildActivity(OrderSignListActivity.class, next[0]).create();
        OrderSignListActivity list = opening.get();
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        int[] loads = new int[1];
        tasks.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The one-slot array lets the anonymous observer change a count that the lambda
                // below reads.
                loads[0]++;
            }
        });
        // The remaining lifecycle steps in setup's order, ending with the screen top-resumed.
        opening.start().postCreate(null).resume().visible().topActivityResumed(true);
        waitUntil("task list loaded twice", () -> loads[0] == 2);
        assertEquals(3, tasks.getAdapter().getItemCount());
        // The first row's texts must include its store order number, its store name and the 2/0
        // count shown on the row.
        assertTrue(texts(row(tasks, 0)).containsAll(List.of("MD20261213001", "南京新街口店", "2/0")));

        // A search with one hit opens its sign screen.
        CommonTitleLayout title = list.findViewById(R.id.common_title_layout);
        // SF1001002 matches a single order, so the sign screen opens directly, showing store order
        // MD20261213002.
        enter(title.getEditTextView(), "SF1001002");
        OrderSignDetailsActivity whole = follow(OrderSignDetailsActivity.class);
        assertEquals("门店单号：MD20261213002", text(whole, R.id.tv_channel_code));
        // Clicks the option with this label in the sign-mode dialog; a whole-order sign needs no
        // further input before the screen finishes.
        chooseSignMode("整单签收");
        waitUntil("order signed", whole::isFinishing);
        // Calling onResume directly reloads the list, since the finished sign screen was never
        // stacked over it.
        list.onResume();
        waitUntil("list without the signed order", () -> tasks.getAdapter().getItemCount() == 2);

        // The first remaining row opens the same sign screen for the other order.
        click(row(tasks, 0));
        OrderSignDetailsActivity sign = follow(OrderSignDetailsActivity.class);
        chooseSignMode("扫描签收");
        CommonEditView barcode = sign.findViewById(R.id.edit_barcode);
        enter(barcode.getEditText(), "6901234500011");
        waitUntil("goods shown", () -> sign.findViewById(R.id.tv_goods_name).getVisibility() == View.VISIBLE);
        assertEquals("商品名称：矿泉水550ml", text(sign, R.id.tv_goods_name));
        assertEquals("计划数量：10", text(sign, R.id.tv_plan_quantity));
        assertEquals("已收数量：0", text(sign, R.id.tv_received_quantity));
        CommonEditView quantity = sign.findViewById(R.id.edit_quantity);
        // setEditText does not submit, so the button sends 11, one over the plan of 10, and the
        // toast reports the 10 still open.
        quantity.setEditText("11");
        click(sign.findViewById(R.id.btn_submit));
        waitUntil("over-quantity refused", () -> "签收数量超出计划数量，还可签收10".equals(latestToast()));
        // Entering 3 submits by itself; received becomes 3 of 10, as the detail list shows later.
        enter(quantity.getEditText(), "3");
        waitUntil("line signed", () -> "提交成功".equals(latestToast()));
        // After a successful line the goods block is hidden, ready for the next scan.
        assertEquals(View.GONE, sign.findViewById(R.id.tv_goods_name).getVisibility());
        // A camera scan hands its code to the field (Enter on the field is debounced for 500 ms).
        barcode.setEditTextAndSelect("6900000000000");
        waitUntil("unknown barcode refused", () -> "该订单没有此商品：6900000000000".equals(latestToast()));

        // The menu item opens the detail list; its intent is kept so the result can be handed back
        // to the sign screen.
        shadowOf(sign).clickMenuItem(R.id.menu_right);
        Intent toList = nextStarted();
        OrderSignDetailsListActivity lines = start(OrderSignDetailsListActivity.class, toList);
        RecyclerView rows = lines.findViewById(R.id.recycler_view);
        waitUntil("detail list", () -> rows.getAdapter().getItemCount() == 2);
        // The first line's 3/10 comes from the scan sign above.
        assertTrue(texts(row(rows, 0)).containsAll(List.of("G-1001", "3/10", "矿泉水550ml")));
        click(lines.findViewById(com.brilarix.baselibs.R.id.g));
        assertEquals("确定异常签收？", dialogText());
        // Confirming sends the exceptional sign, and the detail list finishes once it is accepted.
        confirmDialog();
        waitUntil("exceptional sign", lines::isFinishing);
        // The detail list's result is delivered by hand; with RESULT_OK the sign screen finishes
        // too.
        shadowOf(sign).receiveResult(toList, Activity.RESULT_OK, null);
        assertTrue(sign.isFinishing());
        // Started again, the app opens the list for the logged-in keeper, without the closed order.
        OrderSignListActivity again = launch(OrderSignListActivity.class);
        RecyclerView open = again.findViewById(R.id.recycler_view);
        // Of the three orders, one was signed whole and one closed as exceptional, which leaves
        // one.
        waitUntil("list without the exceptional order", () -> open.getAdapter().getItemCount() == 1);

        click(again.findViewById(R.id.iv_personal_center));
        PersonalCenterActivity centre = follow(PersonalCenterActivity.class);
        assertEquals(View.GONE, centre.findViewById(R.id.item_warehouse).getVisibility());
    }

    /**
     * Assumes the sign-mode dialog is the latest one shown and that it holds a TextView with
     * exactly this label.
     */
    private static void chooseSignMode(String label) {
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, label));
    }
}
