/*
 * Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImage, which no registry
 * serves: starts this package's small crop screen (CropImageActivity) for a picture and reads
 * back the Uri of the cropped copy it returns.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

    /** The request code the crop screen is started with; its result comes back under it. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 2001;

    static final String EXTRA_SOURCE_URI = "com.theartofdev.edmodo.cropper.SOURCE_URI";
    static final String EXTRA_GUIDELINES = "com.theartofdev.edmodo.cropper.GUIDELINES";
    static final String EXTRA_RESULT_URI = "com.theartofdev.edmodo.cropper.RESULT_URI";

    private CropImage() {
    }

    /** A builder for the crop screen of the picture at {@code uri}. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The crop screen's result carried by {@code data}, or null when there is no data. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        String uri = data.getStringExtra(EXTRA_RESULT_URI);
        return new ActivityResult(uri == null ? null : Uri.parse(uri));
    }

    /** The result intent the crop screen finishes with. */
    static Intent resultIntent(Uri croppedUri) {
        return new Intent().putExtra(EXTRA_RESULT_URI, croppedUri.toString());
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            if (source != null) {
                intent.putExtra(EXTRA_SOURCE_URI, source.toString());
            }
            return intent.putExtra(EXTRA_GUIDELINES, guidelines.name());
        }

        /** Starts the crop screen; the result arrives in the fragment's onActivityResult. */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped copy (a PNG file in the app's cache), or null when there is none. */
        public Uri getUri() {
            return uri;
        }
    }
}
