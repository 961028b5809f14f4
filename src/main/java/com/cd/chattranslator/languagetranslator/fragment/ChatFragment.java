/*
 * Runs a two-way chat translator screen. Text in either input box, typed or dictated, is sent
 * through ApiManager.translate toward the other chosen language. Each result is stored through
 * ChatDao and then appended to a RecyclerView that shares chatList with ChatAdapter. The two
 * languages are read from sharedPrefManager when the view is built and written back whenever they
 * change or are swapped. Two ConstraintSets cloned from the top layout give the focused box 80% of
 * the width and the other box 20%. Typing into a box moves focus to it and switches its mic button
 * to a send button.
 */
package com.cd.chattranslator.languagetranslator.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.adapter.ChatAdapter;
import com.cd.chattranslator.languagetranslator.local_Strorage.chat.ChatDao;
import com.cd.chattranslator.languagetranslator.local_Strorage.chat.ChatDatabase;
import com.cd.chattranslator.languagetranslator.models.LanguageModel;
import com.cd.chattranslator.languagetranslator.models.MessageEntity;
import com.cd.chattranslator.languagetranslator.models.MessageModel;
import com.cd.chattranslator.languagetranslator.util.ApiManager;
import com.cd.chattranslator.languagetranslator.util.AppMethods;
import com.cd.chattranslator.languagetranslator.util.CommonMethods;
import com.cd.chattranslator.languagetranslator.util.Constant.Constants;
import com.cd.chattranslator.languagetranslator.util.Languages;
import com.cd.chattranslator.languagetranslator.util.custom_view.SelectLanguageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatFragment extends BaseFragment {
    /**
     * Speech request codes, handed to AppMethods.mic and matched in onActivityResult to decide
     * which box gets the dictated text; the two values only need to differ.
     */
    private static final int REQUEST_CODE_MIC_IN = 141;
    private static final int REQUEST_CODE_MIC_OUT = 142;
    /**
     * Hosting activity, set in initUtils before any view setup; used for drawables, dialogs,
     * toasts and the database instance.
     */
    private Activity mContext;
    private View fragmentView;
    private ConstraintLayout topLayout;
    private SelectLanguageView slvInput, slvOutput;
    private RecyclerView rvChat;
    private EditText etIn, etOut;
    private ImageView ivFlagInputIn, ivFlagInputOut, ivFlagOutputIn, ivFlagOutputOut;
    private ImageView ivMicIn, ivMicOut, ivSendIn, ivSendOut;
    /**
     * Half-turn played on the swap button, built once per view in setUpViews.
     */
    private RotateAnimation rotateAnimation;

    private LanguageModel languageInput, languageOutput;
    /**
     * The same list object is handed to ChatAdapter, so every change made here must be followed by
     * a notify call on chatAdapter.
     */
    private final List<MessageModel> chatList = new ArrayList<>();
    /**
     * Filled in setUpViews: csIn widens the input box and csOut widens the output box.
     * setFocusToIn and setFocusToOut apply them.
     */
    private final ConstraintSet csIn = new ConstraintSet();
    private final ConstraintSet csOut = new ConstraintSet();
    private ChatAdapter chatAdapter;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private ChatDao chatDao;
    private TextToSpeech textToSpeech;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        className = "ChatFragment";
        log("onCreateView");

        fragmentView = inflater.inflate(R.layout.fragment_chat, container, false);
        initUtils();
        setUpViews();

        return fragmentView;
    }

    @Override
    public void onResume() {

        log("onResume");

        super.onResume();
    }

    @Override
    public void onPause() {

        log("onPause");

        // Cuts off any utterance in progress so speech does not carry on while the screen is
        // hidden; the engine itself stays alive for onResume.
        textToSpeech.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {

        log("onDestroy");

        // The engine is released here, not in onDestroyView, because initUtils keeps one engine
        // across view rebuilds.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public void onStop() {

        log("onStop");

        super.onStop();
    }

    @Override
    public void onDestroyView() {

        log("onDestroyView");

        super.onDestroyView();
        // Clearing cancels the history subscription of this view and any insert still in flight,
        // along with its list update. clear(), unlike dispose(), leaves the container usable for
        // the next view's add calls.
        mDisposable.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        log("onActivityResult : requestCode = " + requestCode + " : resultCode = " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_MIC_IN: {
                if (resultCode == Activity.RESULT_OK && data != null) {

                    // The recognizer returns candidate transcriptions in a list, and index 0 is
                    // taken as the top match.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String text = result.get(0);

                    // Setting the text fires the box's TextWatcher, which focuses this box and
                    // shows its send button because the text is non-empty.
                    etIn.setText(text);
                }
                break;
            }

            case REQUEST_CODE_MIC_OUT: {
                if (resultCode == Activity.RESULT_OK && data != null) {

                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String text = result.get(0);

                    etOut.setText(text);
                }
                break;
            }
        }

    }

    private void initUtils() {

        log("initUtils");

        mContext = getActivity();
        // All history reads and inserts in this screen go through this one DAO from the shared
        // database instance.
        chatDao = ChatDatabase.getInstance(mContext).getChatDao();

        // Speech is set to Locale.UK once the engine reports success, whatever chat languages are
        // chosen. The ERROR check avoids calling setLanguage on an engine that failed to start.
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

        topLayout = fragmentView.findViewById(R.id.top_layout);
        slvInput = fragmentView.findViewById(R.id.slv_input);
        slvOutput = fragmentView.findViewById(R.id.slv_output);
        rvChat = fragmentView.findViewById(R.id.rv_chat);

        ConstraintLayout clInputIn = fragmentView.findViewById(R.id.cl_input_in);
        ConstraintLayout clInputOut = fragmentView.findViewById(R.id.cl_input_out);
        ivFlagInputIn = fragmentView.findViewById(R.id.iv_flag_input_in);
        ivFlagOutputIn = fragmentView.findViewById(R.id.iv_flag_output_in);
        ivFlagInputOut = fragmentView.findViewById(R.id.iv_flag_input_out);
        ivFlagOutputOut = fragmentView.findViewById(R.id.iv_flag_output_out);
        etIn = fragmentView.findViewById(R.id.et_in);
        etOut = fragmentView.findViewById(R.id.et_out);
        ivMicIn = fragmentView.findViewById(R.id.iv_mic_in);
        ivSendIn = fragmentView.findViewById(R.id.iv_send_in);
        ivMicOut = fragmentView.findViewById(R.id.iv_mic_out);
        ivSendOut = fragmentView.findViewById(R.id.iv_send_out);

        // The clone snapshots the layout's current constraints, so only the two percent widths
        // differ between csIn and csOut: 0.8/0.2 here, 0.2/0.8 below.
        csIn.clone(topLayout);
        csIn.constrainPercentWidth(R.id.cl_input_in, 0.8f);
        csIn.constrainPercentWidth(R.id.cl_input_out, 0.2f);

        csOut.clone(topLayout);
        csOut.constrainPercentWidth(R.id.cl_input_in, 0.2f);
        csOut.constrainPercentWidth(R.id.cl_input_out, 0.8f);

        // Tints each box with the colour of its message direction.
        CommonMethods.setBackgroundTint(mContext, clInputIn, R.drawable.bg_border_radius_10, R.color.msg_in);
        CommonMethods.setBackgroundTint(mContext, clInputOut, R.drawable.bg_border_radius_10, R.color.msg_out);

        // Rotates 0 to 180 degrees about the view's centre over 500 ms at constant speed; each
        // swap replays it from 0.
        rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // Must run after the flag views and language selectors above are found, because
        // changeInputLanguage and changeOutputLanguage write into them.
        setUpStartingLanguages();

        // Needs textToSpeech from initUtils, since the engine is passed to ChatAdapter.
        setUpRecyclerView();

        clInputIn.setOnClickListener(view -> setFocusToIn(true));

        clInputOut.setOnClickListener(view -> setFocusToOut(true));

        // The dialog's chosen value is resolved through findLanguage and becomes the new input
        // language, which is also persisted.
        slvInput.setOnClickListener(view -> AppMethods.showLanguageDialog(mContext, language -> {
            changeInputLanguage(AppMethods.findLanguage(language));
        }));

        slvOutput.setOnClickListener(view -> AppMethods.showLanguageDialog(mContext, language -> {
            changeOutputLanguage(AppMethods.findLanguage(language));
        }));

        fragmentView.findViewById(R.id.ib_swap).setOnClickListener(this::swapLanguage);

        etIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires on every edit, including the dictation fill in onActivityResult and the
                // clearing after a successful send.
                onTextChangeIn(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etOut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                onTextChangeOut(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The recognition result comes back through onActivityResult under this request code.
        ivMicIn.setOnClickListener(v -> AppMethods.mic(this, REQUEST_CODE_MIC_IN));

        ivMicOut.setOnClickListener(v -> AppMethods.mic(this, REQUEST_CODE_MIC_OUT));

        // MESSAGE_TYPE_IN is text typed in the input box, translated from the input language to the
        // output language. MESSAGE_TYPE_OUT reverses the direction. The type is stored with each
        // message.
        ivSendIn.setOnClickListener(v -> translate(etIn, languageInput, languageOutput, Constants.MESSAGE_TYPE_IN));

        ivSendOut.setOnClickListener(v -> translate(etOut, languageOutput, languageInput, Constants.MESSAGE_TYPE_OUT));
    }

    private void setUpStartingLanguages() {

        log("setUpStartingLanguages");

        // Uses English input and Punjabi output when no code has been stored yet. These keys are
        // the same ones written by the change methods.
        String langCodeIn = sharedPrefManager.getString("chat_lang_code_input", Languages.English.getLanguageCode());
        String langCodeOut = sharedPrefManager.getString("chat_lang_code_output", Languages.Punjabi.getLanguageCode());

        languageInput = AppMethods.findLanguage(langCodeIn);
        languageOutput = AppMethods.findLanguage(langCodeOut);

        // Routed through the change methods so the selectors and all four flags are drawn. This
        // also writes the same codes back to preferences.
        changeInputLanguage(languageInput);
        changeOutputLanguage(languageOutput);

    }

    private void setUpRecyclerView() {

        log("setUpRecyclerView");

        // If the drawable cannot be loaded, the decoration keeps its default divider.
        Drawable devider = ContextCompat.getDrawable(mContext, R.drawable.divider_chat);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        if (devider != null) {
            dividerItemDecoration.setDrawable(devider);
        }
        rvChat.addItemDecoration(dividerItemDecoration);

        chatAdapter = new ChatAdapter(mContext, textToSpeech, chatList, ChatFragmentClickListener.INSTANCE);

        rvChat.setAdapter(chatAdapter);

        getPreviousChat();
    }

    static void onChatItemClick(View view, int position) {

    }

    private void getPreviousChat() {

        log("getPreviousChat");

        // The query runs on the IO scheduler and results are delivered on the main thread, so
        // chatList and the adapter are only touched on the UI thread.
        mDisposable.add(chatDao
                .getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {

                    try {
                        // Clearing first makes each emission replace the list instead of appending
                        // a second copy. Stored language codes are turned back into LanguageModel
                        // objects.
                        chatList.clear();
                        for (MessageEntity chat : list) {
                            LanguageModel inLang = AppMethods.findLanguage(chat.getLangCodeInput());
                            LanguageModel outLang = AppMethods.findLanguage(chat.getLangCodeOutput());
                            chatList.add(new MessageModel(chat.getMsgInput(), chat.getMsgOutput(), inLang, outLang, chat.getMsgType()));
                        }
                        // A full refresh is used because the whole list may have changed.
                        chatAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {

                    try {
                        log("getPreviousChat : throwable =" + throwable.getMessage());
                        // A load failure is shown as a toast with the error message and leaves
                        // chatList as it was.
                        Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
    }

    private void changeInputLanguage(LanguageModel language) {

        log("changeInputLanguage");

        // The input language's flag goes on the input side of the in-box and the output side of
        // the out-box, because the out-box translates in the reverse direction.
        languageInput = language;

        slvInput.changeLanguage(languageInput);
        ivFlagInputIn.setImageDrawable(ContextCompat.getDrawable(mContext, languageInput.getFlag()));
        ivFlagOutputOut.setImageDrawable(ContextCompat.getDrawable(mContext, languageInput.getFlag()));

        sharedPrefManager.putString("chat_lang_code_input", languageInput.getLanguageCode());
    }

    private void changeOutputLanguage(LanguageModel language) {

        log("changeOutputLanguage");

        languageOutput = language;

        slvOutput.changeLanguage(languageOutput);
        // Mirrors changeInputLanguage: the output language's flag goes on the output side of the
        // in-box and the input side of the out-box.
        ivFlagOutputIn.setImageDrawable(ContextCompat.getDrawable(mContext, languageOutput.getFlag()));
        ivFlagInputOut.setImageDrawable(ContextCompat.getDrawable(mContext, languageOutput.getFlag()));

        sharedPrefManager.putString("chat_lang_code_output", languageOutput.getLanguageCode());
    }

    private void swapLanguage(View view) {

        log("swapLanguage");

        view.startAnimation(rotateAnimation);

        // Kept because changeInputLanguage overwrites languageInput before the output side is set.
        // For example, English→Punjabi becomes Punjabi→English, and both codes are persisted.
        LanguageModel temp = languageInput;

        changeInputLanguage(languageOutput);
        changeOutputLanguage(temp);
    }

    private void setFocusToIn(boolean animation) {

        log("setFocusToIn");

        // Taps pass true to animate the width change. Text-change calls pass false so that each
        // keystroke does not start a transition.
        if (animation) {
            TransitionManager.beginDelayedTransition(topLayout);
        }

        csIn.applyTo(topLayout);

        etIn.setVisibility(View.VISIBLE);
        etOut.setVisibility(View.GONE);

        ivMicIn.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the send button's space in the layout. onTextChangeIn then chooses
        // between mic and send.
        ivSendIn.setVisibility(View.INVISIBLE);
        ivMicOut.setVisibility(View.GONE);
        ivSendOut.setVisibility(View.GONE);

        etIn.requestFocus();
    }

    private void setFocusToOut(boolean animation) {

        log("setFocusToOut");

        if (animation) {
            TransitionManager.beginDelayedTransition(topLayout);
        }

        csOut.applyTo(topLayout);

        etOut.setVisibility(View.VISIBLE);
        etIn.setVisibility(View.GONE);

        ivMicOut.setVisibility(View.VISIBLE);
        ivSendOut.setVisibility(View.INVISIBLE);
        ivMicIn.setVisibility(View.GONE);
        ivSendIn.setVisibility(View.GONE);

        etOut.requestFocus();

    }

    private void onTextChangeIn(String input) {

        log("onTextChangeIn");

        // Any edit in this box, including a programmatic setText, collapses the other box and
        // hides its buttons.
        setFocusToIn(false);

        // Whitespace-only text counts as empty. For example, "  " shows the mic, while "hi" shows
        // the send button.
        if (input.trim().isEmpty()) {
            ivMicIn.setVisibility(View.VISIBLE);
            ivSendIn.setVisibility(View.INVISIBLE);
        } else {
            ivMicIn.setVisibility(View.INVISIBLE);
            ivSendIn.setVisibility(View.VISIBLE);
        }
    }

    private void onTextChangeOut(String input) {

        log("onTextChangeOut");

        // Same as onTextChangeIn, but for the output box.
        setFocusToOut(false);

        if (input.trim().isEmpty()) {
            ivMicOut.setVisibility(View.VISIBLE);
            ivSendOut.setVisibility(View.INVISIBLE);
        } else {
            ivMicOut.setVisibility(View.INVISIBLE);
            ivSendOut.setVisibility(View.VISIBLE);
        }
    }

    private void translate(EditText editText, LanguageModel languageIn, LanguageModel languageOut, int messageType) {

        log("translate : input =" + editText.getText() + " : langInput =" + languageIn.getLanguage() + " : langOutput =" + languageOut.getLanguage() + " : messageType =" + messageType);

        // The text is captured before the asynchronous call, so edits made while waiting do not
        // change the stored message.
        String input = editText.getText().toString();
        // Only the target language code is passed to the translator; languageIn is used only to
        // label and store the message.
        ApiManager.translate(requireContext(), input, languageOut.getLanguageCode(), result -> {

            MessageModel newMsg = new MessageModel(input, result, languageIn, languageOut, messageType);

            // The message appears in the list only after the insert completes, so the visible chat
            // matches what was stored.
            mDisposable.add(chatDao
                    .insert(new MessageEntity(newMsg.getInputMsg(), newMsg.getOutputMsg(), newMsg.getInputLanguage().getLanguageCode(), newMsg.getOutPutLanguage().getLanguageCode(), messageType))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> {
                                try {
                                    // Clearing the box fires its TextWatcher, which switches the
                                    // send button back to the mic.
                                    editText.setText("");
                                    chatList.add(newMsg);
                                    // After the add, size − 1 is the new index. For example, with
                                    // 3 stored messages the new one is inserted and scrolled to at
                                    // position 3.
                                    chatAdapter.notifyItemInserted(chatList.size() - 1);
                                    rvChat.scrollToPosition(chatList.size() - 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            },
                            throwable -> {

                                // On insert failure the message is not added and the input text
                                // stays in the box, because it is only cleared on success.
                                try {
                                    log("translate : throwable =" + throwable.getMessage());
                                    Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }));
        });
    }
}
