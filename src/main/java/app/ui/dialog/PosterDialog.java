/*
 * Bottom-anchored, screen-wide dialog showing a poster image with chat-share, timeline-share and
 * download items. Each item click requests storage permission with a PosterPermissionCallback that
 * carries the clicked view id. Once permission is granted, savePoster shows a spinner and starts
 * SavePosterThread, which uses that id to decide what happens after saving.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.toast.DensityUtils;
import app.util.AndroidUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;

public class PosterDialog extends Dialog implements View.OnClickListener {
  public BaseActivity activity;
  public ImageView posterImage;
  public String imageUrl;

  public PosterDialog(BaseActivity activity, String imageUrl) {
    super(activity, R.style.share_dialog);
    this.activity = activity;
    this.imageUrl = imageUrl;
    setContentView(R.layout.dialog_poster);
    posterImage = findViewById(R.id.iv);
    // findClickableView first installs this dialog as the listener, then this call replaces it, so
    // btn only dismisses.
    findClickableView(R.id.btn, true).setOnClickListener(new PosterDismissListener(this));
    findClickableView(R.id.item_wx, true).setOnClickListener(this);
    findClickableView(R.id.item_wxcircle, true).setOnClickListener(this);
    findClickableView(R.id.item_download, true).setOnClickListener(this);
    ImageLoader
      .getInstance()
      .loadImage(
              activity,
              imageUrl,
              posterImage);
    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams attrs = window.getAttributes();
    attrs.width = DensityUtils.getScreenWidth(activity);
  }

  @Override
  public void onClick(View view) {
    // One handler serves all three items; only the view id passed along decides between sharing
    // and downloading.
    AndroidUtils.requestStoragePermission(activity,new PosterPermissionCallback(this,view.getId()));
  }
  public static void savePoster(PosterDialog dialog, int shareTargetId) {
    BaseActivity activity = dialog.activity;
    KProgressHUD progressDialog = new KProgressHUD(activity);
    progressDialog
      .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
      .setLabel("请稍后...")
      .setCancellable(true)
      .setAnimationSpeed(2)
      .setCancellable(new PosterCancelListener(dialog))
      .setDimAmount(0.5f)
      .show();
    new SavePosterThread(dialog, progressDialog, shareTargetId).start();
  }

  /**
   * Casts unchecked to the caller's type; the id must exist in the layout, or the null view throws
   * when clickable is true.
   */
  public <T extends View> T findClickableView(int id, boolean clickable) {
    T view = (T) findViewById(id);
    if (clickable) view.setOnClickListener(this);
    return view;
  }
}
