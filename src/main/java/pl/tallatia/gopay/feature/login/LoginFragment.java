/*
 * Runs the phone-number login screen. It collects a phone number and terms consent and passes them
 * to LoginPresenter, which requests an SMS code; the code is then typed into a dialog and sent
 * back for verification. At start a short timer lets the presenter begin an update check. The
 * update dialogs and the return from the market report to the presenter, which either opens
 * HomeActivity or reveals the login form. The fragment owns the views and dialogs, and the
 * presenter calls back into its public show and open methods.
 */
package pl.tallatia.gopay.feature.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.voucher.ui.DebouncedClickListener;
import app.dialogs.DialogActionCallback;
import app.dialogs.DialogFactory;
import app.ui.watcher.SimpleTextWatcher;
import tallatia.ui.PhoneUtils;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseFragment;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;

public class LoginFragment extends BaseFragment implements DialogActionCallback {

  public static final String TAG = LoginFragment.class.getSimpleName();

  @BindView(R.id.login_et_phone_number) EditText phoneNumberEditText;

  @BindView(R.id.login_til_phone_number) FloatingTextView phoneNumberTextView;

  @BindView(R.id.login_b_next) Button nextButton;

  @BindView(R.id.login_tv_phone_format_info) TextView phoneNumberHintInfo;

  @BindView(R.id.login_ch_regulations) CheckBox regulationCheckBox;

  @BindView(R.id.login_pb_splash) ProgressBar progressBar;

  /**
   * Created in onCreateView, and every click and dialog handler forwards to it, so none of them
   * may run before onCreateView.
   */
  LoginPresenter presenter;

  /**
   * Builds and shows either update dialog, with this fragment handling its buttons. It is created
   * in initViews.
   */
  private DialogFactory updateDialog;

  /**
   * The SMS code dialog is built once per view and reused: showCodeDialog shows it and openHome
   * dismisses it.
   */
  private MaterialDialog dialog;

