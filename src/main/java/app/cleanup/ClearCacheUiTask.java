package app.cleanup;

import com.drametor.tishi.activity.SettingActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ClearCacheUiTask implements Runnable {
	public final SettingActivity activity;
	public final KProgressHUD loadingDialog;

	public ClearCacheUiTask(SettingActivity activity, KProgressHUD loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void run() {
		// Nothing is reset unless the dialog exists and is still showing; run on the main thread.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			activity.cacheSizeText.setText("0.00 M");
		}
	}
}
