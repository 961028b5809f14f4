/*
 * Shared app-wide values: mutable static counters with their limits for screen opens and button
 * clicks, message direction codes, request codes for camera and gallery results, and the
 * permission sets each of those flows asks for.
 */
package com.cd.chattranslator.languagetranslator.util.Constant;

import android.Manifest;

public class Constants {

    /**
     * The counters are static and not final, so any class can change them, and they return to
     * these initial values each time the process starts.
     */
    public static long SCREEN_OPEN_COUNT = 3;
    public static long CURRENT_SCREEN_OPEN_COUNT = 0;

    public static long BUTTON_CLICK_COUNT = 5;
    public static long CURRENT_BUTTON_CLICK_COUNT = 0;

    public static final int MESSAGE_TYPE_IN = 1;
    public static final int MESSAGE_TYPE_OUT = 2;
    public static final int REQUEST_CODE_CAMERA = 102;
    public static final int REQUEST_CODE_GALLERY = 106;
    /**
     * The camera flow also asks for storage read access, so it requests both permissions together.
     */
    public static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] PERMISSIONS_GALLERY = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

}