  private SimpleTextWatcher phoneTextWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, int count) {
      // Every edit calls setErrorEnabled(false), the counterpart of the call in showPhoneError.
      phoneNumberTextView.setErrorEnabled(false);
    }
  };

  private DebouncedClickListener nextClickListener = new DebouncedClickListener() {
    @Override
    public void onSafeClick(View view) {
      // Only a click on nextButton sends. The normalized number and the consent state go out as a
      // first request, not a resend.
      if (view == nextButton) {
        final String phoneNumber = PhoneUtils.normalizePhone(getPhoneNumber());
        final boolean checked = regulationCheckBox.isChecked();
        presenter.sendPhoneNumber(false, phoneNumber, checked);
      }
    }
  };

  @Override
  public View onCreateView(final LayoutInflater inflater,
                           final ViewGroup container,
                           final Bundle savedInstanceState) {
    final View loginView = inflater.inflate(R.layout.fragment_login, container, false);

    // Views are bound before the presenter is attached and the dialog is built, because both steps
    // and the presenter callbacks read these fields.
    ButterKnife.bind(this, loginView);

    presenter = new LoginPresenter();
    presenter.attachFragment(this);

    initViews();

    // The dialog must exist before showCodeDialog or openHome can run.
    dialog = createVerificationCodeDialog();

    // Runs once for 800 ms and ticks every 200 ms without effect, then calls
    // presenter.onUpdateCheckTimerFinished. The presenter is attached above, before the timer
    // can finish.
    new UpdateCheckTimer(this, 800L, 200L).start();

    return loginView;
  }

  /**
   * Wires the phone input, the next button and the update dialog factory.
   */
  private void initViews() {

    final int textLength = phoneNumberEditText.getText().length();
    phoneNumberEditText.addTextChangedListener(phoneTextWatcher);
    // Puts the cursor after any text already in the field.
    phoneNumberEditText.setSelection(textLength);
    nextButton.setOnClickListener(nextClickListener);
    updateDialog = new DialogFactory(getContext());
  }

  /**
   * Neutral button of the code dialog. It sends the same normalized number again with resend set
   * to true, so the presenter uses its resend callback. The dialog stays open.
   */
  public void resendCode(MaterialDialog dialog, DialogAction action) {
    final String phoneNumber = PhoneUtils.normalizePhone(getPhoneNumber());
    final boolean checked = regulationCheckBox.isChecked();
    presenter.sendPhoneNumber(true, phoneNumber, checked);
  }

  private MaterialDialog createVerificationCodeDialog() {
    // With autoDismiss(false), a button press does not close the dialog, so a wrong code or a
    // resend leaves it showing until openHome closes it. The typed digits go to verifyCode and the
    // neutral button goes to resendCode.
    return new MaterialDialog.Builder(requireActivity())
        .title(R.string.login_dialog_title)
        .content(R.string.login_dialog_message)
        .autoDismiss(false)
        .cancelable(true)
        .inputType(InputType.TYPE_CLASS_NUMBER)
        .widgetColorRes(R.color.go_color_primary)
        .neutralColorRes(R.color.go_color_primary)
        .positiveColorRes(R.color.go_color_primary)
        .neutralText(R.string.login_dialog_send_again)
        .onNeutral(this::resendCode)
        .input(R.string.login_dialog_et_hint, 0, this::verifyCode)
        .build();
  }

  private String getPhoneNumber() {
    // Only spaces are removed here, for example "600 100 200" becomes "600100200". Other
    // characters are left to PhoneUtils.normalizePhone.
    return phoneNumberEditText.getText().toString().replace(" ", "");
  }

  public void showPhoneError() {
    // The error is enabled here and disabled by the text watcher on the next edit. The message
    // resource is parsed as HTML.
    phoneNumberTextView.setErrorEnabled(true);
    phoneNumberTextView.setError(Html.fromHtml(getString(R.string.login_validation_phone_number_error)));
  }

  public void showCodeDialog() {
    dialog.show();
  }

  public void openHome() {
    final Intent intent = new Intent(requireActivity(), HomeActivity.class);
    // The code dialog is dismissed before the activity finishes, so it does not outlive its
    // window.
    if (this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
    startActivity(intent);
    requireActivity().finish();
  }

  /**
   * Sends the code with the phone number currently in the field, normalized the same way as for
   * the request. A number edited after the request is the one that gets verified.
   */
  public void verifyCode(final MaterialDialog dialog, final CharSequence input) {
    final String smsCode = input.toString();
    final String number = PhoneUtils.normalizePhone(getPhoneNumber());
    presenter.verifySmsCode(smsCode, number);
  }

  /**
   * Single-button dialog for the required level; its confirm button opens the market.
   */
  public void showUpdateDialog() {

    updateDialog.buildOptionsDialog(
        R.string.update_app_dialog_title,
        R.string.update_app_dialog_content,
        R.string.update_app_dialog_positive_button,
        this
    );
    updateDialog.showCurrentDialog();
  }

  /**
   * Optional update dialog: confirm opens the market, neutral continues, and cancel stops the
   * update check.
   */
  public void showOptionalUpdateDialog() {

    updateDialog.buildThreeButtonDialog(
        R.string.update_app_dialog_title,
        R.string.update_app_dialog_content,
        R.string.update_app_dialog_positive_button,
        R.string.update_app_dialog_neutral_button,
        R.string.update_app_dialog_negative_button,
        this
    );
    updateDialog.showCurrentDialog();
  }

  /**
   * Handles the return from the market screen opened with request code 10.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 10 is the one openMarketForUpdate uses. Any other code, or a result other than
    // RESULT_OK, goes to onMarketReturnCanceled.
    if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
      presenter.continueAfterUpdatePrompt();
    } else {
      presenter.onMarketReturnCanceled();
    }
  }

  @Override
  public void onCancel(MaterialDialog dialog, DialogAction which) {
    // Stops the update checker and moves on to the next screen.
    presenter.onUpdateSkipped();
  }

  @Override
  public void onNeutral(MaterialDialog dialog, DialogAction which) {
    // Unlike onCancel and onConfirm, this handler closes the dialog itself before routing.
    dialog.dismiss();
    presenter.continueAfterUpdatePrompt();
  }

  @Override
  public void onConfirm(MaterialDialog dialog, DialogAction which) {
    presenter.openMarketForUpdate();
  }
}
