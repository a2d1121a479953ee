/*
 * Binds announcement items (GgBean) into list rows. Each row gets a title, a publish date, party
 * and amount lines that are shown or hidden depending on what the item's info holds, and up to
 * three coloured tag chips. Setters called before binding change the behaviour: keyword
 * highlighting, an optional load-more footer on the last row, and the flags that choose how a row
 * click is routed. A click opens the login guide, a membership prompt, or NoticeDetailsActivity.
 * Some click paths first mark the item read and rebind the row so its title turns grey.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.library.AutoFlowLayout;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.net.beans.responsebeans.GgBean;
import com.dranemex.escort.utils.AmountUtils;
import com.dranemex.escort.utils.ClickUtil;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.CommonDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemGgInfoAdapter extends BaseSimpleAdapter<GgBean, BaseViewHolder> {
    /**
     * Display mode passed to the constructor. bindView has a case for each of 1, 2 and 3 and does
     * no mode-specific step for other values.
     */
    public int type;
    /**
     * Words to highlight in titles. When this list is non-empty, titles go through handleName
     * instead of Html.fromHtml.
     */
    private List<String> keyWords;
    private boolean isKeyWords = false;
    /**
     * Footer view of the row bound most recently. Every bindView call overwrites it, so getTvLoad
     * returns whichever row was bound last.
     */
    private TextView tvLoad;
    /**
     * Footer text shown on the last row while isShowLoadMore is set.
     */
    private String tips;
    private CommonDialogFragment dialogFragment;
    private View.OnClickListener onLoadMoreListener;
    private boolean isShowLoadMore = false;
    /**
     * Click-routing flags. The click handler checks isRadarPush first, then isRadar, isHome and
     * isXmSearch, so the first flag that is true decides the route.
     */
    private boolean isRadar = false;
    private boolean isHome = false;
    private boolean isXmSearch = false;//项目查询公告
    private boolean isRadarPush = false;//雷达推送进详情

    public ItemGgInfoAdapter(Context context, List<GgBean> data, int type) {
        super(context, R.layout.item_recycleview_gg_content, data);
        this.type = type;

    }

    /**
     * Keeps the caller's list reference itself, so changes the caller makes to that list appear on
     * the next bind.
     */
    public void setKeyWords(List<String> keyWords) {
        this.keyWords = new ArrayList<>();
        this.keyWords = keyWords;
    }

    /**
     * Replaces any earlier keywords with a new list holding only keyWord.
     */
    public void setKeyWord(String keyWord) {
        this.keyWords = new ArrayList<>();
        keyWords.add(keyWord);
    }

    /**
     * Fills one row. Most views are explicitly shown or hidden on every path because rows are
     * recycled and would otherwise keep the previous item's state.
     */
    @Override
    protected void bindView(BaseViewHolder helper, GgBean item) {
        tvLoad = helper.getView(R.id.tv_load);
        // The footer appears only at the last adapter position, index mData.size() - 1, and is
        // hidden everywhere else, because a recycled footer row can be reused at another position.
        if (isShowLoadMore) {
            if (helper.getAdapterPosition() == mData.size() - 1) {
                if (tvLoad != null) {
                    tvLoad.setVisibility(View.VISIBLE);
                    tvLoad.setText(tips);
                    if (onLoadMoreListener != null) {
                        tvLoad.setOnClickListener(onLoadMoreListener);
                    }
                }
            } else {
                if (tvLoad != null) {
                    tvLoad.setVisibility(View.GONE);
                }
            }
        } else {
            if (tvLoad != null) {
                tvLoad.setVisibility(View.GONE);
            }
        }

        // Shortens the type label by removing 公告, 预告 and 项目 and turning 中标候选人 into 候选人. For
        // example, 招标公告 becomes 招标, and 中标候选人公告 becomes 候选人. 候选人 matches none of the checks below,
        // so it takes the generic amount branch. A null type gives an empty label.
        String ggTYpe = item.getGgType() != null ? item.getGgType().replace("公告", "")
                .replace("预告", "").replace("项目", "")
                .replace("中标候选人", "候选人") : "";
        GgBean.InfoBean infoBean = item.getInfo();
        if (infoBean != null) {
            if (StringUtil.notEmpty(infoBean.getZhaobiaoren())) {
                helper.getView(R.id.ly_zhao_biao_ren).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_zhao_biao_ren, infoBean.getZhaobiaoren());
            } else {
                helper.getView(R.id.ly_zhao_biao_ren).setVisibility(View.GONE);
            }
            //中标代理
            if (StringUtil.notEmpty(infoBean.getZbdl())) {
                helper.getView(R.id.ly_zbdl).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_zbdl, infoBean.getZbdl());
            } else {
                helper.getView(R.id.ly_zbdl).setVisibility(View.GONE);
            }

            if (StringUtil.notEmpty(infoBean.getZhongbiaoren())) {
                helper.getView(R.id.ly_zhong_biao_ren).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_zhong_biao_ren, infoBean.getZhongbiaoren());
            } else {
                helper.getView(R.id.ly_zhong_biao_ren).setVisibility(View.GONE);
            }

            if (StringUtil.notEmpty(infoBean.getXmjl())) {
                helper.getView(R.id.ly_xmjl).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_xmjl, infoBean.getXmjl());
            } else {
                helper.getView(R.id.ly_xmjl).setVisibility(View.GONE);
            }

            // The amount row's value and label depend on the shortened type, tested in this order:
            // 招标 uses kzj as the budget, 中标 uses zhongbiaojia, 拟建 uses kzj as the investment, and
            // anything else uses the item's own price. A type containing both 招标 and 中标 takes the
            // first branch. A formatted result of "-" hides the row.
            if (ggTYpe.contains("招标")) {
                if (!AmountUtils.formatPrice(infoBean.getKzj()).equals("-")) {
                    helper.getView(R.id.ly_zhong_biao_jia).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_zhong_biao_jia, AmountUtils.formatPrice(infoBean.getKzj()));
                    helper.setText(R.id.tv_zhong_biao_jia_tips, "预算金额：");
                } else {
                    helper.getView(R.id.ly_zhong_biao_jia).setVisibility(View.GONE);
                }
            } else if (ggTYpe.contains("中标")) {
                if (!AmountUtils.formatPrice(infoBean.getZhongbiaojia()).equals("-")) {
                    helper.getView(R.id.ly_zhong_biao_jia).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_zhong_biao_jia, AmountUtils.formatPrice(infoBean.getZhongbiaojia()));
                    helper.setText(R.id.tv_zhong_biao_jia_tips, "中标金额：");
                } else {
                    helper.getView(R.id.ly_zhong_biao_jia).setVisibility(View.GONE);
                }
            } else if (ggTYpe.contains("拟建")) {
                if (!AmountUtils.formatPrice(infoBean.getKzj()).equals("-")) {
                    helper.getView(R.id.ly_zhong_biao_jia).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_zhong_biao_jia, AmountUtils.formatPrice(infoBean.getKzj()));
                    helper.setText(R.id.tv_zhong_biao_jia_tips, "项目投资：");
                } else {
                    helper.getView(R.id.ly_zhong_biao_jia).setVisibility(View.GONE);
                }
            } else {
                if (!AmountUtils.formatPrice(item.getPrice()).equals("-")) {
                    helper.getView(R.id.ly_zhong_biao_jia).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_zhong_biao_jia, AmountUtils.formatPrice(item.getPrice()));
                    helper.setText(R.id.tv_zhong_biao_jia_tips, "金额：");
                } else {
                    helper.getView(R.id.ly_zhong_biao_jia).setVisibility(View.GONE);
                }
            }

        } else {
            // Without info, all five detail rows are hidden so a recycled row shows none of the
            // previous item's values.
            helper.getView(R.id.ly_zhao_biao_ren).setVisibility(View.GONE);
            helper.getView(R.id.ly_zbdl).setVisibility(View.GONE);
            helper.getView(R.id.ly_zhong_biao_ren).setVisibility(View.GONE);
            helper.getView(R.id.ly_xmjl).setVisibility(View.GONE);
            helper.getView(R.id.ly_zhong_biao_jia).setVisibility(View.GONE);
        }

        TextView tvDate = helper.getView(R.id.tv_item_time);
        TextView tvTitle = helper.getView(R.id.tv_item_title);
        tvDate.setText(DateUtils.getDataByType(item.getFabuTime(), "yyyy-MM-dd"));
        if (StringUtil.isEmpty(item.getGgName())) {
            tvTitle.setText("-");
        } else {
            // With keywords, the title is highlighted as plain text. Without keywords it is parsed
            // as HTML, so markup in the name is rendered only on that path.
            if (Lists.notEmpty(keyWords)) {
                tvTitle.setText(handleName(item.getGgName().trim()));
            } else {
                tvTitle.setText(Html.fromHtml(item.getGgName().trim()));
            }
        }
        // Only mode 1 touches tv_page. Fake-bold is set on the title's paint, which stays with the
        // recycled view, so an unhandled mode keeps whatever the previous binding set.
        switch (type) {
            case 1:
                if (StringUtil.notEmpty(item.getPage())) {
                    helper.getView(R.id.tv_page).setVisibility(View.VISIBLE);
                    // For long excerpts, the shown text starts 13 characters before the first
                    // <font tag. If the tag is at index 30, the text starts at index 17. If the
                    // tag is at index 20 or earlier, or absent (-1), the whole text is shown.
                    int s = item.getPage().trim().indexOf("<font");
                    if (s > 20) {
                        helper.setText(R.id.tv_page, Html.fromHtml(item.getPage().trim().substring(s - 13)));
                    } else {
                        helper.setText(R.id.tv_page, Html.fromHtml(item.getPage().trim()));
                    }
                } else {
                    helper.getView(R.id.tv_page).setVisibility(View.GONE);
                }
                tvTitle.getPaint().setFakeBoldText(true);
                break;
            case 2:
                // Sets the same date already set above the switch.
                tvDate.setText(DateUtils.getDataByType(item.getFabuTime(), "yyyy-MM-dd"));
                tvTitle.getPaint().setFakeBoldText(true);
                break;
            case 3:
                tvTitle.getPaint().setFakeBoldText(false);
                break;
        }


        // One LayoutParams instance is shared by every chip of the row, giving each chip a right
        // margin of 20 and a bottom margin of 10.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 20, 10);//4个参数按顺序分别是左上右下

        AutoFlowLayout textFlowLayout = helper.getView(R.id.mAutoFlowLayout);
        // Cleared first because the flow layout is recycled with the row and would otherwise keep
        // adding chips.
        if (textFlowLayout != null) {
            textFlowLayout.removeAllViews();
        }
        // Adds at most three chips in a fixed order: type, industry, region. Any chip with empty
        // text is skipped, so an item without hangye gets only the type and region chips.
        for (int i = 0; i < 3; i++) {
            TextView textView = new TextView(mContext);
            textView.setPadding(20, 10, 20, 10);
            textView.setTextSize(11);
            if (i == 0) {
                if (StringUtil.notEmpty(ggTYpe)) {
                    textView.setText(ggTYpe);
                    textView.setBackgroundResource(R.drawable.shape_textview_gg_type);
                    textView.setTextColor(Color.parseColor("#F8302C"));
                    textView.setLayoutParams(layoutParams);
                    textFlowLayout.addView(textView, layoutParams);
                }
            } else if (i == 1) {
                if (StringUtil.notEmpty(item.getHangye())) {
                    textView.setText(item.getHangye());
                    textView.setBackgroundResource(R.drawable.shape_textview_hangye);
                    textView.setTextColor(Color.parseColor("#722ED1"));
                    textView.setLayoutParams(layoutParams);
                    textFlowLayout.addView(textView, layoutParams);
                }
            } else if (i == 2) {
                if (StringUtil.notEmpty(item.getDiqu())) {
                    textView.setText(item.getDiqu());
                    textView.setBackgroundResource(R.drawable.shape_textview_city);
                    textView.setTextColor(Color.parseColor("#224AE3"));
                    textView.setLayoutParams(layoutParams);
                    textFlowLayout.addView(textView, layoutParams);
                }
            }
        }


        // The title colour follows the read flag, which isCanIntoNotice sets before the row is
        // rebound.
        helper.setTextColor(R.id.tv_item_title, Color.parseColor(item.isRead() ? "#8c8c99" : "#262730"))
                .setOnClickListener(R.id.item_rootview, v -> {
                    // Without a user guid the login guide opens. A radar-push list is the
                    // exception and goes straight to details whatever the login state or level.
                    if (TextUtils.isEmpty(UserUtils.getUserGuid()) && !isRadarPush) {
                        LoginRegisterGuideActivity.gotoActivity(mContext);
                    } else {
                        if (isRadarPush) {
                            NoticeDetailsActivity.gotoActivity(mContext, item.getHtmlKey(), item.getGgName(), item.getGgType());
                        } else {
                            // Radar lists: logged-out users get the login guide and V1 users open
                            // details directly. Others go through isCanIntoNotice, which is
                            // skipped on a fast double click.
                            if (isRadar) {
                                if (!UserLevelUtils.isLogin()) { //登陆页进入
                                    LoginRegisterGuideActivity.gotoActivity(mContext);
                                } else {//当前是登陆状态
                                    if (UserLevelUtils.isV1()) {
                                        NoticeDetailsActivity.gotoActivity(mContext, item.getHtmlKey(), item.getGgName(), item.getGgType());

                                    } else {//不是VIP
                                        if (!ClickUtil.isFastDoubleClick()) {
                                            isCanIntoNotice(item, mContext, helper);
                                        }
                                    }
                                }


                            } else {
                                // Home and project-search lists use the same V1 split as radar
                                // lists, but without the login check.
                                if (isHome) {
                                    if (UserLevelUtils.isV1()) {
                                        NoticeDetailsActivity.gotoActivity(mContext, item.getHtmlKey(), item.getGgName(), item.getGgType());
                                    } else {//首页精选信息
                                        if (!ClickUtil.isFastDoubleClick()) {
                                            isCanIntoNotice(item, mContext, helper);
                                        }
                                    }
                                } else {
                                    if (isXmSearch) {//项目查询
                                        if (UserLevelUtils.isV1()) {
                                            NoticeDetailsActivity.gotoActivity(mContext, item.getHtmlKey(), item.getGgName(), item.getGgType());
                                        } else {
                                            if (!ClickUtil.isFastDoubleClick()) {
                                                isCanIntoNotice(item, mContext, helper);
                                            }
                                        }
                                    } else {
                                        // Default route: a user below V2 gets the VIP2 prompt from
                                        // UserLevelUtils instead of the details page.
                                        if (UserLevelUtils.notV2()) {
                                            UserLevelUtils.doForLevelVIP2(mContext);
                                        } else {//高级会员/VIP
                                            NoticeDetailsActivity.gotoActivity(mContext, item.getHtmlKey(), item.getGgName(), item.getGgType());
                                        }
                                    }
                                }

                            }
                        }

                    }


                });


    }


    /**
     * Colours the first occurrence of each keyword red. For the name 道路工程招标 and the keyword 工程,
     * the span covers indices 2 to 4. Later occurrences stay uncoloured because indexOf finds only
     * the first one. An empty name returns an empty string, and an empty keyword list returns the
     * name unchanged.
     */
    private CharSequence handleName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (keyWords == null || keyWords.size() == 0) {
                return name;
            } else {
                SpannableString spannableString = new SpannableString(name);
                for (String keyword : keyWords) {
                    if (!StringUtil.isEmpty(name) && name.contains(keyword)) {
                        int start = name.indexOf(keyword);
                        int end = keyword.length() + start;
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f8302c")),
                                start, end,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                return spannableString;
            }

        }
        return "";
    }

    /**
     * Marks the item read and calls notifyItemChanged so the row rebinds with the grey title. It
     * then opens details, passing 1 when isXmSearch is set (0 otherwise) followed by true.
     */
    private void isCanIntoNotice(GgBean item, Context context, BaseViewHolder helper) {
        item.setRead(true);
        notifyItemChanged(helper.getAdapterPosition());
        NoticeDetailsActivity.gotoActivity(mContext, item.getHtmlKey(), item.getGgName(), item.getGgType(), isXmSearch ? 1 : 0, true);
    }

    public void setKeyWords(boolean isKeyWords1) {
        this.isKeyWords = isKeyWords1;
    }

    /**
     * Returns the footer view of the most recently bound row, or null before any row is bound.
     */
    public TextView getTvLoad() {
        return tvLoad;
    }

    /**
     * Takes effect on the next bind. Rows already on screen keep their footer state until they are
     * rebound.
     */
    public void setShowLoadMore(boolean showLoadMore) {
        isShowLoadMore = showLoadMore;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setOnLoadMoreListener(View.OnClickListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setRadar(boolean radar) {
        isRadar = radar;
    }

    public void setRadarPush(boolean radarPush) {
        isRadarPush = radarPush;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public void setXmSearch(boolean xmSearch) {
        isXmSearch = xmSearch;
    }
}
