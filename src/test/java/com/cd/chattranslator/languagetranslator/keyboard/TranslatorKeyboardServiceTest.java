/*
 * Enables this app's input method, then drives the keyboard service directly against an EditText.
 * Setting "code" to "fr" selects the target language. Keys are pressed by label through onKey:
 * typed letters and deletes edit the field, and the Translate key replaces the field's text with
 * the translation once it arrives. The InputMethodInfo is built from the service that the package
 * manager resolves, so the manifest declaration must exist for the test to start.
 */
package com.cd.chattranslator.languagetranslator.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.cd.chattranslator.languagetranslator.ApplicationGlobal;
import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.WebServices;
import com.cd.chattranslator.languagetranslator.activities.Keyboad_act;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The keyboard that KeyboardFragment enables types and translates into the "code"
 * language.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatorKeyboardServiceTest {

    @Rule
    public final WebServices webServices = new WebServices();

    @Test
    public void enabledKeyboardTypesAndTranslatesIntoTheSavedLanguage() throws Exception {
        Context context = ApplicationGlobal.instance;
        // The system lists the input method from the manifest declaration and its xml/method.
        Intent intent = new Intent(InputMethod.SERVICE_INTERFACE).setPackage(context.getPackageName());
        // Uses the first input method service resolved for this package; get(0) throws if none is
        // declared.
        InputMethodInfo info = new InputMethodInfo(context,
                context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0));
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(info));
        Keyboad_act settings = Robolectric.buildActivity(Keyboad_act.class).setup().get();
        // With its own method in the enabled list, the settings screen shows the enable switch as
        // checked.
        assertTrue(((CompoundButton) settings.findViewById(R.id.switch_enable_keyboard)).isChecked());
        // The code is set after the settings screen is built, because opening that screen stores
        // its own selection, Hindi by default, under "code".
        ApplicationGlobal.instance.sharedPrefManager.putString("code", "fr");

        // Only create is run; the input view and the input binding are made by hand below.
        TranslatorKeyboardService service = Robolectric.buildService(TranslatorKeyboardService.class).create().get();
        Keyboard keyboard = ((KeyboardView) service.onCreateInputView()).getKeyboard();
        EditText field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        ((InputMethodService.InputMethodImpl) service.onCreateInputMethodInterface())
                .bindInput(new InputBinding(field.onCreateInputConnection(new EditorInfo()), null, 0, 0));

        // Trace of the presses: "h" and "i" give "hi", space gives "hi ", "x" gives "hi x", del
        // gives "hi ", and "i" gives "hi i".
        for (String label : new String[]{"h", "i", "space", "x", "del", "i"})
            press(service, keyboard, label);
        assertEquals("hi i", field.getText().toString());

        press(service, keyboard, "Translate");
        // Translation is asynchronous, so the test waits until the field holds the French result.
        WebServices.waitUntil(() -> field.getText().toString().equals("[fr] hi i"));
    }

    /**
     * Sends the first key whose label matches, with its primary code and the full code array, as a
     * real key press would, and fails the test if no key has that label.
     */
    private static void press(TranslatorKeyboardService service, Keyboard keyboard, String label) {
        for (Keyboard.Key key : keyboard.getKeys())
            if (label.contentEquals(key.label)) {
                service.onKey(key.codes[0], key.codes);
                return;
            }
        throw new AssertionError("no key " + label);
    }
}
