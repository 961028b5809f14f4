/*
 * Covers the text translation screen and the picture path. One test picks and swaps languages,
 * translates, speaks, copies, shares, dictates and clears, then checks that a new screen remembers
 * the pair. The other test follows the camera through permissions, capture, cancel, crop and text
 * recognition, and the gallery into crop. pick is shared with the chat and keyboard tests. Results
 * from started activities are fed back with receiveResult on the same intents the screen launched.
 */
package com.cd.chattranslator.languagetranslator.fragment;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.WebServices;
import com.cd.chattranslator.languagetranslator.activities.trans_act;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Translating text and translating from a picture on trans_act's TranslateFragment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen and ImageView decode real pictures
public class TranslateFragmentTest {

    /**
     * Wraps each test; translation output is awaited with its static waitUntil.
     */
    @Rule
    public WebServices webServices = new WebServices();

    private static String text(trans_act a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the language dialog of a selector, searches and clicks the first row left. */
    static void pick(Activity a, int selector, String query) {
        // Clicking a selector opens its language dialog, which is then taken as the latest dialog.
        a.findViewById(selector).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SearchView) dialog.findViewById(R.id.sv_language)).setQuery(query, false);
        // Lets the search filter publish its rows before the first visible row is read.
        shadowOf(getMainLooper()).idle();
        ListView rows = dialog.findViewById(R.id.lv_language);
        // Clicks the top row left by the filter, so the query must match the wanted language
        // first.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(getMainLooper()).idle();
        // The dialog closing confirms that the pick took effect.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void translatesBetweenPickedLanguagesAndRemembersThePair() {
        trans_act a = Robolectric.buildActivity(trans_act.class).setup().get();
        assertEquals(45, ((ConstraintLayout) a.findViewById(R.id.slv_input)).getMinHeight()); // 45dp at density 1
        // Input becomes German and output French; the swap then reverses them, so the text is
        // translated into German.
        pick(a, R.id.slv_input, "Germ");
        pick(a, R.id.slv_output, "fren");
        a.findViewById(R.id.ib_swap).performClick();
        ((TextView) a.findViewById(R.id.et_input)).setText("hello");
        a.findViewById(R.id.btn_translate).performClick();
        WebServices.waitUntil(() -> !text(a, R.id.tv_output).isEmpty());
        assertEquals("[de] hello", text(a, R.id.tv_output));

        // The engine is captured before the click so that its spoken text can be read afterwards.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        a.findViewById(R.id.iv_speak_output).performClick();
        assertEquals("[de] hello", shadowOf(tts).getLastSpokenText());
        a.findViewById(R.id.iv_copy_output).performClick();
        assertEquals("[de] hello", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        a.findViewById(R.id.iv_share_output).performClick();
        // Sharing opens a chooser that wraps the send intent carrying the output.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("[de] hello", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.iv_mic).performClick();
        Intent mic = shadowOf(a).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, mic.getAction());
        // Of the two recognition candidates, only the first is expected in the input.
        shadowOf(a).receiveResult(mic, RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("good morning", "good mourning"))));
        assertEquals("good morning", text(a, R.id.et_input));
        a.findViewById(R.id.iv_clear).performClick();
        // Joining both texts checks in one assertion that input and output are both empty.
        assertEquals("", text(a, R.id.et_input) + text(a, R.id.tv_output));

        trans_act again = Robolectric.buildActivity(trans_act.class).setup().get();
        // The fresh screen shows the swapped pair, so the pair was stored.
        assertEquals("French", text(again, R.id.tv_language_input));
        assertEquals("German", text(again, R.id.tv_language_output));
    }

    @Test
    public void cameraAndGalleryPicturesGoThroughCropToTextRecognition() throws Exception {
        trans_act a = Robolectric.buildActivity(trans_act.class).setup().get();
        a.findViewById(R.id.iv_camera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The camera button asks for both permissions in this order.
        assertEquals(List.of(CAMERA, READ_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        shadowOf(a).clearNextStartedActivities(); // the system's permission screen

        // The user grants them; a camera app is installed.
        shadowOf(a.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE);
        // Registers an activity for the capture action so that the package manager can resolve the
        // camera intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.packageName = camera.activityInfo.applicationInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The permission callback is invoked directly, granting both permissions in the order they
        // were requested.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the scheme and authority are compared; the file path of the photo is left
        // unchecked.
        assertEquals("content://com.cd.chattranslator.languagetranslator.provider",
                photo.getScheme() + "://" + photo.getAuthority());

        // Cancelled, the camera wrote nothing and no crop starts; the next photo is taken.
        shadowOf(a).clearNextStartedActivities();
        // A cancelled capture returns no data intent.
        shadowOf(a).receiveResult(shot, RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.iv_camera).performClick();
        // The second capture is read afresh, together with its output URI, since the earlier
        // intent was consumed.
        shot = shadowOf(a).getNextStartedActivityForResult().intent;
        photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // The camera writes its photo where it was told, and the crop screen opens on it.
        try (OutputStream out = a.getContentResolver().openOutputStream(photo)) {
            // Writes a 60 by 30 PNG image; PNG is lossless, so the quality argument of 100 has no
            // effect.
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(shot, RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The crop screen is started by its explicit class.
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());

        // Building the crop activity from the intent that trans_act started makes it load the
        // photo.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the button by its visible text and clicks the first match.
        cropper.getWindow().getDecorView().findViewsWithText(buttons, "Crop", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        assertEquals(RESULT_OK, shadowOf(cropper).getResultCode());
        ((TextView) a.findViewById(R.id.et_input)).setText("typed");
        shadowOf(a).receiveResult(crop, RESULT_OK, shadowOf(cropper).getResultIntent());
        // Without Google Play services the text recognizer is not operational.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("typed", text(a, R.id.et_input));

        // A picture picked from the gallery goes to the crop screen too.
        a.findViewById(R.id.iv_gallery).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Action and MIME type are compared together as a single string.
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
        // The gallery result reuses the camera photo URI as the picked picture.
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent().setData(photo));
        assertEquals(CropImageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
