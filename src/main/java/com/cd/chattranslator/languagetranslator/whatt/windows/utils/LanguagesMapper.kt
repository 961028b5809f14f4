package com.cd.chattranslator.languagetranslator.whatt.windows.utils

import android.content.Context
import com.cd.chattranslator.languagetranslator.util.AppMethods

/**
 * The overlay spinner's languages, mapped from the app's own language list in its order.
 */
class LanguagesMapper(val context: Context) {
    fun loadAndParseLanguages(): List<LanguagesModel> =
        AppMethods.getLanguageList().map { LanguagesModel(it.language, it.languageCode) }
}
