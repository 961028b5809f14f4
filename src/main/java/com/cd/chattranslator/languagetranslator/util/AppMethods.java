/*
 * Keeps one static list of supported languages, filled the first time it is asked for, and builds
 * language tools on top of it. The picker dialog and findLanguage both read this shared list
 * through getLanguageList rather than the field. The dialog shows a searchable list, reports the
 * picked code through LanguageListener and then closes itself. findLanguage maps a code back to
 * its list entry. mic starts the platform speech recognizer for a fragment and shows a toast when
 * no recognizer is installed.
 */
package com.cd.chattranslator.languagetranslator.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.adapter.LanguageListAdapter;
import com.cd.chattranslator.languagetranslator.models.LanguageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppMethods {
    /**
     * Null until the first getLanguageList call. After that the same instance is returned to every
     * caller, not a copy, so any change a caller makes to it is seen by every later caller.
     */
    private static List<LanguageModel> languageList;

    public static void log(String msg) {
        Log.e("AppMethods", msg);
    }

    public static List<LanguageModel> getLanguageList() {
        // The null test comes before isEmpty in the message, so the first call logs false instead
        // of throwing.
        log("getLanguageList : (languageList == null) = " + (languageList == null) + " : languageList.isEmpty() = " + (languageList != null && languageList.isEmpty()));
        if (languageList == null) languageList = new ArrayList<>();
        // Refills whenever the list is empty, not just on first use, so a list a caller has
        // cleared is filled again on the next call. The entries are added alphabetically, which
        // puts Afrikaans at index 0, the entry findLanguage falls back to.
        if (languageList.isEmpty()) {
            languageList.add(Languages.Afrikaans);
            languageList.add(Languages.Albanian);
            languageList.add(Languages.Amharic);
            languageList.add(Languages.Arabic);
            languageList.add(Languages.Armenian);
            languageList.add(Languages.Azerbaijani);
            languageList.add(Languages.Basque);
            languageList.add(Languages.Belarusian);
            languageList.add(Languages.Bengali);
            languageList.add(Languages.Bosnian);
            languageList.add(Languages.Bulgarian);
            languageList.add(Languages.Catalan);
            languageList.add(Languages.Cebuano);
            languageList.add(Languages.Chinese_Simplified);
            languageList.add(Languages.Chinese_Traditional);
            languageList.add(Languages.Corsican);
            languageList.add(Languages.Croatian);
            languageList.add(Languages.Czech);
            languageList.add(Languages.Danish);
            languageList.add(Languages.Dutch);
            languageList.add(Languages.English);
            languageList.add(Languages.Esperanto);
            languageList.add(Languages.Estonian);
            languageList.add(Languages.Finnish);
            languageList.add(Languages.French);
            languageList.add(Languages.Frisian);
            languageList.add(Languages.Galician);
            languageList.add(Languages.Georgian);
            languageList.add(Languages.German);
            languageList.add(Languages.Greek);
            languageList.add(Languages.Gujarati);
            languageList.add(Languages.Haitian_Creole);
            languageList.add(Languages.Hausa);
            languageList.add(Languages.Hawaiian);
            languageList.add(Languages.Hebrew);
            languageList.add(Languages.Hindi);
            languageList.add(Languages.Hmong);
            languageList.add(Languages.Hungarian);
            languageList.add(Languages.Icelandic);
            languageList.add(Languages.Igbo);
            languageList.add(Languages.Indonesian);
            languageList.add(Languages.Irish);
            languageList.add(Languages.Italian);
            languageList.add(Languages.Japanese);
            languageList.add(Languages.Javanese);
            languageList.add(Languages.Kannada);
            languageList.add(Languages.Kazakh);
            languageList.add(Languages.Khmer);
            languageList.add(Languages.Kinyarwanda);
            languageList.add(Languages.Korean);
            languageList.add(Languages.Kurdish);
            languageList.add(Languages.Kyrgyz);
            languageList.add(Languages.Lao);
            languageList.add(Languages.Latin);
            languageList.add(Languages.Latvian);
            languageList.add(Languages.Lithuanian);
            languageList.add(Languages.Luxembourgish);
            languageList.add(Languages.Macedonian);
            languageList.add(Languages.Malagasy);
            languageList.add(Languages.Malay);
            languageList.add(Languages.Malayalam);
            languageList.add(Languages.Maltese);
            languageList.add(Languages.Maori);
            languageList.add(Languages.Marathi);
            languageList.add(Languages.Mongolian);
            languageList.add(Languages.Myanmar);
            languageList.add(Languages.Nepali);
            languageList.add(Languages.Norwegian);
            languageList.add(Languages.Nyanja);
            languageList.add(Languages.Odia);
            languageList.add(Languages.Pashto);
            languageList.add(Languages.Persian);
            languageList.add(Languages.Polish);
            languageList.add(Languages.Portuguese);
            languageList.add(Languages.Punjabi);
            languageList.add(Languages.Romanian);
            languageList.add(Languages.Russian);
            languageList.add(Languages.Samoan);
            languageList.add(Languages.Scots_Gaelic);
            languageList.add(Languages.Serbian);
            languageList.add(Languages.Sesotho);
            languageList.add(Languages.Shona);
            languageList.add(Languages.Sindhi);
            languageList.add(Languages.Sinhala);
            languageList.add(Languages.Slovak);
            languageList.add(Languages.Slovenian);
            languageList.add(Languages.Somali);
            languageList.add(Languages.Spanish);
            languageList.add(Languages.Sundanese);
            languageList.add(Languages.Swahili);
            languageList.add(Languages.Swedish);
            languageList.add(Languages.Tagalog);
            languageList.add(Languages.Tajik);
            languageList.add(Languages.Tamil);
            languageList.add(Languages.Tatar);
            languageList.add(Languages.Telugu);
            languageList.add(Languages.Thai);
            languageList.add(Languages.Turkish);
            languageList.add(Languages.Turkmen);
            languageList.add(Languages.Ukrainian);
            languageList.add(Languages.Urdu);
            languageList.add(Languages.Uyghur);
            languageList.add(Languages.Uzbek);
            languageList.add(Languages.Vietnamese);
            languageList.add(Languages.Welsh);
            languageList.add(Languages.Xhosa);
            languageList.add(Languages.Yiddish);
            languageList.add(Languages.Yoruba);
            languageList.add(Languages.Zulu);
        }
        return languageList;
    }

    /**
     * Callback for showLanguageDialog, which calls it with the code read from the tapped row.
     */
    public interface LanguageListener {
        void onLanguageSelected(String languageCode);
    }

    /**
     * Returns as soon as the dialog is shown. The chosen code arrives later through
     * languageListener, and the dialog then dismisses itself.
     */
    public static void showLanguageDialog(Context context, final LanguageListener languageListener) {
        log("showLanguageDialog");
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_language_picker, null, false);
        SearchView searchView = inflate.findViewById(R.id.sv_language);
        ListView listView = inflate.findViewById(R.id.lv_language);
        FrameLayout frameLayout = inflate.findViewById(R.id.fl_ad_container);
        // A new adapter is built on every call, but it is backed by the shared list from
        // getLanguageList.
        final LanguageListAdapter languageListAdapter = new LanguageListAdapter(context, R.layout.item_language, getLanguageList());
        listView.setAdapter(languageListAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String s) {
                log("showLanguageDialog : onQueryTextSubmit : s = " + s);
                // Returning false leaves submit handling to SearchView's default, since filtering
                // already happens as the user types.
                return false;
            }

            public boolean onQueryTextChange(String s) {
                log("showLanguageDialog : onQueryTextChange : s = " + s);
                // The query is lowercased with the device locale before it reaches the adapter.
                // How it is matched against names is up to LanguageListAdapter.
                languageListAdapter.filter(s.toLowerCase(Locale.getDefault()));
                return false;
            }
        });
        // The dialog is created before the item listener is set so that the lambda can capture it
        // and dismiss it.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(inflate).create();
        listView.setOnItemClickListener((adapterView, view, pos, l) -> {
            log("showLanguageDialog : onItemClick : position =" + pos + " l=" + l);
            // the language code is stored as the tag of the item's text view
            TextView textView = view.findViewById(R.id.tv_language);
            // The listener runs before dismiss, so the dialog is still showing while the callback
            // executes.
            languageListener.onLanguageSelected((String) textView.getTag());
            alertDialog.dismiss();
        });
        alertDialog.setOnDismissListener(dialogInterface -> {
            log("showLanguageDialog : onDismiss");
            // Clearing the query with submit set to true fires onQueryTextChange with an empty
            // string, which passes an empty filter to the adapter. It also fires
            // onQueryTextSubmit, which only logs.
            searchView.setQuery("", true);
        });
        alertDialog.show();
    }

    /**
     * Matches ignoring letter case, so a code that differs only in capitals still finds its entry.
     * If nothing matches, including when languageCode is null (equalsIgnoreCase then returns
     * false), the first list entry is returned rather than null.
     */
    public static LanguageModel findLanguage(String languageCode) {
        log("findLanguage : languageCode =" + languageCode);
        List<LanguageModel> allLanguages = getLanguageList();
        for (LanguageModel languageModel : allLanguages)
            if (languageModel.getLanguageCode().equalsIgnoreCase(languageCode))
                return languageModel;
        return allLanguages.get(0);
    }

    /**
     * Starts free-form speech recognition. The result comes back to this fragment's
     * onActivityResult under requestCode.
     */
    public static void mic(Fragment fragment, int requestCode) {
        log("mic : requestCode = " + requestCode);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for recognition in the device's current locale, as a BCP 47 tag such as en-US.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, fragment.getString(R.string.speech_to_text));
        try {
            // Throws ActivityNotFoundException when no app handles speech recognition. That case
            // is caught below and becomes a toast instead of a crash.
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            log("mic : ActivityNotFoundException e = " + e.getMessage());
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.e_mic_support), Toast.LENGTH_SHORT).show();
        }
    }
}
