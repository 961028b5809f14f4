package com.cd.chattranslator.languagetranslator.whatt.windows.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.cd.chattranslator.languagetranslator.R

/**
 * How to turn on and use the chat overlay.
 */
class HelpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        findViewById<View>(R.id.imgBack).setOnClickListener {
            onBackPressed()
        }
    }
}
