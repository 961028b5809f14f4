package com.cd.chattranslator.languagetranslator.whatt.windows.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The splash routes after 3 s; the guide's slides, skip, done and back. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private static String splashOpens() {
        long created = SystemClock.uptimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(created + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getIntExtra("screen", -1);
    }

    private static UserGuideActivity guide(int screen) {
        return Robolectric.buildActivity(UserGuideActivity.class, new Intent().putExtra("screen", screen))
                .setup().get();
    }

    private static ViewPager pager(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof ViewPager ? (ViewPager) view : null;
    }

    private static void press(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void assertOpensChat(Activity guide) {
        assertTrue(guide.isFinishing());
        assertEquals(WAChatActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensTheGuideFirstThenTheSettings() {
        assertEquals(".whatt.windows.activities.UserGuideActivity 0", splashOpens());
        Robolectric.buildActivity(WAChatActivity.class).setup();
        assertEquals(".whatt.windows.activities.WAChatActivity -1", splashOpens());
    }

    @Test
    public void guideSlidesAndEveryWayOut() {
        UserGuideActivity permissions = guide(0);
        assertEquals(4, pager(permissions.getWindow().getDecorView()).getAdapter().getCount());
        press(permissions, "Skip");
        assertOpensChat(permissions);

        UserGuideActivity usage = guide(1);
        ViewPager pager = pager(usage.getWindow().getDecorView());
        assertEquals(5, pager.getAdapter().getCount());
        for (int slide = 1; slide < 5; slide++) {
            press(usage, "Next");
        }
        assertEquals(4, pager.getCurrentItem());
        press(usage, "Done");
        assertOpensChat(usage);

        UserGuideActivity backed = guide(0);
        backed.onBackPressed();
        assertOpensChat(backed);
    }
}
