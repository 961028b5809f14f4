/*
 * Activity base whose log methods write each message twice: as an error under the static className
 * tag, which all subclasses share, and as a debug line under tag 8888.
 */
package com.cd.chattranslator.languagetranslator.activities;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public static String className = "BaseActivity";

    public void log(String message, Throwable throwable) {
        Log.e(className, message, throwable);
        Log.d("8888", "log: "+message);
    }

    public void log(String message) {
        log(message, null);
    }
}
