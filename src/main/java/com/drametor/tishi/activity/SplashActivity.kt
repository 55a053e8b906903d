/*
 * Decides at startup whether to show a consent dialog or go straight to the main screen, based on
 * the MMKV flag show_privacy1, which reads as true when it has never been stored. The dialog body
 * is a TextView built in code around a SpannableString. In that text, the two bracketed titles are
 * made clickable through UrlSpan, and each one opens WebkitActivity with a URL from Const. The
 * agree and refuse buttons hand off to PrivacyDialogListener with codes 0 and 1, and this file
 * never writes the flag itself.
 */
package com.drametor.tishi.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.tencent.mmkv.MMKV
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.data.Const
import app.toast.DensityUtils
import unnamed.PrivacyDialogListener

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays false when defaultMMKV returns null, so in that case the dialog is skipped and the
        // delayed jump to MainActivity runs instead.
        var show = false
        val mmkv = MMKV.defaultMMKV()
        if (mmkv != null) {
            show = mmkv.decodeBool("show_privacy1", true)
        }
        if (show) {
            var tip1 = "欢迎您使用本软件及相关服务\n\n在您开始使用本软件及相关服务之前，请您务必认真阅读并充分理解《用户协议》及《隐私政策》\n\n悬浮窗权限：置于手机屏幕上方用于提词服务\n存储权限：用于保存文件至本地\n\n悬浮窗权限、存储权限均不会默认开启，只有经过明示授权才会为实现功能或服务使用，您均可以拒绝。"
            val tip2 = "《用户协议》"
            // The span range is half-open. For example, if the title starts at index 40, end is
            // 46, because the bracketed title is six characters long.
            var start = tip1.indexOf(tip2)
            var end = start + tip2.length
            val tip3 = "《隐私政策》"
            var start2 = tip1.indexOf(tip3)
            var end2 = start2 + tip3.length
            val spannableString = SpannableString(tip1)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#6752FF"))
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(colorSpan, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //  "《用户协议》"
            spannableString.setSpan(
                UrlSpan(
                    this,
                    Const.URL_SERVICE
                ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //  "《隐私政策》"
            spannableString.setSpan(
                UrlSpan(
                    this,
                    Const.URL_USER
                ), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Padding is 16dp converted to pixels for the current screen density, so it looks the
            // same on every screen.
            val textView = TextView(this)
            val dp16 = DensityUtils.dp2px(16f, applicationContext)
            textView.setPadding(dp16, dp16, dp16, dp16)
            textView.textSize = 14f
            textView.text = spannableString
            // A transparent highlight stops a tapped link from flashing a coloured background.
            textView.setHighlightColor(
                resources.getColor(
                    android.R.color.transparent
                )
            )
            // Without LinkMovementMethod, the TextView ignores touches on ClickableSpan, and
            // UrlSpan.onClick would never fire.
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Because the dialog is not cancelable, back presses and outside taps do nothing, so
            // the only way out is one of the two buttons.
            AlertDialog.Builder(this)
                .setTitle("用户协议及隐私政策")
                .setView(textView)
                .setPositiveButton(
                    "同意",
                    PrivacyDialogListener(
                        0,
                        this
                    )
                )
                .setNegativeButton(
                    "拒绝",
                    PrivacyDialogListener(
                        1,
                        this
                    )
                )
                .setCancelable(false)
                .show()
        } else {
            // Waits 1000 ms, then starts MainActivity and finishes, so pressing back from the main
            // screen does not return here.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
            }, 1000)
        }
    }

    override fun initView() {
    }

    /**
     * Opens WebkitActivity with the given URL under the "url" extra, using the hosting activity as
     * context. updateDrawState recolours the link and removes the default underline.
     */
    class UrlSpan(val activity: BaseActivity, val url: String) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(activity, WebkitActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#6752FF")
            ds.isUnderlineText = false
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
