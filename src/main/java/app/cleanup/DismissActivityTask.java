/*
 * Runnable that finishes the screen held by the given WatermarkTask; WatermarkTask posts it one
 * second after a completed download.
 */
package app.cleanup;

public class DismissActivityTask implements Runnable {
   public final WatermarkTask watermarkTask;

   public DismissActivityTask(WatermarkTask task) {
      this.watermarkTask = task;
   }

   @Override
   public void run() {
      this.watermarkTask.activity.finish();
   }
}
