package com.brilarix.pdascan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.http.model.User;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.utils.EncodeUtils;
import com.brilarix.pdascan.api.ApiService;
import com.brilarix.pdascan.module.login.model.bean.WarehouseAndVersion;
import com.brilarix.wmsserver.WmsServer;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs job tests against the WMS stand-in on 127.0.0.1: starts it in-process, points the app's
 * base URL at it, logs in the way the login screen does, and waits for answers on the main looper.
 */
public abstract class JobTestSupport {

    protected static WmsServer server;

    @BeforeClass
    public static void startServer() {
        server = WmsServer.start(0, WmsServer.DEFAULT_SEED);
        System.setProperty("pda.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshSeed() {
        int port = server.getPort();
        server.stop();
        server = WmsServer.start(port, WmsServer.DEFAULT_SEED);
    }

    /** Logs in with 10000 and, for the user's first warehouse, 10003, saving both as login does. */
    protected static void login(String account, String password) {
        ApiService api = RxHttpUtils.createApi(ApiService.class);
        JsonObject body = new JsonObject();
        body.addProperty("username", account);
        body.addProperty("password", EncodeUtils.encodeBase64(password.getBytes()));
        body.addProperty("privacyPolicyAgree", "Y");
        RequestBase<JsonObject> login = new RequestBase<>();
        login.code = 10000;
        login.requestEntity = body;
        User user = api.userInfo(login).blockingFirst().getData();
        AppManager.getInstance().saveUser(user, false);
        Map.Entry<String, ?> warehouse = user.warehouseMap.entrySet().iterator().next();
        JsonObject choice = new JsonObject();
        choice.addProperty("warehouse", warehouse.getKey());
        choice.addProperty("warehouseCode", user.warehouseMap.get(warehouse.getKey()).get(0).warehouseCode);
        choice.addProperty("userLoginName", user.userLoginName);
        RequestBase<JsonObject> select = new RequestBase<>();
        select.code = 10003;
        select.version = user.warehouseMap.get(warehouse.getKey()).get(0).versionName;
        select.requestEntity = choice;
        WarehouseAndVersion wv = api.warehouseVersion(select).blockingFirst().getData();
        User session = new User();
        session.userid = wv.userid;
        session.version = wv.version;
        session.warehouse = wv.warehouseId;
        session.warehouseName = warehouse.getKey();
        AppManager.getInstance().saveUser(session, true);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what + "; toast: " + latestToast() + "; dialog: " + dialogText());
    }

    /** Types into a field and presses Enter, as a user or the scanner does. */
    protected static void enter(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app asked to start, from any activity. */
    protected static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The message of the popup dialog in front (CommonPopupDialog's tv_content), or null. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView tv = d.findViewById(R.id.tv_content);
        return tv == null ? null : tv.getText().toString();
    }

    /** Presses the confirm button of the popup dialog in front. */
    protected static void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    /** Lays a list out and returns the row view at a position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text a screen's TextView shows. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Turns the first wheel of the picker in front to an index and presses 确定. */
    protected static void pickWheel(int index) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, NumberPicker.class, null).setValue(index);
        click(find(root, TextView.class, "确定"));
    }

    /** Opens a list screen's calendar (tv_calendar), picks the day (month from 0) and presses OK. */
    protected static void pickDay(FragmentActivity screen, int year, int month, int day) {
        click(screen.findViewById(R.id.tv_calendar));
        DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        click(picker.getDialog().findViewById(R.id.mdtp_ok));
    }

    /** The first view of a type under a view, with the given text when text is not null. */
    protected static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of all TextViews under a view, for checking what a screen or row shows. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Types into a CommonEditView again and presses Enter, after its 500 ms Enter debounce (kept in
     * wall-clock time by the view) has passed since the last Enter on it.
     */
    protected static void enterAgain(com.brilarix.baselibs.widgets.CommonEditView field, String text) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        enter(field.getEditText(), text);
    }

    /** Waits for the screen the app starts after an answer and starts it. */
    protected static <T extends Activity> T awaitStarted(Class<T> screen) {
        Intent[] opened = new Intent[1];
        waitUntil(screen.getSimpleName(), () -> (opened[0] = nextStarted()) != null);
        return start(screen, opened[0]);
    }

    /** The text field of the CommonEditView with this id on a screen. */
    protected static EditText editField(Activity screen, int id) {
        return ((com.brilarix.baselibs.widgets.CommonEditView) screen.findViewById(id)).getEditText();
    }
}
