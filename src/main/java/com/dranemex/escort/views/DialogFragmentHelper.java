/*
 * Builds the app's pop-up dialogs as CommonDialogFragment instances. Most methods pass
 * CommonDialogFragment.newInstance a lambda that, given a Context, inflates a layout into an
 * AlertDialog, fills in its text or images, and wires each button to dismiss the dialog and then
 * call back through one of the listener interfaces declared at the end. Most of them then turn on
 * background dimming and show the fragment through showDialog, which skips an instance that is
 * already added. Some call show directly or commit a transaction that allows state loss, and
 * showProgress returns its fragment without showing it. The dialog from showBuyvipDialog is cached
 * in a static field and reused, and getBlurVip returns a plain overlay View rather than a dialog.
 */
package com.dranemex.escort.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.vip.detail.VipWebActivity;
import com.dranemex.escort.utils.ActivityUtils;
import com.dranemex.escort.utils.BitmapUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.rxtools.RxTextTool;

/**
 * All members are static, so the helper is used without an instance. buyVipDialog is the only
 * field whose value changes after class loading.
 */
public class DialogFragmentHelper {

    /**
     * Style resource for the plain message dialog built by showTips. The other builders pass
     * R.style.CommonDialogGlobal directly.
     */
    private static final int TIPS_THEME = R.style.Base_AlertDialog;
    private static final int PROGRESS_THEME = R.style.Base_AlertDialog;
    /**
     * Default fragment tag. Many dialogs here share it in the FragmentManager, while methods that
     * pass their own string keep their tag distinct, which matters to callers that look a dialog
     * up by tag.
     */
    public static final String TAG = DialogFragmentHelper.class.getSimpleName();
    /**
     * Cache for showBuyvipDialog. It stays null until that method is first called, and later calls
     * show the same fragment instead of building a new one.
     */
    private static CommonDialogFragment buyVipDialog;

    /**
     * Guards against showing one fragment instance twice. If the fragment is already added, the
     * call returns without doing anything; otherwise DialogFragment.show adds it under the tag.
     * The check is per instance, so two different fragments with the same tag can both be shown.
     */
    public static void showDialog(DialogFragment fragment, FragmentManager manager, String tag) {
        if (fragment.isAdded()) {
            return;
        }
        fragment.show(manager, tag);
    }


