/*
 * Builds a cancelable, transparent-backed dialog whose single button sends the user to grant
 * overlay and accessibility access, then dismisses itself. The dialog is held in a field so
 * closePermissionDialog can dismiss whichever instance createPermissionDialog last built. Each
 * create call replaces that field without dismissing the previous dialog, so callers close first
 * before rebuilding.
 */
package com.cd.chattranslator.languagetranslator.whatt.windows.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.Settings
import android.widget.ImageView
import com.cd.chattranslator.languagetranslator.R
import com.cd.chattranslator.languagetranslator.whatt.windows.askPermission
import com.cd.chattranslator.languagetranslator.whatt.windows.isAccessibilitySettingsOn

class PermissionDialog(private val context: Context) {
    var dialog: Dialog? = null

    fun createPermissionDialog(activity: WAChatActivity) {
        dialog = Dialog(context)
        dialog?.setContentView(R.layout.custom_permission_dialog)
        dialog?.setCancelable(true)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val permissionBtn = dialog?.findViewById(R.id.permissionBtn) as ImageView
        permissionBtn.setOnClickListener {
            // Settings.canDrawOverlays exists only from API 23 (M); below that the overlay check
            // is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(activity)) askPermission(activity)
            }
            // Both checks run on one click, so a user missing both permissions is sent to both
            // flows in turn.
            if (!isAccessibilitySettingsOn(activity)) {
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                activity.startActivity(intent)
            }
            dialog?.dismiss()
        }
        dialog?.show()
    }


    fun closePermissionDialog() {
        if (dialog != null)
            dialog!!.dismiss()
    }

}
