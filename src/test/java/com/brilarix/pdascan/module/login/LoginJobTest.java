/*
 * Launches the login screen and drives it through the agreement and privacy links, empty-field
 * checks, the consent dialog, a refused password and successful logins. A login reaches the home
 * screen directly when the account has one warehouse, and through the warehouse list when it has
 * two. The third test sets Build.MODEL to a name with non-ASCII characters and restores it in
 * finally, because that static field is shared by every test in the runtime.
 */
package com.brilarix.pdascan.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.text.Spanned;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brilarix.pdascan.R;
import com.brilarix.pdascan.StartTestSupport;
import com.brilarix.pdascan.module.PrivacyActivity;
import com.brilarix.pdascan.module.main.MainActivity;
import com.brilarix.pdascan.module.select.SelectActivity;
import com.qmuiteam.qmui.span.QMUITouchableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Logging in from the launcher, with the consent gate and the warehouse choice. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends StartTestSupport {

    @Test
    public void linksValidationConsentWrongPasswordAndOneWarehouse() {
        LoginActivity login = launch(LoginActivity.class);
        TextView links = login.findViewById(R.id.tv_privacy);
        // The privacy text carries touchable spans: index 0 opens the service agreement and index
        // 1 the privacy policy, so reordering them in the string breaks these checks.
        QMUITouchableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), QMUITouchableSpan.class);
        spans[0].onSpanClick(links);
        PrivacyActivity agreement = follow(PrivacyActivity.class);
        assertEquals("服务协议", ((Toolbar) agreement.findViewById(R.id.toolbar)).getTitle().toString());
        spans[1].onSpanClick(links);
        PrivacyActivity policy = follow(PrivacyActivity.class);
        assertEquals("隐私政策", ((Toolbar) policy.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(policy.getString(R.string.str_privacy_policy_text), text(policy, R.id.tv_content));

        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_password);
        // An empty account is reported before anything else is checked.
        enter(account, "");
        assertEquals("请输入工号", dialogText());

        // Unticked consent: the login button opens the consent dialog; agreeing logs in.
        account.setText("lina");
        // With the consent box unticked, the login button opens the consent dialog instead of
        // logging in.
        click(login.findViewById(R.id.btn_login));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cb_agree));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree));
        // Agreeing ticks the box on the login screen and continues the login, which then stops at
        // the empty password.
        assertTrue(((CheckBox) login.findViewById(R.id.cb_read)).isChecked());
        assertEquals("请输入密码", dialogText());

        password.setText("000000");
        click(login.findViewById(R.id.btn_login));
        // The wrong password reaches the server, and the refusal comes back as a toast, so it is
        // awaited.
        waitUntil("server refusal", () -> "密码错误".equals(latestToast()));

        enter(password, "654321");
        MainActivity main = follow(MainActivity.class);
        // With one warehouse, the login screen finishes and home shows that warehouse and its
        // edition.
        assertTrue(login.isFinishing());
        assertEquals("仓库：北京顺义仓", text(main, R.id.warehouse_text));
        assertEquals("类型：家电版本", text(main, R.id.type_text));
    }

    @Test
    public void severalWarehousesAreChosenFromTheList() {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_read)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        SelectActivity select = follow(SelectActivity.class);
        ListView list = select.findViewById(R.id.lv_warehouse);
        assertEquals(2, list.getCount());
        // The list order is not assumed: the row is picked by its label, falling back to the other
        // of the two rows.
        int row = "广州白云仓（家具版本）".equals(list.getItemAtPosition(0)) ? 0 : 1;
        // performItemClick with a null view, using the position as id, fires the list's item
        // listener.
        list.performItemClick(null, row, row);
        MainActivity main = follow(MainActivity.class);
        assertEquals("仓库：广州白云仓", text(main, R.id.warehouse_text));
        assertEquals("类型：家具版本", text(main, R.id.type_text));
    }

    @Test
    public void aModelNameWithChineseCharactersStillLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        // Kept so the finally block can restore it.
        String model = Build.MODEL;
        // Build.MODEL is a final static field, so it is replaced by reflection only for this test.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "优博讯i6310");
        try {
            ((EditText) login.findViewById(R.id.et_account)).setText("lina");
            ((EditText) login.findViewById(R.id.et_password)).setText("654321");
            ((CheckBox) login.findViewById(R.id.cb_read)).setChecked(true);
            click(login.findViewById(R.id.btn_login));
            MainActivity main = follow(MainActivity.class);
            assertEquals("仓库：北京顺义仓", text(main, R.id.warehouse_text));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        }
    }
}
