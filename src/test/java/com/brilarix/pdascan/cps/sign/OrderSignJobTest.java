package com.brilarix.pdascan.cps.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilarix.baselibs.widgets.CommonTitleLayout;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.StartTestSupport;
import com.brilarix.pdascan.module.login.LoginActivity;
import com.brilarix.pdascan.module.personalcenter.PersonalCenterActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J46 from the launcher: the "仓管家" user logs in to the order sign list and signs a whole order. */
@RunWith(RobolectricTestRunner.class)
public class OrderSignJobTest extends StartTestSupport {

    @Test
    public void keeperSignsAWholeOrderFromTheList() {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("zhaomin");
        ((EditText) login.findViewById(R.id.et_password)).setText("444444");
        ((CheckBox) login.findViewById(R.id.cb_read)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        OrderSignListActivity list = follow(OrderSignListActivity.class);
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        waitUntil("task list", () -> tasks.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(tasks, 0)).containsAll(List.of("MD20261213001", "南京新街口店", "2/0")));

        // A search with one hit opens its sign screen.
        CommonTitleLayout title = list.findViewById(R.id.common_title_layout);
        enter(title.getEditTextView(), "SF1001002");
        OrderSignDetailsActivity sign = follow(OrderSignDetailsActivity.class);
        assertEquals("门店单号：MD20261213002", text(sign, R.id.tv_channel_code));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "整单签收"));
        waitUntil("order signed", sign::isFinishing);

        list.onResume();
        waitUntil("list without the signed order", () -> tasks.getAdapter().getItemCount() == 2);

        click(list.findViewById(R.id.iv_personal_center));
        PersonalCenterActivity centre = follow(PersonalCenterActivity.class);
        assertEquals(View.GONE, centre.findViewById(R.id.item_warehouse).getVisibility());
    }
}
