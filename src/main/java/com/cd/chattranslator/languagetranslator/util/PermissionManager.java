/*
 * Wraps Android runtime permission checks for an Activity or a Fragment. Both requestPermissions
 * overloads narrow the given permissions to those not yet granted and, on API M and above, pass
 * only those to the system request. They then return false, so the caller waits for the result
 * callback; true means nothing was requested. checkPermissions reports whether every permission is
 * granted and can go on to openSettingDialog, which offers the app's system settings page only
 * when no permission would still get a system rationale.
 */
package com.cd.chattranslator.languagetranslator.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cd.chattranslator.languagetranslator.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    public boolean requestPermissions(final Activity activity, final int requestedCode, final String[] permissions) {
        List<String> permissionsList = new ArrayList<>();
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permission);
        // Below M this branch is skipped, so true is returned even when the list is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionsList.size() != 0) {
            ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[0]), requestedCode);
            return false;
        }
        return true;
    }

    public boolean requestPermissions(final Activity activity, final Fragment fragment, final int requestedCode, final String[] permissions) {
        List<String> permissionsList = new ArrayList<>();
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permission);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionsList.size() != 0) {
            // Requesting through the Fragment sends the result to that fragment's callback rather
            // than the activity's; the activity is used only for the grant check.
            fragment.requestPermissions(permissionsList.toArray(new String[0]), requestedCode);
            return false;
        }
        return true;
    }

    private boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every permission is checked without stopping early, and an empty array yields true.
     * showSettingsDialog is only unboxed when a permission is missing, and a null value there
     * throws NullPointerException.
     */
    public boolean checkPermissions(final Activity activity, final String[] permissions, final String msg, final Boolean showSettingsDialog) {
        boolean hasPermission = true;
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                hasPermission = false;
            }
        }
        if (!hasPermission && showSettingsDialog)
            openSettingDialog(activity, msg, permissions);
        return hasPermission;
    }


    public void openSettingDialog(final Activity activity, final String msg, String[] permissions) {
        // The system can still show its own rationale, so no settings dialog is needed
        for (String permission : permissions)
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg).setPositiveButton(activity.getString(R.string.settings), (dialog, which) -> {
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            settingsIntent.setData(uri);
            activity.startActivity(settingsIntent);
            dialog.dismiss();
        }).setNegativeButton(activity.getString(R.string.not_now), (dialog, which) -> {});
        builder.create().show();
    }
}
