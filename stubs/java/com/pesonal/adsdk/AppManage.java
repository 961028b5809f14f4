/*
 * Stand-in for the ad SDK com.pesonal.adsdk, which no registry serves: ads are not rebuilt and
 * no ad is shown. Loading does nothing, a native ad slot stays empty, and an interstitial calls
 * its callback at once, so every screen that waits for it opens.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public final class AppManage {

    /** Ad network and placement names the callers pass; this stand-in ignores them. */
    public static final String ADMOB = "admob";
    public static final String ADMOB_I1 = "admob_interstitial_1";
    public static final String ADMOB_N1 = "admob_native_1";

    /** Told when the interstitial is over (here: at once) and the caller may go on. */
    public interface MyCallback {
        void callbackCall();
    }

    private static AppManage instance;

    private AppManage() {
    }

    public static synchronized AppManage getInstance(Context context) {
        if (instance == null) {
            instance = new AppManage();
        }
        return instance;
    }

    /** Would preload an interstitial; nothing to load here. */
    public void loadintertialads(Activity activity, String network, String placement) {
    }

    /** Would fill the slot with a native ad; the slot is left as it is (empty). */
    public void show_NATIVE(ViewGroup container, String network, String placement) {
    }

    /** Would show an interstitial first; here the callback runs at once. */
    public void show_INTERSTIAL(Activity activity, MyCallback callback, String network) {
        if (callback != null) {
            callback.callbackCall();
        }
    }
}
