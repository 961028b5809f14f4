/*
 * Stateless static helpers that each log their own call at error level and then act through a
 * system service or activity. Copying and sharing both refuse text that is blank after trimming
 * and show a toast instead. The keyboard checks look for an enabled input method from this app's
 * own package. The enable and default helpers only open system screens where the user decides. The
 * remaining helpers tint drawables, convert dp to pixels and hide the soft keyboard.
 */
package com.cd.chattranslator.languagetranslator.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.cd.chattranslator.languagetranslator.R;

public class CommonMethods {

    private static void log(String msg) {
        Log.e("CommonMethods", msg);
    }

    public static void copyText(Context context, String text) {
        log("copyText : text =" + text);
        // The text must not be null. Whitespace-only text counts as empty because it is trimmed
        // before the check.
        if (text.trim().isEmpty()) {
            Toast.makeText(context, context.getString(R.string.nothing_to_copy), Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument is the clip's description label, not content.
        ClipData clipData = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clipData);
        // The toast shows the copied text itself, followed by the localized message.
        Toast.makeText(context, text + " " + context.getString(R.string.copy_to_clipboard), Toast.LENGTH_SHORT).show();
    }

    public static String getVersionName(Context context) {
        log("getVersionName");
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The installed versionName is read from the package manager and prefixed with "V ".
            return "V " + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A fixed string is returned if the app's own package cannot be found.
            return "V 2.1.11";
        }
    }

    public static void shareText(Context context, String text) {
        log("shareText : text =" + text);
        if (text.trim().isEmpty()) {
            Toast.makeText(context, context.getString(R.string.nothing_to_share), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser makes the system ask which app to use every time,
        // instead of reusing a remembered default.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_title)));
    }

    public static boolean isKeyboardEnable(Context context) {
        log("isKeyboardEnable");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // True as soon as any enabled input method belongs to this app's package. It does not
        // matter whether that method is the current default.
        for (InputMethodInfo method : imm.getEnabledInputMethodList())
            if (method.getPackageName().equals(context.getPackageName()))
                return true;
        return false;
    }

    public static boolean isKeyboardDefault(Context context) {
        log("isKeyboardDefault");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo method : imm.getEnabledInputMethodList())
            if (method.getPackageName().equals(context.getPackageName()) && method.getId().equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)))
                return true;
        return false;
    }

    public static void enableKeyboard(Context context) {
        log("enableKeyboard");
        // Only opens the system input method settings and returns at once. Callers must check
        // isKeyboardEnable again to learn what the user did.
        context.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    public static void defaultKeyboard(Context context) {
        log("defaultKeyboard");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the system picker for the user to choose the current input method. Nothing here
        // confirms the choice, so isKeyboardDefault is how callers check it.
        imm.showInputMethodPicker();
    }

    public static void setBackgroundTint(Context context, View v, int background, int color) {
        log("setBackgroundTint");
        // Acts only on API level 21 and below; on later versions the view is left untouched. Here
        // color is a color resource id, resolved through ContextCompat.getColor.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = ContextCompat.getDrawable(context, background);
            if (drawable != null) {
                Drawable wrapDrawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, color));
                v.setBackground(wrapDrawable);
            }
        }
    }

    public static Drawable changeDrawableTint(Context context, int background, int color) {
        log("changeDrawableTint");
        Drawable drawable = AppCompatResources.getDrawable(context, background);
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        // Here color is already a resolved color int, unlike the resource id that
        // setBackgroundTint expects. Wrapping first lets the tint work through DrawableCompat on
        // older platform versions.
        DrawableCompat.setTint(wrapDrawable, color);
        return wrapDrawable;
    }

    /**
     * The 0.5 rounds the product: density 2.0 and 10 dp give 20.
     */
    public static int dpToPixel(Context context, int dp) {
        log("dpToPixel : dp = " + dp);
        Resources r = context.getResources();
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    public static void hideKeyboard(Activity activity) {
        log("hideKeyboard");
        // Hiding needs a window token, which comes from the focused view. When nothing has focus,
        // the method does nothing.
        View view = activity.getWindow().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
