package com.cd.chattranslator.languagetranslator.whatt.windows

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings

/**
 * The app's one preferences file.
 */
fun getMyPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences("chat_translator_preferences", Context.MODE_PRIVATE)

@JvmName("myPreferences")
fun Context.getMyPreferences(): SharedPreferences = getMyPreferences(this)

/**
 * True when accessibility is on and one of the enabled services is this app's.
 */
fun isAccessibilitySettingsOn(context: Context): Boolean {
    val resolver = context.contentResolver
    if (Settings.Secure.getInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) return false
    val services = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: return false
    return services.split(':').any { it.startsWith(context.packageName + "/") }
}

fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    @Suppress("DEPRECATION")
    return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
}

/**
 * Opens the system screen where the user lets this app draw over other apps.
 */
fun askPermission(activity: Activity) {
    activity.startActivity(
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
    )
}

fun Context.isInternetConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    return manager.activeNetworkInfo?.isConnected == true
}
