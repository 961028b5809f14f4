/*
 * A bordered row that shows a flag image beside a language name. Each constructor calls init,
 * which inflates the child layout into this ConstraintLayout, looks up the image and text views,
 * and sets a minimum height and a rounded border background. Callers then use changeLanguage to
 * fill both views from a LanguageModel. Because the child views are only looked up in init,
 * changeLanguage depends on construction having completed first.
 */
package com.cd.chattranslator.languagetranslator.util.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.models.LanguageModel;
import com.cd.chattranslator.languagetranslator.util.CommonMethods;

public class SelectLanguageView extends ConstraintLayout {

    private ImageView ivFlag;

    private TextView tvLanguage;

    public SelectLanguageView(Context context) {
        super(context);
        init(context);
    }

    public SelectLanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectLanguageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SelectLanguageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Passing this with attachToRoot true puts the inflated children directly under this view,
        // which is why the findViewById calls on the next lines can find them.
        LayoutInflater.from(context).inflate(R.layout.select_language, this, true);

        ivFlag = findViewById(R.id.iv_flag);
        tvLanguage = findViewById(R.id.tv_language);
        // The 45 dp minimum is converted to pixels for the current display density, so the row
        // keeps the same physical height on every screen.
        setMinHeight(CommonMethods.dpToPixel(context, 45));

        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_border_radius_5));
    }

    public void changeLanguage(LanguageModel languageModel) {
        // getFlag is used as a drawable resource id and is resolved through the view's own
        // context.
        ivFlag.setImageDrawable(ContextCompat.getDrawable(getContext(), languageModel.getFlag()));
        tvLanguage.setText(languageModel.getLanguage());
    }

}
