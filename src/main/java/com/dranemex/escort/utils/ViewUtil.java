/*
 * Builds empty-state views for lists and searches, and removes three named JavaScript bridge
 * objects from a WebView. Each builder inflates a layout and fills its message text. Where an
 * image id is given it also sets the icon, then returns the root view for the caller to attach.
 */
package com.dranemex.escort.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;

public class ViewUtil {

    /**
     * 去除webview的不安全的点DOM解析漏洞
     */
    public static void removeJsinterface(WebView webView){
        // Some platform versions attach these three bridge objects to a WebView on their own;
        // removing them keeps page scripts from calling them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * 空视图
     * @param ctx
     * @return
     */
    public static View getEmptyView(Context ctx){
        // Inflating with a null parent drops the layout parameters of the XML root, so
        // MATCH_PARENT RelativeLayout parameters are set by hand; each overload repeats this step.
        View rootView= LayoutInflater.from(ctx).inflate(R.layout.empty_view_layout,null);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        ImageView ivIcon=rootView.findViewById(R.id.iv_icon);
        TextView tvTitle=rootView.findViewById(R.id.tv_msg);
        tvTitle.setText("没有查询结果");
        return rootView;
    }
    public static View getEmptyView(Context ctx,String title){
        View rootView= LayoutInflater.from(ctx).inflate(R.layout.empty_view_layout,null);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        ImageView ivIcon=rootView.findViewById(R.id.iv_icon);
        TextView tvTitle=rootView.findViewById(R.id.tv_msg);
        tvTitle.setText(title);
        return rootView;
    }
    public static View getEmptyView(Context ctx,String title,int resId){
        View rootView= LayoutInflater.from(ctx).inflate(R.layout.empty_view_layout,null);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        ImageView ivIcon=rootView.findViewById(R.id.iv_icon);
        TextView tvTitle=rootView.findViewById(R.id.tv_msg);
        tvTitle.setText(title);
        // An id of 0 or below keeps the icon defined in the layout.
        if(resId>0){
            ivIcon.setImageResource(resId);
        }
        return rootView;
    }
    public static View getEmptyView(Context ctx,int rid,String title,int imageId){
        // The layout passed as rid must contain views with ids iv_icon and tv_msg, since both are
        // looked up and used without a check. imageId is applied even when it is 0.
        View rootView= LayoutInflater.from(ctx).inflate(rid,null);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        ImageView ivIcon=rootView.findViewById(R.id.iv_icon);
        TextView tvTitle=rootView.findViewById(R.id.tv_msg);
        tvTitle.setText(title);
        ivIcon.setImageResource(imageId);
        return rootView;
    }
    public static View getEmptyViewByText(Context ctx,String text,int imageId){
        // Uses the text-only layout. As in the three-argument overload, only a positive imageId
        // replaces the icon.
        View rootView= LayoutInflater.from(ctx).inflate(R.layout.empty_view_layout_by_text,null);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        ImageView ivIcon=rootView.findViewById(R.id.iv_icon);
        TextView tvTitle=rootView.findViewById(R.id.tv_msg);
        if(imageId>0){
            ivIcon.setImageResource(imageId);
        }
        tvTitle.setText(text);
        return rootView;
    }

    /**
     *  查询专用的空视图
     * @param ctx
     * @return
     */
    public static View getEmptyViewSha(Context ctx){
        View rootView= LayoutInflater.from(ctx).inflate(R.layout.layout_status_empty_for_search, null);
        // Both button listeners keep ctx and use it on tap: one starts ErrorRecoveryActivity, the
        // other hands ctx to UserLevelUtils.gotoService.
        TextView btn_error_recovery = rootView.findViewById(R.id.btn_error_recovery);
        TextView btn_go_service = rootView.findViewById(R.id.btn_go_service);
        ///告诉我们
        btn_error_recovery.setOnClickListener(v -> ctx.startActivity(new Intent(ctx, ErrorRecoveryActivity.class)));
        //联系客服
        btn_go_service.setOnClickListener(v -> {
            UserLevelUtils.gotoService(ctx);
        });

        return rootView;
    }

    public static View setEmpView(Context context, String value){
        View view = LayoutInflater.from(context).inflate(R.layout.emp_common,null);
        TextView tv_emp = view.findViewById(R.id.tv_emp);
        // A value that ObjectUtils.isNotEmpty judges empty is replaced by the fixed placeholder
        // text, so the message area is filled either way.
        if (ObjectUtils.isNotEmpty(value)){
            tv_emp.setText(value);
        }else {
            tv_emp.setText("暂无内容");
        }
        return view;
    }
}
