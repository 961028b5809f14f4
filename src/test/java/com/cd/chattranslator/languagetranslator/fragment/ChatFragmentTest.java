/*
 * Drives the chat screen through Robolectric by typing into one of its two boxes, tapping that
 * box's send button and waiting until the newest row of the conversation list shows the expected
 * translation. The first test checks which side each row sits on, speaks a row aloud, then builds
 * a second chat_act and checks that it lists the same messages again. The second test picks and
 * swaps a language pair and checks that a newly built screen shows the swapped pair. The helpers
 * keep no state; last idles the main looper before each read so that pending list updates are
 * bound first.
 */
package com.cd.chattranslator.languagetranslator.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.WebServices;
import com.cd.chattranslator.languagetranslator.activities.chat_act;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The conversation screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * A new rule instance wraps each test, and the asynchronous results below are awaited through
     * its static waitUntil.
     */
    @Rule
    public final WebServices webServices = new WebServices();

    private static RecyclerView chat(Activity a) {
        return a.findViewById(R.id.rv_chat);
    }

    /** A message counted from the newest; earlier tests in this process may have stored others. */
    private static View last(Activity a, int back) {
        // Runs queued main-thread work so that view holders reflect the latest adapter changes
        // before one is looked up.
        shadowOf(getMainLooper()).idle();
        // Counts back from the newest row: with 5 rows and back 1 it asks for position 3.
        RecyclerView.ViewHolder holder = chat(a).findViewHolderForAdapterPosition(chat(a).getAdapter().getItemCount() - 1 - back);
        // A row that has no laid-out holder becomes an empty view, so text reads "" and waitUntil
        // keeps waiting instead of failing on null.
        return holder == null ? new FrameLayout(a) : holder.itemView;
    }

    private static String text(View view, int id) {
        TextView text = view.findViewById(id);
        return text == null ? "" : text.getText().toString();
    }

    private static void send(Activity a, int box, int button, String input, String output) {
        ((EditText) a.findViewById(box)).setText(input);
        a.findViewById(button).performClick();
        // Returns only once the newest row shows the expected output, so later assertions see the
        // sent message.
        WebServices.waitUntil(() -> output.equals(text(last(a, 0), R.id.tv_msg_output)));
    }

    private static int side(View item) {
        // Reads the gravity of the row root's first child, which tells apart messages sent from
        // the two boxes.
        return ((FrameLayout.LayoutParams) ((FrameLayout) item).getChildAt(0).getLayoutParams()).gravity;
    }

    @Test
    public void bothBoxesTranslateAreStoredListedAgainAndSpoken() {
        chat_act first = Robolectric.buildActivity(chat_act.class).setup().get();
        send(first, R.id.et_in, R.id.iv_send_in, "hello", "[pa] hello");
        send(first, R.id.et_out, R.id.iv_send_out, "sat sri akal", "[en] sat sri akal");
        // After sending, the second box is expected to be cleared.
        assertEquals("", text(first.findViewById(R.id.top_layout), R.id.et_out));
        // The first box's message is one back and sits at the start; the second box's message is
        // newest and sits at the end.
        assertEquals(Gravity.START, side(last(first, 1)));
        assertEquals(Gravity.END, side(last(first, 0)));

        last(first, 0).findViewById(R.id.iv_speak).performClick();
        assertEquals("[en] sat sri akal", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // The count is captured first because rows stored by earlier tests in this process may be
        // included.
        int count = chat(first).getAdapter().getItemCount();
        chat_act again = Robolectric.buildActivity(chat_act.class).setup().get();
        // The new screen loads its stored messages asynchronously, so the test waits for the same
        // count.
        WebServices.waitUntil(() -> chat(again).getAdapter().getItemCount() == count);
        // Scrolling to the end makes the newest rows get view holders, so last can read them.
        chat(again).scrollToPosition(count - 1);
        assertEquals("hello", text(last(again, 1), R.id.tv_msg_input));
        assertEquals("[en] sat sri akal", text(last(again, 0), R.id.tv_msg_output));
        assertEquals(Gravity.END, side(last(again, 0)));
    }

    @Test
    public void pickedAndSwappedPairIsUsedAndRemembered() {
        chat_act first = Robolectric.buildActivity(chat_act.class).setup().get();
        // Sets French as the output language; the swap then moves it to the input side.
        TranslateFragmentTest.pick(first, R.id.slv_output, "Fren");
        first.findViewById(R.id.ib_swap).performClick();
        // After the swap, the input box is expected to translate into English.
        send(first, R.id.et_in, R.id.iv_send_in, "bonjour", "[en] bonjour");

        chat_act again = Robolectric.buildActivity(chat_act.class).setup().get();
        // A fresh screen showing French then English proves that the swapped pair was stored.
        assertEquals("French", text(again.findViewById(R.id.slv_input), R.id.tv_language));
        assertEquals("English", text(again.findViewById(R.id.slv_output), R.id.tv_language));
    }
}
