/*
 * Holds the login screen's logic between LoginFragment and the network calls. After the fragment's
 * timer or a cancelled market return, the update checker reports back through the UpdateListener
 * methods. A required or optional update shows a dialog, and no update, a finished download, a
 * skipped update or a continue reaches routeToNextScreen. That method opens HomeActivity when a
 * token is saved, or reveals the phone form otherwise. Submitting a phone number requests an SMS
 * code with either the first-request or the resend callback, and a verified code stores the token
 * and a device id. attachFragment must run first, since every callback reads the fragment through
 * getPresenter.
 */
package pl.tallatia.gopay.feature.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import app.api.calls.ApiCalls;
import app.callback.TextCallback;
import app.callback.VoidCallback;
import app.cache.PrefsStore;
import app.ui.animation.ViewAnimations;
import app.requirement.RequirementLevel;
import app.crypto.AesEncryptor;
import app.update.UpdateChecker;
import app.update.UpdateListener;
import app.ui.helpers.AppHelper;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;

public class LoginPresenter extends PresenterHolder<LoginFragment> implements UpdateListener {

  /**
   * Set in attachFragment; starting or stopping it before that throws a NullPointerException.
   */
  private UpdateChecker updateChecker;

  /**
   * Callbacks for the code verification request. onStart shows a progress dialog, onComplete hides
   * it, and onSuccess logs the user in.
   */
  private final TextCallback smsCodeCallback = new TextCallback() {

    @Override
    public void onSuccess(String token) {
      // Biometric login is switched off and the token is saved before openHome starts HomeActivity
      // and finishes the current activity.
      PrefsStore.setBiometricEnabled(false);
      PrefsStore.setToken(token);
      getPresenter().openHome();

      final Context context = getPresenter().getContext();
      final String key = "R29wQXlUaWNrRXRCbG9jSw==";
      // The encryptor is built from a fixed Base64 key, decoded again on each success.
      AesEncryptor encryptor = new AesEncryptor(Base64.decode(key, Base64.DEFAULT));
      try {
        String androidId = Settings.Secure.getString(
            context.getContentResolver(),
            Settings.Secure.ANDROID_ID);
        String savedPhoneNumber = PrefsStore.getPhoneNumber();
        // The parts are joined without separators, and their order decides the encrypted value
        // saved as the device id.
        String string = androidId + savedPhoneNumber + "pl.tallatia.gopay";
        PrefsStore.setDeviceId(encryptor.encrypt(string));
      } catch (Exception e) {
        // A failure while reading the Android ID or encrypting is only printed. setDeviceId is
        // then not called, and the login still counts as done.
        e.printStackTrace();
      }
    }

    @Override
    public void onErrorMessage(final String errorMessage) {
      getPresenter().showMessage(errorMessage);
    }

    @Override
    public void onStart() {
      getPresenter().showProgressDialog();
    }

    @Override
    public void onErrorCode(final int errorCode) {
      // Any code other than 2, 3 or 4, negative ones included, falls back to the generic HTTP
      // error snackbar.
      switch (errorCode) {
        case 2:
          getPresenter().showSnackbarRes(R.string.rest_login_user_not_found);
          break;
        case 3:
          getPresenter().showSnackbarRes(R.string.rest_login_invalid_code);
          break;
        case 4:
          getPresenter().showSnackbarRes(R.string.rest_login_sms_code_limit_reached);
          break;
        default:
          getPresenter().showSnackbarRes(R.string.general_rest_http_error);
          break;
      }
    }

    @Override
    public void onComplete() {
      // Only onComplete checks for a detached view. The other callbacks assume the fragment is still
      // attached.
      if (getPresenter() != null) {
        getPresenter().hideProgressDialog();
      }
    }
  };

