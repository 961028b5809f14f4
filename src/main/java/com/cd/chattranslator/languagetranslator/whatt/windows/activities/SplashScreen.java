/*
 * Shows a splash screen for three seconds and then routes by a saved preference flag. If the flag
 * is still at its default, it opens the user guide; otherwise it opens the chat screen. Either way
 * it then finishes itself.
 */
package com.cd.chattranslator.languagetranslator.whatt.windows.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.cd.chattranslator.languagetranslator.whatt.windows.ExfunsSharedPrefsKt;

public class SplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-argument Handler posts to the looper of the thread that creates it, which is the
        // main thread in onCreate, so the Runnable runs on the UI thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                SharedPreferences mPrefs = ExfunsSharedPrefsKt.getMyPreferences(SplashScreen.this);

                // A missing key reads as 0, so a fresh install is treated as a first launch.
                int IsAppFirstTime = mPrefs.getInt("IsAppFirstTime", 0);

                if (IsAppFirstTime == 0) {

                    // Screen extra 0 makes UserGuideActivity show the permission slides.
                    startActivity(new Intent(SplashScreen.this, UserGuideActivity.class).putExtra("screen", 0));

                } else {

                    startActivity(new Intent(SplashScreen.this, WAChatActivity.class));

                }
                // Finishing the splash removes it from the back stack, so pressing back on the
                // next screen does not return here.
                finish();
            }
        }, 3000);

    }
}
