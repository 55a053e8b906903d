/*
 * Posts a PermissionResultEvent on the default EventBus when a dialog button using it is clicked.
 * Being an object, one instance is shared by every dialog.
 */
package com.drametor.tishi.base

import android.content.DialogInterface
import app.bean.PermissionResultEvent
import org.greenrobot.eventbus.EventBus

object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        EventBus.getDefault().post(PermissionResultEvent())
    }
}