  /**
   * Callbacks for the first SMS code request. Success opens the code dialog, and onStart and
   * onComplete lock and unlock the phone input, the next button and the progress bar.
   */
  private final VoidCallback loginCallback = new VoidCallback() {

    @Override
    public void onSuccess() {
      getPresenter().showCodeDialog();
    }

    @Override
    public void onErrorMessage(final String errorMessage) {
      getPresenter().showMessage(errorMessage);
    }

    @Override
    public void onStart() {
      final LoginFragment view = getPresenter();

      // Input and button stay disabled until onComplete turns them on again, whatever the result.
      view.phoneNumberEditText.setEnabled(false);
      view.progressBar.setVisibility(View.VISIBLE);
      view.nextButton.setEnabled(false);
    }

    @Override
    public void onErrorCode(final int errorCode) {
      switch (errorCode) {
        case 2:
          // For code 2 the phone field is marked as well as the snackbar shown, which the
          // verification callback does not do.
          getPresenter().showPhoneError();
          getPresenter().showSnackbarRes(R.string.rest_login_user_not_found);
          break;
        case 3:
          getPresenter().showSnackbarRes(R.string.rest_check_sms_not_sent);
          break;
        default:
          getPresenter().showSnackbarRes(R.string.general_rest_http_error);
          break;
      }
    }

    @Override
    public void onComplete() {
      if (getPresenter() != null) {
        final LoginFragment view = getPresenter();

        view.phoneNumberEditText.setEnabled(true);
        view.progressBar.setVisibility(View.INVISIBLE);
        view.nextButton.setEnabled(true);
      }
    }
  };

  /**
   * Callbacks for a resend started from the code dialog. Success changes nothing, because that
   * dialog is still open.
   */
  private final VoidCallback resendCallback = new VoidCallback() {

    @Override
    public void onSuccess() {
      // do nothing
    }

    @Override
    public void onErrorMessage(final String errorMessage) {
      getPresenter().showMessage(errorMessage);
    }

    @Override
    public void onStart() {
      // Shown when the request starts, before the server answers. This callback never disables the
      // inputs, but its onComplete still turns them on.
      getPresenter().showSnackbarRes(R.string.login_dialog_code_sent_again);
    }

    @Override
    public void onErrorCode(final int errorCode) {
      switch (errorCode) {
        case 2:
          getPresenter().showPhoneError();
          getPresenter().showSnackbarRes(R.string.rest_check_invalid_phone);
          break;
        case 3:
          getPresenter().showSnackbarRes(R.string.rest_check_sms_not_sent);
          break;
        default:
          getPresenter().showSnackbarRes(R.string.general_rest_http_error);
          break;
      }
    }

    @Override
    public void onComplete() {
      if (getPresenter() != null) {
        final LoginFragment view = getPresenter();

        view.phoneNumberEditText.setEnabled(true);
        view.progressBar.setVisibility(View.INVISIBLE);
        view.nextButton.setEnabled(true);
      }
    }
  };

  @Override
  public void showUpdateRequired(final RequirementLevel level) {
    // Ordinal 0 shows the single-button dialog, ordinal 1 the three-button one
    switch (level.ordinal()) {
      case 0:
        getPresenter().showUpdateDialog();
        break;
      case 1:
        getPresenter().showOptionalUpdateDialog();
        break;
      default:
        // do nothing
    }
  }

  @Override
  public void showError(final String message) {
    getPresenter().showMessage(message);
  }

  @Override
  public void showDownloadFailed() {
    // A failed download sends the app to the background and finishes the activity, so
    // routeToNextScreen is not reached.
    getPresenter().showSnackbarRes(R.string.general_rest_http_error);
    // When the fragment is already detached, only the snackbar is shown.
    final Activity activity = getPresenter().getActivity();
    if (activity != null) {
      activity.moveTaskToBack(true);
      activity.finish();
    }
  }

  @Override
  public void showNoUpdate() {
    routeToNextScreen();
  }

