/*
 * Bottom-anchored, screen-wide dialog with one inflated row per share item, each showing the
 * item's name and icon. Tapping a row goes to ShareItemClickListener, which dismisses the dialog
 * and opens the item's action, while btn simply dismisses. A null list yields an empty container.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import app.toast.DensityUtils;

import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.data.ShareListResult;

import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {
  public BaseActivity activity;
  public LinearLayout container;
  public List<ShareListResult.ShareItem> shareItems;

  public ShareDialog(BaseActivity activity, List<ShareListResult.ShareItem> shareItems) {
    super(activity, R.style.share_dialog);
    this.activity = activity;
    this.shareItems = shareItems;
    setContentView(R.layout.dialog_share);
    container = findViewById(R.id.container);
    View btn = findViewById(R.id.btn);
    btn.setOnClickListener(this);
    // This replaces the listener set just above; either one dismisses the dialog.
    btn.setOnClickListener(new DismissClickListener(this));
    LayoutInflater inflater = LayoutInflater.from(activity);
    if (shareItems != null) {
      for (ShareListResult.ShareItem shareItem : shareItems) {
        // attachToRoot is false, so the row gets the container's layout params without being
        // attached here; addView attaches it below.
        View view = inflater.inflate(R.layout.item_share, container, false);
        TextView name = view.findViewById(R.id.tv_name);
        // The row layout must contain a view with this androidx id.
        ImageView image = view.findViewById(androidx.core.R.id.icon);
        name.setText(shareItem.name);
        ImageLoader.getInstance().loadImage(activity, shareItem.icon, image);
        container.addView(view);
        view.setOnClickListener(new ShareItemClickListener(this, shareItem));
      }
    }
    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams attrs = window.getAttributes();
    attrs.width = DensityUtils.getScreenWidth(activity);
  }

  @Override
  public void onClick(View view) {
    dismiss();
  }
}
