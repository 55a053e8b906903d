package app.home.main

import app.http.ErrorObserver

import b.h.c.q

import b.i.a.e_2

import com.tencent.mmkv.MMKV
import com.drametor.tishi.base.BaseActivity

/**
 * Handles the result of a patch commit request.
 */
class PatchCommitCallback(
    val presenter: MainFragment,
    val dialog: e_2,
    activity: BaseActivity?
    ) :
    ErrorObserver<q>(null) {
    /**
     * The dialog closes on both paths. On success the flag is cleared, unless MMKV is unavailable,
     * and then the list reloads.
     */
    public override fun handleResult(result: q) {
        dialog.b()
        val kv: MMKV? = MMKV.defaultMMKV()
        kv?.putBoolean(
                "need_patch_commit",
                false
            )
        presenter.loadRemoteList()
    }

    override fun emitError(e: Throwable) {
        dialog.b()
        MainFragment.getAdapter(presenter).showError(e)
    }
}
