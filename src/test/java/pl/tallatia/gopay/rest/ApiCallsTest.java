package pl.tallatia.gopay.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.calls.ApiCalls;
import app.callback.DetailCallback;
import app.callback.MyTicketsCallback;
import app.callback.ItemsCallback;
import app.callback.ListCallback;
import app.callback.CityConfigurationsCallback;
import app.callback.VersionCallback;
import app.callback.BlockadeCallback;
import app.callback.TextCallback;
import app.callback.VoidCallback;
import app.model.FormField;
import app.model.FormFieldValidation;
import app.model.MyTicket;
import app.model.Ticket;
import app.model.Transaction;
import app.model.Version;
import app.model.request.BlockadeRequest;
import app.model.request.SeasonTicketRequest;
import app.network.RetrofitClient;
import app.ticket.config.CityConfiguration;

import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.tallatia.gopay.app.ServerSetting;
import pl.tallatia.gopay.testing.Backend;

/**
 * The status branches of ApiCalls (with ErrorHandler) as the app's callbacks receive them from the ticketing back end.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {

    private static String server;

    @BeforeClass
    public static void startStandIns() {
        server = Backend.start();
    }

    @Test
    public void loginReportsSuccessAndTheWrongCodeAsItsStatus() {
        Calls sms = new Calls();
        ApiCalls.requestSmsCode("699300100", sms);
        assertEquals("start complete success", sms.result());

        Calls wrong = new Calls();
        ApiCalls.login("699300100", "x" + Backend.smsCode("699300100"), wrong);
        assertEquals("start complete error 3", wrong.result());

        Calls login = new Calls();
        ApiCalls.login("699300100", Backend.smsCode("699300100"), login);
        assertTrue(login.result(), login.result().matches("start complete success [0-9a-f]{32}"));

        Calls tickets = new Calls();
        ApiCalls.getMyTickets(login.value, tickets);
        assertEquals("start complete tickets 0", tickets.result());
    }

    @Test
    public void validationsReachTheFormsAndAreJoinedWhereNoCaseTakesThem() {
        String token = Backend.loggedInToken("699300101");
        ArrayList<FormField> fields = new ArrayList<>();
        fields.add(new FormField<>("email", "not-an-address"));
        Calls season = new Calls();
        ApiCalls.buySeasonTicket(token, "111", new SeasonTicketRequest(fields), season);
        assertTrue(season.result(), season.result().startsWith("start complete validations first_name card_number email"));

        Map<String, String> form = new HashMap<>();
        form.put("line", "x");
        form.put("vehicle", "1024");
        Calls activated = new Calls();
        ApiCalls.buyActivatedTickets(token, tickets(301), form, activated);
        assertEquals("start complete validations line / Fill in the ticket form", activated.result());

        Calls oneTime = new Calls();
        ApiCalls.buyOneTimeTickets(token, tickets(301), oneTime);
        assertEquals("start complete message Line: enter a number\nVehicle: enter a number", oneTime.result());
    }

    @Test
    public void expiredTokenReachesTheTokenHook() {
        Calls tickets = new Calls();
        ApiCalls.getMyTickets("expired", tickets);
        assertEquals("start complete action", tickets.result());

        Calls blockade = new Calls();
        ApiCalls.blockadeTime("expired", new BlockadeRequest(1, ""), blockade);
        assertEquals("complete action", blockade.result());
    }

    @Test
    public void appVersionCompletesWhatItStarted() {
        Calls version = new Calls();
        ApiCalls.getAppVersion("pl.tallatia.gopay", version);
        assertEquals("start complete version 1.9.27", version.result());
    }

    @Test
    public void otherStatusShowsTheServerMessage() {
        Calls purchase = new Calls();
        ApiCalls.buyOneTimeTickets(Backend.loggedInToken("699300102"), tickets(111), purchase);
        assertEquals("start complete message This ticket cannot be bought", purchase.result());
    }

    @Test
    public void anErrorReplyIs101AndNoConnectionIs100() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            System.setProperty(ServerSetting.PROPERTY, server + "/nothing-here");
            RetrofitClient.init();
            Calls notFound = new Calls();
            ApiCalls.getMyTickets("token", notFound);
            assertEquals("start complete error 101", notFound.result());

            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + closedPort);
            RetrofitClient.init();
            Calls offline = new Calls();
            ApiCalls.getMyTickets("token", offline);
            assertEquals("start complete error 100", offline.result());
        } finally {
            System.setProperty(ServerSetting.PROPERTY, server);
            RetrofitClient.init();
        }
    }

    @Test
    public void unchangedCityConfigurationsAreNotModified() {
        Calls all = new Calls();
        ApiCalls.getCitiesConfigurations(null, all);
        assertEquals("complete configurations 3", all.result());

        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calls unchanged = new Calls();
        ApiCalls.getCitiesConfigurations(format.format(new Date()), unchanged);
        assertEquals("complete not modified", unchanged.result());
    }

    private static ArrayList<Ticket> tickets(int id) {
        Ticket ticket = new Ticket();
        ticket.setId(id);
        ticket.count = 1;
        return new ArrayList<>(Collections.singletonList(ticket));
    }

    /** Writes down what ApiCalls reports, in order. */
    private static final class Calls implements VoidCallback, TextCallback, MyTicketsCallback, ItemsCallback, ListCallback,
            DetailCallback, CityConfigurationsCallback, BlockadeCallback, VersionCallback {

        private final StringBuilder events = new StringBuilder();
        private volatile boolean done;
        String value;

        String result() {
            Backend.await(() -> done);
            return events.toString().trim();
        }

        private synchronized void add(String event, boolean last) {
            events.append(' ').append(event);
            done |= last;
        }

        @Override
        public void onStart() {
            add("start", false);
        }

        @Override
        public void onComplete() {
            add("complete", false);
        }

        @Override
        public void onErrorCode(int errorCode) {
            add("error " + errorCode, true);
        }

        @Override
        public void onErrorMessage(String errorMessage) {
            add("message " + errorMessage, true);
        }

        @Override
        public void onSuccess() {
            add("success", true);
        }

        @Override
        public void onSuccess(String value) {
            this.value = value;
            add("success " + value, true);
        }

        @Override
        public void onAction() {
            add("action", true);
        }

        @Override
        public void onFinished() {
            add("action", true);
        }

        @Override
        public void onMyTickets(List<MyTicket> tickets, long serverTime) {
            add("tickets " + tickets.size() + (serverTime > 0 ? "" : " without server time"), true);
        }

        @Override
        public void onTransaction(Transaction transaction) {
            add("transaction " + transaction.getAmount(), true);
        }

        @Override
        public void onValidationErrors(ArrayList<FormFieldValidation> validations) {
            onValidationErrors(validations, null);
        }

        @Override
        public void onValidationErrors(ArrayList<FormFieldValidation> validations, String details) {
            StringBuilder fields = new StringBuilder("validations");
            for (FormFieldValidation validation : validations) {
                fields.append(' ').append(validation.getField());
            }
            add(fields + (details == null ? "" : " / " + details), true);
        }

        @Override
        public void onCityConfigurations(List<CityConfiguration> configurations) {
            add("configurations " + configurations.size(), true);
        }

        @Override
        public void onNotModified() {
            add("not modified", true);
        }

        @Override
        public void onProgress(int blockadeStart, int blockadeEnd, int serverTime) {
            add("blockade " + (blockadeEnd - blockadeStart), true);
        }

        @Override
        public void onAppVersion(Version version) {
            add("version " + version.getCurrentVersion(), true);
        }
    }
}
