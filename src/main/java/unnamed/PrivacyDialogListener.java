/*
 * Runs the splash screen dialog's button actions, chosen by kind. Kind 1 finishes the
 * SplashActivity and ends the process. Kind 0 clears the show_privacy1 flag in MMKV, runs the
 * app's initConfig, prepends a default welcome TichiItem to the JSON list stored under MMKV key
 * "list", and then moves on to MainActivity. The "list" entry is read, changed and written back in
 * one pass, so items already stored stay after the new one.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import app.cleanup.TichiItemListType;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.drametor.tishi.App;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.activity.SplashActivity;
import com.drametor.tishi.bean.TichiItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.Random;

public final class PrivacyDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Cast to SplashActivity on each click, so only a SplashActivity may be passed.
     */
    public final Object activity;

    public PrivacyDialogListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                ((SplashActivity) this.activity).finish();
                // The process is ended right after the splash screen is closed, so no later screen
                // is reached.
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            throw null;
        }
        MMKV mmkvDefault = MMKV.defaultMMKV();
        // With no default MMKV instance, neither the flag nor initConfig happens, yet the welcome
        // item and navigation below still run.
        if (mmkvDefault != null) {
            mmkvDefault.putBoolean("show_privacy1", false);
            App app = App.instance;
            App.getApp().initConfig();
        }
        SplashActivity splashActivity = (SplashActivity) this.activity;
        Objects.requireNonNull(splashActivity);
        TichiItem tichiItem = new TichiItem();
        tichiItem.setTime(String.valueOf(System.currentTimeMillis()));
        tichiItem.setDefault(true);
        tichiItem.setTitle("欢迎使用提词神器！");
        tichiItem.setContent("拍摄总忘词？就用提词神器！\n提词神器，告别停顿不NG，让你在镜头前自然、优雅、自信~\n无论您是短视频领域的创作者、直播电商的带货者还是知识分享的传播者，一定都有大量的台词脚本需要记忆，不仅费时还经常忘词，显得不自然。\n有了提词神器，一键短视频链接转文字，自动生成文本，省时又省力；自由调节文字大小、语速，方便快捷；最重要的是，手机放在眼前就能实时提词，拍摄一镜到底，工作效率也能成倍提升。\n\n【悬浮提词】搭配拍摄APP，点击台本下方的悬浮窗按钮，一键开启悬浮窗。台本自动置于手机屏幕最上方，配合拍摄软件，轻松提词\n【提词板提词】手机就是提词板，全屏展示提词内容，还能横竖屏切换\n【链接转文字】复制并粘贴短视频链接，一键语音转文字");
        if (TextUtils.isEmpty(tichiItem.getId())) {
            // The id is a random number from 0 to 99999 followed by the current millis, joined as
            // text; for example, 42 and 1000 give "421000", so id lengths vary.
            tichiItem.setId(String.valueOf(new Random().nextInt(100000)) + System.currentTimeMillis());
        }
        ArrayList arrayList = new ArrayList();
        MMKV mmkvDefault2 = MMKV.defaultMMKV();
        if (mmkvDefault2 != null) {
            String string = mmkvDefault2.decodeString("list");
            if (string != null) {
                try {
                    // Parse failures are ignored, so a corrupt stored list is replaced by a list
                    // holding only the welcome item when it is written back.
                    arrayList.addAll((Collection) new Gson().fromJson(string, new TichiItemListType().getType()));
                } catch (Exception ignored) {
                }
            }
        }
        // Index 0 puts the welcome item ahead of all existing items.
        arrayList.add(0, tichiItem);
        MMKV mmkvDefault3 = MMKV.defaultMMKV();
        if (mmkvDefault3 != null) {
            // The whole list is rewritten; without an MMKV instance the new item is never saved.
            mmkvDefault3.encode("list", new Gson().toJson(arrayList));
        }
        SplashActivity splashActivity2 = (SplashActivity) this.activity;
        Objects.requireNonNull(splashActivity2);
        // MainActivity is started before the splash screen finishes, so pressing back does not
        // return to the splash screen.
        splashActivity2.startActivity(new Intent(splashActivity2, MainActivity.class));
        splashActivity2.finish();
    }
}
