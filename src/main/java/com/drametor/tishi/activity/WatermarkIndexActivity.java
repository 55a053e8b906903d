/*
 * Screen where the user pastes a video share link and submits it for parsing. A text watcher keeps
 * exactly one of the paste and clear actions visible. Submit trims and checks the input, shows a
 * spinner and posts the link to parseShareLink. On a non-empty "url" in the reply it opens
 * WatermarkResultActivity with that URL. The view fields are filled first in onCreate, because
 * every listener and refreshButtonState read them.
 */
package com.drametor.tishi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.http.ApiClientFactory;
import app.http.ErrorObserver;
import app.http.ActivityTransformer;
import app.http.api.ApiService;
import app.media.ClipboardUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.drametor.tishi.App;
import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;

import app.toast.ToastUtils2;

import barx.apply.BarApplier;
import barx.apply.DefaultStatusBarBuilder;

import app.text.TextUtil;

public class WatermarkIndexActivity extends BaseActivity {
    public static final int defaultFlag = 0;
    public EditText editText;
    public TextView clearView;
    public TextView pasteView;
    public TextView submitButton;

    // Shows the paste action while the input is empty, the clear action otherwise
    public final void refreshButtonState() {
        // The text is trimmed, so input made only of spaces still counts as empty and shows the
        // paste action.
        if (TextUtils.isEmpty(this.editText.getText().toString().trim())) {
            this.pasteView.setVisibility(View.VISIBLE);
            this.clearView.setVisibility(View.GONE);
        } else {
            this.pasteView.setVisibility(View.GONE);
            this.clearView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark_index);
        this.editText = findViewById(R.id.et);
        this.pasteView = findViewById(R.id.tv_paste);
        this.clearView = findViewById(R.id.tv_clear);
        this.submitButton = findViewById(R.id.btn);
        // Status bar setup
        BarApplier statusBarBuilder = new DefaultStatusBarBuilder(this);
        // The config fields must be set before apply(), which is the call that pushes them to the
        // status bar.
        statusBarBuilder.config.enabled = true;
        statusBarBuilder.setBarColor(R.color.main);
        statusBarBuilder.config.lightMode = false;
        statusBarBuilder.apply();
        this.editText.setHint("请粘贴视频链接");
        this.editText.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including setText from the clear and paste buttons, so
                // those buttons also swap which action is shown.
                WatermarkIndexActivity.this.refreshButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }
        });
        this.clearView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                WatermarkIndexActivity.this.editText.setText("");
            }
        });
        this.pasteView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                try {
                    // Exceptions are swallowed and leave the input unchanged. On success, the
                    // cursor moves to the end of the pasted text.
                    String clipboardText = ClipboardUtil.getClipboardText(App.instance);
                    WatermarkIndexActivity.this.editText.setText(clipboardText);
                    WatermarkIndexActivity.this.editText.setSelection(clipboardText.length());
                }
                catch (Exception exception) {}
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                String videoLink = WatermarkIndexActivity.this.editText.getText().toString().trim();
                if (TextUtils.isEmpty(videoLink)) {
                    ToastUtils2.showToast(App.instance, "请粘贴视频链接");
                    return;
                }
                if (!videoLink.toLowerCase().contains("http")) {
                    ToastUtils2.showToast(App.instance, "请粘贴有效视频链接");
                    return;
                }
                // A new spinner is made on each valid tap. Both handleResult and emitError dismiss
                // it, so it closes on either outcome.
                final KProgressHUD loadingDialog = new KProgressHUD(WatermarkIndexActivity.this);
                TextUtil.configureAlert(loadingDialog, KProgressHUD.Style.SPIN_INDETERMINATE, "正在解析中", true);
                loadingDialog.setAnimationSpeed(2);
                loadingDialog.setDimAmount(0.5f);
                loadingDialog.show();
                // Request body shape: {"shareLink": <trimmed input>, "removeWaterMark": true}.
                JsonObject requestParams = new JsonObject();
                requestParams.add("shareLink", new JsonPrimitive(videoLink));
                requestParams.add("removeWaterMark", new JsonPrimitive(Boolean.TRUE));
                ApiClientFactory.getService(ApiService.class).parseShareLink(requestParams).compose(new ActivityTransformer(null)).subscribe(new ErrorObserver<JsonObject>(WatermarkIndexActivity.this){

                    @Override
                    public void handleResult(JsonObject response) {
                        loadingDialog.dismiss();
                        String url;
                        // A reply with no "url" key is treated as an empty URL, so it shows the
                        // retry toast and does not throw.
                        if (response.has("url")) {
                            url = response.get("url").getAsString();
                        } else {
                            url = "";
                        }
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils2.showToast(App.instance, "数据异常，请重试");
                        } else {
                            // The URL travels under the "url" extra, the same key
                            // WatermarkResultActivity reads.
                            Intent intent = new Intent(WatermarkIndexActivity.this, WatermarkResultActivity.class);
                            intent.putExtra("url", url);
                            WatermarkIndexActivity.this.startActivity(intent);
                        }
                    }

                    @Override
                    public void emitError(Throwable throwable) {
                        loadingDialog.dismiss();
                    }
                });
            }
        });
        // Sets the initial visibility, since the watcher fires only on later changes. With empty
        // input, the paste action is shown.
        this.refreshButtonState();
    }

    @Override
    public void initView() {
    }

}
