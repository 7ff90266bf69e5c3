/*
 * Replacement for the kSOAP2 client library (org.ksoap2): the HTTP connection of a transport.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * A class here; in kSOAP2 this is an interface.
 */
public class ServiceConnection {

    private final HttpURLConnection connection;

    ServiceConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }
}
