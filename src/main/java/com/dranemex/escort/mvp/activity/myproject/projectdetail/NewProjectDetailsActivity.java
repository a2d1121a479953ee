/*
 * Starts a screen whose layout holds a project's name, code and a vertical list. gotoActivity
 * launches it with no extras, and no presenter is created. On initData it fills beanList with the
 * integers 0 to 9 and gives the RecyclerView a vertical LinearLayoutManager. The header TextViews
 * are attached by the matching view binding.
 */
package com.dranemex.escort.mvp.activity.myproject.projectdetail;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.NewProjectDetailAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class NewProjectDetailsActivity extends BaseActivity {
    /**
     * Holds 0 through 9 after initRecyclerView runs; each initData call appends ten more, as the
     * list is never cleared.
     */
    List<Integer> beanList = new ArrayList<>();

    @BindView(R.id.rl_base_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_item_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_ProjectCode)
    TextView tvProjectCode;
    @BindView(R.id.tv_bd_zbr)
    TextView tvProjectZbr;
    //每个动态对应的公告的列表
    @BindView(R.id.rl_notice_detail)
    RecyclerView mRecyclerView;
    private NewProjectDetailAdapter mAdapter;


    public static void gotoActivity(Context context) {
        // A null context is ignored, so no activity is started.
        if (context == null) return;
        Intent intent = new Intent(context, NewProjectDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_project_details;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        //初始化RecyclerView
        initRecyclerView();
    }

    private void initRecyclerView() {
        for (int i = 0; i < 10; i++) {
            beanList.add(i);
        }
        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

}