    /**
     * Shows a message-only dialog with no buttons in TIPS_THEME. The lambda runs later, when the
     * fragment builds its dialog rather than during this call, so msg is captured as a final
     * local.
     */
    public static void showTips(FragmentManager fragmentManager, final String msg) {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, TIPS_THEME);
            builder.setMessage(msg);
            return builder.create();
        }, true, null);
        showDialog(dialogFragment, fragmentManager, TAG);
    }

    /**
     * Single-action callback. Every dialog here that takes it dismisses itself before invoking it,
     * and checks for null first.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    /**
     * Uses the company-search tips layout. The close icon only dismisses, and the button dismisses
     * and then calls listener when one is given. The returned fragment lets the caller dismiss it
     * later, and it is shown under the shared TAG.
     */
    public static DialogFragment showCompanyDeclareTips(FragmentManager fragmentManager
            , final OnConfirmClickListener listener) {

        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_company_search_tips, null);
            builder.setView(view);
            // The AlertDialog is created before the click handlers are attached so that each
            // handler can capture it and dismiss it.
            AlertDialog dialog = builder.create();
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            view.findViewById(R.id.btn).setOnClickListener(v -> {
                dialog.dismiss();
                // The dialog is asked to close before the callback runs, so a listener that opens
                // another dialog or navigates does so with this one already on its way out.
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, TAG);
        return dialogFragment;
    }

    /**
     * 展示图标和内容的弹出框
     */
    public static DialogFragment showContent(FragmentManager fragmentManager, @DrawableRes final int ivId
            , final String content, final OnConfirmClickListener listener) {
        // String overload. The icon resource and the text fill the shared dialog_show_content
        // layout. Close only dismisses; the button dismisses and then calls listener when it is
        // non-null.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_show_content, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_content = view.findViewById(R.id.tv_content);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(ivId);
            tv_content.setText(content);
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            view.findViewById(R.id.btn).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, TAG);
        return dialogFragment;
    }

    /**
     * 展示图标和内容的弹出框
     */
    public static DialogFragment showContent(FragmentManager fragmentManager, @DrawableRes final int ivId
            , final SpannableString content, final OnConfirmClickListener listener) {
        // SpannableString overload with the same layout and wiring. setText keeps the spans on the
        // text, so styled runs such as colored or bold words appear in the content view as given.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_show_content, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_content = view.findViewById(R.id.tv_content);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(ivId);
            tv_content.setText(content);
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            view.findViewById(R.id.btn).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, TAG);
        return dialogFragment;
    }

    /**
     * 展示图标和内容的弹出框(内容居中显示)
     */
    public static DialogFragment showContentCentered(FragmentManager fragmentManager, @DrawableRes final int ivId
            , final String content, final OnConfirmClickListener listener) {
        // Same as the String overload of showContent except that the content text is centered
        // horizontally before it is set.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_show_content, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(ivId);
            tv_content.setText(content);
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            view.findViewById(R.id.btn).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, TAG);
        return dialogFragment;
    }

    /**
     * 密码登陆公众号二维码（微信）
     */
    public static DialogFragment wxLoginByPwd(FragmentManager fragmentManager, final OnConfirmClickListener listener) {
        // Shows the password-login QR layout with a close icon and one confirm button. No text or
        // image is set here, so everything it displays comes from the layout itself.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_wx_login_by_pwd, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            view.findViewById(R.id.btn).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, TAG);
        return dialogFragment;
    }

    /**
     * 显示进度条
     */
    public static DialogFragment showProgress(FragmentManager fragmentManager, final String text) {
        // Builds a progress dialog. When text is empty according to StringUtil.isEmpty, the
        // layout's own text is kept. It passes false to newInstance and never shows the fragment,
        // so the caller shows the returned fragment and dismisses it when the work ends.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_do_progress, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_text = view.findViewById(R.id.tv_text);
            if (!StringUtil.isEmpty(text)) {
                tv_text.setText(text);
            }
            return dialog;
        }, false, null);
        dialogFragment.setBackgroundDimEnabled(true);
        return dialogFragment;
    }

    /**
     * 会员升级提示框
     */
    public static DialogFragment vipUpTips(FragmentManager fragmentManager, final OnConfirmClickListener listener) {
        // Upgrade prompt with cancel and confirm buttons. Cancel only dismisses; confirm dismisses
        // and then calls listener. It is shown under its own tag, vipUpTips, rather than TAG.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_cancel_and_confirm2, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
            tv_cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            tv_confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });
            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, "vipUpTips");
        return dialogFragment;
    }

    /**
     * 取消/确认弹出框
     */
    public static DialogFragment cancelOrConfirm(FragmentManager fragmentManager, final OnConfirmClickListener listener) {
        // Same cancel and confirm wiring as vipUpTips, but on dialog_cancel_and_confirm and under
        // the shared TAG.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_cancel_and_confirm, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
            tv_cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            tv_confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });
            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, TAG);
        return dialogFragment;
    }

    /***
     *  点击权限弹出提示框 (商机会员/超级会员)
     */
    public static DialogFragment doForLevelVIP1(FragmentManager fragmentManager, final OnVip1LevelClickListener l) {
        // Permission prompt for the first paid tier. It reuses dialog_level_vip1, sets the message
        // and the second button's label, and routes btn1 to buyVip3, btn2 to buyVip1 and btn3 to
        // applyProbation. l must be non-null, because the btn3 handler calls applyProbation on it
        // without a check.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_level_vip1, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            // btn3 is looked up as a plain View because only its click is used, not its text.
            View tv_service = view.findViewById(R.id.btn3);
            TextView btn1 = view.findViewById(R.id.btn1);
            TextView btn2 = view.findViewById(R.id.btn2);
            TextView tv_content1 = view.findViewById(R.id.tv_content1);
            tv_content1.setText("升级商机会员/超级会员\n开启查询权限");
            btn2.setText("商机会员");
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            tv_service.setOnClickListener(v -> {
                dialog.dismiss();
                l.applyProbation();
            });
            btn1.setOnClickListener(v -> {
                dialog.dismiss();
                if (l != null) {
                    l.buyVip3();
                }
            });
            btn2.setOnClickListener(v -> {
                dialog.dismiss();
                if (l != null) {
                    l.buyVip1();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, TAG);
        return dialogFragment;
    }

    /***
     *  点击权限弹出提示框 (资质业绩会员/超级会员)
     */
    public static DialogFragment doForLevelVIP2(FragmentManager fragmentManager, final OnVip2LevelClickListener l) {
        // Same layout and wiring as doForLevelVIP1, with the second tier's message and label, and
        // btn2 calling buyVip2. btn1 still calls buyVip3. l must be non-null for the same reason:
        // the btn3 handler calls it unchecked.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_level_vip1, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            View tv_service = view.findViewById(R.id.btn3);
            TextView btn1 = view.findViewById(R.id.btn1);
            TextView btn2 = view.findViewById(R.id.btn2);
            TextView tv_content1 = view.findViewById(R.id.tv_content1);
            tv_content1.setText("升级资质业绩会员/超级会员\n开启查询权限");
            btn2.setText("资质业绩会员");
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            tv_service.setOnClickListener(v -> {
                dialog.dismiss();
                l.applyProbation();
            });
            btn1.setOnClickListener(v -> {
                dialog.dismiss();
                if (l != null) {
                    l.buyVip3();
                }
            });
            btn2.setOnClickListener(v -> {
                dialog.dismiss();
                if (l != null) {
                    l.buyVip2();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, TAG);
        return dialogFragment;
    }

    /***
     *  点击权限弹出提示框
     */
    public static CommonDialogFragment showTwoPage(FragmentManager fragmentManager, String title, OnLevelClickListener listener) {
        // Two-button permission prompt whose message is the caller's title. tv_service dismisses
        // and calls applyProbation, and tv_buy_vip dismisses and calls buyVip. listener must be
        // non-null because the tv_service handler has no null check. It is shown under the tag
        // showTwoPage.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_level_show_two_page, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_service = (TextView) view.findViewById(R.id.tv_service);
            TextView tv_buy_vip = view.findViewById(R.id.tv_buy_vip);
            TextView tv_content1 = view.findViewById(R.id.tv_content1);
            tv_content1.setText(title);
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            tv_service.setOnClickListener(v -> {
                dialog.dismiss();
                listener.applyProbation();
            });
            tv_buy_vip.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.buyVip();
                }
            });
            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, "showTwoPage");
        return dialogFragment;
    }

    /**
     * 申请试用
     */
    public static CommonDialogFragment showProbation(FragmentManager fragmentManager) {
        // Trial-application dialog with a QR image. Long-pressing the image requests runtime
        // storage-write permission through RxPermissions. When the permission is granted, the
        // company_wx mipmap is decoded and saved via BitmapUtils.saveBitmap, a toast reports
        // success, and the dialog closes.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_apply_probation, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView view1 = view.findViewById(R.id.tv_copy);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            // 长按保存二维码图片
            iv_icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Casting context means the dialog must be built from an AppCompatActivity
                    // context; otherwise this long press throws ClassCastException before any
                    // permission request.
                    final RxPermissions rxPermissions = new RxPermissions((AppCompatActivity) context);
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> {
                                // The emitted Boolean is true only when the permission was
                                // granted. A denial, or a save that returns false, leaves the
                                // dialog open and shows no message.
                                if (aBoolean != null && aBoolean) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.company_wx);
                                    boolean b = BitmapUtils.saveBitmap(bitmap);
                                    if (b) {
                                        Toast.makeText(context, "二维码保存成功", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                }
                            });
                    // Returning true marks the long press as consumed, so the view does not also
                    // treat it as an ordinary click.
                    return true;
                }
            });
            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, "showProbation");
        return dialogFragment;
    }

    /**
     * SVIP 联系商务客服
     */
    public static CommonDialogFragment showVipCustom(FragmentManager fragmentManager) {
        // Customer-service dialog. It has the same long-press QR save as showProbation, plus a
        // phone row that first opens a PersonAlertDialog to confirm the call before anything is
        // dialed.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_vip_custom, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            // 长按保存二维码图片
            iv_icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final RxPermissions rxPermissions = new RxPermissions((AppCompatActivity) context);
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> {
                                if (aBoolean != null && aBoolean) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.company_wx);
                                    boolean b = BitmapUtils.saveBitmap(bitmap);
                                    if (b) {
                                        Toast.makeText(context, "二维码保存成功", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                }
                            });
                    return true;
                }
            });
            View view_dial = view.findViewById(R.id.ly_phone);
            view_dial.setOnClickListener(v -> {
                // The confirmation dialog is shown first and its confirm listener is attached
                // afterwards. On confirm, an ACTION_DIAL intent with a tel: URI opens the dialer
                // with the number filled in.
                PersonAlertDialog dia = new PersonAlertDialog().builder(context)
                        .setIcon(R.mipmap.dialog_call)
                        .setTitle("是否拨打客服电话?")
                        .setSubtitle("12345678900")
                        .show();
                dia.setOnDatermineListener( v1 -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:12345678900");
                    intent.setData(data);
                    // The instanceof check skips the launch when context is not an activity,
                    // because starting an activity from a non-activity context without
                    // FLAG_ACTIVITY_NEW_TASK throws.
                    if (context instanceof AppCompatActivity) {
                        // The dial screen needs no permission; the user places the call there.
                        context.startActivity(intent);
                    }
                });
            });
            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, "showVipCustom");
        return dialogFragment;
    }

    /**
     * 支付成功提醒
     */
    public static void paySuccessful(FragmentManager fragmentManager, String title, boolean isMultiPay,
                                     final OnConfirmClickListener listener) {
        // Payment-success notice. title goes into tv_content, and tv_content2 is VISIBLE only when
        // isMultiPay is true; otherwise it is GONE and takes no space. Confirm dismisses and then
        // calls listener.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_pay_successful, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView tv_content2 = view.findViewById(R.id.tv_content2);
            tv_content.setText(title);
            if(isMultiPay) {
                tv_content2.setVisibility(View.VISIBLE);
            }else {
                tv_content2.setVisibility(View.GONE);
            }
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            view.findViewById(R.id.btn).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });
            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        // Adds the fragment in a transaction committed with commitAllowingStateLoss instead of
        // going through showDialog. The commit therefore does not throw if the activity has
        // already saved its state, but the addition can be lost if that state is later restored.
        // There is also no isAdded guard here.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialogFragment, TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * 支付失败提醒
     */
    public static void payError(FragmentManager fragmentManager, String title, String sureText, final OnConfirmClickListener listener) {
        // Payment-failure notice. The button label is sureText, or the default confirm label when
        // sureText is empty according to StringUtil.isEmpty. It is added the same way as
        // paySuccessful, with commitAllowingStateLoss.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_pay_error, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView btn = view.findViewById(R.id.btn);
            if (!StringUtil.isEmpty(sureText)) {
                btn.setText(sureText);
            } else {
                btn.setText("确认");
            }
            tv_content.setText(title);
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            btn.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });
            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialogFragment, TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * 重新登录邀请
     */
    public static CommonDialogFragment loginAgain(FragmentManager fragmentManager, final OnConfirmClickListener listener) {
        // Re-login prompt on dialog_login_agian with only a confirm button. setCancelable(false)
        // stops back presses and outside taps from closing it, so the button is the way to leave.
        // Dimming is switched off here, unlike most dialogs in this helper.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_login_agian, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView btn = view.findViewById(R.id.btn);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_content1);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content2);
            btn.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(false);
        dialogFragment.setCancelable(false);
        // show is called directly rather than through showDialog, so every call creates and shows
        // a new instance.
        dialogFragment.show(fragmentManager, "loginAgain");
        return dialogFragment;
    }

    /**
     * 密码更改重新登录
     */
    public static CommonDialogFragment pwdUpdateLoginAgain(FragmentManager fragmentManager,  final OnConfirmClickListener listener) {
        // Same layout as loginAgain with a password-changed title and message. Unlike loginAgain
        // it stays cancelable and dims the background.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_login_agian, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView btn = view.findViewById(R.id.btn);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_content1);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content2);
            tv_title.setText("密码变更");
            tv_content.setText("当前账号密码已更改，请重新登录");
            btn.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        dialogFragment.show(fragmentManager, "pwdUpdateLoginAgain");
        return dialogFragment;
    }

    /**
     * Callback carrying one String. updateEmail uses it to hand back the address the user entered.
     */
    public interface OnClickStrParListener{
        void onClick(String value);
    }

    /**
     * 修改邮箱弹出框
     */
    public static CommonDialogFragment updateEmail(FragmentManager fragmentManager, @Nullable String email,  final OnClickStrParListener listener) {
        // Email edit dialog. A non-empty email prefills the field and focus is requested. On
        // confirm, the dialog dismisses and listener receives the field's current text, trimmed.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_update_email, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView btn = view.findViewById(R.id.btn);
            EditText et_mail = (EditText) view.findViewById(R.id.et_mail);
            if (!StringUtil.isEmpty(email)) {
                et_mail.setText(email);
                et_mail.setSelection(email.trim().length());
            }
            et_mail.setFocusable(true);
            et_mail.setFocusableInTouchMode(true);
            et_mail.requestFocus();

            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            btn.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    // The text is read at click time, so the listener gets what the user typed
                    // rather than the prefilled value.
                    listener.onClick(et_mail.getText().toString().trim());
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        dialogFragment.show(fragmentManager, "updateEmail");
        return dialogFragment;
    }

    /**
     * Two-action callback. onClick1 and onClick2 map to a dialog's first and second buttons, which
     * differ by dialog: agree and disagree, see and exit, the two logout buttons, or service and
     * record.
     */
    public interface OnTowClickListener{
        void onClick1();
        void onClick2();
    }

    /**
     * App登陆隐私确认弹出框
     */
    public static CommonDialogFragment privacyPolicy(FragmentManager fragmentManager, final OnTowClickListener listener) {
        // Privacy-consent dialog. Agree calls onClick1 and disagree calls onClick2, each after
        // dismissing, and false is passed to newInstance. The body text is built with RxTextTool,
        // and two bracketed titles in it are clickable spans that open the user agreement and the
        // privacy policy through UserLevelUtils.
        final CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_privacy_policy, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView tv_agree = view.findViewById(R.id.tv_agree);
            TextView tv_disagree = view.findViewById(R.id.tv_disagree);
            tv_agree.setOnClickListener(v -> {
                dialog.dismiss();
                if(listener!=null){
                    listener.onClick1();
                }
            });
            tv_disagree.setOnClickListener(v -> {
                dialog.dismiss();
                if(listener!=null){
                    listener.onClick2();
                }
            });
            // LinkMovementMethod routes touches on tv_content to its ClickableSpans; without it,
            // the spans' onClick methods would never run.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UserLevelUtils.goUserAgreement(context);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#224ae3"));
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UserLevelUtils.goPrivacyPolicy(context);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#224ae3"));
                    ds.setUnderlineText(false);
                }
            };
            // In this RxTextTool chain, each setClickSpan follows the append it applies to, so
            // only the two bracketed titles become links. into renders the finished text into
            // tv_content.
            RxTextTool.getBuilder("")
                    .setBold()
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append("欢迎您使用云帆易标!\n")
                    .append("我们非常重视您的个人信息与隐私保护，也感谢您对我们的信任！\n")
                    .append("为更好保护您的权益，同时遵守相关监管要求，在您使用云帆云帆易标前，请认真阅读并了解")
                    .append("《用户协议》").setClickSpan(clickableSpan1)
                    .append("与").append("《隐私政策》").setClickSpan(clickableSpan2)
                    .append("内的条款，特别是：\n")
                    .append("1.基于您的明示授权，我们可能会获取获取您的位置以为您精准推送最新招标、拟建等公告信息，您可以拒绝或取消授权；\n")
                    .append("2.未经您同意，我们不会共享或向第三方提供您的信息；\n")
                    .append("3.电话、GPS、摄像头、相册、存储、设备信息权限均不会默认开启，只有经过您的明示授权才会在实现服务或功能时使用，不会在功能或服务不需要时通过您授权的权限收集信息。")
                    .into(tv_content);
            return dialog;
        }, false, null);
        dialogFragment.setBackgroundDimEnabled(true);
        dialogFragment.show(fragmentManager, "privacyPolicy");
        return dialogFragment;
    }

    /**
     * 不同意用户隐私协议弹出框
     */
    public static CommonDialogFragment disagreeAgreement(FragmentManager fragmentManager, final OnTowClickListener listener) {
        // Shown after the user declines the privacy terms. tv_see calls onClick1 and tv_esc calls
        // onClick2, each after dismissing, and false is passed to newInstance as in privacyPolicy.
        final CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_disagree_agreement, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_see = view.findViewById(R.id.tv_see);
            TextView tv_esc = view.findViewById(R.id.tv_esc);
            tv_see.setOnClickListener(v -> {
                dialog.dismiss();
                if(listener!=null){
                    listener.onClick1();
                }
            });
            tv_esc.setOnClickListener(v -> {
                dialog.dismiss();
                if(listener!=null){
                    listener.onClick2();
                }
            });
            return dialog;
        }, false, null);
        dialogFragment.setBackgroundDimEnabled(true);
        dialogFragment.show(fragmentManager, "disagreeAgreement");
        return dialogFragment;
    }
    /**
     * 退出登录弹出框
     */
    public static CommonDialogFragment logout(FragmentManager fragmentManager, final OnTowClickListener listener) {
        // Logout confirmation with tv_btn1 mapped to onClick1 and tv_btn2 mapped to onClick2, each
        // after dismissing. It is shown directly under the tag logout.
        final CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_logout, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_btn1 = view.findViewById(R.id.tv_btn1);
            TextView tv_btn2 = view.findViewById(R.id.tv_btn2);
            tv_btn1.setOnClickListener(v -> {
                dialog.dismiss();
                if(listener!=null){
                    listener.onClick1();
                }
            });
            tv_btn2.setOnClickListener(v -> {
                dialog.dismiss();
                if(listener!=null){
                    listener.onClick2();
                }
            });
            return dialog;
        }, false, null);
        dialogFragment.setBackgroundDimEnabled(true);
        dialogFragment.show(fragmentManager, "logout");
        return dialogFragment;
    }

    /**
     * 账号被锁定提示
     */
    public static CommonDialogFragment sealId(FragmentManager fragmentManager,  final OnConfirmClickListener listener) {
        // Account-locked notice on dialog_login_agian. It sets the title, clears the second line,
        // relabels the button to contact customer service, and calls listener when that button is
        // tapped.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_login_agian, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView btn = view.findViewById(R.id.btn);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_content1);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content2);
            tv_title.setText("账号被锁定，无法登陆！");
            tv_content.setText("");
            btn.setText("联系客服");
            btn.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        dialogFragment.show(fragmentManager, "sealId");
        return dialogFragment;
    }

    /**
     * 不可购买区域提示
     */
    public static CommonDialogFragment noBuyProvinceTips(FragmentManager fragmentManager, final OnConfirmClickListener listener) {
        // Notice for a region that cannot be purchased. Cancel only dismisses; confirm dismisses
        // and then calls listener. It is shown directly rather than through showDialog.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_no_buy_province_tips, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
            tv_cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            tv_confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });
            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        dialogFragment.show(fragmentManager, "noBuyProvinceTips");
        return dialogFragment;
    }

    /**
     * 展示标题和文字内容的弹出框
     */
    public static DialogFragment showTextContent(FragmentManager fragmentManager, final String title, final String content, final int gravity
            , final OnConfirmClickListener listener) {
        // title and content keep the layout's text when they are empty. gravity is only compared
        // with -10 and never applied itself: any other value centers the content horizontally, so
        // gravity 0 and gravity 17 both give CENTER_HORIZONTAL. The button is the only control
        // that gets a listener.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_text_content, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_content = view.findViewById(R.id.tv_content);
            if(!StringUtil.isEmpty(title)) {
                tv_title.setText(title);
            }
            if(!StringUtil.isEmpty(content)) {
                tv_content.setText(content);
            }
            // -10 表示保持默认对齐方式
            if(gravity!= -10){
                tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            view.findViewById(R.id.btn).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });

            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, "showTextContent");
        return dialogFragment;
    }

    /**
     * 广告弹出框
     */
    public static DialogFragment showAD(FragmentManager fragmentManager, final String imgUrl) {
        // Ad dialog. Glide loads imgUrl into iv_ad asynchronously, so the image may appear after
        // the dialog does. The close icon is the only control that gets a listener.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_show_ad, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            ImageView iv_ad = view.findViewById(R.id.iv_ad);
            Glide.with(context).load(imgUrl).into(iv_ad);
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
            return dialog;
        }, false, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, "showAD");
        return dialogFragment;
    }

    /**
     * 模糊弹出框覆盖
     */
    public static View getBlurVip(Context context, int tag, int needUserLevel) {
        // Returns an inflated overlay View rather than a dialog. needUserLevel 1 or 2 sets the
        // message and btn2's label and action; any other value leaves the layout's text and gives
        // btn2 no click handler. btn1 opens the top-tier purchase in every case.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_blur_for_items, null);
        TextView btn1 = view.findViewById(R.id.btn1);
        TextView btn2 = view.findViewById(R.id.btn2);
        TextView tv_content1 = view.findViewById(R.id.tv_content1);
        // INVISIBLE rather than GONE keeps the icon's space, so the rest of the overlay does not
        // shift.
        view.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
        switch (needUserLevel) {
            case 1:
                //需要商机会员
                tv_content1.setText("升级商机会员/超级会员开启查询权限");
                btn2.setText("商机会员");
                btn2.setOnClickListener(v -> {
                    UserLevelUtils.buyVip1(context);
                });
                break;
            case 2:
                //需要资质业绩会员
                tv_content1.setText("升级资质业绩会员/超级会员开启查询权限");
                btn2.setText("资质业绩会员");
                btn2.setOnClickListener(v -> {
                    UserLevelUtils.buyVip2(context);
                });
                break;
        }
        btn1.setOnClickListener(v -> {
            //购买超级会员
            UserLevelUtils.buyVip3(context);
        });
        return view;
    }

    /**
     * Returns one shared dialog that is built on the first call and then reused by every later
     * call. The confirm button starts VipWebActivity from the context the dialog is created with
     * each time it is shown, so the mContext parameter is not used.
     */
    public static DialogFragment showBuyvipDialog(FragmentManager fragmentManager, Context mContext) {
        // The null check means the builder lambda is created once. Later calls reuse that fragment
        // even when they pass a different FragmentManager, and showDialog skips showing while the
        // instance is still added.
        if (buyVipDialog == null) {
            buyVipDialog = CommonDialogFragment.newInstance(context -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
                View view = View.inflate(context, R.layout.dialog_for_vip_more, null);
                builder.setView(view);
                AlertDialog dialog = builder.create();
                view.findViewById(R.id.view_save).setOnClickListener(v -> {
                    dialog.dismiss();
                    context.startActivity(new Intent(context, VipWebActivity.class));
                });
                view.findViewById(R.id.view_cancel).setOnClickListener(v -> {
                    dialog.dismiss();
                });
                return dialog;
            }, true, null);
        }
        // Dimming is set again on every call, including when the cached instance is reused.
        buyVipDialog.setBackgroundDimEnabled(true);
        showDialog(buyVipDialog, fragmentManager, TAG);
        return buyVipDialog;
    }

    /**
     * Chooses a success background from level: 1 through 5 map to vip_bg_suc_1 through
     * vip_bg_suc_5, and any other level, such as 0 or 6, keeps the default vip_bg_suc_1. view_save
     * dismisses and calls listener, and view_cancel dismisses and finishes the top activity.
     */
    public static DialogFragment showBuyVipFinishDialog(FragmentManager fragmentManager, int level
            , final OnConfirmClickListener listener) {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            int imageResource = R.mipmap.vip_bg_suc_1;
            switch (level){
                case 1:
                    imageResource = R.mipmap.vip_bg_suc_1;
                    break;
                case 2:
                    imageResource = R.mipmap.vip_bg_suc_2;
                    break;
                case 3:
                    imageResource = R.mipmap.vip_bg_suc_3;
                    break;
                case 4:
                    imageResource = R.mipmap.vip_bg_suc_4;
                    break;
                case 5:
                    imageResource = R.mipmap.vip_bg_suc_5;
                    break;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_for_vip_success, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            ImageView imageView = view.findViewById(R.id.image_bg);
            imageView.setImageResource(imageResource);
            view.findViewById(R.id.view_save).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });
            view.findViewById(R.id.view_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                // The activity to finish is looked up through ActivityUtils' app manager rather
                // than taken from the dialog's own context.
                ActivityUtils.getAppManager().getTopActivity().finish();
            });
            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, TAG);
        return dialogFragment;
    }
    /**
     * 展示会员图片和按钮的弹出框
     */
    public static DialogFragment showBuyRecordDialog(FragmentManager fragmentManager, int level
            , final OnTowClickListener listener) {
        // Uses the same level-to-image mapping as showBuyVipFinishDialog, with the vip_bg_record_
        // images and vip_bg_record_1 as the default. view_service calls onClick1, view_record
        // calls onClick2, and view_cancel finishes the top activity, each after dismissing.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(context -> {
            int imageResource = R.mipmap.vip_bg_record_1;
            switch (level){
                case 1:
                    imageResource = R.mipmap.vip_bg_record_1;
                    break;
                case 2:
                    imageResource = R.mipmap.vip_bg_record_2;
                    break;
                case 3:
                    imageResource = R.mipmap.vip_bg_record_3;
                    break;
                case 4:
                    imageResource = R.mipmap.vip_bg_record_4;
                    break;
                case 5:
                    imageResource = R.mipmap.vip_bg_record_5;
                    break;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogGlobal);
            View view = View.inflate(context, R.layout.dialog_for_vip_record, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            ImageView imageView = view.findViewById(R.id.image_bg);
            imageView.setImageResource(imageResource);
            view.findViewById(R.id.view_service).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener!=null){
                    listener.onClick1();
                }
            });
            view.findViewById(R.id.view_record).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener!=null){
                    listener.onClick2();
                }
            });
            view.findViewById(R.id.view_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                ActivityUtils.getAppManager().getTopActivity().finish();
            });
            return dialog;
        }, true, null);
        dialogFragment.setBackgroundDimEnabled(true);
        showDialog(dialogFragment, fragmentManager, TAG);
        return dialogFragment;
    }

    public interface onClickTListener {
        void onSave();

        void onCancel();
    }

    /**
     * Callbacks for doForLevelVIP1: btn3 calls applyProbation, btn2 calls buyVip1, and btn1 calls
     * buyVip3.
     */
    public interface OnVip1LevelClickListener {
        void applyProbation();

        void buyVip1();

        void buyVip3();
    }

    /**
     * Callbacks for doForLevelVIP2: btn3 calls applyProbation, btn2 calls buyVip2, and btn1 calls
     * buyVip3.
     */
    public interface OnVip2LevelClickListener {
        void applyProbation();

        void buyVip2();

        void buyVip3();
    }

    /**
     * Callbacks for showTwoPage: tv_service calls applyProbation and tv_buy_vip calls buyVip.
     */
    public interface OnLevelClickListener {
        void applyProbation();

        void buyVip();
    }

    /**
     * Generic single-value result callback, where T is the type of data handed back to the caller.
     */
    public interface IDialogResultListener<T> {
        void onDataResult(T data);
    }

}
