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

import butterknife.BindView;
import butterknife.ButterKnife;

import app.voucher.ui.DebouncedClickListener;
import lib.mobile.app.ui.common.PhoneNumbers;
import app.dialogs.DialogActionCallback;
import app.dialogs.DialogFactory;
import app.ui.watcher.SimpleTextWatcher;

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

  LoginPresenter presenter;

  private DialogFactory updateDialog;

  private d.a.a.g_2 dialog;

  private SimpleTextWatcher phoneTextWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, int count) {
      // Every edit calls R(false), the counterpart of the R(true) call in showPhoneError.
      phoneNumberTextView.R(false);
    }
  };

  private DebouncedClickListener nextClickListener = new DebouncedClickListener() {
    @Override
    public void onSafeClick(View view) {
      // Only reacts to nextButton, even if the listener is attached elsewhere.
      if (view == nextButton) {
        final String phoneNumber = PhoneNumbers.normalize(getPhoneNumber());
        final boolean checked = regulationCheckBox.isChecked();
        // false selects the first-send callbacks. resendCode passes true for the same number and
        // checkbox state.
        presenter.sendPhoneNumber(false, phoneNumber, checked);
      }
    }
  };

  @Override
  public View onCreateView(final LayoutInflater inflater,
                           final ViewGroup container,
                           final Bundle savedInstanceState) {
    final View loginView = inflater.inflate(R.layout.fragment_login, container, false);

    // Binding comes before presenter attachment and initViews, which both use the bound views.
    ButterKnife.bind(this, loginView);

    presenter = new LoginPresenter();
    presenter.attachFragment(this);

    initViews();

    // Built once. showCodeDialog and openHome reuse this instance.
    dialog = createVerificationCodeDialog();

    // Runs once for 800 ms and ticks every 200 ms without effect, then calls
    // presenter.onResendTimerFinished. The presenter is attached above, before the timer can
    // finish.
    new ResendCountDownTimer(this, 800L, 200L).start();

    return loginView;
  }

  /**
   * Wires the phone input, the next button and the update dialog factory.
   */
  private void initViews() {

    final int textLength = phoneNumberEditText.getText().length();
    phoneNumberEditText.addTextChangedListener(phoneTextWatcher);
    // Moves the cursor to the end of any text already in the field.
    phoneNumberEditText.setSelection(textLength);
    nextButton.setOnClickListener(nextClickListener);
    updateDialog = new DialogFactory(q());
  }

  public void resendCode(d.a.a.g_2 g_2, d.a.a.b action) {
    final String phoneNumber = PhoneNumbers.normalize(getPhoneNumber());
    final boolean checked = regulationCheckBox.isChecked();
    presenter.sendPhoneNumber(true, phoneNumber, checked);
  }

  private d.a.a.g_2 createVerificationCodeDialog() {
    // resendCode and verifyCode are the dialog's callbacks. Their parameters follow the signatures
    // the dialog expects, even where unused.
    return new d.a.a.g_2.a(L0())
        .F(R.string.login_dialog_title)
        .f(R.string.login_dialog_message)
        .a(false)
        .d(true)
        .l(InputType.TYPE_CLASS_NUMBER)
        .J(R.color.go_color_primary)
        .t(R.color.go_color_primary)
        .z(R.color.go_color_primary)
        .u(R.string.login_dialog_send_again)
        .w(this::resendCode)
        .k(R.string.login_dialog_et_hint, 0, this::verifyCode)
        .b();
  }

  private String getPhoneNumber() {
    // Only spaces are removed here, for example "600 100 200" becomes "600100200". Other
    // characters are left to PhoneNumbers.normalize.
    return phoneNumberEditText.getText().toString().replace(" ", "");
  }

  public void showPhoneError() {
    phoneNumberTextView.R(true);
    phoneNumberTextView.Q(Html.fromHtml(L(R.string.login_validation_phone_number_error)));
  }

  public void showCodeDialog() {
    dialog.show();
  }

  public void openHome() {
    final Intent intent = new Intent(L0(), HomeActivity.class);
    // The dialog is dismissed before the activity finishes, so its window does not outlive the
    // activity.
    if (this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
    c1(intent);
    L0().finish();
  }

  public void verifyCode(final d.a.a.g_2 dialog, final CharSequence input) {
    final String smsCode = input.toString();
    final String number = PhoneNumbers.normalize(getPhoneNumber());
    presenter.verifySmsCode(smsCode, number);
  }

  public void showUpdateDialog() {

    updateDialog.showOptionsDialog(
        R.string.update_app_dialog_title,
        R.string.update_app_dialog_content,
        R.string.update_app_dialog_positive_button,
        this
    );
    updateDialog.showCurrentDialog();
  }

  public void showOptionalUpdateDialog() {

    updateDialog.showThreeButtonDialog(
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
  public void R(int requestCode, int resultCode, Intent data) {
    // Request code 10 is the one openMarketForUpdate uses. Any other code, or a result other than
    // RESULT_OK, goes to onCodeDialogCanceled.
    if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
      presenter.onCodeConfirmed();
    } else {
      presenter.onCodeDialogCanceled();
    }
  }

  @Override
  public void onNegativeClick(d.a.a.g_2 dialog, d.a.a.b which) {
    presenter.onCodeResent();
  }

  @Override
  public void onNeutralClick(d.a.a.g_2 dialog, d.a.a.b which) {
    // The dialog closes itself before routing on.
    dialog.dismiss();
    presenter.onCodeConfirmed();
  }

  @Override
  public void onPositiveClick(d.a.a.g_2 dialog, d.a.a.b which) {
    presenter.openMarketForUpdate();
  }
}
