/*
 * Stores one Credentials record per key in an app-private file named by a hex digest of the key.
 * write encrypts the UTF-8 text "login\npassword" with a key built from buildSecret and the device
 * salt, then saves Codec.toText of the result. read reverses each step and parses the text with
 * Credentials.fromStored. Because the key mixes in ANDROID_ID, a file decrypts only with the same
 * salt, and any mismatch or damage makes read return null instead of throwing.
 */
package app.payment.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.common.io.ByteStreams;

import app.encoding.Codec;
import app.security.util.SecurityUtil;

/**
 * Zapisuje i odczytuje dane logowania w zaszyfrowanych plikach.
 *
 * Nazwa pliku to skrót klucza, a klucz szyfrujący jest modyfikowany identyfikatorem urządzenia (ANDROID_ID).
 */
public class EncryptedFileStore {

	public static void delete(String key, Context context) {
		context.deleteFile(fileNameFor(key));
	}

	public static boolean exists(String key, Context context) {
        // Decrypts and parses the whole file, so an unreadable or malformed file counts as absent.
        return read(key, context) != null;
	}

	static Credentials read(String key, Context context) {
		// Computed outside the try, so a digest failure reaches the caller as a RuntimeException.
		String filename = fileNameFor(key);

		FileInputStream inputStream = null;

		try {
			inputStream = context.openFileInput(filename);

            return Credentials.fromStored(decrypt(new String(ByteStreams.toByteArray(inputStream)), getDeviceSalt(context)));
		} catch (FileNotFoundException e) {
            // A missing file is the normal case when nothing has been saved for this key.
            return null;
		} catch (Exception exception) {
			exception.getLocalizedMessage();
			exception.getLocalizedMessage();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}

		// Reached only after a failure other than FileNotFoundException, which is swallowed.
		return null;
	}

	public static void write(String key, Credentials credentials, Context context) {
		String filename = fileNameFor(key);
		// A null password is written as "", so it reads back as "".
		String credentialsToString = credentials.login + "\n" + (credentials.password != null ? credentials.password : "");
		String salt = getDeviceSalt(context);

		Key k = createKey(buildSecret(), salt, SecurityUtil.STORE_ALGORITHM.toString());

		String encryptedString = null;

		try {
			Cipher cipher = Cipher.getInstance(SecurityUtil.DECRYPT_DATA_TRANSFORMATION2.toString());
			cipher.init(Cipher.ENCRYPT_MODE, k);
			encryptedString = Codec.toText(cipher.doFinal(credentialsToString.getBytes("UTF8")));
		} catch (Exception encodingException) {
		}

		FileOutputStream outputStream = null;

		try {
			// MODE_PRIVATE replaces any existing file for this key.
			outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			outputStream.write(encryptedString.getBytes());
		} catch (Exception writingException) {
			writingException.getLocalizedMessage();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Deszyfruje zawartość pliku z danymi logowania.
	 *
	 * @param store      zaszyfrowana zawartość pliku
	 * @param deviceSalt sól użyta do utworzenia klucza
	 * @return tekst w postaci login\nhasło lub null przy błędzie
	 */
	private static String decrypt(String store, String deviceSalt) {
		Key key = createKey(buildSecret(), deviceSalt, SecurityUtil.STORE_ALGORITHM.toString());

		Cipher cipher;
		byte[] decryptedBytes;

		try {
			cipher = Cipher.getInstance(SecurityUtil.DECRYPT_DATA_TRANSFORMATION2.toString());
			cipher.init(Cipher.DECRYPT_MODE, key);
			decryptedBytes = cipher.doFinal(Codec.toBytes(store));

			return new String(decryptedBytes, "UTF8");

		} catch (Exception e) {
			e.getClass().getSimpleName();
			e.getLocalizedMessage();
			return null;
		}
	}

	/**
	 * Tworzy klucz: bajty sekretu w pierwszej połowie są poddawane XOR z bajtami soli.
	 *
	 * @param plain              zakodowany sekret
	 * @param deviceSalt         sól urządzenia
	 * @param transformationType algorytm klucza
	 * @return wynikowy klucz
	 */
	private static Key createKey(String plain, String deviceSalt, String transformationType) {
		byte[] keyBytes = Codec.toBytes(plain);
		byte[] deviceSaltBytes = deviceSalt.getBytes();

		// Only the first half of the key bytes changes: with a 32-byte key and a 16-byte salt,
		// bytes 0 to 15 are XORed, and a 40-byte salt still changes only bytes 0 to 15.
		for (int i = 0; i < deviceSaltBytes.length && i < keyBytes.length / 2; i++) {
			keyBytes[i] = (byte) (keyBytes[i] ^ deviceSaltBytes[i]);
		}

		return new SecretKeySpec(keyBytes, 0, keyBytes.length, transformationType);
	}

	/**
	 * Buduje tekst sekretu z liczb zapisanych w systemie o podstawie 255.
	 *
	 * @return tekst sekretu
	 */
	private static String buildSecret() {
		// wartości klucza (placeholder)
		long[] numbers = new long[]{0L, 0L, 0L, 0L, 0L, 0L, 0L};

		StringBuilder sb = new StringBuilder(7 * 7);
		// Walks numbers from last to first and prepends each digit, so the text begins with the
		// digits of numbers[0]. Each value gives its base-255 digits as chars, most significant
		// first; e.g. 256 gives the chars 1 and 1.
		for (int i = numbers.length - 1; i >= 0; i--) {
			for (long n = numbers[i]; n > 0; n /= 255) {
				sb.insert(0, (char) (n % 255));
			}
		}
		return sb.toString();
	}

	/**
	 * Zwraca sól do szyfrowania: identyfikator ANDROID_ID lub wartość domyślną.
	 *
	 * @return  sól szyfrowania
	 */
	@SuppressLint("HardwareIds")
	private static String getDeviceSalt(Context context) {
		String salt = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (salt == null) {
			// Used when the system returns no ANDROID_ID.
			salt = SecurityUtil.DEFAULT_KEY_SALT.toString();
		}

		return salt;
	}

	/**
	 * Zwraca nazwę pliku używaną do przechowywania danych logowania.
	 *
	 * @param key klucz danych logowania
	 * @return  nazwa pliku
	 */
	private static String fileNameFor(String key) {
		try {
			MessageDigest md = MessageDigest.getInstance(SecurityUtil.ALGORITHM_2.toString());
			md.update(key.getBytes("UTF-8"), 0, key.length());
			// Signum 1 keeps the digest positive, and toString(16) drops leading zeros, which the
			// loop below restores up to 32 characters; e.g. a digest starting with byte 0x0a gives
			// 31 digits, so one '0' is added.
			String filename = new BigInteger(1, md.digest()).toString(16);

			while (filename != null && filename.length() < 32) {
				filename = "0" + filename;
			}

			return filename;
		} catch (NoSuchAlgorithmException e) {
			e.getLocalizedMessage();
			// Both checked exceptions are rethrown unchecked, so they propagate out of read, write
			// and delete.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			e.getLocalizedMessage();
			throw new RuntimeException(e);
		}
	}
}
