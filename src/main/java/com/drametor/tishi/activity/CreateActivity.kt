package com.drametor.tishi.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.bean.LocalListEvent
import app.bean.SyncListEvent
import app.home.main.TichiItemListType
import app.media.InputWatcher
import app.media.TranscribeHelper
import app.toast.ToastUtils2
import barx.apply.DefaultStatusBarBuilder
import com.drametor.framework.view.titlebar.TitleBar
import com.drametor.tishi.App
import com.drametor.tishi.R
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.bean.TichiItem
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import java.util.Random

/**
 * Creates or edits one script. The extra "str" holds the TichiItem to edit as JSON (a card of the
 * list, a transcription result) or plain text; without it a new script starts empty. Saving puts
 * the script into the local MMKV "list", from where the home list shows it (guest) or commits it
 * to the server and reloads (signed in).
 */
class CreateActivity : BaseActivity() {

    lateinit var titleEdit: EditText

    lateinit var contentEdit: EditText

    /**
     * The script being edited; null for a new one.
     */
    var item: TichiItem? = null

    companion object {
        /**
         * The text field that ClearOrPasteListener clears or pastes into.
         */
        @JvmStatic
        fun getEditText(activity: CreateActivity): EditText = activity.contentEdit
    }

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create)

        DefaultStatusBarBuilder(this).run {
            config.enabled = true
            setBarColor(R.color.main)
            config.lightMode = false
            apply()
        }

        val titleBar: TitleBar = findViewById(R.id.title_bar)
        titleEdit = findViewById(R.id.et1)
        contentEdit = findViewById(R.id.et2)
        val pasteView: TextView = findViewById(R.id.tv_paste)
        val clearView: TextView = findViewById(R.id.tv_clear)

        pasteView.setOnClickListener(ClearOrPasteListener(1, this))
        clearView.setOnClickListener(ClearOrPasteListener(0, this))
        // Paste shows while the text is empty, clear once it holds text.
        contentEdit.addTextChangedListener(InputWatcher(contentEdit, clearView, pasteView))

        val extra = intent.getStringExtra("str")
        if (!TextUtils.isEmpty(extra)) {
            item = try {
                Gson().fromJson(extra, TichiItem::class.java)
            } catch (e: Exception) {
                // Not a TichiItem: the text itself is the script.
                TichiItem.createByTitle(extra)
            }
        }
        titleBar.setTitle(if (TextUtils.isEmpty(item?.id)) "新建台本" else "编辑台本")
        titleEdit.setText(item?.title ?: "")
        contentEdit.setText(item?.content ?: "")
        contentEdit.setSelection(contentEdit.text.length)
        TranscribeHelper.updateEmptyHint(contentEdit, clearView, pasteView)

        findViewById<View>(R.id.btn).setOnClickListener { save() }
    }

    /**
     * Refuses an empty text; otherwise stores the script under its id (a new one gets a local id)
     * and has the home list show it.
     */
    fun save() {
        val content = contentEdit.text.toString()
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils2.showToast(this, "请输入台本内容")
            return
        }
        val saved = item ?: TichiItem()
        saved.title = titleEdit.text.toString().trim()
        saved.content = content
        saved.time = System.currentTimeMillis().toString()
        if (TextUtils.isEmpty(saved.id)) {
            saved.id = Random().nextInt(100000).toString() + System.currentTimeMillis()
        }

        val kv = MMKV.defaultMMKV()
        val items = ArrayList<TichiItem>()
        kv?.decodeString("list")?.let {
            try {
                items.addAll(Gson().fromJson<List<TichiItem>>(it, TichiItemListType().type))
            } catch (e: Exception) {
            }
        }
        if (!saved.isDefault && kv?.decodeBool("need_patch_commit", true) == false) {
            // The local scripts of the last commit are on the server now; only this one waits
            // for the next commit.
            items.removeAll { !it.isDefault }
        }
        val index = items.indexOfFirst { it.id == saved.id }
        if (index >= 0) items[index] = saved else items.add(0, saved)
        kv?.encode("list", Gson().toJson(items))
        if (!saved.isDefault) kv?.putBoolean("need_patch_commit", true)

        EventBus.getDefault().post(if (App.user == null) LocalListEvent() else SyncListEvent())
        ToastUtils2.showToast(this, "保存成功")
        finish()
    }
}
