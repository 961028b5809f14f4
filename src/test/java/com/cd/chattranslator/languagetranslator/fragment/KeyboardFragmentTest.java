/*
 * Checks the keyboard settings screen: two switches reflect whether this app's input method is
 * enabled and whether it is the system default, and tapping them opens the system settings or the
 * input method picker instead of toggling. enable fakes the enabled list and the default setting
 * before the screen is built. PickerRecorder replaces the platform picker so that its calls can be
 * counted, and a language selector stores the chosen code under "code". The second test changes
 * the default while the screen stays resumed and expects a regain of window focus to refresh the
 * switch.
 */
package com.cd.chattranslator.languagetranslator.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cd.chattranslator.languagetranslator.ApplicationGlobal;
import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.activities.Keyboad_act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.List;

/** The keyboard settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardFragmentTest.PickerRecorder.class)
public class KeyboardFragmentTest {

    /** Robolectric does not record the input method picker; this counts its calls. */
    @Implements(InputMethodManager.class)
    public static class PickerRecorder extends ShadowInputMethodManager {
        /**
         * This is static, so it outlives a test; each test that reads it resets it first.
         */
        static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown++;
        }
    }

    /** Enables one input method of the package and makes the given one the system default. */
    private static String enable(String packageName, String defaultId) {
        // The id joins the package and class name, for example "com.other.keyboard/.Keyboard",
        // which the second test passes as the other default.
        InputMethodInfo method = new InputMethodInfo(packageName, packageName + ".Keyboard", "Keyboard", null);
        shadowOf(ApplicationGlobal.instance.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(method));
        Settings.Secure.putString(ApplicationGlobal.instance.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                defaultId == null ? method.getId() : defaultId);
        return method.getId();
    }

    private static void tap(CompoundButton button) {
        // The switch is marked pressed before the click, as it would be under a real touch.
        button.setPressed(true);
        button.performClick();
    }

    @Test
    public void switchesOpenSystemScreensAndChosenLanguageIsSaved() {
        // Only another package's keyboard is enabled and set as default, so both of this app's
        // switches start off.
        enable("com.other.keyboard", null);
        PickerRecorder.shown = 0;
        Keyboad_act screen = Robolectric.buildActivity(Keyboad_act.class).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.your_placeholder) instanceof KeyboardFragment);
        CompoundButton enabled = screen.findViewById(R.id.switch_enable_keyboard);
        CompoundButton isDefault = screen.findViewById(R.id.switch_default_keyboard);
        assertFalse(enabled.isChecked() || isDefault.isChecked());

        tap(enabled);
        // Tapping does not check the switch; it opens the system input method settings.
        assertFalse(enabled.isChecked());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        tap(isDefault);
        assertFalse(isDefault.isChecked());
        // The default switch opens the picker exactly once and starts no activity.
        assertEquals(1, PickerRecorder.shown);
        assertNull(shadowOf(screen).getNextStartedActivity());

        TextView language = screen.findViewById(R.id.slv_translate).findViewById(R.id.tv_language);
        // Hindi is the initial language, and its code "hi" is stored as soon as the screen opens.
        assertEquals("Hindi", language.getText().toString());
        assertEquals("hi", ApplicationGlobal.instance.sharedPrefManager.getString("code", null));
        TranslateFragmentTest.pick(screen, R.id.slv_translate, "Fren");
        assertEquals("fr", ApplicationGlobal.instance.sharedPrefManager.getString("code", null));
        assertEquals("French", language.getText().toString());
    }

    @Test
    public void switchesFollowTheSystemWithoutOpeningAnything() {
        // This app's method is enabled, but another keyboard is the default.
        String ours = enable("com.cd.chattranslator.languagetranslator", "com.other.keyboard/.Keyboard");
        ActivityController<Keyboad_act> controller = Robolectric.buildActivity(Keyboad_act.class).setup();
        CompoundButton enabled = controller.get().findViewById(R.id.switch_enable_keyboard);
        CompoundButton isDefault = controller.get().findViewById(R.id.switch_default_keyboard);
        assertTrue(enabled.isChecked());
        assertFalse(isDefault.isChecked());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // Chosen in the picker, which covers the screen without pausing it.
        Settings.Secure.putString(controller.get().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ours);
        // The focus loss and regain that the picker causes are replayed, and the main looper is
        // idled so the screen's refresh runs before the check.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(getMainLooper()).idle();
        assertTrue(isDefault.isChecked());
    }
}
