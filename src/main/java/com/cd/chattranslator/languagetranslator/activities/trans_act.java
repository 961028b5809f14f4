/*
 * Full-screen activity that loads a TranslateFragment into the your_placeholder container and
 * wires a back image to the ordinary back action.
 */
package com.cd.chattranslator.languagetranslator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.fragment.TranslateFragment;

public class trans_act extends AppCompatActivity {
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_act);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the image and the system back key share one path.
                trans_act.this.onBackPressed();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Not guarded by savedInstanceState, so a recreated activity swaps its restored fragment
        // for a new TranslateFragment.
        fragmentTransaction.replace(R.id.your_placeholder, new TranslateFragment());
        fragmentTransaction.commit();

    }

    /**
     * Just delegates to the default. With no back-stack entry for the fragment, back closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
