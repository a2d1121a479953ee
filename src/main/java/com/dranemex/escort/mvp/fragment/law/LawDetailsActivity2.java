/*
 * Shows one lawsuit record passed in through gotoActivity under the key "lawSuitListBean", then
 * fetches its full text. initData fills the title and time from the record and calls getHtml,
 * which sends the record's URL and the user's id to the lawsuit-detail service. On success the
 * returned HTML page is shown twice: as styled text in tvDetails and rendered in the WebView.
 * Without a record no request is made.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;
import com.dranemex.escort.net.beans.responsebeans.LawDetailsBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class LawDetailsActivity2 extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_lai_yuan)
    TextView tvLaiYuan;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.wv_)
    WebView mWebView;

    /**
     * Record read back from the intent; getHtml needs it to be non-null.
     */
    private CmpLawBean.LawSuitListBean lawSuitListBean;

    public static void gotoActivity(Context context, CmpLawBean.LawSuitListBean lawSuitListBean) {
        if (context == null) return;
        Intent intent = new Intent(context, LawDetailsActivity2.class);
        intent.putExtra("lawSuitListBean", lawSuitListBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_law_details2;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("法律诉讼详情");
        relaBack.setOnClickListener(v -> finish());
        if (getIntent() != null) {
            lawSuitListBean = (CmpLawBean.LawSuitListBean) getIntent().getSerializableExtra("lawSuitListBean");
        }

        // getHtml reads this record without a null check, so this return must stay ahead of that
        // call.
        if (lawSuitListBean == null) return;
        tvTitle.setText(lawSuitListBean.getTitle());
        // The source line is a fixed dash; the record provides no source.
        tvLaiYuan.setText("来源：-");
        tvTime.setText(lawSuitListBean.getSubmittime());
        getHtml();
    }

    private void getHtml() {
        // The same map goes both to createApi and as the request parameters of getLawDetails.
        Map<String, Object> map = new HashMap<>();
        map.put("url", lawSuitListBean.getUrl());
        map.put("userGuid", UserUtils.getUserGuid());
        HttpRetrofit.createApi(NewRetrofitService.class, map).getLawDetails(map).compose(HttpRetrofit.process()).subscribe(new HttpResponseObserver<LawDetailsBean>() {
            @Override
            protected void onSuccess(LawDetailsBean lawDetailsBean) {
                // Html.fromHtml turns the page into styled text for the TextView.
                tvDetails.setText(Html.fromHtml(lawDetailsBean.getPage()));

                // No base URL or history URL; the page string is loaded as UTF-8 HTML.
                mWebView.loadDataWithBaseURL(null, lawDetailsBean.getPage(), "text/html", "utf-8", null);
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                mWebView.getSettings().setJavaScriptEnabled(true);
                ViewUtil.removeJsinterface(mWebView);
                mWebView.requestFocus();
            }

            // Both overrides only defer to HttpResponseObserver, so completion and logic errors
            // get its default handling.
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            protected void onLogicError(HttpLogicError httpLogicError) {
                super.onLogicError(httpLogicError);
            }
        });
    }
}
