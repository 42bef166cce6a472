// Stand-in for the app's server: the reply envelope (the app parses it into its Result class).
package oaserver;

import java.util.LinkedHashMap;

/**
 * One JSON object: bSuccess, a non-null strMsg, then whatever fields the method returns (list
 * fields always present, [] when empty; TotalRecord as a decimal string).
 */
public class Reply extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public static Reply ok() {
		return ok("ok");
	}

	public static Reply ok(String msg) {
		return new Reply(true, msg);
	}

	public static Reply fail(String msg) {
		return new Reply(false, msg);
	}

	public Reply(boolean success, String msg) {
		put("bSuccess", success);
		put("strMsg", msg == null ? "" : msg);
	}

	public Reply with(String field, Object value) {
		put(field, value);
		return this;
	}

	public boolean success() {
		return Boolean.TRUE.equals(get("bSuccess"));
	}
}
