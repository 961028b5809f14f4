package com.cd.chattranslator.languagetranslator.keyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;

import com.cd.chattranslator.languagetranslator.ApplicationGlobal;
import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.util.ApiManager;
import com.cd.chattranslator.languagetranslator.util.Languages;

/**
 * The keyboard that KeyboardFragment enables. It types into the current field, and its translate
 * key replaces the text before the cursor with its translation into the language saved under
 * "code".
 */
public class TranslatorKeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    public static final int KEYCODE_TRANSLATE = -100;

    private void log(String message) {
        Log.e("TranslatorKeyboard", message);
    }

    @Override
    public View onCreateInputView() {
        log("onCreateInputView");
        KeyboardView keyboardView = (KeyboardView) getLayoutInflater().inflate(R.layout.keyboard_view, null);
        keyboardView.setKeyboard(new Keyboard(this, R.xml.keyboard));
        keyboardView.setOnKeyboardActionListener(this);
        return keyboardView;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        log("onKey : primaryCode = " + primaryCode);
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection == null) {
            return;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                inputConnection.deleteSurroundingText(1, 0);
                break;
            case Keyboard.KEYCODE_DONE:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            case KEYCODE_TRANSLATE:
                translate(inputConnection);
                break;
            default:
                inputConnection.commitText(String.valueOf((char) primaryCode), 1);
        }
    }

    private void translate(InputConnection inputConnection) {
        CharSequence typed = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE / 2, 0);
        if (typed == null || typed.toString().trim().isEmpty()) {
            return;
        }
        String code = ApplicationGlobal.instance.sharedPrefManager.getString("code", Languages.Hindi.getLanguageCode());
        ApiManager.translate(this, typed.toString(), code, output -> {
            InputConnection current = getCurrentInputConnection();
            if (current != null) {
                current.deleteSurroundingText(typed.length(), 0);
                current.commitText(output, 1);
            }
        });
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
