package com.velteto.xt.webservice;

import android.content.Intent;

import com.google.gson.JsonParseException;
import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of a named method of the .asmx service at Context.getUrl(): POSTs the form
 * url/method with the added values, apkNo, sign and (unless built with false) strAuthorizationCode.
 * The reply is JSON, 3DES-encrypted with this Method's key unless plainResponse() or isSpe asks
 * the server for it plain (sent as plain=1).
 */
public class Method {
	private final Context context;
	String method;
	private final String key;
	private final boolean authorized;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final StringBuilder signed = new StringBuilder();
	private boolean plain;
	public boolean isSpe;
	/** The decrypted reply of the last invoke(true). */
	public String respone;

	public Method(Context context, String method, String key) {
		this(context, method, key, true);
	}

	public Method(Context context, String method, String key, boolean authorized) {
		this.context = context;
		this.method = method;
		this.key = key;
		this.authorized = authorized;
	}

	public void add(String key, String value) {
		add(key, value, true, true);
	}

	/**
	 * @param sign    the value takes part in the sign
	 * @param encrypt the value is sent 3DES-encrypted with this Method's key
	 */
	public void add(String key, String value, boolean sign, boolean encrypt) {
		if (value == null) {
			value = "";
		}
		if (sign) {
			signed.append(value);
		}
		params.put(key, encrypt ? TrippleDes.encrypt(this.key, value) : value);
	}

	/** Sends the object as its JSON. */
	public void addObj(String key, Object value) {
		add(key, context.getGson().toJson(value));
	}

	public void plainResponse() {
		plain = true;
	}

	public String invoke() {
		return invoke(false);
	}

	/**
	 * @param keep the reply also stays in respone
	 * @return the reply's JSON, or null when no reply could be had (then "error" is broadcast)
	 */
	public String invoke(boolean keep) {
		String reply = null;
		try {
			Map<String, String> form = new LinkedHashMap<String, String>(params);
			form.put("apkNo", context.apkNo);
			form.put("sign", context.sign(signed.toString()));
			if (authorized && context.strAuthorizationCode != null) {
				form.put("strAuthorizationCode", context.strAuthorizationCode);
			}
			if (plain || isSpe) {
				form.put("plain", "1");
			}
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : form.entrySet()) {
				body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(context.getUrl() + "/"
					+ URLEncoder.encode(method, "UTF-8").replace("+", "%20")).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// the server does not know the authorization code: the session is over
				MyApp.broadcastManager.sendBroadcast(new Intent("logout"));
				reply = read(conn.getErrorStream());
			} else {
				reply = read(conn.getInputStream());
				if (!plain && !isSpe) {
					reply = TrippleDes.decrypt(key, reply);
				}
			}
		} catch (Exception e) {
			MyApp.broadcastManager.sendBroadcast(new Intent("error"));
		}
		if (keep) {
			respone = reply;
		}
		return reply;
	}

	/**
	 * The reply parsed into cls; never null: no reply gives Result.DEFAULT_RESULT, one that can't
	 * be parsed Result.EXCEPTION_RESULT, an empty one Result.NODATA_RESULT.
	 */
	@SuppressWarnings("unchecked")
	public <T> T invoke(Class<T> cls) {
		String reply = invoke();
		if (reply == null) {
			return (T) Result.DEFAULT_RESULT;
		}
		T result;
		try {
			result = context.getGson().fromJson(reply, cls);
		} catch (JsonParseException e) {
			result = (T) Result.EXCEPTION_RESULT;
		}
		return result == null ? (T) Result.NODATA_RESULT : result;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		try {
			for (int n; (n = in.read(b)) > 0; ) {
				buf.write(b, 0, n);
			}
		} finally {
			in.close();
		}
		return buf.toString("UTF-8");
	}
}
