/*
 * Runs the login screen: it reads a work ID and password, requires a ticked privacy checkbox, and
 * passes the credentials to LoginPresenter. The two text watchers and the checkbox listener all
 * call updateLoginButton, which only changes the button's background, while the real checks live
 * in attemptLogin. attemptLogin is reached from the login button, from the Enter key in the
 * password field, or from confirmPrivacyAndLogin. Each onResume asks the presenter for a version
 * check, and showUpdateDialog turns the reply into a download dialog. The navigation callbacks
 * start the next screen and finish this one.
 */
package com.brilarix.pdascan.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.brilarix.baselibs.base.BaseMvpActivity;
import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.utils.AppUtils;
import com.brilarix.baselibs.utils.BaseOnKeyListener;
import com.brilarix.baselibs.utils.EncodeUtils;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.utils.SPUtils;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.cps.sign.OrderSignListActivity;
import com.brilarix.pdascan.dialog.CustomUpdateDialog;
import com.brilarix.pdascan.dialog.PrivacyCustomDialog;
import com.brilarix.pdascan.module.PrivacyActivity;
import com.brilarix.pdascan.module.login.contract.LoginContract;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.login.presenter.LoginPresenter;
import com.brilarix.pdascan.module.main.MainActivity;
import com.brilarix.pdascan.module.select.SelectActivity;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

