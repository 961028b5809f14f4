/*
 * Shows a word lookup screen: text typed or dictated into the input field is sent to a dictionary
 * request, and the definition that comes back is written into the output view, where it can be
 * copied, shared or read aloud. onCreateView inflates the layout and runs initUtils before
 * setUpViews, so every click handler can rely on mContext and textToSpeech. Dictation goes out
 * through a mic helper and comes back through onActivityResult under REQUEST_CODE_MIC. Both
 * language labels start as English, and nothing in this class changes them afterwards.
 */
package com.cd.chattranslator.languagetranslator.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.models.LanguageModel;
import com.cd.chattranslator.languagetranslator.util.ApiManager;
import com.cd.chattranslator.languagetranslator.util.AppMethods;
import com.cd.chattranslator.languagetranslator.util.CommonMethods;
import com.cd.chattranslator.languagetranslator.util.Languages;

import java.util.ArrayList;
import java.util.Locale;

public class DictionaryFragment extends BaseFragment {

    /**
     * Ties the speech recognition result in onActivityResult back to the mic button; any other
     * request code falls through the switch untouched.
     */
    private static final int REQUEST_CODE_MIC = 111;

    /**
     * Host activity, set in initUtils and used as the context for toasts, copying, sharing,
     * tinting and the speech engine.
     */
    private Activity mContext;
    private View fragmentView;

    private LanguageModel languageInput, languageOutput;
    private TextView tvLanguageInput, tvLanguageOutput;
    private EditText etInput;
    private TextView tvOutput;

    /**
     * Speech engine shared by speaker, onPause and onDestroy.
     */
    private TextToSpeech textToSpeech;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // className is set before the first log call so that every log line carries this
        // fragment's name.
        className = "DictionaryFragment";
        log("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log("onCreateView");
        fragmentView = inflater.inflate(R.layout.fragment_dictionary, container, false);
        // Must run before setUpViews, because the background tint and the click handlers use
        // mContext.
        initUtils();
        setUpViews();
        return fragmentView;
    }

    @Override
    public void onPause() {
        log("onPause");
        // Stops any speech in progress when the screen leaves the foreground, so a definition
        // being read aloud does not keep playing behind other screens.
        textToSpeech.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        // The engine is released when the fragment itself is destroyed, not when its view is,
        // which matches the once-per-instance creation in initUtils.
        textToSpeech.shutdown();
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult : requestCode = " + requestCode + " : resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MIC:
                // If recognition is cancelled or returns no intent, the input is left as it was.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first candidate is used, and it replaces the field's text rather
                    // than being appended to it.
                    etInput.setText(result.get(0));
                }
                break;
        }
    }

    private void initUtils() {
        log("initUtils");
        mContext = getActivity();

        // Initialisation is asynchronous. The callback reads the field only after this assignment
        // has completed. The UK locale is applied only when the engine did not report ERROR.
        // A view rebuilt after the back stack keeps the engine made for the first view.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(mContext, status -> {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            });
        }
    }

    private void setUpViews() {
        log("setUpViews");

        tvLanguageInput = fragmentView.findViewById(R.id.tv_language_input);
        tvLanguageOutput = fragmentView.findViewById(R.id.tv_language_output);

        etInput = fragmentView.findViewById(R.id.et_input);
        tvOutput = fragmentView.findViewById(R.id.tv_output);

        View vgTDetailOutput = fragmentView.findViewById(R.id.cl_output);
        // Tints the output container's rounded border drawable with the primary colour.
        CommonMethods.setBackgroundTint(mContext, vgTDetailOutput, R.drawable.bg_border_radius_10, R.color.colorPrimary);

        fragmentView.findViewById(R.id.iv_clear).setOnClickListener(view -> clear());
        fragmentView.findViewById(R.id.iv_mic).setOnClickListener(v -> {
            AppMethods.mic(DictionaryFragment.this, REQUEST_CODE_MIC);
        });
        // The text is read when the button is clicked, so the search uses whatever the field holds
        // at that moment, including dictated text.
        fragmentView.findViewById(R.id.btn_search).setOnClickListener(v ->
                searchDefinition(etInput.getText().toString()));

        fragmentView.findViewById(R.id.iv_copy_output).setOnClickListener(view ->
                CommonMethods.copyText(mContext, tvOutput.getText().toString()));
        fragmentView.findViewById(R.id.iv_speak_output).setOnClickListener(view ->
                speaker(tvOutput.getText().toString()));
        fragmentView.findViewById(R.id.iv_share_output).setOnClickListener(view ->
                CommonMethods.shareText(mContext, tvOutput.getText().toString()));

        // Runs last because changeInputLanguage and changeOutputLanguage write to the label views
        // found above.
        setUpStartingLanguages();
    }

    private void setUpStartingLanguages() {
        log("setUpStartingLanguages");
        // Input and output both start as English, looked up by language code.
        languageInput = AppMethods.findLanguage(Languages.English.getLanguageCode());
        languageOutput = AppMethods.findLanguage(Languages.English.getLanguageCode());
        changeInputLanguage(languageInput);
        changeOutputLanguage(languageOutput);
    }

    private void changeInputLanguage(LanguageModel language) {
        log("changeInputLanguage");
        // Stores the model and copies its display name into the label, so the field and the label
        // stay in step.
        languageInput = language;
        tvLanguageInput.setText(languageInput.getLanguage());
    }

    private void changeOutputLanguage(LanguageModel language) {
        log("changeOutputLanguage");
        languageOutput = language;
        tvLanguageOutput.setText(languageOutput.getLanguage());
    }

    private void clear() {
        log("clear");
        // Both fields are emptied together, so an old definition never sits beside new input.
        etInput.setText("");
        tvOutput.setText("");
    }

    private void speaker(String text) {
        log("speaker : text =" + text);
        // Whitespace-only text counts as empty; for example, "  " shows the nothing-to-speak toast
        // instead of starting speech.
        if (text.trim().isEmpty()) {
            Toast.makeText(mContext, getString(R.string.nothing_to_speak), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            // QUEUE_FLUSH drops anything still being spoken, so repeated taps restart the reading
            // instead of queueing it.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    private void searchDefinition(String input) {
        log("searchDefinition : input =" + input);
        // The callback overwrites the output view with whatever definition ApiManager delivers;
        // the input is sent exactly as typed, without trimming.
        ApiManager.dictionary(getContext(), input, (definition) -> tvOutput.setText(definition));
    }

}
