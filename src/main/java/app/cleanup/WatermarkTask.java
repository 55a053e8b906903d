package app.cleanup;

import android.os.Handler;
import android.os.Looper;

import com.drametor.tishi.App;
import com.drametor.tishi.activity.WatermarkResultActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import app.toast.ToastUtils2;
import app.util.AndroidUtils;

import java.io.File;

/**
 * Listener of the watermark-free video download: when the task ends it closes the HUD; a completed
 * file goes to the gallery and the screen closes, a failed one is reported.
 */
public class WatermarkTask extends DownloadListener2 {
	public final WatermarkResultActivity activity;
	public final KProgressHUD loadingDialog;
	public final File file;

	public WatermarkTask(WatermarkResultActivity activity, KProgressHUD loadingDialog, File file) {
		super();
		this.activity = activity;
		this.loadingDialog = loadingDialog;
		this.file = file;
	}

	@Override
	public void taskStart(DownloadTask task) {
	}

	@Override
	public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// A cancel comes from the HUD's own cancel listener, which has nothing more to show.
		if (cause == EndCause.CANCELED) {
			return;
		}
		if (cause == EndCause.COMPLETED) {
			AndroidUtils.saveVideoToGallery(activity, file);
			ToastUtils2.showToast(App.app, "视频已保存到相册");
			new Handler(Looper.getMainLooper()).postDelayed(new DismissActivityTask(this), 1000L);
		} else {
			ToastUtils2.showToast(App.app, "下载失败，请重试");
		}
	}
}
