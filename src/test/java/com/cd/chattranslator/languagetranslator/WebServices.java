package com.cd.chattranslator.languagetranslator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import stubs.webservice.WebServiceStandIn;

/**
 * Starts the web service stand-in for a test and points the app's service settings at it.
 */
public class WebServices extends ExternalResource {

    private WebServiceStandIn webService;

    @Override
    protected void before() throws Exception {
        webService = WebServiceStandIn.start();
        ApplicationGlobal.instance.sharedPrefManager.putString("translate_url", webService.baseUrl() + "/translate_a/single");
        ApplicationGlobal.instance.sharedPrefManager.putString("dictionary_url", webService.baseUrl() + "/api/v2/entries/en/");
    }

    @Override
    protected void after() {
        webService.stop();
    }

    /**
     * Runs the main looper until the condition holds, as the answer of a web call arrives there.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
