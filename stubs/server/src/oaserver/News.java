// Stand-in for the app's server: the methods of news, picture news and notices (issue 7).
package oaserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table Bulletin (key intNID) holds news, picture news and notices (column kind), so their ids
 * never clash: the picture-news and notice lists open and delete through the news methods. Notices
 * are listed apart, under PicNewsList as the notice lists read them. chrStatus "0" draft, "1"
 * published. varSendeeVal = the chosen recipients' ids (person codes or organisation node ids;
 * empty = everybody); varHidden = persons who deleted a received item from their list. Title and
 * content are stored plain and go out Base64 (UTF-8), as the screens decode them.
 */
final class News {
	static final String NEWS = "news", PIC = "pic", NOTICE = "notice";

	private News() {
	}

	static void register(Server s) {
		s.method("PageSearchNews", c -> search(c, Arrays.asList(NEWS), "NewsList", "intNID"));
		s.method("PageSearchPicNews", c -> search(c, Arrays.asList(PIC), "PicNewsList", "intPNID"));
		s.method("PageSearchNotice", c -> search(c, Arrays.asList(NOTICE), "PicNewsList", "intPNID"));
		s.method("Details", News::details);
		s.method("Delete", News::delete);
		s.method("PicNewsDelete", News::delete);
		s.method("NoticeDelete", News::delete);
		s.method("NewsAdd", c -> add(c, NEWS));
		s.method("PicNewsAdd", c -> add(c, PIC));
		s.method("NoticeAdd", c -> add(c, NOTICE));
	}

	static Table bulletins(Call c) {
		return c.db.table("Bulletin", "intNID");
	}

	/**
	 * strTitle, strSendee (names), strSendeeVal (ids), strContent, strPerCode, strUserName,
	 * varAnnext (paths joined by "|"), chrStatus ("0" draft, "1" publish)[, strThemeImg].
	 */
	static Reply add(Call c, String kind) {
		String title = c.get("strTitle").trim();
		if (title.isEmpty()) {
			return Reply.fail("标题不能为空");
		}
		String status = c.get("chrStatus").trim();
		if (!status.equals("0") && !status.equals("1")) {
			return Reply.fail("状态无效");
		}
		Map<String, String> author = Account.persons(c).get(c.perCode());
		if (author == null) {
			return Reply.fail("用户不存在");
		}
		bulletins(c).insert(Table.row("kind", kind, "varTitle", title, "nvrContent", c.get("strContent"),
				"nvrSendee", c.get("strSendee"), "varSendeeVal", c.get("strSendeeVal").trim(), "varAnnext", c.get("varAnnext"),
				"varThemeImg", c.get("strThemeImg"), "chrStatus", status, "varPerCode", author.get("varPerCode"),
				"varOperateMan", c.get("strUserName"),
				"dtmOperateTime", Dates.now(), "varHidden", ""));
		return Reply.ok(status.equals("1") ? "发布成功" : "已保存至草稿箱");
	}

	/**
	 * chrStatus picks the view: "0" my drafts, "1" what I published, "2" what was published to me.
	 * varTitle (contains), startTime/endTime (on dtmOperateTime); newest first; paged.
	 */
	static Reply search(Call c, final List<String> kinds, String field, String idField) {
		final String me = c.perCode();
		String view = c.get("chrStatus").trim();
		Table.Query q = bulletins(c).select().where(r -> kinds.contains(r.get("kind")));
		if (view.equals("2")) {
			final Set<String> mine = identities(c, me);
			q.eq("chrStatus", "1").where(r -> addressedTo(r, mine) && !split(r.get("varHidden")).contains(me));
		} else {
			q.eq("varPerCode", me).eq("chrStatus", view.equals("1") ? "1" : "0");
		}
		q.like("varTitle", c.get("varTitle")).dates("dtmOperateTime", c.get("startTime"), c.get("endTime"))
				.order("intNID", true);
		List<Map<String, String>> page = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : q.page(c.pageSize(), c.pageIndex())) {
			page.add(out(r, idField));
		}
		return c.page(field, page, q.count());
	}

	/** strNID (of any kind) -> NewsList [the item]. */
	static Reply details(Call c) {
		Map<String, String> r = bulletins(c).get(c.get("strNID").trim());
		if (r == null) {
			return Reply.fail("新闻不存在");
		}
		List<Map<String, String>> one = new ArrayList<Map<String, String>>();
		one.add(out(r, "intNID"));
		return Reply.ok().with("NewsList", one);
	}

	/**
	 * strNID (of any kind): the author deletes the item; a recipient removes a published item
	 * from his received list only; anybody else is refused.
	 */
	static Reply delete(Call c) {
		Table t = bulletins(c);
		Map<String, String> r = t.get(c.get("strNID").trim());
		if (r == null) {
			return Reply.fail("新闻不存在");
		}
		String me = c.perCode();
		if (me.equals(r.get("varPerCode"))) {
			t.delete(r.get(t.key));
		} else if ("1".equals(r.get("chrStatus")) && addressedTo(r, identities(c, me))) {
			r.put("varHidden", r.get("varHidden").isEmpty() ? me : r.get("varHidden") + "," + me);
		} else {
			return Reply.fail("无权删除该新闻");
		}
		return Reply.ok("删除成功");
	}

	/** The person code and the company, department and position ids a recipient list may name. */
	private static Set<String> identities(Call c, String perCode) {
		Set<String> ids = new HashSet<String>();
		ids.add(perCode);
		Map<String, String> p = Account.persons(c).get(perCode);
		if (p != null) {
			ids.add(p.get("intCompanyID"));
			ids.add(p.get("intDepartID"));
			ids.add(p.get("intPositionID"));
		}
		return ids;
	}

	private static boolean addressedTo(Map<String, String> r, Set<String> identities) {
		Set<String> to = split(r.get("varSendeeVal"));
		if (to.isEmpty()) {
			return true;
		}
		to.retainAll(identities);
		return !to.isEmpty();
	}

	private static Set<String> split(String ids) {
		Set<String> out = new HashSet<String>();
		for (String id : (ids == null ? "" : ids).split("[,|;\\s]+")) {
			if (!id.isEmpty()) {
				out.add(id);
			}
		}
		return out;
	}

	/** A row as the lists and the detail read it: the id under idField, title and content Base64. */
	private static Map<String, String> out(Map<String, String> r, String idField) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("rowId", r.get("intNID"));
		m.put(idField, r.get("intNID"));
		m.put("varTitle", base64(r.get("varTitle")));
		m.put("nvrContent", base64(r.get("nvrContent")));
		m.put("chrStatus", r.get("chrStatus"));
		m.put("varAnnext", r.get("varAnnext"));
		m.put("varThemeImg", r.get("varThemeImg"));
		m.put("varOperateMan", r.get("varOperateMan"));
		m.put("dtmOperateTime", r.get("dtmOperateTime"));
		m.put("nvrSendee", r.get("nvrSendee"));
		return m;
	}

	private static String base64(String s) {
		return Base64.getEncoder().encodeToString((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
	}
}
