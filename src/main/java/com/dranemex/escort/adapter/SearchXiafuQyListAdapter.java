/*
 * Binds company rows with a registration summary, a circular logo and, for users below V2, a blur
 * overlay. The logo loads through Glide, and its listener switches between the image and a
 * coloured alias badge depending on the result. After each bind a posted task screenshots the
 * content layout, blurs it into image_blur and hides the content. It does this for the only row
 * when one is loaded, or for every row except position 0 when there are more. V2 users always see
 * the plain content.
 */
package com.dranemex.escort.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.SearchXiafulvQyResult;
import com.dranemex.escort.utils.BitmapUtils;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.CircleTextImage.CircleTextImageUtil;

import java.util.List;

public class SearchXiafuQyListAdapter extends BaseQuickAdapter<SearchXiafulvQyResult.DataBean.RowsBean, BaseViewHolder> {


    public SearchXiafuQyListAdapter(int layoutResId, List<SearchXiafulvQyResult.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchXiafulvQyResult.DataBean.RowsBean item) {
        String ziben = "";
        String clrq = "";
        // A null capital becomes empty; otherwise the literal 人民币 is removed from it. The founding
        // date is formatted with the yyyy pattern.
        if (item.getZczj() == null) {
            ziben = "";
        } else {
            ziben = item.getZczj().replace("人民币", "");
        }
        clrq = DateUtils.getDataByType(item.getClrq(), "yyyy");

        // There are four outcomes, with C for capital and Y for year. Both empty gives 注册资本:-.
        // Capital only gives 注册资本: C. Both give 注册资本: C | Y. Year only replaces the prefix, giving
        // 注册时间：Y. For example, capital "100万" with an empty year gives 注册资本: 100万.
        String zib = "注册资本: ";
        if (StringUtil.isEmpty(ziben) && StringUtil.isEmpty(clrq)) {
            zib = "注册资本:-";
        } else {
            if (StringUtil.notEmpty(ziben)) {
                zib += ziben;
            }
            if (StringUtil.notEmpty(clrq)) {
                if (StringUtil.notEmpty(ziben)) {
                    zib += " | " + clrq;
                } else {
                    zib = "注册时间：" + clrq;
                }
            }
        }

        // The default icon is set at once, before Glide replaces it. The name goes through
        // Html.fromHtml, so markup in it renders instead of showing as text.
        helper.setImageResource(R.id.image_icon_company, R.mipmap.company_icon_default)
                .setText(R.id.tv_company_name, Html.fromHtml(item.getEntname() + ""))
                .setText(R.id.tv_company_legal, "法定代表人: " + (StringUtil.isEmpty(item.getFddbr()) ? "-" : item.getFddbr()))
                .setText(R.id.tv_company_regist_info, zib);
        TextView textView = helper.getView(R.id.tv_icon);
        // The alias text is set on every bind, as an empty string when null, so a recycled badge
        // does not show an older alias.
        textView.setText(item.getAlias() != null ? item.getAlias() : "");
        ImageView imageView = helper.getView(R.id.image_icon_company);
        // The default icon covers loading, errors and a null logo model; circleCrop is applied
        // after fitCenter.
        Glide.with(mContext)
                .load(item.getLogo())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.company_icon_default)
                        .error(R.mipmap.company_icon_default)
                        .fallback(R.mipmap.company_icon_default)
                        .fitCenter()
                        .circleCrop()
                )
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The badge's background must be a GradientDrawable, or the cast throws.
                        // With an alias, the badge replaces the image and gets a colour from
                        // getRandomColor, so the colour can differ between binds. Without an alias
                        // the default icon is set. Returning false still lets Glide apply its
                        // error drawable to the target.
                        if (!StringUtil.isEmpty(item.getAlias())) {
                            textView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
                            myGrad.setColor(Color.parseColor(CircleTextImageUtil.getRandomColor()));
                        } else {
                            imageView.setImageResource(R.mipmap.company_icon_default);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into imageView
                        // itself.
                        textView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(imageView);


        ImageView imageBlur = helper.getView(R.id.image_blur);
        LinearLayout layoutContent = helper.getView(R.id.layout_content);
        // Both views are reset before posting, so a recycled holder starts unblurred; V2 users and
        // an empty list keep this state.
        layoutContent.setVisibility(View.VISIBLE);
        imageBlur.setVisibility(View.GONE);
        // Posting with a zero delay runs the check after the current pass, when the layout has
        // content to capture. getAdapterPosition is read at that time, not at bind time.
        layoutContent.postDelayed(() -> {
            if (UserLevelUtils.notV2() && Lists.notEmpty(getData())) {
                // With one row loaded, that row is blurred. With five, positions 1 to 4 are
                // blurred and position 0 stays readable.
                if (getData().size() == 1) {
                    Bitmap bitmap = BitmapUtils.getViewShot(layoutContent);
                    imageBlur.setImageBitmap(BitmapUtils.blurBitmap(mContext, bitmap));                                //毛玻璃操作完了
                    layoutContent.setVisibility(View.INVISIBLE);
                    imageBlur.setVisibility(View.VISIBLE);
                } else if (getData().size() > 1) {
                    if (helper.getAdapterPosition() > 0) {
                        Bitmap bitmap = BitmapUtils.getViewShot(layoutContent);
                        imageBlur.setImageBitmap(BitmapUtils.blurBitmap(mContext, bitmap));                                //毛玻璃操作完了
                        layoutContent.setVisibility(View.INVISIBLE);
                        imageBlur.setVisibility(View.VISIBLE);
                    } else {
                        layoutContent.setVisibility(View.VISIBLE);
                        imageBlur.setVisibility(View.GONE);
                    }
                }
            }
        }, 0);
    }
}
