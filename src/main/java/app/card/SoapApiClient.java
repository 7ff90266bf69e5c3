package app.card;

import android.text.TextUtils;
import android.util.Log;

import app.build.BuildInfo;
import app.image.ImageDownloader;
import app.log.Logger;
import g.a.d_2;
import g.a.e.f_2;
import g.a.e.i;
import g.a.e.k;
import g.a.f.b;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoapApiClient {
	public static final int DEFAULT_STATUS = 0;

	private static final String TAG = "l";
	public enum AccessType {
		WALLET,
		INTERNAL,
		SDK,
		MOBILE,
		BPH,
		FACS
	}

	protected final String host;
	private final boolean testMode;
	private String token = "";
	private long tokenTimestamp;
	protected final String partnerId;
	protected final String defaultMerchant;
	protected final String endpointUrl;
	private String phone;
	private String smsCode;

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
			ImageDownloader.baseUrl = "http://" + host + "/filesManager/";
		} else {
			currentStage = BuildInfo.Stage.RELEASE;
			if(type == AccessType.BPH) {
				host = "tester.payments.example";
				urlTemplate = "https://tester.payments.example/soap/%access%/v3.6/application:%application%/os:%os%/version:%version%/name:partner?wsdl";
			} else {
				host = "payments.example";
				urlTemplate = "https://payments.example/soap/%access%/v3.6/application:%application%/os:%os%/version:%version%?wsdl";
			}
			ImageDownloader.baseUrl = "https://" + host + "/filesManager/";
		}
		endpointUrl = urlTemplate.replace("%os%", deviceOs)
				.replace("%application%", application)
				.replace("%version%", appVersion)
				.replace("%access%",
						type == AccessType.WALLET ? "wallet"
								: type == AccessType.INTERNAL ? "internal"
								: type == AccessType.SDK ? "sdk"
								: type == AccessType.MOBILE ? "mobile"
								: type == AccessType.BPH ? "wallet"
										: "internal");
		if(Logger.enabled) {
			Logger.debug(TAG, "Url: " + endpointUrl);
		}
	}

	private TransactionResult sendBuyRequest(int amount, String itemId, String data, String card, String cvc2, String transit, boolean useToken, boolean tokenExpired) {
		if(transit == null || transit.equals("")) {
			transit = defaultMerchant;
		}
		final i request = new i(host, "buy");
		request.l("token", tokenExpired ? "" : token);
		request.l("force", useToken ? 1 : 0);
		if(tokenExpired) {
			request.l("partnerId", partnerId);
		}

		final i data1 = new i(host, "transactionData");
		request.m(data1);
		data1.l("amount", amount);
		data1.l("merchant", transit);
		data1.l("item_id", itemId);
		data1.l("data", data);
		data1.l("card", card);
		data1.l("cvc2", cvc2);
		final k envelope = new k(110);
		envelope.b_3 = request;

		TransactionResult result = new TransactionResult();
		final b con = new b(endpointUrl, 30000);
		if(Logger.enabled) con.c = true;
		try {
			con.a(endpointUrl, envelope);
			checkHttpStatus(con, result);
		} catch(Exception exc) {
			if(Logger.enabled) Logger.warn(TAG, exc);
			handleError(result, exc);
			return result;
		} finally {
			logRequest(con);
		}
		try {
			final i response = parseResponse(envelope);
			result.status = Integer.parseInt(response.o("status"));
			result.pending = 0;
			result.substatus = Integer.parseInt(response.q("substatus", "-1"));
			result.transactionId = response.q("tallatia_id", "");
		} catch(d_2 e) {
			if(Logger.enabled) Logger.warn(TAG, e);
			handleError(result, e);
		}
		return result;
	}

	protected static g.a.e.i parseResponse(k env) throws d_2 {
		Object s = null;
		if(env.a != null) {
			if(env.a instanceof d_2) {
				throw(d_2)(env.a);
			}
			f_2 v = (f_2)(env.a);
			if(v.c() != 0) {
				if(v.c() == 1) {
					s = v.h(0);
				} else {
					Vector<Object> vector = new Vector<Object>();
					for(int index = 0; index < v.c(); index++) {
						vector.add(v.h(index));
					}
					s = vector;
				}
			}

		}
		g.a.e.i response = (s instanceof i) ? (i)s : (i)(env.a);
		return response;
	}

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

	public LoginResult login() {
		if(Logger.enabled)
			Logger.verbose(TAG);
		final i request = new i(host, "login");
		request.l("partner_id", partnerId);
		request.l("phone", phone);
		request.l("code", smsCode);
		final String deviceToken = "";
		if(TextUtils.isEmpty(deviceToken) == false) {
			final i extras = new i(host, "extras");
			final i extra = new i(host, "userParam");
			request.m(extras);
			extras.m(extra);
			final i deviceTokenParam = new i(host, Integer.toString(DEFAULT_STATUS));
			extra.m(deviceTokenParam);
			deviceTokenParam.l("key", "device_token");
			deviceTokenParam.l("value", deviceToken);
		}
		final k envelope = new k(110);
		envelope.b_3 = request;
		final LoginResult result = new LoginResult();
		final b con = new b(endpointUrl, 30000);
		if(Logger.enabled) con.c = true;
		try {
			con.a(endpointUrl, envelope);
			checkHttpStatus(con, result);
		} catch(Exception exc) {
			if(Logger.enabled) Logger.warn(TAG, exc);
			handleError(result, exc);
			return result;
		} finally {
			logRequest(con);
		}
		try {
			final i response = parseResponse(envelope);
			result.status = Integer.parseInt(response.o("status"));
			result.token = response.p("token");
			result.pending = 0;
			if(Logger.enabled) Log.i(TAG, "SOAP token received");
			if(result.status == 1) {
				token = result.token;
				tokenTimestamp = System.currentTimeMillis();
			}
		} catch(d_2 e) {
			if(Logger.enabled) Logger.warn(TAG, e);
			handleError(result, e);
		}
		return result;
	}

	public RegisterResult register(String email, String phone, String firstname, String lastname, boolean mailing, String birthdate, String gender, String password) {
		if(Logger.enabled)
			Logger.verbose(TAG);
		final i request = new i(host, "register");
		request.l("partner_id", partnerId);
		request.l("email", email);
		request.l("phone", phone);
		request.l("firstname", firstname);
		request.l("lastname", lastname);
		request.l("pan", "");
		request.l("expDate", "");
		request.l("mailing", mailing ? 1 : 0);
		request.l("password", password);
		final String birthDateValue = null;
		if(TextUtils.isEmpty(birthDateValue) == false) {
			request.l("birth_date", birthDateValue);
		}
		if(TextUtils.isEmpty(gender) == false) {
			request.l("gender", gender);
		}
		final k envelope = new k(110);
		envelope.b_3 = request;
		final RegisterResult result = new RegisterResult();
		final b con = new b(endpointUrl, 30000);
		if(Logger.enabled) con.c = true;
		try {
			con.a(endpointUrl, envelope);
			checkHttpStatus(con, result);
		} catch(Exception exc) {
			if(Logger.enabled) Logger.warn(TAG, exc);
			handleError(result, exc);
			return result;
		} finally {
			logRequest(con);
		}
		try {
			final i response = parseResponse(envelope);
			result.status = Integer.parseInt(response.o("status"));
			result.pending = 0;
		} catch(d_2 e) {
			if(Logger.enabled) Logger.warn(TAG, e);
			handleError(result, e);
		}
		return result;
	}



	public CheckResult checkPhone(String number) {
		if(Logger.enabled)
			Logger.verbose(TAG);
		final i request = new i(host, "check");
		request.l("partner_id", partnerId);
		request.l("phone", number);
		final k envelope = new k(110);
		envelope.b_3 = request;
		final CheckResult result = new CheckResult();
		final b con = new b(endpointUrl, 30000);
		if(Logger.enabled) con.c = true;
		try {
			con.a(endpointUrl, envelope);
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
			final i response = parseResponse(envelope);
			int status = Integer.parseInt(response.o("status"));
			result.status = status;
			result.pending = 0;
			if(status == 1 && testMode && TextUtils.isEmpty(con.e) == false) {
				final Matcher m = Pattern.compile("\\[\\d+] => [\\w\\s]+: (\\d+)").matcher(con.e);
				if(m.find()) {
					@SuppressWarnings("unused") final String code = m.group(1);
				}
			}
		} catch(d_2 e) {
			if(Logger.enabled) Logger.warn(TAG, e);
			handleError(result, e);
		}
		return result;
	}

	public static void logRequest(b con) {
		if(Logger.enabled) {
			Logger.debug(TAG, "Request: " + con.d);
			try {
				Logger.debug(TAG, "HTTP " + con.b().c() + ": " + con.e);
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected static void handleError(ApiResult result, Exception exc) {
		if(exc instanceof d_2) {
			exc.getMessage();
		}
	}

	protected static void checkHttpStatus(b con, ApiResult result) {
		try {
			result.errorCode = con.b().c();
		} catch(IOException e) {
			e.printStackTrace();
		}
		if(result.errorCode != 0) {
			result.pending = 3;
		}
	}

	public TransactionResult buy(int amount, String itemId, String data, String card, String cvc2, String merchant, boolean forceToken, boolean tokenExpired) {
		if(Logger.enabled)
			Logger.verbose(TAG);

		TransactionResult result = new TransactionResult();

		// Log in again first when the cached token is older than ten minutes
		if(!tokenExpired && tokenTimestamp + 600000L < System.currentTimeMillis()) {
			if(!checkLoginStatus(result)) {
				return result;
			}
		}
		result = sendBuyRequest(amount, itemId, data, card, cvc2, merchant, forceToken, tokenExpired);
		if(result.pending == 1)
			return result;
		if(result.status == 5) {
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

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
