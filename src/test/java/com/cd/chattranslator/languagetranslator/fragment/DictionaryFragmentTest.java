/*
 * Exercises the dictionary screen: a spoken word fills the input, search fills the output with
 * definitions, and the copy, speak, share and clear buttons then act on that output. Each test
 * gets a new Dictionary_act from open, and tap clicks a view and returns the newest toast text. An
 * unknown word must produce a toast and leave the output empty.
 */
package com.cd.chattranslator.languagetranslator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.WebServices;
import com.cd.chattranslator.languagetranslator.activities.Dictionary_act;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The dictionary screen. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryFragmentTest {

    @Rule
    public final WebServices webServices = new WebServices();

    /**
     * Reassigned by open before every test, so no view carries over between tests.
     */
    private Dictionary_act screen;
    private TextView input, output;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(Dictionary_act.class).setup().get();
        input = screen.findViewById(R.id.et_input);
        output = screen.findViewById(R.id.tv_output);
    }

    private String tap(int id) {
        screen.findViewById(id).performClick();
        // Returns the newest toast shown so far, which may come from an earlier tap; most callers
        // ignore it.
        return ShadowToast.getTextOfLatestToast();
    }

    private String spoken() {
        // Reads from the most recently created speech engine, which is the one the screen made.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void spokenWordIsLookedUpCopiedSpokenSharedAndCleared() {
        tap(R.id.iv_mic);
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // The recognizer returns two candidates; the screen is expected to take only the first.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("dog", "dug"))));
        assertEquals("dog", input.getText().toString());

        tap(R.id.btn_search);
        // The lookup completes asynchronously, so the test waits until any output appears.
        WebServices.waitUntil(() -> output.length() > 0);
        String definitions = output.getText().toString();
        // The definitions are passed as the failure message; the format expected is a
        // part-of-speech heading followed by numbered senses.
        assertTrue(definitions, definitions.startsWith("noun\n1. a member of the genus Canis") && definitions.contains("\nverb\n1. "));

        tap(R.id.iv_copy_output);
        assertEquals(definitions, screen.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        tap(R.id.iv_speak_output);
        assertEquals(definitions, spoken());
        tap(R.id.iv_share_output);
        // Sharing goes through a chooser whose EXTRA_INTENT carries the text.
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(definitions, shared.getStringExtra(Intent.EXTRA_TEXT));

        tap(R.id.iv_clear);
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
    }

    @Test
    public void unknownWordIsReported() {
        input.setText("qwzxv");
        tap(R.id.btn_search);
        // The failure is reported only by a toast, which may arrive after the tap returns.
        WebServices.waitUntil(() -> "No Definitions Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", output.getText().toString());
    }
}
