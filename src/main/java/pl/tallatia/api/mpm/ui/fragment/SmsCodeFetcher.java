/*
 * Fetches a login code over HTTP for the test environment and fills it into the login-code
 * fragment's input. run makes a blocking OkHttp call, so it has to run off the UI thread. The
 * result is then posted back to the UI thread to set the text and show a notice.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import app.log.Logger;
import pl.tallatia.gopay.app.ServerSetting;
import tallatia.session.PaymentSession;
import tallatia.session.UserPrefs;

class SmsCodeFetcher implements Runnable {

  final TallatiaApiLoginCodeFragment fragment;

  SmsCodeFetcher(TallatiaApiLoginCodeFragment tallatiaApiLoginCodeFragment) {
    fragment = tallatiaApiLoginCodeFragment;
  }

  @Override
  public void run() {

    // The partner id in the URL is taken from PaymentSession.getAmount().
    int partnerId = PaymentSession.getInstance(fragment.getAppContext()).getAmount();
    Logger.debug(TallatiaApiLoginCodeFragment.TAG, "getting SMS code on TEST Environment for partner id " + partnerId);

    String phone = UserPrefs.getInstance(fragment.getAppContext()).getPhone();
    String url = ServerSetting.apply("http://beta.payments.example/users/user_mobile_pass/" + partnerId + "/" + phone);
    Logger.debug(TallatiaApiLoginCodeFragment.TAG, "download token url " + url);

    String response = null;
    try {
      OkHttpClient client = new OkHttpClient();

      Request.Builder builder = new Request.Builder();
      builder.url(url);
      Request request = builder.build();

      // Any failure here, including a failed body read, is only logged. It leaves response null,
      // and that null is still posted to the input below.
      response = client.newCall(request).execute().body().string();

    } catch (Exception e) {
      if (Logger.enabled) {
        Logger.debugWithThrowable(TallatiaApiLoginCodeFragment.TAG, Logger.callerMethodName(), e);
      }
    }

    final String resultToken = response;
    fragment.getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        fragment.codeEditText.setText(resultToken);
        Toast.makeText(fragment.getAppContext(), "Kod dodany automatycznie na \u015brodowsku testowym", Toast.LENGTH_LONG).show();
      }
    });
  }
}
