/*
 * Shows a static about screen: a back button, the app name from resources and a version label. It
 * has no presenter and makes no requests.
 */
package com.dranemex.escort.mvp.activity.aboutus;

import android.widget.TextView;

import com.dranemex.escort.BuildConfig;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;

/**
 * 关于我们: app icon, name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        TextView tvTitleCenter = findViewById(R.id.tv_title_center);
        tvTitleCenter.setText("关于我们");
        findViewById(R.id.rela_back).setOnClickListener(v -> finish());
        TextView tvAppName = findViewById(R.id.tv_app_name);
        tvAppName.setText(getString(R.string.app_name));
        TextView tvVersion = findViewById(R.id.tv_version);
        // VERSION_NAME is the build's versionName and is placed straight after the "V" prefix, so
        // the label changes with each build without any code change.
        tvVersion.setText("版本号：V" + BuildConfig.VERSION_NAME);
    }
}
