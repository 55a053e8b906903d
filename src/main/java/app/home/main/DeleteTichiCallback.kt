package app.home.main

import app.http.ErrorObserver

import app.toast.ToastUtils2

import b.h.c.q

import b.i.a.e_2

import com.drametor.tishi.App
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.bean.TichiItem

/**
 * Handles the result of a delete request.
 */
class DeleteTichiCallback(
    val presenter: MainFragment,
    val dialog: e_2,
    val item: TichiItem,
    activity: BaseActivity?
    ) :
    ErrorObserver<q>(null) {
    /**
     * This removes every entry with the deleted id through the iterator, so the list is not
     * changed behind a loop. Entries with a null id never match.
     */
    public override fun handleResult(result: q) {
        dialog.b()
        run {
            val it: MutableIterator<TichiItem> = MainFragment.getAdapter(presenter).data.listIterator()
            while (it.hasNext()) {
                val tichiItem: TichiItem = it.next()
                if (tichiItem.id != null && tichiItem.id.contentEquals(
                        item.id
                    )
                ) {
                    it.remove()
                }
            }
        }
        MainFragment.getAdapter(presenter).notifyDataSetChanged()
        ToastUtils2.showToast(App.getApp(), "删除成功")
    }

    /**
     * On failure only the dialog closes; the list is left unchanged.
     */
    override fun emitError(e: Throwable) {
        dialog.b()
    }
}