/**
 * 登录模块
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {

    /**
     * Root layout: its ViewTreeObserver carries globalLayoutListener, and its findFocus gives the
     * field whose focus is restored after scrolling.
     */
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_read)
    CheckBox cbRead;
    @BindView(R.id.tv_privacy)
    QMUISpanTouchFixTextView tvPrivacy;


    /**
     * 已同意隐私政策的工号
     */
    private String savedReadPrivacy = SPUtils.getInstance().getString("is_read_privacy", null);
    /**
     * Set by the first touch on either input field, so globalLayoutListener is registered on
     * llLayout at most once even though both touch handlers try to add it.
     */
    private boolean globalListenerAdded = false;
    // 布局变化时滚动到底部，并保持输入框焦点
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Focus is read before fullScroll and requested again after it, so the field being
            // typed in stays focused when the view jumps to the bottom.
            View currentFocus = llLayout.findFocus();
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            // A null focus means nothing in llLayout has focus; only an EditText is refocused.
            if (currentFocus != null && currentFocus instanceof EditText) {
                currentFocus.requestFocus();
            }
        }
    };

    @Override
    protected void initView() {
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 与已同意隐私政策的工号一致时自动勾选
                cbRead.setChecked(TextUtils.equals(savedReadPrivacy, s));
                // When no ID has been saved, savedReadPrivacy is null and TextUtils.equals is
                // false for any text, so every edit clears the box. Once initPresenter has set the
                // checkbox listener, setChecked also calls updateLoginButton again.
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnLogin.setOnClickListener(this);

        // Returns false so the touch still reaches the content's children; the touch only closes
        // the soft keyboard first.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(LoginActivity.this);
                return false;
            }
        });

        etAccount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Registration waits for the first touch on a field, so layout passes before that
                // do not scroll the view.
                if (!globalListenerAdded) {
                    globalListenerAdded = true;
                    llLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                }
                return false;
            }
        });

        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!globalListenerAdded) {
                    globalListenerAdded = true;
                    llLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                }
                return false;
            }
        });

        etAccount.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent event) {
                // Enter on an empty work ID shows a warning and keeps focus; otherwise focus moves
                // to the password field.
                if (etAccount.getText().toString().isEmpty()) {
                    showWarning("请输入工号");
                    etAccount.requestFocus();
                } else {
                    etPassword.requestFocus();
                }
            }
        });

        etPassword.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent event) {
                // Without consent, Enter opens the same non-dismissable consent dialog as the
                // login button and skips attemptLogin.
                if (!cbRead.isChecked()) {
                    new XPopup.Builder(LoginActivity.this)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(new PrivacyCustomDialog(LoginActivity.this, 0))
                            .show();
                    return;
                }
                attemptLogin();
            }
        });

        // The work ID field gets focus first, so typing or scanning starts there.
        etAccount.requestFocus();
    }

    @Override
    public void showUpdateDialog(VersionUpdateBean versionUpdateBean) {
        // A reply with empty update content shows nothing, even when it is marked as forced.
        if (versionUpdateBean == null || TextUtils.isEmpty(versionUpdateBean.getUpdateContent())) {
            return;
        }

        // The download URL is URL-decoded as UTF-8 before use. setForceRedownload(true) downloads
        // again each time, and the custom dialog is told whether the update is forced.
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(UIData.create()
                        .setTitle("发现新版本")
                        .setDownloadUrl(EncodeUtils.urlDecodeUtf8(versionUpdateBean.getDownloadUrl()))
                        .setContent(versionUpdateBean.getUpdateContent()))
                .setForceRedownload(true)
                .setCustomVersionDialogListener(CustomUpdateDialog.Instance.createListener(TextUtils.equals(versionUpdateBean.isForceUpdate(), "Y")));
        // For a forced update ("Y"), the force-update listener calls showUpgradeRequired, which shows a
        // warning and then closes this screen.
        if (TextUtils.equals(versionUpdateBean.isForceUpdate(), "Y")) {
            builder.setForceUpdateListener(() -> showUpgradeRequired());
        }
        // Starts the check with this activity as its context; onDestroy cancels it through
        // cancelAllMission.
        builder.executeMission(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        tvPrivacy.setMovementMethodDefault();
        // Both spans use fixed offsets in this 13-character text: the first title is characters 0
        // to 5, the joining character is at 6, and the second title is characters 7 to 12.
        // Changing the text means changing the offsets too.
        SpannableString spannableString = new SpannableString("《服务协议》与《隐私政策》");
        // 点击服务协议跳转
        spannableString.setSpan(new QMUITouchableSpan(ContextCompat.getColor(this, R.color.Amber),
                ContextCompat.getColor(this, R.color.Amber), Color.TRANSPARENT, Color.parseColor("#C4C8D0")) {
            @Override
            public void onSpanClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                // Type 0 opens the service agreement page and type 1 the privacy policy page; this
                // extra is the only difference between the two spans.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        }, 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 点击隐私政策跳转
        spannableString.setSpan(new QMUITouchableSpan(ContextCompat.getColor(this, R.color.Amber),
                ContextCompat.getColor(this, R.color.Amber), Color.TRANSPARENT, Color.parseColor("#C4C8D0")) {
            @Override
            public void onSpanClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }, 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvPrivacy.setText(spannableString);
        // Set after the spans are built, so later changes to the box, including the automatic ones
        // from the account watcher, restyle the login button.
        cbRead.setOnCheckedChangeListener((buttonView, isChecked) -> onReadCheckChanged(buttonView, isChecked));
    }

    @Override
    public void showWarehouseChooser() {
        ActivityUtils.startActivity(SelectActivity.class);
        // Each navigation callback finishes this screen after starting the next one, so Back does
        // not return to the login form.
        finish();
    }

    @Override
    public void navigateToMain() {
        showWarning("登录成功");
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void navigateToKeeperHome() {
        ActivityUtils.startActivity(OrderSignListActivity.class);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Login with the box unticked opens the consent dialog and stops. It cannot be
                // dismissed by an outside touch or by Back.
                if (!cbRead.isChecked()) {
                    new XPopup.Builder(this)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(new PrivacyCustomDialog(this, 0))
                            .show();
                    return;
                }
                attemptLogin();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the scroll listener before the base teardown. Any pending update download is
        // cancelled after super.onDestroy.
        llLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener = null;
        super.onDestroy();
        AllenVersionChecker.getInstance().cancelAllMission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from PrivacyActivity, so the version check
        // can happen more than once per visit.
        presenter.checkVersion(AppUtils.getAppVersionCode());
    }

    /**
     * Stops at the first failure: empty ID, then empty password, then unticked consent, each with
     * its own warning. Only when all three pass is the keyboard hidden and presenter.login called.
     */
    private void attemptLogin() {
        String account = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        if (account.isEmpty()) {
            showWarning("请输入工号");
            etAccount.requestFocus();
            return;
        }

        if (password.isEmpty()) {
            showWarning("请输入密码");
            etPassword.requestFocus();
            return;
        }

        if (!cbRead.isChecked()) {
            showWarning("请勾选已阅读");
            return;
        }

        KeyboardUtils.hideSoftInput(this);
        presenter.login(account, password);
    }

    /**
     * Example: ID "1001", empty password, box ticked gives ready false and the normal background.
     * Typing any password switches it to the selected background. Clicks are not blocked either
     * way.
     */
    private void updateLoginButton() {
        String account = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        boolean ready = !account.isEmpty() && !password.isEmpty() && cbRead.isChecked();
        btnLogin.setBackgroundResource(ready ? R.drawable.bg_btn_login_sel : R.drawable.bg_btn_login_normal);
    }

    /**
     * Public entry that ticks consent, which also restyles the button through onReadCheckChanged,
     * and then runs the same checks as the button.
     */
    public void confirmPrivacyAndLogin() {
        cbRead.setChecked(true);
        attemptLogin();
    }

    private void onReadCheckChanged(CompoundButton buttonView, boolean isChecked) {
        updateLoginButton();
    }

    private void showUpgradeRequired() {
        showWarning("请升级至最新版");
        // finish is posted on llContent 500 ms later instead of called at once, which leaves the
        // warning on screen briefly.
        llContent.postDelayed(this::finish, 500);
    }
}
