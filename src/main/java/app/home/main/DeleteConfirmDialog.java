package app.home.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.bean.LoginRequiredEvent;
import app.http.ApiClientFactory;
import app.http.api.ApiService;
import app.http.ActivityTransformer;
import app.toast.ToastUtils2;
import b.h.c.q;
import b.h.c.n_2;
import b.i.a.e_2;

import com.drametor.tishi.App;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.bean.TichiItem;

/**
 * Handles a menu choice for one item; index 0 asks to confirm deletion, other indexes do nothing.
 */
public final class DeleteConfirmDialog implements b.d.a.c {
    public final MainFragment fragment;
    public final TichiItem tichiItem;
    public final int position;

    @Override
    public final void a(Object obj, int i) {
        App app2 = App.EMPTY;
        // Login is checked before the index, so any choice prompts login when no user is set.
        if (App.getUser() == null) {
            ToastUtils2.showToast(App.getApp(), "请先登录");
            // Posts a LoginRequiredEvent and returns without touching the item.
            o.a.a.c.b().g(new LoginRequiredEvent());
            return;
        }
        if (i == 0) {
            MainFragment fragment = this.fragment;
            int i2 = MainFragment.DEFAULT_VALUE;

            BaseActivity activity = fragment.getBaseActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("确定要删除该条吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public final void onClick(DialogInterface dialogInterface, int i3) {
                        DeleteConfirmDialog deleteConfirmDialog = DeleteConfirmDialog.this;
                        MainFragment fragment2 = deleteConfirmDialog.fragment;
                        TichiItem tichiItem = deleteConfirmDialog.tichiItem;
                        int i4 = deleteConfirmDialog.position;
                        int i5 = MainFragment.DEFAULT_VALUE;

                        BaseActivity activity2 = fragment2.getBaseActivity();

                        // The loading dialog is shown before the request so it stays up during the
                        // call.
                        e_2 loadingDialog = new e_2(activity2);
                        loadingDialog.i(e_2.b_2.SPIN_INDETERMINATE);
                        loadingDialog.f(true);
                        loadingDialog.f = 2;
                        loadingDialog.g(0.5f);
                        loadingDialog.j();
                        // The request body carries only the item id, under the key "id".
                        q jsonObject = new q();
                        n_2 tempObj = jsonObject.e(tichiItem.getId());
                        jsonObject.a.put("id", tempObj);

                        ApiService service = ApiClientFactory.getService(ApiService.class);
                        // The fragment, loading dialog and item go to the callback, which handles
                        // the response.
                        service.deleteTichi(jsonObject).d(new ActivityTransformer(null))
                                .a(new DeleteTichiCallback(fragment2, loadingDialog, tichiItem, null));
                    }
                });
            builder.setNegativeButton("取消", DeleteCancelListener.INSTANCE).show();
        }
    }

    public DeleteConfirmDialog(MainFragment fragment, TichiItem tichiItem, int i) {
        this.fragment = fragment;
        this.tichiItem = tichiItem;
        this.position = i;
    }
}
