/*
 * Defines a fixed catalogue of languages as public static final LanguageModel constants, each
 * built from a display string, a short language code and a drawable resource from R.drawable. The
 * class has no methods and no state of its own; callers read the constants directly by name, and
 * each constant is created once, in declaration order, when the class is first initialized.
 * Languages without their own drawable reuse R.drawable.flag_auto, the same image as the
 * AUTO_DETECT entry, so the image alone does not identify a language.
 */
package com.cd.chattranslator.languagetranslator.util;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.models.LanguageModel;

/**
 * Acts only as a namespace: no list or lookup is built here, so an entry is reachable only where
 * code names its constant. A new entry needs a matching drawable in R or must fall back to
 * flag_auto, otherwise the R.drawable reference fails to compile.
 */
public class Languages {

    /**
     * AUTO_DETECT is a pseudo-entry rather than a language: its code is auto, and its display
     * string is the upper-case identifier itself rather than a readable name, unlike every other
     * entry in the class.
     */
    public static final LanguageModel AUTO_DETECT = new LanguageModel("AUTO_DETECT", "auto", R.drawable.flag_auto);
    /**
     * Most codes use the short two-letter form, e.g. English maps to en. The constant name,
     * display string and code are kept in step only by hand, because nothing here checks them
     * against each other.
     */
    public static final LanguageModel English = new LanguageModel("English", "en", R.drawable.flag_english);
    public static final LanguageModel Afrikaans = new LanguageModel("Afrikaans", "af", R.drawable.flag_afrikaans);
    public static final LanguageModel Indonesian = new LanguageModel("Indonesian", "id", R.drawable.flag_indonesian);
    public static final LanguageModel Malay = new LanguageModel("Malay", "ms", R.drawable.flag_malay);
    public static final LanguageModel Catalan = new LanguageModel("Catalan", "ca", R.drawable.flag_catalan);
    public static final LanguageModel Czech = new LanguageModel("Czech", "cs", R.drawable.flag_czech);
    public static final LanguageModel Danish = new LanguageModel("Danish", "da", R.drawable.flag_danish);
    public static final LanguageModel German = new LanguageModel("German", "de", R.drawable.flag_german);
    public static final LanguageModel Estonian = new LanguageModel("Estonian", "et", R.drawable.flag_estonian);
    public static final LanguageModel Spanish = new LanguageModel("Spanish", "es", R.drawable.flag_spanish);
    public static final LanguageModel French = new LanguageModel("French", "fr", R.drawable.flag_french);
    public static final LanguageModel Basque = new LanguageModel("Basque", "eu", R.drawable.flag_basque);
    public static final LanguageModel Swahili = new LanguageModel("Swahili", "sw", R.drawable.flag_swahili);
    public static final LanguageModel Croatian = new LanguageModel("Croatian", "hr", R.drawable.flag_croatian);
    public static final LanguageModel Icelandic = new LanguageModel("Icelandic", "is", R.drawable.flag_icelandic);
    public static final LanguageModel Italian = new LanguageModel("Italian", "it", R.drawable.flag_italian);
    public static final LanguageModel Hungarian = new LanguageModel("Hungarian", "hu", R.drawable.flag_hungarian);
    public static final LanguageModel Dutch = new LanguageModel("Dutch", "nl", R.drawable.flag_dutch);
    public static final LanguageModel Norwegian = new LanguageModel("Norwegian", "no", R.drawable.flag_norwegian);
    /**
     * Uzbek is the first real language in the list to borrow flag_auto. Any entry whose third
     * argument is flag_auto shows the same image as AUTO_DETECT.
     */
    public static final LanguageModel Uzbek = new LanguageModel("Uzbek", "uz", R.drawable.flag_auto);
    public static final LanguageModel Polish = new LanguageModel("Polish", "pl", R.drawable.flag_polish);
    public static final LanguageModel Portuguese = new LanguageModel("Portuguese", "pt", R.drawable.flag_portuguese);
    public static final LanguageModel Romanian = new LanguageModel("Romanian", "ro", R.drawable.flag_romanian);
    public static final LanguageModel Finnish = new LanguageModel("Finnish", "fi", R.drawable.flag_finnish);
    public static final LanguageModel Swedish = new LanguageModel("Swedish", "sv", R.drawable.flag_swedish);
    public static final LanguageModel Vietnamese = new LanguageModel("Vietnamese", "vi", R.drawable.flag_vietnamese);
    public static final LanguageModel Turkish = new LanguageModel("Turkish", "tr", R.drawable.flag_turkish);
    public static final LanguageModel Greek = new LanguageModel("Greek", "el", R.drawable.flag_greek);
    public static final LanguageModel Bulgarian = new LanguageModel("Bulgarian", "bg", R.drawable.flag_bulgarian);
    public static final LanguageModel Russian = new LanguageModel("Russian", "ru", R.drawable.flag_russian);
    public static final LanguageModel Serbian = new LanguageModel("Serbian", "sr", R.drawable.flag_serbian);
    public static final LanguageModel Ukrainian = new LanguageModel("Ukrainian", "uk", R.drawable.flag_ukrainian);
    /**
     * Hebrew uses iw, the older ISO 639 code for Hebrew, rather than he, so a match on he would
     * not find this entry.
     */
    public static final LanguageModel Hebrew = new LanguageModel("Hebrew", "iw", R.drawable.flag_hebrew);
    public static final LanguageModel Arabic = new LanguageModel("Arabic", "ar", R.drawable.flag_arabic);
    public static final LanguageModel Urdu = new LanguageModel("Urdu", "ur", R.drawable.flag_urdu);
    public static final LanguageModel Persian = new LanguageModel("Persian", "fa", R.drawable.flag_persian);
    /**
     * In this block, Amharic, Marathi, Punjabi, Telugu, Malayalam, Lao, Nepali, Mongolian and
     * Myanmar all fall back to flag_auto. The nearby Hindi, Tamil, Thai, Bengali, Gujarati and
     * Kannada entries have drawables of their own.
     */
    public static final LanguageModel Amharic = new LanguageModel("Amharic", "am", R.drawable.flag_auto);
    public static final LanguageModel Hindi = new LanguageModel("Hindi", "hi", R.drawable.flag_hindi);
    public static final LanguageModel Marathi = new LanguageModel("Marathi", "mr", R.drawable.flag_auto);
    public static final LanguageModel Punjabi = new LanguageModel("Punjabi", "pa", R.drawable.flag_auto);
    public static final LanguageModel Tamil = new LanguageModel("Tamil", "ta", R.drawable.flag_tamil);
    public static final LanguageModel Thai = new LanguageModel("Thai", "th", R.drawable.flag_thai);
    public static final LanguageModel Telugu = new LanguageModel("Telugu", "te", R.drawable.flag_auto);
    public static final LanguageModel Bengali = new LanguageModel("Bengali", "bn", R.drawable.flag_bengali);
    /**
     * The drawable here is flag_gujrati, spelled differently from the display string, so searching
     * resources for flag_gujarati finds nothing.
     */
    public static final LanguageModel Gujarati = new LanguageModel("Gujarati", "gu", R.drawable.flag_gujrati);
    public static final LanguageModel Kannada = new LanguageModel("Kannada", "kn", R.drawable.flag_kannada);
    public static final LanguageModel Malayalam = new LanguageModel("Malayalam", "ml", R.drawable.flag_auto);
    public static final LanguageModel Lao = new LanguageModel("Lao", "lo", R.drawable.flag_auto);
    public static final LanguageModel Nepali = new LanguageModel("Nepali", "ne", R.drawable.flag_auto);
    public static final LanguageModel Mongolian = new LanguageModel("Mongolian", "mn", R.drawable.flag_auto);
    public static final LanguageModel Myanmar = new LanguageModel("Myanmar", "my", R.drawable.flag_auto);
    public static final LanguageModel Korean = new LanguageModel("Korean", "ko", R.drawable.flag_korean);
    public static final LanguageModel Japanese = new LanguageModel("Japanese", "ja", R.drawable.flag_japanese);
    /**
     * The two Chinese entries carry a region suffix, zh-CN and zh-TW, so their codes are five
     * characters long and differ only after the hyphen. Cutting codes down to two characters would
     * make both read as zh. Chinese Simplified takes flag_auto, while Chinese Traditional on the
     * next line takes flag_chinese.
     */
    public static final LanguageModel Chinese_Simplified = new LanguageModel("Chinese Simplified", "zh-CN", R.drawable.flag_auto);
    public static final LanguageModel Chinese_Traditional = new LanguageModel("Chinese Traditional", "zh-TW", R.drawable.flag_chinese);

