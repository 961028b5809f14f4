package com.cd.chattranslator.languagetranslator.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cd.chattranslator.languagetranslator.ApplicationGlobal;
import com.cd.chattranslator.languagetranslator.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Calls the translation and dictionary web services. Results and failures are delivered on the
 * main thread; a failure is shown to the user as a toast. The services' URLs are the settings
 * "translate_url" and "dictionary_url", defaulting to the public services.
 */
public class ApiManager {

    public static final String TRANSLATE_URL = "https://translate.googleapis.com/translate_a/single";
    public static final String DICTIONARY_URL = "https://api.dictionaryapi.dev/api/v2/entries/en/";

    private static RequestQueue requestQueue;

    public interface TranslateCallback {
        void result(String output);

        /**
         * Called instead of result when the request fails, after the toast is shown.
         */
        default void failed() {
        }
    }

    private interface ResponseParser {
        String parse(String response) throws JSONException;
    }

    private static void log(String msg) {
        Log.e("ApiManager", msg);
    }

    /**
     * The source language is detected by the service; only the target language code is sent.
     */
    public static void translate(Context context, String text, String languageCode, TranslateCallback callback) {
        log("translate : languageCode =" + languageCode);
        String url = ApplicationGlobal.instance.sharedPrefManager.getString("translate_url", TRANSLATE_URL)
                + "?client=gtx&sl=auto&dt=t&tl=" + Uri.encode(languageCode) + "&q=" + Uri.encode(text);
        request(context, url, callback, response -> {
            // The first element lists the translated sentences, each as [translation, source, ...].
            JSONArray sentences = new JSONArray(response).getJSONArray(0);
            StringBuilder output = new StringBuilder();
            for (int i = 0; i < sentences.length(); i++)
                output.append(sentences.getJSONArray(i).getString(0));
            return output.toString();
        });
    }

    /**
     * Looks an English word up and gives its definitions, grouped by part of speech.
     */
    public static void dictionary(Context context, String word, TranslateCallback callback) {
        log("dictionary : word =" + word);
        String url = ApplicationGlobal.instance.sharedPrefManager.getString("dictionary_url", DICTIONARY_URL) + Uri.encode(word.trim());
        request(context, url, callback, response -> {
            StringBuilder output = new StringBuilder();
            JSONArray entries = new JSONArray(response);
            for (int i = 0; i < entries.length(); i++) {
                JSONArray meanings = entries.getJSONObject(i).getJSONArray("meanings");
                for (int j = 0; j < meanings.length(); j++) {
                    JSONObject meaning = meanings.getJSONObject(j);
                    output.append(meaning.getString("partOfSpeech")).append('\n');
                    JSONArray definitions = meaning.getJSONArray("definitions");
                    for (int k = 0; k < definitions.length(); k++)
                        output.append(k + 1).append(". ").append(definitions.getJSONObject(k).getString("definition")).append('\n');
                }
            }
            return output.toString().trim();
        });
    }

    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    private static void request(Context context, String url, TranslateCallback callback, ResponseParser parser) {
        Context appContext = context.getApplicationContext();
        getRequestQueue(context).add(new StringRequest(url, response -> {
            try {
                callback.result(parser.parse(response));
            } catch (JSONException e) {
                failed(appContext, appContext.getString(R.string.e_network), callback);
            }
        }, error -> failed(appContext, errorMessage(appContext, error), callback)));
    }

    private static String errorMessage(Context context, VolleyError error) {
        // The dictionary service answers an unknown word with 404 and a JSON body whose title
        // says so.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                return new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).getString("title");
            } catch (JSONException ignored) {
            }
        }
        return context.getString(R.string.e_network);
    }

    private static void failed(Context context, String message, TranslateCallback callback) {
        log("failed : message =" + message);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        callback.failed();
    }
}
