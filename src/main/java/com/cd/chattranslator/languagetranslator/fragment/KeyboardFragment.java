/*
 * Shows the keyboard setup screen: two switches reflect whether the app's keyboard is enabled and
 * whether it is the default, and a language selector picks the output language, which is stored
 * under the "code" preference. A tap does not leave a switch changed; the tap opens system
 * settings instead, and the checked state is read back from the system in onResume and, for the
 * default switch, whenever the window regains focus. onCreateView also fills a native ad
 * container, then runs initUtils before setUpViews so that mContext is set when the views use it.
 * The focus listener added in setUpViews is removed in onDestroyView.
 */
package com.cd.chattranslator.languagetranslator.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.models.LanguageModel;
import com.cd.chattranslator.languagetranslator.util.AppMethods;
import com.cd.chattranslator.languagetranslator.util.CommonMethods;
import com.cd.chattranslator.languagetranslator.util.Languages;
import com.cd.chattranslator.languagetranslator.util.custom_view.SelectLanguageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pesonal.adsdk.AppManage;

public class KeyboardFragment extends BaseFragment {

    private Activity mContext;
    InputMethodManager inputMethodManager;
    private View fragmentView;

    private SwitchMaterial switchEnableKeyboard, switchDefaultKeyboard;
    private SelectLanguageView slvOutput;

    private LanguageModel languageOutput;
    /**
     * Kept in a field so that onDestroyView can remove the same instance that was registered.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        className = "KeyboardFragment";
        log("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log("onCreateView");
        fragmentView = inflater.inflate(R.layout.fragment_keyboard, container, false);
        AppManage.getInstance(getActivity()).show_NATIVE(fragmentView.findViewById(R.id.native_container), AppManage.ADMOB_N1, "");
        initUtils();
        setUpViews();
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        return fragmentView;
    }

    @Override
    public void onResume() {
        log("onResume");
        super.onResume();
        // Read again on every resume because the user may have changed either setting in the
        // system screens opened by the switches; these calls come from code, not a press, so the
        // guarded listeners below do nothing.
        switchEnableKeyboard.setChecked(CommonMethods.isKeyboardEnable(mContext));
        switchDefaultKeyboard.setChecked(CommonMethods.isKeyboardDefault(mContext));
    }

    @Override
    public void onDestroyView() {
        log("onDestroyView");
        // The listener sits on the window's observer, which outlives this view, and the view may
        // already be detached here, so it is removed through the window's decor view.
        mContext.getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        super.onDestroy();
    }

    private void initUtils() {
        log("initUtils");
        mContext = getActivity();
    }

    private void setUpViews() {
        log("setUpViews");

        switchEnableKeyboard = fragmentView.findViewById(R.id.switch_enable_keyboard);
        switchDefaultKeyboard = fragmentView.findViewById(R.id.switch_default_keyboard);
        slvOutput = fragmentView.findViewById(R.id.slv_translate);

        // A user tap reverts the switch and opens the system settings; the state follows the system.
        switchEnableKeyboard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            log("setUpViews : switchEnableKeyboard : onCheckedChanged : isChecked = " + isChecked);
            // isPressed separates a user tap from the setChecked calls in onResume and the focus
            // listener, so those refreshes do not open the settings again.
            if (buttonView.isPressed()) {
                // For example, tapping an off switch turns it on, this line sets it back to off,
                // and the change is then handed to CommonMethods.enableKeyboard.
                switchEnableKeyboard.setChecked(!isChecked);
                CommonMethods.enableKeyboard(mContext);
            }
        });
        switchDefaultKeyboard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            log("setUpViews : switchDefaultKeyboard : onCheckedChanged : isChecked = " + isChecked);
            if (buttonView.isPressed()) {
                switchDefaultKeyboard.setChecked(!isChecked);
                CommonMethods.defaultKeyboard(mContext);
            }
        });
        // The dialog returns a language value, which findLanguage turns into a model;
        // changeOutputLanguage then updates the selector and stores the code.
        slvOutput.setOnClickListener(view -> AppMethods.showLanguageDialog(mContext, language -> changeOutputLanguage(AppMethods.findLanguage(language))));

        focusChangeListener = hasFocus -> {
            log("onWindowFocusChanged : hasFocus =" + hasFocus);
            if (hasFocus) {
                // Also refreshed when focus returns, not only in onResume, so a change made while
                // this window lost focus but stayed resumed is still shown; the enable switch is
                // refreshed only in onResume.
                switchDefaultKeyboard.setChecked(CommonMethods.isKeyboardDefault(mContext));
            }
        };
        // Each new view adds a fresh listener and overwrites the field, so onDestroyView removes
        // the listener added for the current view.
        fragmentView.getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener);
        setUpStartingLanguages();
    }

    private void setUpStartingLanguages() {
        log("setUpStartingLanguages");
        // Uses the stored "code" preference and falls back to Hindi's code when nothing is stored
        // yet; changeOutputLanguage then writes the code back.
        languageOutput = AppMethods.findLanguage(sharedPrefManager.getString("code", Languages.Hindi.getLanguageCode()));
        changeOutputLanguage(languageOutput);
    }

    private void changeOutputLanguage(LanguageModel language) {
        log("changeOutputLanguage");
        languageOutput = language;
        slvOutput.changeLanguage(languageOutput);
        // The code is saved on every change, so the next view loads the last selected language in
        // setUpStartingLanguages.
        sharedPrefManager.putString("code", languageOutput.getLanguageCode());
    }


}
