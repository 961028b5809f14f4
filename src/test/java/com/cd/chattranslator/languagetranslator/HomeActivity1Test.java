package com.cd.chattranslator.languagetranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cd.chattranslator.languagetranslator.activities.Dictionary_act;
import com.cd.chattranslator.languagetranslator.activities.HomeActivity;
import com.cd.chattranslator.languagetranslator.activities.Keyboad_act;
import com.cd.chattranslator.languagetranslator.activities.chat_act;
import com.cd.chattranslator.languagetranslator.activities.trans_act;
import com.cd.chattranslator.languagetranslator.whatt.windows.activities.UserGuideActivity;
import com.cd.chattranslator.languagetranslator.whatt.windows.activities.WAChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Each home button opens its screen through the ad stand-in's interstitial callback.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivity1Test {

    private static Intent click(HomeActivity1 activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        ((Button) found.get(0)).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        HomeActivity1 activity = Robolectric.buildActivity(HomeActivity1.class).setup().get();

        assertEquals(trans_act.class.getName(), click(activity, "Translate text").getComponent().getClassName());
        assertEquals(chat_act.class.getName(), click(activity, "Conversation").getComponent().getClassName());
        assertEquals(Dictionary_act.class.getName(), click(activity, "Dictionary").getComponent().getClassName());
        assertEquals(Keyboad_act.class.getName(), click(activity, "Translator keyboard").getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), click(activity, "All tools").getComponent().getClassName());

        // A fresh install sees the permission guide; once the overlay settings screen has been
        // opened, the same button goes straight there.
        Intent guide = click(activity, "Chat overlay translator");
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(0, guide.getIntExtra("screen", -1));
        Robolectric.buildActivity(WAChatActivity.class).setup();
        assertEquals(WAChatActivity.class.getName(), click(activity, "Chat overlay translator").getComponent().getClassName());
    }
}
