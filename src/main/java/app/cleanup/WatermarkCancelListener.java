/*
 * Cancel handler for the download dialog. It reads the activity's downloadTask field at cancel
 * time, so a task assigned after this listener is attached is still reached.
 */
package app.cleanup;

import android.content.DialogInterface;

import com.drametor.tishi.activity.WatermarkResultActivity;

import com.liulishuo.okdownload.DownloadTask;

public class WatermarkCancelListener implements DialogInterface.OnCancelListener {

   public final WatermarkResultActivity activity;

   public WatermarkCancelListener(WatermarkResultActivity activity) {
      this.activity = activity;
   }

   // Stops the activity's download task through the download dispatcher.
   @Override
   public void onCancel(DialogInterface dialog) {
      DownloadTask downloadTask = this.activity.downloadTask;
      // A null task, such as before any download has started, makes cancelling a no-op.
      if (downloadTask != null) {
         downloadTask.cancel();
      }
   }
}
