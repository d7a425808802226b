/*
 * Builds a title bar by inflating its layout into itself and wiring a back arrow, a search field,
 * a right-hand text action, a filter text and a center image. Clicks are routed to three optional
 * listener interfaces set by the host, while the back arrow calls onBackPressed on the hosting
 * Activity. The context is cast to Activity in the constructor and in several handlers, so the
 * view must be created from an Activity. Setters change text, hints, visibility and which of the
 * right text or filter text is shown.
 */
package com.brilarix.baselibs.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.brilarix.baselibs.R;
import com.brilarix.baselibs.utils.BaseOnKeyListener;
import com.brilarix.baselibs.utils.KeyboardUtils;
import com.brilarix.baselibs.utils.OnDebouncedClickListener;
import com.brilarix.baselibs.utils.SizeUtils;

/**
 * 标头组件
 */
public class CommonTitleLayout extends ConstraintLayout {

    /**
     * Listeners are attached to the view found at inflation; setSearchContent(EditText) later
     * swaps only this reference, which the getters and setters then use.
     */
    private EditText searchEditText;
    private TextView rightTextView;
    private String filterString;
    private TextView filterTextView;
    private OnCommonTitleListener commonTitleListener;
    private ImageView backButton;
    private ImageView centerImage;
    private Context context;
    private OnCommonTitleClickEditTextListener clickEditTextListener;
    private OnCommonTitleFilterListener filterListener;

    public CommonTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before anything else touches the view fields, since it inflates the
     * layout, looks them up and attaches the listeners.
     */
    public CommonTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        // 使editText编没有聚焦时隐藏输入法
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Each handler checks its listener for null, so clicks before the host registers one are
     * dropped without effect.
     */
    private void setupListeners() {
        backButton.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
        rightTextView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (CommonTitleLayout.this.commonTitleListener != null)
                    CommonTitleLayout.this.commonTitleListener.onRightClick();
            }
        });
        centerImage.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (CommonTitleLayout.this.commonTitleListener != null)
                    CommonTitleLayout.this.commonTitleListener.onCenterClick();
            }
        });

        searchEditText.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (CommonTitleLayout.this.clickEditTextListener != null)
                    CommonTitleLayout.this.clickEditTextListener.onEditTextClick(v);
            }
        });

        searchEditText.setOnKeyListener(new BaseOnKeyListener() {
            @Override
            protected void onEnterKey(View view, int keyCode, KeyEvent event) {
                // Enter triggers onRightClick, followed by hiding the keyboard, only when a
                // listener is set and the right text currently equals the string resource
                // R.string.a; otherwise the key does nothing here.
                if (CommonTitleLayout.this.commonTitleListener != null && TextUtils.equals(CommonTitleLayout.this.rightTextView.getText(), CommonTitleLayout.this.context.getString(R.string.a))) {
                    CommonTitleLayout.this.commonTitleListener.onRightClick();
                    KeyboardUtils.hideSoftInput((Activity) context);
                }
            }

        });

        filterTextView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                if (CommonTitleLayout.this.filterListener != null) {
                    CommonTitleLayout.this.filterListener.onFilterClick(v);
                }
            }
        });
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.b, this);
        backButton = findViewById(R.id.f);
        searchEditText = findViewById(R.id.c);
        rightTextView = findViewById(R.id.g);
        filterTextView = findViewById(R.id.e);
        centerImage = findViewById(R.id.d);
        // DrawerArrowDrawable at progress 1.0 draws its arrow shape rather than the three-line
        // icon; the color is opaque white in ARGB.
        DrawerArrowDrawable drawable = new DrawerArrowDrawable(context);
        drawable.setColor(0xffffffff);
        drawable.setProgress(1.0f);
        backButton.setImageDrawable(drawable);
        setupListeners();

    }

    /**
     * Each call adds another watcher, so calling it twice reports every change twice;
     * afterTextChanged does not check for null, so setOnCommonTitleListener must be called first.
     */
    public void addSearchTextWatcher() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                commonTitleListener.onSearchTextChanged(s.toString());
            }
        });
    }

    public String getEditText() {
        return searchEditText.getText().toString();
    }

    public EditText getEditTextView() {
        return searchEditText;
    }

    public void setBackButtonVisibility(int visibility) {
        // Making the button INVISIBLE also shrinks it to a 10 dp wide, full-height box so it
        // leaves only a small gap; no other visibility value restores its earlier layout params.
        if (visibility == View.INVISIBLE) {
            ConstraintLayout.LayoutParams lp = new LayoutParams(SizeUtils.dp2px(10.0F), LayoutParams.MATCH_PARENT);
            backButton.setLayoutParams(lp);
        }
        backButton.setVisibility(visibility);
    }

    public void setCenterIV(int resId) {
        centerImage.setImageResource(resId);
    }

    public void setEditText(String content) {
        searchEditText.setText(content);
    }

    public void setEditTextHint(String content) {
        searchEditText.setHint(content);
    }

    public void setFilterTVContent(String filterContent) {
        filterTextView.setText(filterContent);
    }


    public void setOnCommonTitleClickEditTextListener(OnCommonTitleClickEditTextListener clickEditTextListener) {
        this.clickEditTextListener = clickEditTextListener;
    }


    public void setOnCommonTitleFilterListener(OnCommonTitleFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setOnCommonTitleListener(OnCommonTitleListener titleListener) {
        this.commonTitleListener = titleListener;
    }

    public void setRightTVContent(String rightContent) {
        rightTextView.setText(rightContent);
        // Text longer than two characters drops to 14 sp, e.g. a four-character label; shorter
        // text keeps whatever size it already had, and a null argument throws on length().
        if (rightContent.length() > 2) {
            rightTextView.setTextSize(14);
        }
    }

    public void setSearchContent(EditText searchContent) {
        this.searchEditText = searchContent;
    }


    /**
     * After this call exactly one of the right text and the filter text is visible.
     */
    public void setShowFilter(boolean isShow) {
        if (isShow) {
            rightTextView.setVisibility(GONE);
            filterTextView.setVisibility(VISIBLE);
        } else {
            rightTextView.setVisibility(VISIBLE);
            filterTextView.setVisibility(GONE);
        }

        this.invalidate();
    }

    public void setStringFilter(String filter) {
        filterString = filter;
    }

    /**
     * Registered separately from OnCommonTitleListener, so a host can handle taps on the search
     * field without the other callbacks.
     */
    public interface OnCommonTitleClickEditTextListener {
        void onEditTextClick(View v);
    }

    public interface OnCommonTitleFilterListener {
        void onFilterClick(View v);
    }

    /**
     * onSearchTextChanged fires only after addSearchTextWatcher has been called; onRightClick
     * fires for right text taps and for Enter in the search field under the condition above.
     */
    public interface OnCommonTitleListener {
        void onRightClick();
        void onCenterClick();
        void onSearchTextChanged(String content);
    }

    public void setEditTextHint(int resId) {
        searchEditText.setHint(resId);
    }

    /**
     * Same effect as setEditText(String), unlike the overload that replaces the EditText itself.
     */
    public void setSearchContent(String content) {
        searchEditText.setText(content);
    }
}
