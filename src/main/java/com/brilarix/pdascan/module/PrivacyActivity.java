package com.brilarix.pdascan.module;

import android.widget.TextView;


import com.brilarix.baselibs.base.BaseActivity;
import com.brilarix.pdascan.R;

/**
 * 服务协议与隐私政策: the int extra "type" picks the text, 0 the service agreement and 1 the
 * privacy policy.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        // Any value other than 1, including a missing extra, shows the service agreement.
        boolean privacy = getIntent().getIntExtra("type", 0) == 1;
        // The layout must contain R.id.toolbar and R.id.tv_content.
        setupToolbarWithBack(findViewById(R.id.toolbar), privacy ? "隐私政策" : "服务协议");
        ((TextView) findViewById(R.id.tv_content)).setText(
                privacy ? R.string.str_privacy_policy_text : R.string.str_service_agreement_text);
    }
}
