/*
 * Menu screen that shows a native ad, preloads an interstitial, and sends each feature button to
 * its activity. Every handler asks AppManage to show an interstitial and starts the target
 * activity only inside the MyCallback, so navigation waits on that callback being invoked. The
 * View parameter lets each method be bound as a click handler, and it is never read.
 */
package com.cd.chattranslator.languagetranslator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cd.chattranslator.languagetranslator.activities.Dictionary_act;
import com.cd.chattranslator.languagetranslator.activities.HomeActivity;
import com.cd.chattranslator.languagetranslator.activities.Keyboad_act;
import com.cd.chattranslator.languagetranslator.activities.chat_act;
import com.cd.chattranslator.languagetranslator.activities.trans_act;
import com.cd.chattranslator.languagetranslator.whatt.windows.ExfunsSharedPrefsKt;
import com.cd.chattranslator.languagetranslator.whatt.windows.activities.UserGuideActivity;
import com.cd.chattranslator.languagetranslator.whatt.windows.activities.WAChatActivity;
import com.pesonal.adsdk.AppManage;

public class HomeActivity1 extends AppCompatActivity {
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysethome);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Requests an interstitial load for slot ADMOB_I1 as the screen opens. The handlers below
        // show interstitials with AppManage.ADMOB.
        AppManage.getInstance(this).loadintertialads(this, AppManage.ADMOB_I1, "");
        // Fills the view with id native_container with a native ad for slot ADMOB_N1.
        AppManage.getInstance(this).show_NATIVE(findViewById(R.id.native_container), AppManage.ADMOB_N1, "");


    }// close onCreate

    public void whatt(View view) {
        // Reads IsAppFirstTime with a default of 0, so a missing key counts as first run. A value
        // of 0 opens UserGuideActivity with extra screen = 0, and any other value opens
        // WAChatActivity directly.
        if (ExfunsSharedPrefsKt.getMyPreferences(HomeActivity1.this).getInt("IsAppFirstTime", 0) == 0) {
            AppManage.getInstance(HomeActivity1.this).show_INTERSTIAL(HomeActivity1.this, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(new Intent(HomeActivity1.this, UserGuideActivity.class).putExtra("screen", 0));
                }
            }, AppManage.ADMOB);

        } else {

            AppManage.getInstance(HomeActivity1.this).show_INTERSTIAL(HomeActivity1.this, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(new Intent(HomeActivity1.this, WAChatActivity.class));
                }
            }, AppManage.ADMOB);
        }
    }

    /**
     * Opens the drawer-based HomeActivity, not Keyboad_act. The keyborad handler below is the one
     * that opens Keyboad_act.
     */
    public void key(View view) {
        AppManage.getInstance(HomeActivity1.this).show_INTERSTIAL(HomeActivity1.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(HomeActivity1.this, HomeActivity.class));
            }
        }, AppManage.ADMOB);
    }

    /**
     * Opens Dictionary_act, which hosts DictionaryFragment.
     */
    public void dict(View view) {
        AppManage.getInstance(HomeActivity1.this).show_INTERSTIAL(HomeActivity1.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(HomeActivity1.this, Dictionary_act.class));
            }
        }, AppManage.ADMOB);


    }

    /**
     * Opens Keyboad_act, which hosts KeyboardFragment. The extra braces inside the callback have
     * no effect.
     */
    public void keyborad(View view) {


        AppManage.getInstance(HomeActivity1.this).show_INTERSTIAL(HomeActivity1.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                {
                    startActivity(new Intent(HomeActivity1.this, Keyboad_act.class));
                }
            }
        }, AppManage.ADMOB);


    }

    /**
     * Opens trans_act, which hosts TranslateFragment.
     */
    public void trans(View view) {

        AppManage.getInstance(HomeActivity1.this).show_INTERSTIAL(HomeActivity1.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                {
                    startActivity(new Intent(HomeActivity1.this, trans_act.class));
                }
            }
        }, AppManage.ADMOB);
    }


    /**
     * Opens chat_act, which hosts ChatFragment.
     */
    public void chat(View view) {

        AppManage.getInstance(HomeActivity1.this).show_INTERSTIAL(HomeActivity1.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                {
                    startActivity(new Intent(HomeActivity1.this, chat_act.class));

                }
            }
        }, AppManage.ADMOB);
    }
}