    /**
     * The entries from here on follow the same pattern. Their order matters only for static
     * initialization, since no collection is built from these constants here.
     */
    public static final LanguageModel Albanian = new LanguageModel("Albanian", "sq", R.drawable.flag_albanian);
    public static final LanguageModel Belarusian = new LanguageModel("Belarusian", "be", R.drawable.flag_belarusian);
    public static final LanguageModel Latin = new LanguageModel("Latin", "la", R.drawable.flag_latin);
    public static final LanguageModel Latvian = new LanguageModel("Latvian", "lv", R.drawable.flag_latvian);
    public static final LanguageModel Azerbaijani = new LanguageModel("Azerbaijani", "az", R.drawable.flag_azerbaijani);
    public static final LanguageModel Bosnian = new LanguageModel("Bosnian", "bs", R.drawable.flag_auto);
    /**
     * Cebuano's code ceb has three letters, as do haw for Hawaiian and hmn for Hmong, so codes are
     * not fixed at two characters.
     */
    public static final LanguageModel Cebuano = new LanguageModel("Cebuano", "ceb", R.drawable.flag_auto);
    public static final LanguageModel Corsican = new LanguageModel("Corsican", "co", R.drawable.flag_auto);
    public static final LanguageModel Welsh = new LanguageModel("Welsh", "cy", R.drawable.flag_welsh);
    public static final LanguageModel Esperanto = new LanguageModel("Esperanto", "eo", R.drawable.flag_auto);
    public static final LanguageModel Frisian = new LanguageModel("Frisian", "fy", R.drawable.flag_auto);
    public static final LanguageModel Galician = new LanguageModel("Galician", "gl", R.drawable.flag_galician);
    public static final LanguageModel Georgian = new LanguageModel("Georgian", "ka", R.drawable.flag_georgian);
    public static final LanguageModel Haitian_Creole = new LanguageModel("Haitian Creole", "ht", R.drawable.flag_auto);
    public static final LanguageModel Hausa = new LanguageModel("Hausa", "ha", R.drawable.flag_auto);
    public static final LanguageModel Hawaiian = new LanguageModel("Hawaiian", "haw", R.drawable.flag_auto);
    public static final LanguageModel Igbo = new LanguageModel("Igbo", "ig", R.drawable.flag_auto);
    public static final LanguageModel Irish = new LanguageModel("Irish", "ga", R.drawable.flag_irish);
    public static final LanguageModel Javanese = new LanguageModel("Javanese", "jv", R.drawable.flag_auto);
    public static final LanguageModel Kazakh = new LanguageModel("Kazakh", "kk", R.drawable.flag_auto);
    public static final LanguageModel Khmer = new LanguageModel("Khmer", "km", R.drawable.flag_auto);
    public static final LanguageModel Kinyarwanda = new LanguageModel("Kinyarwanda", "rw", R.drawable.flag_auto);
    public static final LanguageModel Armenian = new LanguageModel("Armenian", "hy", R.drawable.flag_armenian);
    public static final LanguageModel Luxembourgish = new LanguageModel("Luxembourgish", "lb", R.drawable.flag_auto);
    public static final LanguageModel Lithuanian = new LanguageModel("Lithuanian", "lt", R.drawable.flag_lithuanian);
    public static final LanguageModel Macedonian = new LanguageModel("Macedonian", "mk", R.drawable.flag_macedonian);
    public static final LanguageModel Maltese = new LanguageModel("Maltese", "mt", R.drawable.flag_maltese);
    public static final LanguageModel Odia = new LanguageModel("Odia", "or", R.drawable.flag_auto);
    public static final LanguageModel Pashto = new LanguageModel("Pashto", "ps", R.drawable.flag_auto);
    /**
     * Slovak falls back to flag_auto, while Slovenian on the next line has flag_slovenian, so
     * these neighbouring entries get different images.
     */
    public static final LanguageModel Slovak = new LanguageModel("Slovak", "sk", R.drawable.flag_auto);
    public static final LanguageModel Slovenian = new LanguageModel("Slovenian", "sl", R.drawable.flag_slovenian);
    public static final LanguageModel Uyghur = new LanguageModel("Uyghur", "ug", R.drawable.flag_auto);
    public static final LanguageModel Xhosa = new LanguageModel("Xhosa", "xh", R.drawable.flag_auto);
    public static final LanguageModel Yiddish = new LanguageModel("Yiddish", "yi", R.drawable.flag_auto);
    public static final LanguageModel Yoruba = new LanguageModel("Yoruba", "yo", R.drawable.flag_auto);
    public static final LanguageModel Zulu = new LanguageModel("Zulu", "zu", R.drawable.flag_auto);
    public static final LanguageModel Samoan = new LanguageModel("Samoan", "sm", R.drawable.flag_auto);
    public static final LanguageModel Scots_Gaelic = new LanguageModel("Scots Gaelic", "gd", R.drawable.flag_auto);
    public static final LanguageModel Sesotho = new LanguageModel("Sesotho", "st", R.drawable.flag_auto);
    public static final LanguageModel Shona = new LanguageModel("Shona", "sn", R.drawable.flag_auto);
    public static final LanguageModel Sindhi = new LanguageModel("Sindhi", "sd", R.drawable.flag_auto);
    public static final LanguageModel Sinhala = new LanguageModel("Sinhala", "si", R.drawable.flag_auto);
    public static final LanguageModel Somali = new LanguageModel("Somali", "so", R.drawable.flag_auto);
    public static final LanguageModel Sundanese = new LanguageModel("Sundanese", "su", R.drawable.flag_auto);
    public static final LanguageModel Tagalog = new LanguageModel("Tagalog", "tl", R.drawable.flag_auto);
    public static final LanguageModel Tajik = new LanguageModel("Tajik", "tg", R.drawable.flag_auto);
    public static final LanguageModel Tatar = new LanguageModel("Tatar", "tt", R.drawable.flag_auto);
    public static final LanguageModel Turkmen = new LanguageModel("Turkmen", "tk", R.drawable.flag_auto);
    public static final LanguageModel Hmong = new LanguageModel("Hmong", "hmn", R.drawable.flag_auto);
    public static final LanguageModel Maori = new LanguageModel("Maori", "mi", R.drawable.flag_auto);
    public static final LanguageModel Malagasy = new LanguageModel("Malagasy", "mg", R.drawable.flag_auto);
    public static final LanguageModel Kurdish = new LanguageModel("Kurdish", "ku", R.drawable.flag_auto);
    public static final LanguageModel Kyrgyz = new LanguageModel("Kyrgyz", "ky", R.drawable.flag_auto);
    /**
     * Nyanja closes the catalogue. An entry appended after it needs a unique constant name, since
     * Java rejects duplicate field names, but a duplicate code or display string would still
     * compile.
     */
    public static final LanguageModel Nyanja = new LanguageModel("Nyanja", "ny", R.drawable.flag_auto);
}
