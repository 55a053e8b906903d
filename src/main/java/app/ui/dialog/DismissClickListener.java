/*
 * Click listener that dismisses the share dialog it was built with whenever its view is tapped.
 */
package app.ui.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
  public final ShareDialog dialog;

  public DismissClickListener(ShareDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
