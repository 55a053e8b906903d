/*
 * Click listener that dismisses its poster dialog when the view it is attached to is tapped.
 */
package app.ui.dialog;

import android.view.View;

public class PosterDismissListener implements View.OnClickListener {
  public final PosterDialog dialog;

  public PosterDismissListener(PosterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
