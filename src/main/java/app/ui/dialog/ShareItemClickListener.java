/*
 * Per-row click handler for ShareDialog: it dismisses the dialog, then passes the dialog's
 * activity and the row's action string to TranscribeHelper.handleDeepLink.
 */
package app.ui.dialog;

import android.view.View;

import app.media.TranscribeHelper;

import com.drametor.tishi.data.ShareListResult;

public class ShareItemClickListener implements View.OnClickListener {
  public final ShareDialog dialog;
  public final ShareListResult.ShareItem item;

  public ShareItemClickListener(ShareDialog dialog, ShareListResult.ShareItem item) {
    this.dialog = dialog;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    TranscribeHelper.handleDeepLink(dialog.activity, item.action);
  }
}
