/*
 * Holds one login and password, and parses them back from the newline-joined text that
 * EncryptedFileStore writes.
 */
package app.payment.web;

class Credentials {

	public String login;
	public String password;

	/**
	 * Tworzy nową instancję.
	 */
	public Credentials() {
	}

	/**
	 * Tworzy nową instancję i ustawia login i hasło.
	 *
	 * @param login    nazwa użytkownika
	 * @param password hasło
	 */
	public Credentials(String login, String password) {
		this.login = login;
		this.password = password;
	}

	/**
	 * Tworzy obiekt z tekstu w postaci "login\nhasło"; hasło jest opcjonalne.
	 *
	 * @param string zapisany tekst
	 * @return obiekt logowania lub null, gdy tekst ma niepoprawny format
	 */
	public static Credentials fromStored(String string) {
		if (string == null)
			return null;

		String[] parts = string.split("\n");
		Credentials newCredentials = null;

		// String.split drops trailing empty parts, so "user1\n" gives one part and an empty
		// password, as does text with no line break; more than two parts returns null.
		if (parts != null && (parts.length == 1 || parts.length == 2)) {
			newCredentials = new Credentials();
			newCredentials.login = parts[0];
			newCredentials.password = parts.length == 2 ? parts[1] : "";
		}

		return newCredentials;
	}
}
