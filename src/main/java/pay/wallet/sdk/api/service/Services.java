/*
 * Holds one SOAP client and one image downloader as static state shared by all the tasks. Both
 * stay null until initialize runs, so getClient must not be used before that. A later initialize
 * call replaces both, and the downloader is always built around the client created in the same
 * call.
 */
package pay.wallet.sdk.api.service;

import android.content.Context;

import app.card.SoapApiClient;
import app.image.ImageDownloader;

/**
 * The wallet SDK's shared services: the SOAP client the tasks call and the card image downloader.
 */
public class Services {

    private static SoapApiClient client;
    private static ImageDownloader tracker;

    /**
     * partnerId is the partner the calls are made for; clientId names the default merchant and clientSecret the
     * application in the endpoint address.
     */
    public static void initialize(Context context, boolean testMode, SoapApiClient.AccessType type, String os,
                                  String partnerId, String clientId, String clientSecret, String appVersion) {
        client = new SoapApiClient(testMode, type, os, partnerId, clientId, clientSecret, appVersion);
        tracker = new ImageDownloader(context, client);
    }

    public static SoapApiClient getClient() {
        return client;
    }

    public static ImageDownloader getTracker() {
        return tracker;
    }
}
