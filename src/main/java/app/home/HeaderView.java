/*
 * Home-screen header that inflates layout_main_header, sizes and fills a rotating banner, and
 * routes taps on four action buttons. bindViews must run before refreshBanner, because the banner
 * and watermark button it touches are assigned there. The link button builds an AlertDialog
 * through InputDialogHelper.InputDialogBuilder and wires ConfirmClickListener and
 * CancelClickListener to it. It then swaps the dialog's internal handler for a DismissHandler, so
 * a rejected link keeps the dialog open. The other buttons hand off to TranscribeHelper or open
 * the watermark screen, and the link and watermark buttons first require login.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.banner.ShowButtonIndicatorWrapper;
import app.media.ClearTextListener;
import app.media.InputWatcher;
import app.media.NoopInputCallback;
import app.media.LinkValidator;
import app.media.ParseLinkCallback;
import app.media.PasteClickListener;
import app.media.TranscribeHelper;
import app.toast.DensityUtils;
import app.ui.base.BaseInflatedLayout;

import com.google.gson.Gson;

import com.drametor.tishi.App;
import com.drametor.tishi.R;
import com.drametor.tishi.activity.WatermarkIndexActivity;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.data.AdItem;
import com.drametor.tishi.data.AppIndex;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HeaderView extends BaseInflatedLayout {

    public LinearLayout videoButton;
    public LinearLayout linkButton;
    public LinearLayout audioButton;
    public LinearLayout watermarkButton;
    public Banner banner;

    public HeaderView(Context context) {
        super(context, null, 0);
    }

    @Override
    public BaseActivity getAct() {
        return (BaseActivity) super.getAct();
    }

    @Override
    public void initViews() {
        // Depends on bindViews having already assigned banner and watermarkButton, since
        // refreshBanner dereferences both.
        refreshBanner();
    }

    @Override
    public void bindViews(View root, AttributeSet attrs) {
        banner = root.findViewById(R.id.banner);
        videoButton = root.findViewById(R.id.btn_video);
        linkButton = root.findViewById(R.id.btn_link);
        audioButton = root.findViewById(R.id.btn_audio);
        watermarkButton = root.findViewById(R.id.btn_watermark);

        videoButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        watermarkButton.setOnClickListener(this);

        // Keeps a 900:383 aspect ratio tied to screen width; a 1080 px wide screen gives 1080 *
        // 383 / 900 = 459.6, truncated to 459 px.
        banner.getLayoutParams().height = (int) (DensityUtils.getScreenWidth(getContext()) * 383f / 900f);
    }

    @Override
    public int getLayoutId(AttributeSet attrs) {
        return R.layout.layout_main_header;
    }

    public void refreshBanner() {
        AppIndex index = App.getAppIndex();
        new Gson().toJson(index);
        // With no app index the watermark button keeps whatever visibility it already had.
        if (index != null) {
            if (index.isBlocked() || index.isHiddenWatermark()) {
                watermarkButton.setVisibility(GONE);
            } else {
                watermarkButton.setVisibility(VISIBLE);
            }
        }
        List<AdItem> imgs = App.adList;
        // A missing or empty ad list falls back to one local banner image whose action opens the
        // in-app help service.
        if (imgs == null || imgs.isEmpty()) {
            imgs = new ArrayList<>();
            AdItem item = new AdItem();
            item.setImageResId(R.drawable.ic_banner1);
            item.setAction("tcsq://service?action=help");
            imgs.add(item);
        }
        banner.setVisibility(View.VISIBLE);
        banner.setImageLoader(new ShowButtonIndicatorWrapper());
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        // Slides advance every 5000 ms.
        banner.setDelayTime(5000);
        banner.setImages(imgs);
        banner.start();
    }



    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields bound in bindViews.
        if (v == videoButton) {
            TranscribeHelper.requestVideoPermission(getAct());
        } else if (v == linkButton) {
            BaseActivity act = getAct();
            // When requireLogin returns false, no dialog is built.
            if (App.app.requireLogin()) {
                InputDialogHelper.InputDialogBuilder builder = new InputDialogHelper.InputDialogBuilder(act);
                AlertDialog.Builder alertBuilder = builder.builder;
                alertBuilder.setTitle("链接文案提取");
                // With an empty initial text the setText branch below is skipped, and only the
                // hint is applied.
                builder.initialText = "";
                builder.hint = "请粘贴视频链接";
                builder.positiveCallback = new ParseLinkCallback(act);
                alertBuilder.setPositiveButton("立即提取", new ConfirmClickListener(builder));
                builder.negativeCallback = new NoopInputCallback();
                alertBuilder.setNegativeButton("取消", new CancelClickListener(builder));
                builder.validator = new LinkValidator();
                alertBuilder.setView(R.layout.dialog_input_layout);
                // show() creates the dialog and inflates dialog_input_layout, so the input field
                // can only be found after it; the shown dialog is also stored on the builder.
                EditText input = builder.findInputView(builder.dialog = alertBuilder.show());
                if (!TextUtils.isEmpty(builder.initialText)) {
                    input.setText(builder.initialText);
                    input.setSelection(builder.initialText.length());
                }
                if (!TextUtils.isEmpty(builder.hint)) {
                    input.setHint(builder.hint);
                }
                // The keyboard is requested 100 ms later through ShowKeyboardRunnable rather than
                // right away.
                new Handler().postDelayed(new ShowKeyboardRunnable(builder, builder.dialog), 100L);
                AlertDialog alertDialog = builder.dialog;
                // Must exist before any button press, because validateLink sets ignoreNext on it
                // when it rejects a link.
                builder.dismissHandler = new InputDialogHelper.InputDialogBuilder.DismissHandler(alertDialog);
                // 替换 AlertController 的 mHandler，使校验失败时对话框不被关闭
                try {
                    Field alertField = alertDialog.getClass().getDeclaredField("mAlert");
                    alertField.setAccessible(true);
                    Object alert = alertField.get(alertDialog);
                    Field handlerField = alert.getClass().getDeclaredField("mHandler");
                    handlerField.setAccessible(true);
                    handlerField.set(alert, builder.dismissHandler);
                } catch (Exception e) {}
                AlertDialog createdDialog = builder.dialog;
                // The button listeners read the text through builder.helper, which is assigned
                // here.
                InputDialogHelper helper = new InputDialogHelper(createdDialog, builder.findInputView(createdDialog));
                builder.helper = helper;
                EditText inputText = (EditText) helper.findView(R.id.input);
                TextView clearView = (TextView) helper.findView(R.id.tv_clear);
                TextView pasteView = (TextView) helper.findView(R.id.tv_paste);
                inputText.addTextChangedListener(new InputWatcher(inputText, clearView, pasteView));
                clearView.setOnClickListener(new ClearTextListener(inputText));
                pasteView.setOnClickListener(new PasteClickListener(inputText));
                // Sets the starting state of the clear and paste controls for the still-empty
                // field.
                TranscribeHelper.updateEmptyHint(inputText, clearView, pasteView);
            }
        } else if (v == audioButton) {
            TranscribeHelper.requestAudioPermission(getAct());
        } else if (v == watermarkButton) {
            Activity act = getAct();
            if (App.app.requireLogin()) {
                // Opens WatermarkIndexActivity only after the login check passes.
                act.startActivity(new Intent(act, WatermarkIndexActivity.class));
            }
        }
    }
}
