package com.cd.chattranslator.languagetranslator.whatt.windows.utils

data class LanguagesModel(val languagename: String, val languagecode: String)
