/*
 * Shows one sample image, chosen by an integer passed in the launch intent: gotoActivity stores
 * the value under the "type" extra and initData reads it back after binding the title bar and back
 * button. TYPE_TOUBIAO and TYPE_ZHAOBIAO pick between the two mipmaps.
 */
package com.dranemex.escort.mvp.activity.company;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;

public class CompanyExampleActivity extends BaseActivity {
    private LinearLayout mRelaBack;
    private TextView mTvTitleCenter;
    private ImageView ivExample;
    private int type;
    public static final int TYPE_TOUBIAO = 1;
    public static final int TYPE_ZHAOBIAO = 2;

    /**
     * Callers should pass TYPE_TOUBIAO or TYPE_ZHAOBIAO; any other value starts the activity
     * without setting an image.
     */
    public static void gotoActivity(Context context, int type) {
        Intent intent = new Intent(context, CompanyExampleActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_company_example;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        mRelaBack = findViewById(R.id.rela_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        ivExample = findViewById(R.id.iv_example);
        mTvTitleCenter.setText("示例图");
        mRelaBack.setOnClickListener(v -> finish());

        // A missing extra gives 0, which matches neither constant, so the image view keeps what
        // the layout gives it.
        type = getIntent().getIntExtra("type", 0);
        if (type == TYPE_TOUBIAO) {
            ivExample.setImageResource(R.mipmap.example_toubiao);
        } else if(type == TYPE_ZHAOBIAO){
            ivExample.setImageResource(R.mipmap.example_zhaobiao);
        }
    }
}
