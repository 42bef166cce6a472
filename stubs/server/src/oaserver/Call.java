// Stand-in for the app's server: one request as a handler sees it (parameters already decrypted).
package oaserver;

import java.util.List;
import java.util.Map;

public class Call {
	public final Server server;
	public final Db db;
	/** The method name as routed. */
	public final String method;
	/** varPerCode of the session, or null for a call without one. */
	public final String user;
	/** Plain parameter values. */
	public final Map<String, String> params;

	Call(Server server, String method, String user, Map<String, String> params) {
		this.server = server;
		this.db = server.db;
		this.method = method;
		this.user = user;
		this.params = params;
	}

	/** The value of the first of the keys that was sent, or "". */
	public String get(String... keys) {
		for (String k : keys) {
			String v = params.get(k);
			if (v != null) {
				return v;
			}
		}
		return "";
	}

	/** strPerCode, or the session's user when it was not sent. */
	public String perCode() {
		String p = get("strPerCode").trim();
		return p.isEmpty() && user != null ? user : p;
	}

	/**
	 * The table's rows of strCompanyID, or all of them when strIsAllPermiss (isAllPermiss from
	 * BookTypePageSearch's wrapper) is Y or 1.
	 */
	public Table.Query scoped(Table t) {
		String all = get("strIsAllPermiss", "isAllPermiss").trim();
		return "Y".equalsIgnoreCase(all) || "1".equals(all) ? t.select() : t.select().eq("intCompanyID", get("strCompanyID"));
	}

	/**
	 * strPageSize, strPagesize (the personnel and HR lists' wrappers) or varPageSize (the schedule,
	 * plan and work summary lists').
	 */
	public int pageSize() {
		return number(get("strPageSize", "strPagesize", "varPageSize"), 10);
	}

	/**
	 * 1-based: strPageIndex, strCurrentPageIndex (the book, supply and asset wrappers), strPageindex
	 * (the personnel and HR lists') or varPageIndex (the schedule, plan and work summary lists').
	 */
	public int pageIndex() {
		return number(get("strPageIndex", "strCurrentPageIndex", "strPageindex", "varPageIndex"), 1);
	}

	/** A paged reply: the requested page of the query under field, and TotalRecord. */
	public Reply page(String field, Table.Query query) {
		return page(field, query.page(pageSize(), pageIndex()), query.count());
	}

	public Reply page(String field, List<?> page, int total) {
		return Reply.ok().with(field, page).with("TotalRecord", String.valueOf(total));
	}

	public static int number(String s, int fallback) {
		try {
			int n = Integer.parseInt(s.trim());
			return n > 0 ? n : fallback;
		} catch (RuntimeException e) {
			return fallback;
		}
	}
}
