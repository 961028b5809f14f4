/*
 * Settings screen for the chat translator. Two switches control a ForegroundService and a stored
 * "rChatTranslation" flag, links open UserGuideActivity or HelpActivity, and a PermissionDialog
 * prompts for accessibility and overlay access. init wires everything once from onCreate. onResume
 * then re-checks permissions on every return, for example after the user comes back from the
 * settings screens the dialog opened. At startup each switch takes its state from the service's
 * running state or from getMyPreferences, and each click writes back to that same source.
 */
package com.cd.chattranslator.languagetranslator.whatt.windows.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.cd.chattranslator.languagetranslator.R
import com.cd.chattranslator.languagetranslator.whatt.windows.getMyPreferences
import com.cd.chattranslator.languagetranslator.whatt.windows.isAccessibilitySettingsOn
import com.cd.chattranslator.languagetranslator.whatt.windows.isMyServiceRunning
import com.cd.chattranslator.languagetranslator.whatt.windows.foreground.ForegroundService
import com.pesonal.adsdk.AppManage

class WAChatActivity : AppCompatActivity(), DialogInterface.OnCancelListener {
    private var switchTranslateMessages: SwitchCompat? = null
    private var switchShowTranslateWindow: SwitchCompat? = null
    /**
     * lateinit: assigned in init, which onCreate calls before onResume reads it.
     */
    lateinit var permissionDialog: PermissionDialog
    private var enableWidget: TextView? = null
    private var userWidgetbtn: TextView? = null
    private var imgNeedHelp: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wa_chat)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        AppManage.getInstance(this).show_NATIVE(findViewById<ViewGroup>(R.id.native_container), AppManage.ADMOB_N1, "")
        init()
    }

    private fun init() {
        findViewById<View>(R.id.imgBack).setOnClickListener {
            onBackPressed()
        }

        permissionDialog = PermissionDialog(this)

        // Writes IsAppFirstTime = 1 each time this screen is created.
        getMyPreferences(this).edit {
            putInt("IsAppFirstTime", 1)
        }

        switchTranslateMessages = findViewById(R.id.switch1)
        switchShowTranslateWindow = findViewById(R.id.switch2)
        enableWidget = findViewById(R.id.enableWidget)
        userWidgetbtn = findViewById(R.id.userWidgetbtn)
        imgNeedHelp = findViewById(R.id.imgNeedHelp)

        // Both guide buttons open UserGuideActivity with a "screen" extra (0 here, 1 below) and
        // finish this activity, so going back does not return here; the help link below keeps this
        // screen on the stack.
        enableWidget!!.setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    UserGuideActivity::class.java
                ).putExtra("screen", 0)
            )
            finish()
        }

        userWidgetbtn!!.setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    UserGuideActivity::class.java
                ).putExtra("screen", 1)
            )
            finish()
        }

        imgNeedHelp!!.setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    HelpActivity::class.java
                )
            )
        }

        /*
         Show Message Translate Switch...
         */
        switchShowTranslateWindow!!.isChecked = isMyServiceRunning(this, ForegroundService::class.java)
        // The switch starts from whether ForegroundService is already running. By the time the
        // click listener runs, the switch has already toggled isChecked, so runService reads the
        // new state. Without accessibility, the switch is forced back off and the permission
        // dialog is shown instead.
        switchShowTranslateWindow!!.setOnClickListener {

            if (isAccessibilitySettingsOn(applicationContext)) {
                runService()
            } else {
                switchShowTranslateWindow!!.isChecked = false
                permissionDialog.createPermissionDialog(this)
            }
            if (isAccessibilitySettingsOn(applicationContext)) {
                runService()
            } else {
                switchTranslateMessages!!.isChecked = false
            }
        }

        /*
          Message Translation...
         */
        switchTranslateMessages!!.isChecked = getMyPreferences(this).getBoolean(
            "rChatTranslation",
            false
        )
        // The click toggles the stored rChatTranslation value rather than relying on the switch's
        // own toggle, then sets isChecked to match, so the preference stays the source of truth.
        // Example: stored false → writes true and checks the switch.
        switchTranslateMessages!!.setOnClickListener {
            if (getMyPreferences(applicationContext).getBoolean(
                    "rChatTranslation",
                    false
                )
            ) {
                getMyPreferences(applicationContext).edit {
                    putBoolean("rChatTranslation", false)
                }
                switchTranslateMessages!!.isChecked = false
            } else {
                getMyPreferences(applicationContext).edit {
                    putBoolean("rChatTranslation", true)
                }

                switchTranslateMessages!!.isChecked = true
            }
        }

        // Accessibility is checked first, and the overlay check runs only when accessibility is
        // already on; either missing permission opens the dialog.
        if (!isAccessibilitySettingsOn(this)) {
            permissionDialog.createPermissionDialog(this)
        } else if (!Settings.canDrawOverlays(this)) {
            permissionDialog.createPermissionDialog(this)
        }

    }

    /**
     * onResume also runs right after onCreate. When accessibility is off, the dialog from init is
     * dismissed and rebuilt here. When accessibility is on, an open dialog is closed once overlay
     * permission is granted too.
     */
    override fun onResume() {
        super.onResume()
        if (!isAccessibilitySettingsOn(this)) {
            // Closing before rebuilding matters because createPermissionDialog overwrites its
            // field, which would otherwise leave the old dialog showing with no reference to it.
            permissionDialog.closePermissionDialog()
            permissionDialog.createPermissionDialog(this)
        } else if (Settings.canDrawOverlays(this)) {
            permissionDialog.closePermissionDialog()
        }
    }

    /**
     * Starts or stops ForegroundService to match the current checked state of
     * switchShowTranslateWindow. ContextCompat.startForegroundService uses startForegroundService
     * on API 26+ and startService below that.
     */
    fun runService() {
        if (switchShowTranslateWindow!!.isChecked) {
            ContextCompat.startForegroundService(
                this,
                Intent(this, ForegroundService::class.java)
            )
        } else {
            stopService(Intent(this, ForegroundService::class.java))
        }
    }

    override fun onCancel(dialogInterface: DialogInterface?) {

    }

}
