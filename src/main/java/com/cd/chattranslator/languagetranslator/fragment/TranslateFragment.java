/*
 * Translates text between two chosen languages. The text can be typed, dictated, or read by OCR
 * from a cropped camera photo or gallery image. setUpViews wires every control, and the two
 * language choices live in fields that are saved to shared preferences and restored each time the
 * view is built. Camera and gallery actions first ask for permission, then start an activity.
 * onActivityResult sends the picked image through the cropper and the crop into ocr, which fills
 * the input field. Translation sends the trimmed input and the output language code to ApiManager,
 * whose callback fills tvOutput, and one TextToSpeech engine reads either text aloud.
 */
package com.cd.chattranslator.languagetranslator.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.models.LanguageModel;
import com.cd.chattranslator.languagetranslator.util.ApiManager;
import com.cd.chattranslator.languagetranslator.util.AppMethods;
import com.cd.chattranslator.languagetranslator.util.CommonMethods;
import com.cd.chattranslator.languagetranslator.util.Constant.Constants;
import com.cd.chattranslator.languagetranslator.util.Languages;
import com.cd.chattranslator.languagetranslator.util.custom_view.SelectLanguageView;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TranslateFragment extends BaseFragment {

    /**
     * Each code must differ from the others and from the cropper's request code, because
     * permission and activity results are told apart only by these values in the switches below.
     */
    private static final int REQUEST_CODE_MIC = 101;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 102;
    private static final int REQUEST_CODE_IMAGE_PICK_CAMERA = 103;
    private static final int REQUEST_CODE_IMAGE_PICK_GALLERY = 104;
    private static final int REQUEST_CODE_IMAGE_CROP = 105;
    private static final int REQUEST_CODE_PERMISSION_GALLERY = 106;

    private View fragmentView;
    ImageView imgBack;

    private SelectLanguageView slvInput, slvOutput;
    private TextView tvLanguageInput, tvLanguageOutput;

    private EditText etInput;
    private TextView tvOutput;

    /**
     * Changed only through changeInputLanguage and changeOutputLanguage, so the selector views,
     * labels and stored codes stay in step with these fields; the translate button reads
     * languageOutput.
     */
    private LanguageModel languageInput, languageOutput;

    /**
     * Half-turn rotation about the view's centre over 500 ms, built once per view and replayed on
     * the swap button at each click.
     */
    private RotateAnimation rotateAnimation;

    private TextToSpeech textToSpeech;

    /**
     * The hosting activity, captured in initUtils during onCreateView; it serves as the context
     * for dialogs, toasts, the file provider and the text recognizer.
     */
    private Activity mContext;

    /**
     * FileProvider URI of the temporary file the camera writes into; it is set just before the
     * camera starts and read when its result arrives.
     */
    private Uri imageUri;


    public TranslateFragment() {
    }

    /************************* Activity Flow Methods ******************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        className = "TranslateFragment";
        log("onCreateView");

        fragmentView = inflater.inflate(R.layout.fragment_translate, container, false);
        // initUtils must run first, because setUpViews already passes mContext to
        // setBackgroundTint and its listeners use it.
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
        // Stops any speech in progress so it does not go on after the screen leaves the
        // foreground; the engine itself is kept for reuse.
        textToSpeech.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        if(textToSpeech != null){
            // The engine is released only here, because a rebuilt view reuses the same fragment
            // instance and its engine.
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /************************* Permissions, Image Crop and Onresume Results ******************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        log("onRequestPermissionsResult : requestCode = " + requestCode);

        // After the user answers the prompt, the permission is checked again and, when granted,
        // the action the click first tried is started again.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_CAMERA:
                if (permissionManager.checkPermissions(mContext, Constants.PERMISSIONS_CAMERA,
                        getString(R.string.msg_camera_permission), true)) {
                    launchCamera();
                }
                break;
            case REQUEST_CODE_PERMISSION_GALLERY:
                if (permissionManager.checkPermissions(mContext, Constants.PERMISSIONS_GALLERY,
                        getString(R.string.msg_gallery_permission), true)) {
                    getImage();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        log("onActivityResult : requestCode = " + requestCode + " : resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        CropImage.ActivityResult result;
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICK_CAMERA:
                // The camera writes the photo to imageUri, which launchCamera stored before
                // starting it, so the crop starts from that field rather than from the result
                // intent. A cancelled camera wrote nothing, so nothing is cropped.
                if (resultCode == Activity.RESULT_OK) {
                    cropImage(imageUri);
                }
                break;

            case REQUEST_CODE_IMAGE_PICK_GALLERY:
                // The gallery result carries the picked image's URI as its data; a cancelled pick
                // or missing intent leaves everything unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    cropImage(data.getData());
                }
                break;

            case REQUEST_CODE_IMAGE_CROP:
                // This result carries a bitmap under the "data" extra, which goes straight to ocr.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    Bitmap imageBitmap = extras.getParcelable("data");
                    ocr(imageBitmap);
                }
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // The cropper returns a URI, not a bitmap, so a throwaway ImageView loads the URI
                // and its drawable is cast to BitmapDrawable to reach the Bitmap that ocr needs.
                result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri croppedUri = result.getUri();
                    ImageView imgView = new ImageView(mContext);
                    imgView.setImageURI(croppedUri);
                    ocr(((BitmapDrawable) imgView.getDrawable()).getBitmap());
                }
                break;

            case REQUEST_CODE_MIC:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The recognizer returns candidate transcriptions ordered by confidence; only
                    // the first is used, and it replaces the whole input text.
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    etInput.setText(results.get(0));
                }
                break;
        }
    }

    /************************* Self written Methods ******************************/


    private void initUtils() {
        log("initUtils");

        // Read during onCreateView, when the fragment is attached, so getActivity returns the
        // host.
        mContext = getActivity();

        // A view rebuilt after the back stack keeps the engine made for the first view.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Setting the language waits for onInit because the engine starts up
                    // asynchronously; on an error status the language is never set.
                    if (status != TextToSpeech.ERROR)
                        textToSpeech.setLanguage(Locale.UK);
                }
            });
        }
    }

    private void setUpViews() {
        log("setUpViews");
        imgBack=fragmentView.findViewById(R.id.imgBack);

        slvInput = fragmentView.findViewById(R.id.slv_input);
        slvOutput = fragmentView.findViewById(R.id.slv_output);

        tvLanguageInput = fragmentView.findViewById(R.id.tv_language_input);
        tvLanguageOutput = fragmentView.findViewById(R.id.tv_language_output);

        etInput = fragmentView.findViewById(R.id.et_input);
        tvOutput = fragmentView.findViewById(R.id.tv_output);

        // Tints the output container's rounded background with the primary colour.
        CommonMethods.setBackgroundTint(mContext, fragmentView.findViewById(R.id.cl_output), R.drawable.bg_border_radius_10, R.color.colorPrimary);

        rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // Both selectors open the same dialog; the chosen code is resolved to a model and applied,
        // which also saves it.
        slvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethods.showLanguageDialog(mContext, new AppMethods.LanguageListener() {
                    @Override
                    public void onLanguageSelected(String languageCode) {
                        changeInputLanguage(AppMethods.findLanguage(languageCode));
                    }
                });
            }
        });

        slvOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethods.showLanguageDialog(mContext, new AppMethods.LanguageListener() {
                    @Override
                    public void onLanguageSelected(String languageCode) {
                        changeOutputLanguage(AppMethods.findLanguage(languageCode));
                    }
                });
            }
        });

        fragmentView.findViewById(R.id.ib_swap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swapLanguage(view);
            }
        });

        fragmentView.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
            }
        });


        fragmentView.findViewById(R.id.iv_mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethods.mic(TranslateFragment.this, REQUEST_CODE_MIC);
            }
        });

        fragmentView.findViewById(R.id.iv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCamera();
            }
        });

        fragmentView.findViewById(R.id.iv_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImage();
            }
        });

        fragmentView.findViewById(R.id.iv_speak_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speaker(etInput.getText().toString());
            }
        });

        fragmentView.findViewById(R.id.btn_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the output language code is passed, so detecting the source language is
                // left to ApiManager. The keyboard is hidden after the request starts, and any
                // exception while hiding it is ignored so the translation is unaffected.
                translate(etInput.getText().toString().trim(), languageOutput.getLanguageCode());
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }catch (Exception ignored){}

            }
        });

        fragmentView.findViewById(R.id.iv_copy_output).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.copyText(mContext, tvOutput.getText().toString());
            }
        });

        fragmentView.findViewById(R.id.iv_speak_output).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speaker(tvOutput.getText().toString());
            }
        });

        fragmentView.findViewById(R.id.iv_share_output).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.shareText(mContext, tvOutput.getText().toString());
            }
        });

        setUpStartingLanguages();
    }

    private void setUpStartingLanguages() {
        log("setUpStartingLanguages");
        // The same keys are written by the change methods. When nothing is stored yet, the
        // defaults give English as input and Hindi as output.
        String inputCode = sharedPrefManager.getString("translate_lang_code_input", Languages.English.getLanguageCode());
        String outputCode = sharedPrefManager.getString("translate_lang_code_output", Languages.Hindi.getLanguageCode());

        languageInput = AppMethods.findLanguage(inputCode);
        languageOutput = AppMethods.findLanguage(outputCode);

        // Going through the change methods rather than setting the fields also updates both
        // selectors and labels and writes the codes back.
        changeInputLanguage(languageInput);
        changeOutputLanguage(languageOutput);
    }

    private void changeInputLanguage(LanguageModel language){
        log("changeInputLanguage");
        languageInput = language;
        slvInput.changeLanguage(language);
        tvLanguageInput.setText(language.getLanguage());
        // Saved on every change so the next onCreateView restores this choice.
        sharedPrefManager.putString("translate_lang_code_input", languageInput.getLanguageCode());
    }

    private void changeOutputLanguage(LanguageModel language){
        log("changeOutputLanguage");
        languageOutput = language;
        slvOutput.changeLanguage(language);
        tvLanguageOutput.setText(language.getLanguage());
        sharedPrefManager.putString("translate_lang_code_output", languageOutput.getLanguageCode());
    }

    private void swapLanguage(View view) {
        log("swapLanguage");
        view.startAnimation(rotateAnimation);
        // The old input is held aside because changeInputLanguage overwrites languageInput before
        // the output is set; English to Hindi thus becomes Hindi to English instead of Hindi to
        // Hindi.
        LanguageModel inputTemp = languageInput;
        changeInputLanguage(languageOutput);
        changeOutputLanguage(inputTemp);
    }

    private void clear() {
        log("clear");
        // Clearing the output also empties what the copy, speak and share buttons read.
        etInput.setText("");
        tvOutput.setText("");
    }

    private void launchCamera() {
        log("launchCamera");
        // The capture goes ahead only when this call returns true; otherwise the flow resumes in
        // onRequestPermissionsResult, which calls launchCamera again.
        if (permissionManager.requestPermissions(getActivity(), TranslateFragment.this, REQUEST_CODE_PERMISSION_CAMERA, Constants.PERMISSIONS_CAMERA)) {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app handles image capture, and then
            // the click does nothing.
            if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority string must match the FileProvider the app declares, or no URI
                    // can be made for the file.
                    imageUri = FileProvider.getUriForFile(mContext,
                            "com.cd.chattranslator.languagetranslator.provider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE_PICK_CAMERA);
                }
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    private void getImage() {
        if (permissionManager.requestPermissions(getActivity(), TranslateFragment.this, REQUEST_CODE_PERMISSION_GALLERY, Constants.PERMISSIONS_GALLERY)) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, REQUEST_CODE_IMAGE_PICK_GALLERY);
        }
    }

    private void cropImage(Uri imageUri) {
        log("cropImage : imageUri =" + imageUri);
        // The fragment is passed as the target so the crop result comes back to this fragment's
        // onActivityResult under the cropper's request code; crop guidelines are shown.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(mContext, TranslateFragment.this);
    }

    private void ocr(Bitmap imageBitmap) {

        TextRecognizer textRecognizer = new TextRecognizer.Builder(mContext).build();
        // isOperational is false when the on-device recognizer is not yet usable; the user then
        // gets a toast and the input is left unchanged.
        if (!textRecognizer.isOperational()) {
            Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
        } else {
            Frame frame = new Frame.Builder().setBitmap(imageBitmap).build();
            SparseArray<TextBlock> items = textRecognizer.detect(frame);
            StringBuilder sb = new StringBuilder();
            // Blocks are joined in the array's order, each followed by a newline; the blocks
            // "Hello" and "World" give "Hello\nWorld\n". No detected blocks gives an empty string,
            // which clears the input.
            for (int i = 0; i < items.size(); i++) {
                TextBlock myItem = items.valueAt(i);
                sb.append(myItem.getValue());
                sb.append("\n");
            }
            etInput.setText(sb.toString());
        }
        // Released in both branches, since a new recognizer is built for every image.
        textRecognizer.release();
    }

    private void speaker(String text) {
        log("speaker : text =" + text);

        // Blank or whitespace-only text only shows a toast. Otherwise the text is shown, and
        // QUEUE_FLUSH drops anything still queued so the new text is spoken at once.
        if (text.trim().isEmpty()) {
            Toast.makeText(mContext, getString(R.string.nothing_to_speak), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    private void translate(String input, String languageCode) {
        log("translate : input =" + input+" : outputLangCode ="+languageCode);
        // requireContext throws if the fragment is detached when the button is pressed. The
        // callback writes the returned text into tvOutput as it is.
        ApiManager.translate(requireContext(), input, languageCode, new ApiManager.TranslateCallback() {
            @Override
            public void result(String output) {
                tvOutput.setText(output);
            }
        });
    }
}
