/*
 * Handles the server's reply to deleting a script. On success it hides the progress HUD, removes
 * matching entries from the main fragment's list adapter, redraws the list and shows a toast. On
 * error it only hides the HUD.
 */
package app.home.main

import app.http.ErrorObserver

import app.toast.ToastUtils2

import com.google.gson.JsonObject

import com.kaopiz.kprogresshud.KProgressHUD

import com.drametor.tishi.App
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.bean.TichiItem

class DeleteTichiCallback(
    val fragment: MainFragment,
    val dialog: KProgressHUD,
    val item: TichiItem,
    activity: BaseActivity?
    ) :
    ErrorObserver<JsonObject>(null) {
    public override fun handleResult(result: JsonObject) {
        dialog.dismiss()
        run {
            // Entries are removed through the iterator so the list can shrink while it is walked.
            // Every entry whose non-null id has the same content as the deleted item's id is
            // dropped. If the deleted item's id is null, contentEquals is false and nothing is
            // removed.
            val iterator: MutableIterator<TichiItem> = fragment.adapter.data.listIterator()
            while (iterator.hasNext()) {
                val tichiItem: TichiItem = iterator.next()
                if (tichiItem.id != null && tichiItem.id.contentEquals(
                        item.id
                    )
                ) {
                    iterator.remove()
                }
            }
        }
        fragment.adapter.notifyDataSetChanged()
        ToastUtils2.showToast(App.getApp(), "删除成功")
    }

    override fun emitError(e: Throwable) {
        dialog.dismiss()
    }
}
