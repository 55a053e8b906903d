package app.cleanup;

import com.drametor.tishi.activity.WatermarkResultActivity;

import b.i.a.e_2;

import java.io.File;

/**
 * Holds the activity, loading dialog and file for later use; adds no behaviour.
 */
public class WatermarkTask extends b.j.a.g.m.b_2 {
	public final WatermarkResultActivity activity;
	public final e_2 loadingDialog;
	public final File file;

	public WatermarkTask(WatermarkResultActivity activity, e_2 loadingDialog, File file) {
		super();
		this.activity = activity;
		this.loadingDialog = loadingDialog;
		this.file = file;
	}
}
