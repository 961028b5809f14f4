package com.cd.chattranslator.languagetranslator.whatt.windows.helper

import android.content.Context
import com.cd.chattranslator.languagetranslator.util.ApiManager
import com.cd.chattranslator.languagetranslator.util.AppMethods

/**
 * Translates through ApiManager. The result arrives later on the main thread, so the listener may
 * be set after runTranslation; "0" is delivered when the translation failed.
 */
class Translation(private val context: Context) {
    private var translationComplete: TranslationComplete? = null

    interface TranslationComplete {
        fun translationCompleted(translatedMessage: String, languageName: String)
    }

    fun setTranslationComplete(translationComplete: TranslationComplete) {
        this.translationComplete = translationComplete
    }

    fun runTranslation(text: String, languageCode: String) {
        val languageName = AppMethods.findLanguage(languageCode).language
        ApiManager.translate(context, text, languageCode, object : ApiManager.TranslateCallback {
            override fun result(output: String) {
                translationComplete?.translationCompleted(output, languageName)
            }

            override fun failed() {
                translationComplete?.translationCompleted("0", languageName)
            }
        })
    }
}
