/*
 * Base fragment that gives subclasses the permission and shared-preference managers from the
 * application-wide instance, plus error-level logging helpers under a single tag.
 */
package com.cd.chattranslator.languagetranslator.fragment;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.cd.chattranslator.languagetranslator.ApplicationGlobal;
import com.cd.chattranslator.languagetranslator.local_Strorage.SharedPrefManager;
import com.cd.chattranslator.languagetranslator.util.PermissionManager;

public class BaseFragment extends Fragment
{
    public static String className = "BaseFragment";
    public PermissionManager permissionManager;
    public SharedPrefManager sharedPrefManager;

    public BaseFragment()
    {
        // ApplicationGlobal.instance must already be set when any fragment is constructed, or this
        // line throws a NullPointerException.
        permissionManager = ApplicationGlobal.instance.permissionManager;
        sharedPrefManager = ApplicationGlobal.instance.sharedPrefManager;
    }
    public void log(String message, Throwable e)
    {
        Log.e(className, message, e);
    }

    public void log(String message)
    {
        // A null throwable logs just the message, with no stack trace.
        log(message, null);
    }
}
