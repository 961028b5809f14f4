package com.cd.chattranslator.languagetranslator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.fragment.ChatFragment;
import com.cd.chattranslator.languagetranslator.fragment.DictionaryFragment;
import com.cd.chattranslator.languagetranslator.fragment.KeyboardFragment;
import com.cd.chattranslator.languagetranslator.fragment.TranslateFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

/** The drawer screen, its navigation graph, the toolbar keyboard button, back and Up. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    private final HomeActivity activity = controller.get();
    private final DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);

    private Fragment shown(int destination, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view);
        assertEquals(destination, host.getNavController().getCurrentDestination().getId());
        Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(type, fragment.getClass());
        return fragment;
    }

    private void choose(int item, Class<? extends Fragment> type) {
        ((NavigationView) activity.findViewById(R.id.nv_left)).getMenu().performIdentifierAction(item, 0);
        shown(item, type);
    }

    private Fragment keyboardButton() {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = activity.findViewById(R.id.action_bar);
        bar.getMenu().findItem(R.id.item_keyboard).getActionView().performClick();
        return shown(R.id.item_keyboard, KeyboardFragment.class);
    }

    /** The drawer slides shut on frames the host does not draw: drive them. */
    private void assertClosed() {
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerItemsAndKeyboardButtonShowTheirScreens() {
        shown(R.id.item_translate, TranslateFragment.class);
        choose(R.id.item_chat, ChatFragment.class);
        choose(R.id.item_dictionary, DictionaryFragment.class);
        choose(R.id.item_keyboard, KeyboardFragment.class);
        choose(R.id.item_translate, TranslateFragment.class);

        // Pressed again on the keyboard screen, the same screen stays.
        assertSame(keyboardButton(), keyboardButton());
    }

    @Test
    public void screenBackFromTheKeyboardKeepsItsSpeechAndTheKeyboardScreenLetsGo() {
        choose(R.id.item_chat, ChatFragment.class);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        keyboardButton();
        activity.onBackPressed();
        shown(R.id.item_chat, ChatFragment.class);
        assertSame(speech, ShadowTextToSpeech.getLastTextToSpeechInstance());

        // The closed keyboard screen no longer follows the window's focus.
        ShadowLog.clear();
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("onWindowFocusChanged")));
    }

    @Test
    public void backAndUpCloseTheOpenDrawerFirst() {
        choose(R.id.item_chat, ChatFragment.class);
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertClosed();
        shown(R.id.item_chat, ChatFragment.class);
        drawer.openDrawer(Gravity.START, false);
        assertFalse(activity.onSupportNavigateUp());
        assertClosed();
        shown(R.id.item_chat, ChatFragment.class);

        assertTrue(activity.onSupportNavigateUp());
        shown(R.id.item_translate, TranslateFragment.class);
        choose(R.id.item_chat, ChatFragment.class);
        activity.onBackPressed();
        shown(R.id.item_translate, TranslateFragment.class);
    }
}
