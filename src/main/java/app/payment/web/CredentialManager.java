/*
 * Persists a bank's login and password through EncryptedFileStore, one record per storage key, and
 * can ask the user for a missing password. saveLogin, savePassword and saveCredentials each
 * rewrite the whole record, merging with the stored record where needed. promptFullPassword shows
 * a dialog only when a record exists with an empty password; it then stores the entered password
 * and fills both fields into the page through the bridge.
 */
package app.payment.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.payment.BridgeHandler;
import app.payment.CredentialHandler;
import app.ui.UiStrings;

/**
 * Obsługa danych logowania: zapis w zaszyfrowanym magazynie oraz okno z prośbą o wpisanie pełnego hasła.
 */
public class CredentialManager implements CredentialHandler {

	/**
	 * Kontekst pracy.
	 */
	private Context context;

	/**
	 * Tworzy nową instancję i ustawia kontekst.
	 * @param context kontekst
	 */
	public CredentialManager(Context context) {
		this.context = context;
	}

	/**
	 * Zapisuje login; hasło jest zachowywane tylko, gdy login się nie zmienił.
	 * @param key klucz zapisu
	 * @param login login do zapisania
	 */
	public void saveLogin(String key, String login) {
		Credentials credentials = EncryptedFileStore.read(key, this.context);

		// A new or changed login starts a record with an empty password, while the same login
		// rewrites the stored record unchanged; e.g. with (user1, x) stored, saving user1 keeps x,
		// but saving user2 gives (user2, ""). login must not be null.
		if (credentials == null || !login.equals(credentials.login)) {
			credentials = new Credentials(login, "");
		}

		EncryptedFileStore.write(key, credentials, this.context);
	}

	/**
	 * Zapisuje login i hasło.
	 * @param key klucz zapisu
	 * @param login login do zapisania
	 * @param password hasło do zapisania
	 */
	public void saveCredentials(String key, String login, String password) {
		// Overwrites any stored record with both values.
		Credentials credentials = new Credentials(login, password);
		EncryptedFileStore.write(key, credentials, this.context);
	}

	/**
	 * Jeśli zapisano login bez hasła, pyta o hasło, zapisuje je i wypełnia dane logowania.
	 * @param bridge mostek banku
	 */
	public void promptFullPassword(final BridgeHandler bridge) {
		// Must run on the main thread because it builds an AlertDialog; AutofillBridge posts the
		// call there.
		final Credentials credentials = EncryptedFileStore.read(bridge.getStorageKey(), context);

		// Returns without a dialog when nothing is stored or a password is already saved.
		if (credentials == null || !TextUtils.isEmpty(credentials.password)) return;

		// okno dialogowe hasła
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(UiStrings.passwordDialogTitle);

		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Padding values are in pixels.
		linearLayout.setPadding(10, 5, 10, 5);

		final EditText passwordInput = new EditText(context);
		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		linearLayout.addView(passwordInput);

		CheckBox checkBox = new CheckBox(context);
		checkBox.setText(UiStrings.showPasswordLabel);
		checkBox.setTextColor(Color.BLACK);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
				} else {
					passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				}

				// Keeps the cursor at the end of the typed text after the input type changes.
				passwordInput.setSelection(passwordInput.getText().length());
			}
		});

		linearLayout.addView(checkBox);
		dialogBuilder.setView(linearLayout);

		// przyciski okna
		dialogBuilder.setPositiveButton(UiStrings.confirmButton, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Updates the record read before the dialog opened, keeping its login, then saves
				// it and fills both fields on the page.
				credentials.password = passwordInput.getText().toString();
				EncryptedFileStore.write(bridge.getStorageKey(), credentials, context);

				bridge.fillCredentials(credentials.login, credentials.password);
			}

		});
		// A null listener just closes the dialog and leaves the record unchanged.
		dialogBuilder.setNegativeButton(UiStrings.cancelButton, null);

		// pokaż dialog
		dialogBuilder.show();

	}

	/**
	 * Zapisuje hasło.
	 * @param key klucz zapisu
	 * @param password hasło do zapisania
	 */
	public void savePassword(String key, String password) {
		Credentials credentials = EncryptedFileStore.read(key, this.context);

		if (credentials == null) {
			// With no stored record the login is saved as ""; otherwise only the password is
			// replaced.
			credentials = new Credentials("", password);
		} else {
			credentials.password = password;
		}

		EncryptedFileStore.write(key, credentials, this.context);
	}
}
