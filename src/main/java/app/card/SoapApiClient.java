/*
 * Talks to a SOAP 1.1 service through ksoap2 for login, registration, phone checks and purchases.
 * The constructor fixes the host, which is every request's namespace, and the endpoint URL, both
 * chosen from the test flag and the access type. Each call builds a SoapObject and posts it to
 * endpointUrl with a 30-second timeout. It then logs the masked exchange and unwraps the body with
 * parseResponse into an ApiResult subtype, whose pending field tells transport trouble apart from
 * server status. State carries across calls: phone and smsCode must be set before login, which
 * stores the token and its timestamp for buy to reuse, refresh after ten minutes and renew once on
 * status 5.
 */
package app.card;

import android.text.TextUtils;
import android.util.Log;

import app.build.BuildInfo;
import app.image.ImageDownloader;
import app.log.Logger;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pl.tallatia.gopay.app.ServerSetting;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoapApiClient {
	/**
	 * Used as the element name of the first entry in login's extras list.
	 */
	public static final int FIRST_ENTRY_INDEX = 0;

	private static final String TAG = "l";
	public enum AccessType {
		WALLET,
		INTERNAL,
		SDK,
		MOBILE,
		BPH,
		FACS
	}

	/**
	 * Also serves as the XML namespace of every request element this client builds.
	 */
	protected final String host;
	private final boolean testMode;
	/**
	 * Empty until a login returns status 1. tokenTimestamp stays 0 until then, so buy logs in
	 * before its first purchase.
	 */
	private String token = "";
	private long tokenTimestamp;
	protected final String partnerId;
	protected final String defaultMerchant;
	protected final String endpointUrl;
	private String phone;
	private String smsCode;

	/**
	 * Picks host and URL template from testMode and type, then replaces the %os%, %application%,
	 * %version% and %access% placeholders. In test mode BPH keeps the initial template, and FACS
	 * takes a fixed URL without placeholders, so the replacements leave it unchanged. The static
	 * ImageDownloader.baseUrl is overwritten here, so the last client built decides it for the
	 * whole process.
	 */
	public SoapApiClient(boolean testMode, AccessType type, String deviceOs, String partnerId, String name, String application, String appVersion) {
		this.testMode = testMode;
		this.partnerId = partnerId;
		this.defaultMerchant = name;
		BuildInfo.Stage currentStage;
		String urlTemplate = "http://tester.payments.example/soap/%access%/v3.6/application:%application%/os:%os%/version:%version%/name:partner?wsdl";
		if(testMode) {
			currentStage = BuildInfo.Stage.BETA;
			if(type == AccessType.BPH) {
				host = "tester.payments.example";
			} else if (type == AccessType.FACS) {
				urlTemplate = "http://core.alfa.payments.example/soap/wallet/v3.6/application:web?wsdl";
				host = "core.alfa.payments.example";
			} else {
				host = "beta.payments.example";
				urlTemplate = "http://beta.payments.example/soap/%access%/v3.6/application:%application%/os:%os%/version:%version%?wsdl";
			}
			ImageDownloader.baseUrl = ServerSetting.apply("http://" + host + "/filesManager/");
		} else {
			currentStage = BuildInfo.Stage.RELEASE;
			if(type == AccessType.BPH) {
				host = "tester.payments.example";
				urlTemplate = "https://tester.payments.example/soap/%access%/v3.6/application:%application%/os:%os%/version:%version%/name:partner?wsdl";
			} else {
				host = "payments.example";
				urlTemplate = "https://payments.example/soap/%access%/v3.6/application:%application%/os:%os%/version:%version%?wsdl";
			}
			ImageDownloader.baseUrl = ServerSetting.apply("https://" + host + "/filesManager/");
		}
		// Access segment: WALLET and BPH give "wallet", INTERNAL gives "internal", SDK "sdk",
		// MOBILE "mobile", and FACS falls through to "internal". For example, type SDK, os
		// "android", application "shop" and version "2.0" yield a path ending in
		// /soap/sdk/v3.6/application:shop/os:android/version:2.0?wsdl.
		endpointUrl = ServerSetting.apply(urlTemplate.replace("%os%", deviceOs)
				.replace("%application%", application)
				.replace("%version%", appVersion)
				.replace("%access%",
						type == AccessType.WALLET ? "wallet"
								: type == AccessType.INTERNAL ? "internal"
								: type == AccessType.SDK ? "sdk"
								: type == AccessType.MOBILE ? "mobile"
								: type == AccessType.BPH ? "wallet"
										: "internal"));
		if(Logger.enabled) {
			Logger.debug(TAG, "Url: " + endpointUrl);
		}
	}

	/**
	 * Sends one buy call with no retry of its own. With tokenExpired the token goes out empty and
	 * partnerId is added in its place; forceToken is sent as 1 or 0. The transaction fields are
	 * nested inside a transactionData element.
	 */
	private TransactionResult sendBuyRequest(int amount, String itemId, String data, String card, String cvc2, String merchant, boolean forceToken, boolean tokenExpired) {
		// A null or empty merchant falls back to the name passed to the constructor.
		if(merchant == null || merchant.equals("")) {
			merchant = defaultMerchant;
		}
		final SoapObject request = new SoapObject(host, "buy");
		request.addProperty("token", tokenExpired ? "" : token);
		request.addProperty("force", forceToken ? 1 : 0);
		if(tokenExpired) {
			request.addProperty("partnerId", partnerId);
		}

		final SoapObject transactionData = new SoapObject(host, "transactionData");
		request.addSoapObject(transactionData);
		transactionData.addProperty("amount", amount);
		transactionData.addProperty("merchant", merchant);
		transactionData.addProperty("item_id", itemId);
		transactionData.addProperty("data", data);
		transactionData.addProperty("card", card);
		transactionData.addProperty("cvc2", cvc2);
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;

		TransactionResult result = new TransactionResult();
		final HttpTransportSE con = new HttpTransportSE(endpointUrl, 30000);
		if(Logger.enabled) con.debug = true;
		// Any exception from the call or the status check returns the result without parsing, and
		// logRequest still runs from the finally block.
		try {
			con.call(endpointUrl, envelope);
			checkHttpStatus(con, result);
		} catch(Exception exc) {
			if(Logger.enabled) Logger.warn(TAG, exc);
			handleError(result, exc);
			return result;
		} finally {
			logRequest(con);
		}
		try {
			final SoapObject response = parseResponse(envelope);
			// Setting pending to 0 marks a parsed reply and clears the 3 that checkHttpStatus set.
			// A missing substatus becomes -1 and a missing transaction id an empty string. A
			// non-numeric status throws NumberFormatException, which is not caught here.
			result.status = Integer.parseInt(response.getPropertyAsString("status"));
			result.pending = 0;
			result.substatus = Integer.parseInt(response.getPropertySafelyAsString("substatus", "-1"));
			result.transactionId = response.getPropertySafelyAsString("tallatia_id", "");
		} catch(SoapFault e) {
			if(Logger.enabled) Logger.warn(TAG, e);
			handleError(result, e);
		}
		return result;
	}

	/**
	 * Throws when the body is a SoapFault. A body with exactly one SoapObject property returns
	 * that property. With no properties, several properties (collected in a Vector, which is not a
	 * SoapObject) or a single property of another kind, the body itself is cast and returned. A
	 * null body returns null.
	 */
	protected static SoapObject parseResponse(SoapSerializationEnvelope env) throws SoapFault {
		Object content = null;
		if(env.bodyIn != null) {
			if(env.bodyIn instanceof SoapFault) {
				throw(SoapFault)(env.bodyIn);
			}
			KvmSerializable body = (KvmSerializable)(env.bodyIn);
			if(body.getPropertyCount() != 0) {
				if(body.getPropertyCount() == 1) {
					content = body.getProperty(0);
				} else {
					Vector<Object> vector = new Vector<Object>();
					for(int index = 0; index < body.getPropertyCount(); index++) {
						vector.add(body.getProperty(index));
					}
					content = vector;
				}
			}

		}
		SoapObject response = (content instanceof SoapObject) ? (SoapObject)content : (SoapObject)(env.bodyIn);
		return response;
	}

	/**
	 * Logs in again and records any failure on the caller's result: pending 1 when login's own
	 * pending is nonzero, pending 2 when the server answers with a status other than 1. Returns
	 * true only for pending 0 and status 1.
	 */
	protected boolean checkLoginStatus(ApiResult result) {
		LoginResult loginResult = login();
		if(loginResult.pending != 0) {
			result.pending = 1;
			return false;
		}
		if(loginResult.status != 1) {
			result.pending = 2;
			return false;
		}
		return true;
	}

	/**
	 * Sends the partner id plus the phone and smsCode set through the setters. The stored token
	 * and its timestamp change only when the reply status is 1, so a refused login keeps the
	 * previous token.
	 */
	public LoginResult login() {
		if(Logger.enabled)
			Logger.verbose(TAG);
		final SoapObject request = new SoapObject(host, "login");
		request.addProperty("partner_id", partnerId);
		request.addProperty("phone", phone);
		request.addProperty("code", smsCode);
		final String deviceToken = "";
		if(TextUtils.isEmpty(deviceToken) == false) {
			final SoapObject extras = new SoapObject(host, "extras");
			final SoapObject extra = new SoapObject(host, "userParam");
			request.addSoapObject(extras);
			extras.addSoapObject(extra);
			final SoapObject deviceTokenParam = new SoapObject(host, Integer.toString(FIRST_ENTRY_INDEX));
			extra.addSoapObject(deviceTokenParam);
			deviceTokenParam.addProperty("key", "device_token");
			deviceTokenParam.addProperty("value", deviceToken);
		}
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		final LoginResult result = new LoginResult();
		final HttpTransportSE con = new HttpTransportSE(endpointUrl, 30000);
		if(Logger.enabled) con.debug = true;
		try {
			con.call(endpointUrl, envelope);
			checkHttpStatus(con, result);
		} catch(Exception exc) {
			if(Logger.enabled) Logger.warn(TAG, exc);
			handleError(result, exc);
			return result;
		} finally {
			logRequest(con);
		}
		try {
			final SoapObject response = parseResponse(envelope);
			result.status = Integer.parseInt(response.getPropertyAsString("status"));
			result.token = response.getPropertySafelyAsString("token");
			result.pending = 0;
			if(Logger.enabled) Log.i(TAG, "SOAP token received");
			if(result.status == 1) {
				token = result.token;
				tokenTimestamp = System.currentTimeMillis();
			}
		} catch(SoapFault e) {
			if(Logger.enabled) Logger.warn(TAG, e);
			handleError(result, e);
		}
		return result;
	}

	/**
	 * Sends the registration fields with empty pan and expDate, and with mailing as 1 or 0; gender
	 * is added only when non-empty. Only status and pending are read back from the reply.
	 */
	public RegisterResult register(String email, String phone, String firstname, String lastname, boolean mailing, String birthdate, String gender, String password) {
		if(Logger.enabled)
			Logger.verbose(TAG);
		final SoapObject request = new SoapObject(host, "register");
		request.addProperty("partner_id", partnerId);
		request.addProperty("email", email);
		request.addProperty("phone", phone);
		request.addProperty("firstname", firstname);
		request.addProperty("lastname", lastname);
		request.addProperty("pan", "");
		request.addProperty("expDate", "");
		request.addProperty("mailing", mailing ? 1 : 0);
		request.addProperty("password", password);
		final String birthDateValue = null;
		if(TextUtils.isEmpty(birthDateValue) == false) {
			request.addProperty("birth_date", birthDateValue);
		}
		if(TextUtils.isEmpty(gender) == false) {
			request.addProperty("gender", gender);
		}
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		final RegisterResult result = new RegisterResult();
		final HttpTransportSE con = new HttpTransportSE(endpointUrl, 30000);
		if(Logger.enabled) con.debug = true;
		try {
			con.call(endpointUrl, envelope);
			checkHttpStatus(con, result);
		} catch(Exception exc) {
			if(Logger.enabled) Logger.warn(TAG, exc);
			handleError(result, exc);
			return result;
		} finally {
			logRequest(con);
		}
		try {
			final SoapObject response = parseResponse(envelope);
			result.status = Integer.parseInt(response.getPropertyAsString("status"));
			result.pending = 0;
		} catch(SoapFault e) {
			if(Logger.enabled) Logger.warn(TAG, e);
			handleError(result, e);
		}
		return result;
	}



	/**
	 * Asks the server about one phone number and copies the reply's status into the result. On
	 * failure it also prints the stack trace when logging is on.
	 */
	public CheckResult checkPhone(String number) {
		if(Logger.enabled)
			Logger.verbose(TAG);
		final SoapObject request = new SoapObject(host, "check");
		request.addProperty("partner_id", partnerId);
		request.addProperty("phone", number);
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		final CheckResult result = new CheckResult();
		final HttpTransportSE con = new HttpTransportSE(endpointUrl, 30000);
		if(Logger.enabled) con.debug = true;
		try {
			con.call(endpointUrl, envelope);
			checkHttpStatus(con, result);
		} catch(Exception exc) {
			if(Logger.enabled) {
				Logger.warn(TAG, exc);
				exc.printStackTrace();
			}
			handleError(result, exc);
			return result;
		} finally {
			logRequest(con);
		}
		try {
			final SoapObject response = parseResponse(envelope);
			int status = Integer.parseInt(response.getPropertyAsString("status"));
			result.status = status;
			result.pending = 0;
			if(status == 1 && testMode && TextUtils.isEmpty(con.responseDump) == false) {
				final Matcher m = Pattern.compile("\\[\\d+] => [\\w\\s]+: (\\d+)").matcher(con.responseDump);
				if(m.find()) {
					@SuppressWarnings("unused") final String code = m.group(1);
				}
			}
		} catch(SoapFault e) {
			if(Logger.enabled) Logger.warn(TAG, e);
			handleError(result, e);
		}
		return result;
	}

	/**
	 * Called from every request's finally block, so failed exchanges are logged too. The request
	 * dump is masked first, and an IOException while reading the response code is only printed.
	 */
	public static void logRequest(HttpTransportSE con) {
		if(Logger.enabled) {
			Logger.debug(TAG, "Request: " + masked(con.requestDump));
			try {
				Logger.debug(TAG, "HTTP " + con.getServiceConnection().getResponseCode() + ": " + con.responseDump);
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The request dump with its element values (card number, CVC, tokens, codes) masked; the request's shape stays.
	 */
	static String masked(String requestDump) {
		// Every run of characters between > and < becomes ***, so <cvc2>123</cvc2> turns into
		// <cvc2>***</cvc2>. Empty elements such as <a></a> stay unchanged, because the pattern
		// needs at least one character.
		return requestDump == null ? null : requestDump.replaceAll(">[^<]+<", ">***<");
	}

	protected static void handleError(ApiResult result, Exception exc) {
		if(exc instanceof SoapFault) {
			exc.getMessage();
		}
	}

	/**
	 * Stores the connection's HTTP response code in errorCode and sets pending to 3 for any
	 * nonzero code; an IOException leaves errorCode unchanged. Callers reset pending to 0 once the
	 * body parses, so a 3 survives only when parsing throws.
	 */
	protected static void checkHttpStatus(HttpTransportSE con, ApiResult result) {
		try {
			result.errorCode = con.getServiceConnection().getResponseCode();
		} catch(IOException e) {
			e.printStackTrace();
		}
		if(result.errorCode != 0) {
			result.pending = 3;
		}
	}

	/**
	 * Refreshes the token if needed and sends the purchase. When the reply has status 5, it logs
	 * in once more and repeats the purchase a single time. A pending of 1 after the first attempt
	 * returns at once. With tokenExpired the age check is skipped, since that request sends
	 * partnerId instead of the token.
	 */
	public TransactionResult buy(int amount, String itemId, String data, String card, String cvc2, String merchant, boolean forceToken, boolean tokenExpired) {
		if(Logger.enabled)
			Logger.verbose(TAG);

		TransactionResult result = new TransactionResult();

		// Log in again first when the cached token is older than ten minutes
		if(!tokenExpired && tokenTimestamp + 600000L < System.currentTimeMillis()) {
			// Because tokenTimestamp starts at 0, a client that has never logged in always logs in
			// here before its first purchase. A failed login returns with pending 1 or 2.
			if(!checkLoginStatus(result)) {
				return result;
			}
		}
		result = sendBuyRequest(amount, itemId, data, card, cvc2, merchant, forceToken, tokenExpired);
		if(result.pending == 1)
			return result;
		if(result.status == 5) {
			// If this login fails, the status-5 reply is returned, with pending set to 1 or 2 by
			// checkLoginStatus.
			if(!checkLoginStatus(result)) {
				return result;
			}
			result = sendBuyRequest(amount, itemId, data, card, cvc2, merchant, forceToken, tokenExpired);
		}
		return result;
	}

	public String getToken() {
		return token;
	}

	public long getTokenTimestamp() {
		return tokenTimestamp;
	}

	/**
	 * Read by login when it builds the request, so set the phone and the SMS code before calling
	 * login or buy.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
