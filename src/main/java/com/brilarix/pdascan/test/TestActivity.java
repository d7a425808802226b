/*
 * Test screen with a toolbar titled 测试. Tapping the text view shows a warning. Tapping
 * go_scan_search opens TestRecyclerviewActivity through the listener set in
 * TestActivity_ViewBinding. A result with request code 100 shows its scan_code extra as a toast,
 * and TestPresenter reports back through showMessage.
 */
package com.brilarix.pdascan.test;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilarix.baselibs.base.BaseMvpActivity;
import com.brilarix.pdascan.R;
import com.brilarix.pdascan.test.contract.TestContract;
import com.brilarix.pdascan.test.presenter.TestPresenter;
import com.hjq.toast.Toaster;

public class TestActivity extends BaseMvpActivity<TestPresenter> implements TestContract.View {

    /**
     * These fields are set by TestActivity_ViewBinding and set back to null by its unbind, so use
     * them only while the bindings are live.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView2)
    TextView textView;
    @BindView(R.id.btn_open_scan)
    Button btnOpenScan;

    @Override
    protected TestPresenter createPresenter() {
        return new TestPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar, "测试", false);
    }

    @Override
    protected void initData() {
        // The text-view listener is set here in code; the go_scan_search click is wired in the
        // binding class instead.
        textView.setOnClickListener(this::onTextViewClick);
        btnOpenScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * result must not be null, because its toString() supplies the warning text.
     */
    @Override
    public void showMessage(Object result) {
        showWarning(result.toString());
    }

    /**
     * The annotation binds the click target, go_scan_search, which is attached in
     * TestActivity_ViewBinding.
     */
    @OnClick(R.id.go_scan_search)
    public void goToTestRecyclerView() {
        startActivity(new Intent(this, TestRecyclerviewActivity.class));
    }

    private void onTextViewClick(View view) {
        showWarning("aaaaaaaaaaaa");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match before the extra is read. A null
        // Intent is skipped, so getStringExtra is never called on null.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                Toaster.show(data.getStringExtra("scan_code"));
            }
        }
    }
}
