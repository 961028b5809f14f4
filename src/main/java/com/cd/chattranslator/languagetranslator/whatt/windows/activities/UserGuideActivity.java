/*
 * Runs an AppIntro2 slide show whose content depends on the "screen" extra. A value of 1 shows
 * five usage slides; any other value, including a missing extra, shows four permission slides.
 * Skip, Done and Back all end in onBackPressed, which opens the chat screen and finishes this
 * activity.
 */
package com.cd.chattranslator.languagetranslator.whatt.windows.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cd.chattranslator.languagetranslator.R;
import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.AppIntroPageTransformerType;

public class UserGuideActivity extends AppIntro2 {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no extra, getIntExtra returns the default of 0, so launches that lack the extra get
        // the permission slides.
        boolean isFromView = intent.getIntExtra("screen", 0) == 1;

        if (isFromView){
            useApp();
        }else {
            appPermission();
        }
        // The zoom transformer applies to whichever slide set was added above.
        setTransformer(AppIntroPageTransformerType.Zoom.INSTANCE);

    }

    private void appPermission() {
        // Each slide sets only an image resource. The title and description are null and every
        // remaining argument is 0.
        addSlide(AppIntroFragment.Companion.newInstance(null,null, R.drawable.img_perone,0,0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null,null, R.drawable.img_pertwo,0,0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null,null, R.drawable.img_perthree,0,0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null,null, R.drawable.img_perfour,0,0, 0, 0, 0));
    }

    private void useApp() {
        addSlide(AppIntroFragment.Companion.newInstance(null,null, R.drawable.img_one,0,0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null,null, R.drawable.img_two,0,0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null,null, R.drawable.img_three,0,0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null,null, R.drawable.img_four,0,0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null,null, R.drawable.img_five,0,0, 0, 0, 0));
    }

    /**
     * Skip is redirected to onBackPressed, so skipping ends in the same place as finishing the
     * guide.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        onBackPressed();
    }

    /**
     * Done also goes through onBackPressed.
     */
    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        onBackPressed();
    }

    /**
     * The overridden back action does not call super. It always opens WAChatActivity and then
     * finishes, so leaving the guide by Back, Skip or Done lands on the chat screen.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, WAChatActivity.class));
        finish();

    }

}
