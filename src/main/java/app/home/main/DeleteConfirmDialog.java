/*
 * Handles a choice from an item's action list in MainFragment. Without a logged-in user it asks
 * for login; for choice 0 it shows a delete confirmation. Confirming shows a cancellable spinner,
 * posts the item's id to the deleteTichi endpoint, and passes the fragment, spinner and item to
 * DeleteTichiCallback.
 */
package app.home.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.bean.OpenLoginEvent;
import app.http.ApiClientFactory;
import app.http.api.ApiService;
import app.http.ActivityTransformer;
import app.toast.ToastUtils2;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.drametor.tishi.App;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.bean.TichiItem;

import org.greenrobot.eventbus.EventBus;

import ui.alert.OnAlertItemClickListener;

public final class DeleteConfirmDialog implements OnAlertItemClickListener {
    public final MainFragment fragment;
    public final TichiItem tichiItem;
    public final int position;

    @Override
    public final void onAlertItemClick(Object obj, int index) {
        // The login check comes before the index test, so every choice, not only delete, is
        // blocked while logged out.
        if (App.Companion.getUser() == null) {
            ToastUtils2.showToast(App.app, "请先登录");
            // Posts an OpenLoginEvent and returns without touching the item.
            EventBus.getDefault().post(new OpenLoginEvent());
            return;
        }
        // Only index 0 acts; any other index falls through and nothing happens.
        if (index == 0) {
            BaseActivity activity = fragment.getBaseActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("确定要删除该条吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        KProgressHUD loadingDialog = KProgressHUD.create(fragment.getBaseActivity());
                        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                        loadingDialog.setCancellable(true);
                        loadingDialog.setAnimationSpeed(2);
                        loadingDialog.setDimAmount(0.5f);
                        loadingDialog.show();
                        JsonObject jsonObject = new JsonObject();
                        // The request body is a JSON object that carries only the item's id, under
                        // the key id.
                        jsonObject.addProperty("id", tichiItem.getId());

                        ApiService service = ApiClientFactory.getService(ApiService.class);
                        // ActivityTransformer is built with null. The spinner is not dismissed
                        // here; it is handed to DeleteTichiCallback along with the fragment and
                        // the item.
                        service.deleteTichi(jsonObject).compose(new ActivityTransformer(null))
                                .subscribe(new DeleteTichiCallback(fragment, loadingDialog, tichiItem, null));
                    }
                });
            builder.setNegativeButton("取消", DeleteCancelListener.INSTANCE).show();
        }
    }

    public DeleteConfirmDialog(MainFragment fragment, TichiItem tichiItem, int position) {
        this.fragment = fragment;
        this.tichiItem = tichiItem;
        this.position = position;
    }
}
