/*
 * Cancel hook given to the poster spinner; its constructor and onCancel run no code.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public class PosterCancelListener implements DialogInterface.OnCancelListener {
  public PosterCancelListener(final PosterDialog dialog) {
  }

  @Override
  public void onCancel(DialogInterface dialog) {
  }
}
