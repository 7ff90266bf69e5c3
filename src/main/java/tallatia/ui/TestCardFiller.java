/*
 * Only when SdkInitializer.debugMode is set, fetches a test card number from a remote test service
 * and puts it into a card number field. The blocking HTTP request runs on a new thread. The result
 * is posted back to the UI thread, which fills the field and shows a toast.
 */
package tallatia.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import app.log.Logger;
import app.sdk.core.SdkInitializer;
import pl.tallatia.gopay.app.ServerSetting;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class TestCardFiller {

    public static final int NONE = 0;
    private static final String TAG = "c";

    /**
     * Blocking call, so it must not run on the main thread; polish adds _pl to the card type
     * parameter. Any failure, including a non-success status, surfaces as a plain Exception with
     * no message or cause.
     */
    public static String fetchTestCardNumber(  boolean   polish) throws Exception {

        String url = "http://testcards.example/dajpankarte.php?type=mc";
        if (polish) {
            url+="_pl";
        }
        try {
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(ServerSetting.apply(url));
            Request request = builder.build();
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }

            // The whole response body is returned as the number, without trimming.
            return response.body().string();

        } catch (Exception e) {
            throw new Exception();
        }
    }
    public static void fillTestCardNumber( final Activity activity, final EditText cardNumber ) {
        if (!SdkInitializer.debugMode) {
            return;
        }
        Logger.debug(TAG, "starting request fill fiedl card number by mastercard card number");
        new Thread( new Runnable() {
            @Override
            public void run() {
                try {
                    final String number = fetchTestCardNumber(true);
                    // Views may only be touched on the UI thread, hence the hand-off.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug(TAG, "request finished, card number " + number);
                            cardNumber.setText(number);
                            Toast.makeText(activity, "Polski numer karty dodany automatycznie na \u015brodowisku testowym", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    // Failures are only printed, and the field stays unchanged.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
