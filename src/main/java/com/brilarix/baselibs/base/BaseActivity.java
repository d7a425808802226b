package com.brilarix.baselibs.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.baselibs.widgets.DrawableCenterTextView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Base screen: sets the layout, binds ButterKnife fields, then runs the setup hooks in order
 * initPresenter, initView, initData, initLayout.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Set in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initLayout() {
    }

    /**
     * Screens with @Subscribe methods return true to be registered with EventBus while they
     * exist.
     */
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, because binding looks the views up in
        // it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // The presenter is created first so that initView and initData can use it.
        initPresenter();
        initView();
        initData();
        initLayout();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // useEventBus is asked again here. It must give the same answer as in onCreate, or the
        // screen stays registered after it is destroyed.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Null if onCreate did not get as far as binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Shows the title on the toolbar; with showBack the navigation arrow goes back the same way as
     * the back key.
     */
    protected void setupToolbar(Toolbar toolbar, String title, boolean showBack) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
        if (showBack) {
            // Without showBack no listener is set, and the toolbar keeps any listener it already
            // had.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    protected void setupToolbarWithBack(Toolbar toolbar, String titleStr) {
        setupToolbar(toolbar, titleStr, true);
    }

    /**
     * Same as setupToolbarWithBack.
     */
    protected void initToolbar(Toolbar toolbar, String title) {
        setupToolbar(toolbar, title, true);
    }

    /**
     * Hides the menu entries (DrawableCenterTextView) whose text is not in the user's functionList.
     * An empty or missing list hides nothing.
     */
    protected void applyFunctionPermissions() {
        List<String> functionList = AppManager.getInstance().getUser().functionList;
        if (functionList == null || functionList.isEmpty()) {
            return;
        }
        // The search starts at the content frame, so only this screen's own views are checked.
        hideEntriesNotIn(findViewById(android.R.id.content), functionList);
    }

    private void hideEntriesNotIn(ViewGroup parent, List<String> functionList) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof DrawableCenterTextView) {
                String text = ((DrawableCenterTextView) child).getText().toString();
                // Matching is by exact text and is case-sensitive. Entries with empty text are
                // never hidden.
                if (!TextUtils.isEmpty(text) && !functionList.contains(text)) {
                    child.setVisibility(View.GONE);
                }
            } else if (child instanceof ViewGroup) {
                hideEntriesNotIn((ViewGroup) child, functionList);
            }
        }
    }
}
