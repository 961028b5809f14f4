package com.cd.chattranslator.languagetranslator.whatt.windows.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.cd.chattranslator.languagetranslator.ApplicationGlobal;
import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.whatt.windows.ExfunsSharedPrefsKt;
import com.cd.chattranslator.languagetranslator.whatt.windows.foreground.ForegroundService;
import com.cd.chattranslator.languagetranslator.whatt.windows.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The chat-overlay settings screen, its permission dialog and ForegroundService. */
@RunWith(RobolectricTestRunner.class)
public class WAChatActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static WAChatActivity open() {
        return Robolectric.buildActivity(WAChatActivity.class).setup().get();
    }

    /** Clicks the view and returns the screen it opened, checking that this one finished. */
    private static Intent leaves(Activity activity, int id) {
        activity.findViewById(id).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private boolean translates() {
        return ExfunsSharedPrefsKt.getMyPreferences(app).getBoolean("rChatTranslation", false);
    }

    @Test
    public void switchesGuideHelpAndBack() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Reader:" + app.getPackageName() + "/.whatt.windows.ChatService");
        ShadowSettings.setCanDrawOverlays(true);
        WAChatActivity activity = open();
        assertNull(ShadowDialog.getLatestDialog());

        CompoundButton translate = activity.findViewById(R.id.switch1);
        translate.performClick();
        assertTrue(translate.isChecked() && translates());
        translate.performClick();
        assertFalse(translate.isChecked() || translates());

        CompoundButton window = activity.findViewById(R.id.switch2);
        window.performClick();
        assertTrue(window.isChecked());
        assertOpens(ForegroundService.class, shadowOf(app).getNextStartedService());
        window.performClick();
        assertOpens(ForegroundService.class, shadowOf(app).getNextStoppedService());

        activity.findViewById(R.id.imgNeedHelp).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertOpens(HelpActivity.class, help);
        assertNull(leaves(Robolectric.buildActivity(HelpActivity.class, help).setup().get(), R.id.imgBack));

        Intent guide = leaves(activity, R.id.enableWidget);
        assertOpens(UserGuideActivity.class, guide);
        assertEquals(0, guide.getIntExtra("screen", -1));
        guide = leaves(open(), R.id.userWidgetbtn);
        assertOpens(UserGuideActivity.class, guide);
        assertEquals(1, guide.getIntExtra("screen", -1));
        assertNull(leaves(open(), R.id.imgBack));
    }

    @Test
    public void withoutAccessibilityTheDialogAsksForPermissions() {
        WAChatActivity activity = open();
        ShadowDialog.getLatestDialog().dismiss();
        CompoundButton window = activity.findViewById(R.id.switch2);
        window.performClick();
        assertFalse(window.isChecked());
        assertNull(shadowOf(app).getNextStartedService());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.permissionBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        activity = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.permissionBtn).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void foregroundServiceFlagsTheBubble() {
        ServiceController<ForegroundService> service =
                Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1);
        assertTrue(Constants.isFloatingEnable);
        assertTrue(shadowOf(service.get()).isLastForegroundNotificationAttached());
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(ApplicationGlobal.CHANNEL_ID, shown.getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));

        service.destroy();
        assertFalse(Constants.isFloatingEnable);
    }
}