  private void routeToNextScreen() {
    // A saved non-empty token skips login: HomeActivity opens and the current activity finishes. A
    // null or "" token counts as empty and shows the form.
    if (!TextUtils.isEmpty(PrefsStore.getToken())) {
      getPresenter().startActivity(new Intent(getPresenter().requireActivity(), HomeActivity.class));
      getPresenter().requireActivity().finish();
      return;
    }
    final LoginFragment view = getPresenter();
    final String terms = "<a href=\"https://app-terms.example/regulamin/aplikacja_mobilna\" target=\"_blank\">" +
        "<font color=\"white\">" +
        view.getString(R.string.rest_login_terms_and_regulations) +
        "</font></a>";
    // &nbsp; keeps the accept text and the link together. LinkMovementMethod lets the anchor
    // rendered by Html.fromHtml respond to taps.
    final String regulationsText = view.getString(R.string.rest_login_accept) + "&nbsp;" + terms;


    view.regulationCheckBox.setText(Html.fromHtml(regulationsText));
    view.regulationCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

    // The four login controls each get the same FadeInUp animation of 500 ms, started one after
    // another.
    final int DURATION = 500;
    final Techniques VIEW_ANIMATION = Techniques.FadeInUp;

    ViewAnimations.fadeIn(
        VIEW_ANIMATION,
        view.phoneNumberTextView,
        DURATION
    );

    ViewAnimations.fadeIn(
        VIEW_ANIMATION,
        view.nextButton,
        DURATION
    );

    ViewAnimations.fadeIn(
        VIEW_ANIMATION,
        view.phoneNumberHintInfo,
        DURATION
    );

    ViewAnimations.fadeIn(
        VIEW_ANIMATION,
        view.regulationCheckBox,
        DURATION
    );

    // A number saved by an earlier sendPhoneNumber is put into the field. An empty one leaves the
    // field as it is.
    if (!TextUtils.isEmpty(PrefsStore.getPhoneNumber())) {
      view.phoneNumberEditText.setText(PrefsStore.getPhoneNumber());
    }
  }

  public void sendPhoneNumber(final boolean resend, final String phoneNumber, final boolean isChecked) {
    // An empty number marks the field with the phone error and sends nothing. A non-empty number
    // is saved even when the terms box is unchecked, so the form shows it next time; an unchecked
    // box stops here with a snackbar.
    if (!TextUtils.isEmpty(phoneNumber)) {
      PrefsStore.setPhoneNumber(phoneNumber);
      if (!isChecked) {
        getPresenter().showSnackbarRes(R.string.login_accept_regulation_error);
        return;
      }
      // A resend uses resendCallback, which never locks the inputs and shows a snackbar on start.
      // A first request uses loginCallback, which opens the code dialog on success.
      final VoidCallback callback = resend ? resendCallback : loginCallback;
      ApiCalls.requestSmsCode(phoneNumber, callback);
    } else {
      getPresenter().showPhoneError();
    }
  }

  public void attachFragment(final LoginFragment view) {
    setPresenter(view);
    // The host activity is localized with the saved language each time a fragment attaches.
    AppHelper.createLocalizedContext(getPresenter().getActivity(), AppHelper.getSavedLanguage());

    // Created once per attach. The timer end and a cancelled market return start it, and
    // onUpdateSkipped stops it.
    updateChecker = new UpdateChecker(this, getPresenter().getActivity());
  }

  void onUpdateCheckTimerFinished() {
    // Here and in onMarketReturnCanceled the same checker is started, so coming back from the
    // market without RESULT_OK runs the check again.
    updateChecker.start();
  }

  void onMarketReturnCanceled() {
    updateChecker.start();
  }

  public void verifySmsCode(final String smsCode, final String number) {
    // A code of three or more characters is sent. For example, "12" or "" shows the empty-code
    // snackbar, while "123" goes to ApiCalls.login.
    if (smsCode.length() > 2) {
      ApiCalls.login(number, smsCode, smsCodeCallback);
    } else {
      getPresenter().showSnackbarRes(R.string.login_validation_sms_code_empty);
    }
  }

  public void onUpdateSkipped() {
    updateChecker.stop();
    routeToNextScreen();
  }

  /**
   * Reached from the optional dialog's neutral button or a RESULT_OK return from the market; it
   * routes on without touching the checker.
   */
  public void continueAfterUpdatePrompt() {
    routeToNextScreen();
  }

  public void openMarketForUpdate() {
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=pl.tallatia.gopay"));
    // Request code 10 must match the check in LoginFragment.onActivityResult.
    getPresenter().startActivityForResult(intent, 10);
  }

  @Override
  public void showDownloaded() {
    // A finished download routes on in the same way as the no-update case.
    routeToNextScreen();
  }
}
