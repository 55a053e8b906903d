/*
 * Handles the reply to a pending patch commit. On success it clears the need_patch_commit flag in
 * the default MMKV store and then reloads the remote list. On failure it hands the error to the
 * adapter's finishLoad.
 */
package app.home.main

import app.http.ErrorObserver

import com.google.gson.JsonObject

import com.kaopiz.kprogresshud.KProgressHUD

import com.tencent.mmkv.MMKV
import com.drametor.tishi.base.BaseActivity

class PatchCommitCallback(
    val fragment: MainFragment,
    val dialog: KProgressHUD,
    activity: BaseActivity?
    ) :
    ErrorObserver<JsonObject>(null) {
    public override fun handleResult(result: JsonObject) {
        dialog.dismiss()
        val kv: MMKV? = MMKV.defaultMMKV()
        kv?.putBoolean(
                "need_patch_commit",
                false
            )
        fragment.loadRemoteList()
    }

    override fun emitError(e: Throwable) {
        dialog.dismiss()
        fragment.adapter.finishLoad(e)
    }
}
