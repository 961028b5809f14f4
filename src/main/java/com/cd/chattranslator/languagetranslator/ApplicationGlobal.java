/*
 * Application subclass that, on each process start, publishes itself through a static instance and
 * creates the shared preference and permission helpers that other code reads from it. It then
 * resets the StrictMode VM policy and registers the notification channel named by CHANNEL_ID.
 */
package com.cd.chattranslator.languagetranslator;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.StrictMode;

import com.cd.chattranslator.languagetranslator.local_Strorage.SharedPrefManager;
import com.cd.chattranslator.languagetranslator.util.PermissionManager;

public class ApplicationGlobal extends Application {

    public static final String CHANNEL_ID = "chattranslatechannel";

    /**
     * Set in onCreate before anything else, so it is null until the Application has been created.
     */
    public static ApplicationGlobal instance;
    public SharedPrefManager sharedPrefManager;
    public PermissionManager permissionManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPrefManager = new SharedPrefManager(this);
        permissionManager = new PermissionManager();

        // A builder with no detect or penalty options yields an empty VM policy, which replaces
        // whatever VM policy was active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        createNotificationChannel();

    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26. Recreating a channel with the same id on
        // each start does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "whatapp translator";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
