/*
 * The constructor builds a Handler that shows a toast when it receives message 1001 and ignores
 * any other message code.
 */
package app.voice.detect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.toast.ToastUtils2;

import com.drametor.tishi.App;
import com.drametor.tishi.data.AppConfig;
import com.drametor.tishi.view.PreviewTiChiView;

import java.util.ArrayList;

public class NoSoundDetector {

    public NoSoundDetector(PreviewTiChiView tichiView) {
        // Bound to the main looper, so the toast runs on the UI thread whichever thread sends the
        // message.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1001:
                        ToastUtils2.showToast(App.app, "未检测到声音，已自动暂停");
                        break;
                }
            }
        };

        AppConfig appConfig = App.appConfig;
        new ArrayList<>();
    }
}
