package pl.tallatia.gopay.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

import pl.tallatia.gopay.app.ServerSetting;

/**
 * Stand-in for the servers the app talks to: starts every stand-in of stubs/ on one free local port and points the
 * app at it through the server setting ({@link ServerSetting}). Each stand-in serves its own paths on that server.
 */
public final class StandIns {

    private static HttpServer server;

    private StandIns() {
    }

    /** Starts the stand-ins once and returns their address, e.g. {@code http://127.0.0.1:40123}. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // each stand-in registers its paths here
            pl.tallatia.gopay.stub.backend.TicketingBackend.register(server);
            pl.tallatia.gopay.stub.cof.CofStandIn.register(server);
            pl.tallatia.gopay.stub.inapp.InAppStandIn.register(server);
            pl.tallatia.gopay.stub.wallet.WalletStandIn.register(server);
            server.start();
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        }
        return System.getProperty(ServerSetting.PROPERTY);
    }
}
