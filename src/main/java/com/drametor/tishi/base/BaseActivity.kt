/*
 * Holds a shared base for the app's activities. Apart from permission results, it only forwards to
 * FrameVmActivity. For request code 1234, it checks each requested permission again and builds a
 * message for the missing ones, then offers a jump to the app's system settings. When all are
 * granted, it posts a PermissionResultEvent on the default EventBus.
 */
package com.drametor.tishi.base

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.bean.PermissionResultEvent
import com.drametor.framework.base.FrameVmActivity
import com.drametor.tishi.App
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : FrameVmActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // request code of the permissions needed by the ai mode
        if (requestCode == 1234) {
            var hasAllPermissionGranted = true
            var errorText = "ai模式需要您授权相应权限\n\n"
            // The result is checked with checkSelfPermission for each requested permission, not
            // with grantResults.
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    hasAllPermissionGranted = false
                    // Only audio recording and external storage add an explanation line. Any other
                    // denied permission clears the flag but adds no text, so the dialog may show
                    // just the heading.
                    if (permission == android.Manifest.permission.RECORD_AUDIO) errorText =
                        errorText + "语音输入权限：用于语音提词自动滚动\n"
                    else if (permission == android.Manifest.permission.WRITE_EXTERNAL_STORAGE) errorText =
                        errorText + "存储权限：用于保存文件至本地\n"
                }
            }
            if (!hasAllPermissionGranted) {
                AlertDialog.Builder(this@BaseActivity)
                    .setMessage(errorText)
                    .setPositiveButton(
                        "去开启"
                    ) { dialog, which ->
                        val intent = Intent()
                        // The settings screen is opened from the dialog's click callback, so a
                        // separate task flag is added.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri =
                            Uri.fromParts("package", App.getApp().getPackageName(), null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    .setNegativeButton("取消", CancelClickListener)
                    .show()
            } else {
                // Cancel on the dialog posts this same event through CancelClickListener. So
                // subscribers hear about a full grant or a cancel, but not when the user goes to
                // settings.
                EventBus.getDefault().post(PermissionResultEvent())
            }
        }
    }
}
