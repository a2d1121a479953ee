/*
 * Lists followed projects with a follow-status tag. Tapping the tag opens a confirmation dialog,
 * and confirming calls unStart, which sends the follow-status request. A reply with status 1
 * removes the row and reports the new list size to OnStarChangeListener; any other status shows
 * the reply's message. The success path calls mChangeListener without a null check, so
 * setChangeListener must be called before any confirmed request completes.
 */
package com.dranemex.escort.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.CompanyStarTypeResultBean;
import com.dranemex.escort.net.beans.responsebeans.ProjectListBean;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListAdapter extends BaseQuickAdapter<ProjectListBean.DataBean, BaseViewHolder> {
    private BaseActivity context;
    /**
     * Receives the remaining row count after a successful reply.
     */
    private OnStarChangeListener mChangeListener;

    public void setChangeListener(OnStarChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public void setContext(BaseActivity context) {
        this.context = context;
    }


    public ProjectListAdapter(int layoutResId, List<ProjectListBean.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListBean.DataBean item) {
        // A null row is left unbound.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_project_company_name, item.getBdName())
                .setText(R.id.tv_notice_project_title, item.getGgType())
                .setText(R.id.tv_notice_project_release_date, item.getLastedGGStartTime())
                .setText(R.id.tv_notice_project_content, item.getLastedGGName())
                .setText(R.id.tag_notice, item.getFollowStatus() == 20 ? "已关注" : "未关注")
                .setOnClickListener(R.id.tag_notice, v ->
                        new AlertDialog(mContext).builder()
                                .setCancelable(false)
                                .setTitle("是否取消关注该项目?")
                                .setPositiveButton("确定", v1 -> {
                                    // unStart finds the row again by the item object when the
                                    // reply arrives, since rows may move while the dialog is open
                                    // or the request is pending.
                                    unStart(helper.getAdapterPosition(), item);
                                })
                                .setNegativeButton("取消", v2 -> {

                                })
                                .show());

    }

    /**
     * Builds the request from the bean's keys and current follow status, and sends the reply's
     * success and failure to a local HttpOnNextListener that does the list update.
     */
    public void unStart(int position, ProjectListBean.DataBean bean) {
        // Captured so the reply handler can find this exact object in getData(), which indexOf
        // matches by equals.
        final ProjectListBean.DataBean target = bean;
        HttpOnNextListener unStartOnNextListener = new HttpOnNextListener<CompanyStarTypeResultBean>() {
            @Override
            public void onNext(CompanyStarTypeResultBean bean) {
                if (bean.getStatus() == 1) {
                    // Looks up the row's current index, since the list may have changed during
                    // the request.
                    int index = ProjectListAdapter.this.getData().indexOf(target);
                    if (index >= 0) {
                        ProjectListAdapter.this.remove(index);
                    }
                    // Reports the size after removal, or the unchanged size if the row was already
                    // gone.
                    mChangeListener.onStarChange(ProjectListAdapter.this.getData().size());
                } else {
                    // Any status other than 1 shows the server's message as a toast and leaves the
                    // list unchanged.
                    ToastUtils.getInstanc().showToast(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        };

        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("bdKey", bean.getBdKey());
        // The value sent depends on the current status: 20 gives -1, and any other value gives 1.
        map.put("followStatus", bean.getFollowStatus() == 20 ? -1 : 1);
        map.put("htmlKey", bean.getHtmlKey());
        // process2 is applied before subscribing, and the observer forwards onSuccess and onFail
        // to unStartOnNextListener's onNext and onError.
        HttpRetrofit.createApi(HttpPostService2.class, map)
                .unStarProject(map)
                .compose(HttpRetrofit.<CompanyStarTypeResultBean>process2())
                .subscribe(new HttpResponseObserver<CompanyStarTypeResultBean>() {
                    @Override
                    protected void onSuccess(CompanyStarTypeResultBean bean) {
                        super.onSuccess(bean);
                        if (unStartOnNextListener != null) {
                            unStartOnNextListener.onNext(bean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (unStartOnNextListener != null) {
                            unStartOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * Called with getData().size() after a reply whose status is 1.
     */
    public interface OnStarChangeListener {
        void onStarChange(int size);
    }
}
