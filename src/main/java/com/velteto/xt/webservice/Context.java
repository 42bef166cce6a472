/*
 * Holds the settings for calls to one server (URL, signing key and current encryption key) and
 * passes them to each Method it creates. The two shared instances start from the login URL and the
 * Config keys. After logon, setAuthorizationCode replaces the encryption key, so Methods created
 * later carry the new key. sign appends the sign key before MD5 hashing, and getGson supplies a
 * Gson that reads "/Date(ms)/" strings.
 */
package com.velteto.xt.webservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.velteto.entity.LogOnData;
import com.velteto.xt.util.MD5Util;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Context {
	/**
	 * This is a separate object from instance, so calling setAuthorizationCode on one leaves the
	 * other's keys unchanged.
	 */
	public static Context forLogin = new Context(Config.LOGIN_TEST, Config.LOGIN_SIGN_KEY, Config.PARAMETER_KEY);
	public static Context instance = new Context(Config.LOGIN_TEST, Config.LOGIN_SIGN_KEY, Config.PARAMETER_KEY);
	public final String apkNo;
	public String encryptKey;
	public String strAuthorizationCode;

	private String url;

	private String signKey;

	public Gson gson;

	public Context(String url, String signKey) {
		this(url, signKey, Config.PARAMETER_KEY);
	}

	public Context(String url, String signKey, String encryptKey) {
		this.url = url;
		this.signKey = signKey;
		this.encryptKey = encryptKey;
		this.apkNo = Config.APP_CODE;
	}

	public String getUrl() {
		return url;
	}

	public String sign(String target) {
		return MD5Util.getMD5String(target + signKey);
	}

	public Method method(String name) {
		return new Method(this, name, encryptKey);
	}

	public Method method(String name,String key){
		return new Method(this,name,key);
	}

	public Method NostrAuthorizationCode(String name)
	{
		return new Method(this, name, encryptKey,false);
	}

	/**
	 * Only the first entry is used, so an empty list throws. Call this before method() so that new
	 * Methods get the derived key.
	 */
	public void setAuthorizationCode(List<LogOnData> data) {
		LogOnData user = data.get(0);
		strAuthorizationCode = TrippleDes.encrypt(Config.PARAMETER_KEY, user.varParamKey);
		encryptKey = parseKey(user.varParamKey);
	}

	public Gson getGson() {
		if (gson == null) {
			GsonBuilder gsonb = new GsonBuilder();
			gsonb.registerTypeAdapter(Date.class, new DateDeserializer());
			gson = gsonb.create();
		}
		return gson;
	}

	// Picks the characters at the positions listed in Config.index
	private static String parseKey(String str) {
		StringBuilder sb = new StringBuilder();
		// With Config.index holding 1 to 8, this takes the first eight characters, so a shorter
		// string throws StringIndexOutOfBoundsException.
		for (int i : Config.index) {
			sb.append(str.charAt(i - 1));
		}
		return sb.toString();
	}

	// Parses "/Date(milliseconds)/" values into Date
	public static class DateDeserializer implements JsonDeserializer<Date> {

		@Override
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			String JSONDateToMilliseconds = "\\/(Date\\((-?.*?)([+-].*)?\\))\\/";
			Pattern pattern = Pattern.compile(JSONDateToMilliseconds);
			// For "/Date(1500+0800)/", group 2 is "1500" and the offset group is dropped, giving
			// new Date(1500).
			String result = pattern.matcher(json.getAsJsonPrimitive().getAsString()).replaceAll("$2");
			return new Date(Long.valueOf(result));
		}
	}

	public static Context instance() {
		return instance;
	}

	public static Context ImageInstance() {
		// Each call builds a new object, so its encryptKey stays Config.PARAMETER_KEY whatever
		// logon has done to instance.
		return new Context(Config.UP_LOAD_IMAGE, Config.LOGIN_SIGN_KEY, Config.PARAMETER_KEY);
	}
}
