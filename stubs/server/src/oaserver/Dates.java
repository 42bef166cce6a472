// Stand-in for the app's server: lenient date parsing and the two date forms the app reads.
package oaserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates are stored as text "yyyy/MM/dd HH:mm:ss". Input is read leniently: yyyy/M/d, yyyy-MM-dd,
 * yyyy.M.d, each with an optional H:m[:s], and "/Date(ms)/". Fields typed java.util.Date in the
 * app's entities go out as "/Date(ms)/" (json).
 */
public final class Dates {
	private static final Pattern DAY = Pattern.compile(
			"\\s*(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})(?:[ T]+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?.*");
	private static final Pattern MS = Pattern.compile("\\s*/?Date\\((-?\\d+).*");

	private Dates() {
	}

	/** Milliseconds, or null when the text is no date. */
	public static Long parse(String s) {
		if (s == null) {
			return null;
		}
		Matcher m = MS.matcher(s);
		if (m.matches()) {
			return Long.valueOf(m.group(1));
		}
		m = DAY.matcher(s);
		if (!m.matches()) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(num(m.group(1)), num(m.group(2)) - 1, num(m.group(3)), num(m.group(4)), num(m.group(5)), num(m.group(6)));
		return c.getTimeInMillis();
	}

	/** True when the text names a day without a time of day. */
	public static boolean dayOnly(String s) {
		return s != null && s.indexOf(':') < 0 && !MS.matcher(s).matches();
	}

	/** "/Date(ms)/" for a stored date, or null when there is none. */
	public static String json(String s) {
		Long ms = parse(s);
		return ms == null ? null : "/Date(" + ms + ")/";
	}

	public static String text(long ms) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(ms));
	}

	/** A stored date in the stored form; other text is kept as it is. */
	public static String normal(String s) {
		Long ms = parse(s);
		return ms == null ? s : text(ms);
	}

	public static String now() {
		return text(System.currentTimeMillis());
	}

	private static int num(String s) {
		return s == null ? 0 : Integer.parseInt(s);
	}
}
