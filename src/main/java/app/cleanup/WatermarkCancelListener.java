package app.cleanup;

import android.content.DialogInterface;

import com.drametor.tishi.activity.WatermarkResultActivity;

import java.util.ArrayList;

/**
 * Cancelling the dialog stops the activity's download task; with no task, cancelling does nothing.
 */
public class WatermarkCancelListener implements DialogInterface.OnCancelListener {

   public final WatermarkResultActivity activity;

   public WatermarkCancelListener(WatermarkResultActivity activity) {
      this.activity = activity;
   }

   // Stops the activity's download task through the download dispatcher.
   @Override
   public void onCancel(DialogInterface dialog) {
      b.j.a.c downloadTask = this.activity.downloadTask;
      if (downloadTask != null) {
         b.j.a.g.h.b_2 dispatcher = b.j.a.e_2.b().a_4;
         // The counter is raised before the lock is taken and lowered after it is released,
         // bracketing the whole cancel.
         dispatcher.h.incrementAndGet();
         synchronized (dispatcher) {
            ArrayList<b.j.a.g.i.e_2> firstCalls = new ArrayList<>();
            ArrayList<b.j.a.g.i.e_2> secondCalls = new ArrayList<>();
            try {
               dispatcher.b(downloadTask, firstCalls, secondCalls);
            } finally {
               // d() runs in finally, so the collected lists are handled even if b() throws.
               dispatcher.d(firstCalls, secondCalls);
            }
            if (firstCalls.size() <= 0) {
               secondCalls.size();
            }
         }
         dispatcher.h.decrementAndGet();
         dispatcher.h();
      }
   }
}
