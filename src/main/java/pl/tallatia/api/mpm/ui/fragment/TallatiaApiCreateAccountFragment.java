/*
 * Collects the details needed to register an account and checks them locally before anything is
 * sent. All six fields must be filled, the password must pass a strength pattern and match its
 * repeat, and the personal data consent box must be ticked. Only then is a QueryTask sent, with
 * the phone number from UserPrefs and the mailing choice. Success finishes the activity with
 * RESULT_OK, and each error reported by the callback has its own toast. The busy flag, set by the
 * callback, blocks the menu while the request runs.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.tallatia.sdk.card.listener.RegisterCallback;
import h.b.a.e.model.QueryInfo;
import pay.wallet.sdk.api.task.QueryTask;
import tallatia.session.UserPrefs;
import app.log.Logger;
import pl.tallatia.gopay.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TallatiaApiCreateAccountFragment extends BaseFragment {

    public static final String TAG = TallatiaApiCreateAccountFragment.class.getSimpleName();

    /**
     * Bound in onCreateView. The String fields below are refreshed from them on every tap of next.
     */
    private EditText nameEdit, surnameEdit, phoneEdit, emailEdit, passwordEdit, passwordAgainEdit;
    private String name, surname, phone, email, password, passwordAgain;
    private CheckBox personalDataCheck;
    private CheckBox mailingCheck;
    private TextView personalDataText;
    /**
     * Copied from the mailing checkbox at submit time and sent with the query.
     */
    private boolean mailingAccepted;

    /**
     * Receives the QueryTask outcome. Success returns RESULT_OK to the caller and closes the
     * screen. Each rejection reason maps to its own toast and leaves the form open for correction.
     */
    private RegisterCallback taskCallback = new RegisterCallback() {
        @Override
        public void onSuccess() {
            Logger.debug(TAG, "RegisterTask status ok");
            Toast.makeText(getActivity(), R.string.resp_register_success, Toast.LENGTH_LONG).show();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        @Override
        public void onStart() {
            busy = true;
            showProgress();
        }
        @Override
        public void onFinish() {
            busy = false;
            hideProgress();
        }
        @Override
        public void onUnexpectedError() {
            Toast.makeText(getActivity(), R.string.resp_auth_unexpected_error, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onPlatformDenied() {
            Toast.makeText(getActivity(), R.string.resp_register_platform_denied, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onInvalidPartnerId() {
            Toast.makeText(getActivity(), R.string.resp_register_invalid_partner_id, Toast.LENGTH_LONG).show();

        }
        @Override
        public void onRequiredFieldMissing() {
            Toast.makeText(getActivity(), R.string.resp_register_required_field_missing, Toast.LENGTH_LONG).show();

        }
        @Override
        public void onInvalidCardNumber() {
            Toast.makeText(getActivity(), R.string.resp_register_invalid_card_number, Toast.LENGTH_LONG).show();

        }
        @Override
        public void onEmailAlreadyRegistered() {
            Toast.makeText(getActivity(), R.string.resp_register_email_already_in_db, Toast.LENGTH_LONG).show();

        }
        @Override
        public void onCardAlreadyRegistered() {
            Toast.makeText(getActivity(), R.string.resp_register_card_already_in_db, Toast.LENGTH_LONG).show();

        }
        @Override
        public void onInvalidEmailFormat() {
            Toast.makeText(getActivity(), R.string.resp_register_invalid_email_format, Toast.LENGTH_LONG).show();

        }
        @Override
        public void onPasswordTooEasy() {
            Toast.makeText(getActivity(), R.string.resp_register_password_to_easy, Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Raised in onStart and cleared in onFinish of taskCallback.
     */
    private boolean busy = false;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning while busy stops a second registration request from being sent by repeated
        // taps on next.
        if (busy) return false;
        int id = item.getItemId();
        if (id == R.id.upaidapi_menu_next) {
            Logger.debug(TAG, "start registering, checking all fields");
            final FragmentActivity fragmentActivity = getActivity();
            name = nameEdit.getText().toString();
            surname = surnameEdit.getText().toString();
            phone = phoneEdit.getText().toString();
            email = emailEdit.getText().toString();
            password = passwordEdit.getText().toString();
            passwordAgain = passwordAgainEdit.getText().toString();
            mailingAccepted = mailingCheck.isChecked();
            boolean fieldsValid = true;
            // Emptiness is checked first, so the password rules below never run on an empty form.
            // The phone field is filled from UserPrefs, so it is empty only if no phone is stored
            // there.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(surname) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain) || TextUtils.isEmpty(email)) {
                fieldsValid = false;
                Toast.makeText(fragmentActivity, R.string.upaidapi_fill_all_fields, Toast.LENGTH_LONG).show();
            } else {
                // The lookaheads require at least one digit, one lowercase and one uppercase
                // letter, and .{7,} with matches() requires at least 7 characters over the whole
                // string. "Passw0rd" passes, "password1" fails for lack of an uppercase letter,
                // and "Pa1" is too short.
                Pattern p = Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{7,})");
                Matcher m = p.matcher(password);
                if (!m.matches()) {
                    fieldsValid = false;
                    Toast.makeText(fragmentActivity, R.string.upaidapi_createacc_wrong_pass, Toast.LENGTH_LONG).show();
                } else if (!password.equals(passwordAgain)) {
                    fieldsValid = false;
                    Toast.makeText(fragmentActivity, R.string.upaidapi_createacc_pass_not_matches, Toast.LENGTH_LONG).show();
                }
            }
            if (fieldsValid) {
                // Consent is checked after the field checks, so field errors are reported before
                // the missing consent.
                if (personalDataCheck.isChecked()) {
                    Logger.debug(TAG, "start registering, all fields ok, starting AJAX CheckEmailTask");
                    UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
                    // The phone comes from UserPrefs rather than the text field; both hold the
                    // same value because the field is filled from prefs and cannot be edited. The
                    // password and mailing choice go into the query together with Mode.EMPTY.
                    QueryInfo queryInfo = new QueryInfo(userPrefs.getPhone(), name, surname, email, mailingAccepted, QueryInfo.Mode.EMPTY, password);
                    QueryTask queryTask = new QueryTask(taskCallback, queryInfo);
                    queryTask.execute();
                } else {
                    Toast.makeText(fragmentActivity, R.string.upaidapi_createacc_processing_personal_info_not_accepted, Toast.LENGTH_LONG).show();
                }
            }
        } else if (id == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 2005 this screen finishes with RESULT_OK whatever resultCode came back.
        if (requestCode == 2005) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.upaidapi_menu_register_data, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu runs and supplies the next item handled in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.upaidapi_fragment_create_account, container, false);
        nameEdit = (EditText) v.findViewById(R.id.upaidapi_fragment_register_edittext_name);
        surnameEdit = (EditText) v.findViewById(R.id.upaidapi_fragment_register_edittext_surname);
        phoneEdit = (EditText) v.findViewById(R.id.upaidapi_fragment_register_edittext_phone);
        emailEdit = (EditText) v.findViewById(R.id.upaidapi_fragment_register_edittext_emial);
        passwordEdit = (EditText) v.findViewById(R.id.upaidapi_fragment_register_edittext_pass);
        passwordAgainEdit = (EditText) v.findViewById(R.id.upaidapi_fragment_register_edittext_pass_again);
        personalDataCheck = (CheckBox) v.findViewById(R.id.upaidapi_fragment_register_checkbox_personaldata);
        mailingCheck = (CheckBox) v.findViewById(R.id.upaidapi_fragment_register_checkbox_mailing);

        UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
        phoneEdit.setText(userPrefs.getPhone());
        // Turning off click and focus keeps the stored phone from being edited, which keeps it
        // equal to the value sent in the query.
        phoneEdit.setClickable(false);
        phoneEdit.setFocusable(false);

        personalDataText = (TextView) v.findViewById(R.id.upaidapi_fragment_register_textview_checkbox_personal_data);
        // The movement method together with Html.fromHtml makes the links inside the consent text
        // tappable.
        personalDataText.setMovementMethod(LinkMovementMethod.getInstance());
        personalDataText.setClickable(true);
        personalDataText.setText(Html.fromHtml(getString(R.string.upaidapi_createacc_accept_processing_personal_info)));

        return v;
    }

}
