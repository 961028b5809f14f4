/*
 * Tests the language helpers that the translate screens rely on. findLanguage matches a code
 * without regard to case and falls back to the first language. The dialog search filters rows by
 * name, and blank output triggers a toast instead of a copy, share or speech.
 */
package com.cd.chattranslator.languagetranslator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.activities.trans_act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The rules the translate screens rest on: language lookup and filter, blank text. */
@RunWith(RobolectricTestRunner.class)
public class AppMethodsTest {

    @Test
    public void findLanguageIgnoresCaseAndFallsBackToTheFirstLanguage() {
        // The mixed-case code matches Traditional Chinese, so the comparison ignores case.
        assertSame(Languages.Chinese_Traditional, AppMethods.findLanguage("ZH-tw"));
        // An unknown code and null both fall back to Afrikaans, the first language.
        assertSame(Languages.Afrikaans, AppMethods.findLanguage("xx"));
        assertSame(Languages.Afrikaans, AppMethods.findLanguage(null));
    }

    @Test
    public void languageSearchFiltersTheDialogRows() {
        trans_act a = Robolectric.buildActivity(trans_act.class).setup().get();
        a.findViewById(R.id.slv_output).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SearchView search = dialog.findViewById(R.id.sv_language);
        ListAdapter rows = ((ListView) dialog.findViewById(R.id.lv_language)).getAdapter();
        // The query matches any name containing "eng" in any case, so Bengali and English both
        // appear, in list order.
        search.setQuery("eNG", false);
        assertEquals(2, rows.getCount());
        assertEquals(List.of(Languages.Bengali, Languages.English), List.of(rows.getItem(0), rows.getItem(1)));
        search.setQuery("", false);
        // An empty query restores every language.
        assertEquals(AppMethods.getLanguageList().size(), rows.getCount());
    }

    @Test
    public void blankOutputIsNeitherCopiedSharedNorSpoken() {
        trans_act a = Robolectric.buildActivity(trans_act.class).setup().get();
        ((TextView) a.findViewById(R.id.tv_output)).setText(" \n ");

        a.findViewById(R.id.iv_copy_output).performClick();
        assertEquals(a.getString(R.string.nothing_to_copy), ShadowToast.getTextOfLatestToast());
        // Nothing is placed on the clipboard.
        assertFalse(a.getSystemService(ClipboardManager.class).hasPrimaryClip());
        a.findViewById(R.id.iv_share_output).performClick();
        assertEquals(a.getString(R.string.nothing_to_share), ShadowToast.getTextOfLatestToast());
        // No share chooser is started.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.iv_speak_output).performClick();
        assertEquals(a.getString(R.string.nothing_to_speak), ShadowToast.getTextOfLatestToast());
        // The speech engine never received any text.
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
