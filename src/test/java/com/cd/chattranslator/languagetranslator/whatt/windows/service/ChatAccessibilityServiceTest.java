package com.cd.chattranslator.languagetranslator.whatt.windows.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.WebServices;
import com.cd.chattranslator.languagetranslator.util.AppMethods;
import com.cd.chattranslator.languagetranslator.util.Languages;
import com.cd.chattranslator.languagetranslator.whatt.windows.ExfunsSharedPrefsKt;
import com.cd.chattranslator.languagetranslator.whatt.windows.foreground.ForegroundService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * The accessibility service hosts the chat overlay over the chat app.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAccessibilityServiceTest {

    @Rule
    public final WebServices webServices = new WebServices();

    private static AccessibilityNodeInfo node(AccessibilityNodeInfo parent, String id, String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setViewIdResourceName(id == null ? null : "com.whatsapp:id/" + id);
        node.setText(text);
        if (parent != null)
            shadowOf(parent).addChild(node);
        return node;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static CharSequence textSetOn(AccessibilityNodeInfo node) {
        List<Pair<Integer, Bundle>> actions = shadowOf(node).getPerformedActionsWithArgs();
        Pair<Integer, Bundle> last = actions.get(actions.size() - 1);
        assertEquals(AccessibilityNodeInfo.ACTION_SET_TEXT, (int) last.first);
        return last.second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE);
    }

    @Test
    public void overlayShowsTranslatesAndSendsTheOpenChat() {
        AccessibilityNodeInfo root = node(null, null, null);
        AccessibilityNodeInfo received = node(root, "row", null);
        node(received, "message_text", "hello");
        node(received, "date", "10:00");
        AccessibilityNodeInfo sent = node(root, "row", null);
        node(sent, "message_text", "how are you");
        node(sent, "date", "10:01");
        node(sent, "status", null);
        AccessibilityNodeInfo entry = node(root, "entry", null);
        AccessibilityNodeInfo send = node(root, "send", null);

        ServiceController<ForegroundService> foreground = Robolectric.buildService(ForegroundService.class).create();
        ChatAccessibilityService service = Robolectric.buildService(ChatAccessibilityService.class).create().get();
        shadowOf(service).setRootInActiveWindow(root);
        service.onServiceConnected();
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());

        // The bubble's tap opens the window with the conversation.
        tap(windows.getViews().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        View window = windows.getViews().get(1);
        RecyclerView list = window.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(R.id.inputMessageTextView);
        assertEquals("hello", first.getText().toString());
        assertEquals("how are you", ((TextView) list.getChildAt(1).findViewById(R.id.inputMessageTextView)).getText().toString());
        ((Spinner) window.findViewById(R.id.languageSpinner)).setSelection(AppMethods.getLanguageList().indexOf(Languages.Hindi));
        shadowOf(Looper.getMainLooper()).idle();

        // A received message is translated on tap once "translate messages" is on.
        ExfunsSharedPrefsKt.getMyPreferences(service).edit().putBoolean("rChatTranslation", true).apply();
        list.getChildAt(0).performClick();
        WebServices.waitUntil(() -> "[hi] hello".equals(((TextView) list.getChildAt(0).findViewById(R.id.inputMessageTextView)).getText().toString()));

        // The chat app shows no messages for a moment; the rows still listed stay translatable.
        shadowOf(service).setRootInActiveWindow(node(null, null, null));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        list.getChildAt(0).performClick();
        WebServices.waitUntil(() -> "[hi] [hi] hello".equals(((TextView) list.getChildAt(0).findViewById(R.id.inputMessageTextView)).getText().toString()));
        shadowOf(service).setRootInActiveWindow(root);

        // What the user types goes into the chat app translated, and is sent.
        EditText message = window.findViewById(R.id.etSendMsg);
        message.setText("good morning");
        window.findViewById(R.id.sendButton).performClick();
        WebServices.waitUntil(() -> !shadowOf(send).getPerformedActions().isEmpty());
        assertEquals("[hi] good morning", textSetOn(entry).toString());
        assertEquals(AccessibilityNodeInfo.ACTION_CLICK, (int) shadowOf(send).getPerformedActions().get(0));

        // Without a connection the text goes as typed.
        shadowOf((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        message.setText("see you");
        window.findViewById(R.id.sendButton).performClick();
        assertEquals("see you", textSetOn(entry).toString());

        // Stopping the foreground service takes the bubble away.
        foreground.destroy();
        assertEquals(1, windows.getViews().size());
    }
}
