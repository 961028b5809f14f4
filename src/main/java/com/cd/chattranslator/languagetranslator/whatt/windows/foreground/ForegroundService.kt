package com.cd.chattranslator.languagetranslator.whatt.windows.foreground

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.cd.chattranslator.languagetranslator.ApplicationGlobal
import com.cd.chattranslator.languagetranslator.R
import com.cd.chattranslator.languagetranslator.whatt.windows.service.ChatAccessibilityService
import com.cd.chattranslator.languagetranslator.whatt.windows.utils.Constants

/**
 * Keeps the translate window's floating bubble enabled, and shown by the accessibility service,
 * while it runs.
 */
class ForegroundService : Service() {

    override fun onCreate() {
        super.onCreate()
        Constants.isFloatingEnable = true
        ChatAccessibilityService.instance?.updateBubble()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = NotificationCompat.Builder(this, ApplicationGlobal.CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.translate_window_on))
            .setSmallIcon(R.drawable.ic_bubble)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        return START_STICKY
    }

    override fun onDestroy() {
        Constants.isFloatingEnable = false
        ChatAccessibilityService.instance?.updateBubble()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val NOTIFICATION_ID = 1
    }
}
