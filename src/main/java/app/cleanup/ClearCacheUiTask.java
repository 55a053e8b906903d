package app.cleanup;

import com.drametor.tishi.activity.SettingActivity;

import b.i.a.e_2;

public class ClearCacheUiTask implements Runnable {
	public final SettingActivity activity;
	public final e_2 loadingDialog;

	public ClearCacheUiTask(SettingActivity activity, e_2 loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void run() {
		// Nothing is reset unless the dialog exists and c() is true; run on the main thread.
		if (loadingDialog != null && loadingDialog.c()) {
			loadingDialog.b();
			activity.cacheSizeText.setText("0.00 M");
		}
	}
}
