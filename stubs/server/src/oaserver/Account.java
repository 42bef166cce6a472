// Stand-in for the app's server: account family (version, logon/logoff, menu, dictionaries, my info).
package oaserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: Version, Personnel (key varPerCode), OrgNode (key DepartID; Level 2 company, 3 department,
 * 4 position), Menu (key ID), MenuPerm (varPerCode or PositionID -> menu ID), Dic.
 */
final class Account {
	/** Personnel.chrOnJob values (dictionary PersonnelOnJobStatus). */
	static final String ON_JOB = "1", LEAVING = "2", LEFT = "3";
	private static final String[] MENU_FIELDS = {"ID", "PID", "Name", "UNIQUE", "IsShow"};
	private static final String[] PERSON_DATES = {"dtmBirthday", "dtmLastTime", "dtmAddTime"};

	private Account() {
	}

	static void register(Server s) {
		s.open("GetVerson", Account::version);
		s.open("LogOn", Account::logOn);
		s.open("LogOff", Account::logOff);
		s.method("ReadForPhone", Account::allMenu);
		s.method("ReadPhonePerm", Account::shownMenu);
		s.method("GetDicListByDTS", Account::dictionaries);
		s.method("LoadPersonnelInfo", Account::personnelInfo);
	}

	/** strRandom (ignored) -> Verson [the newest row]. */
	static Reply version(Call c) {
		Map<String, String> v = c.db.table("Version", "varVerson").select().order("varVerson", true).first();
		if (v == null) {
			return Reply.fail("没有版本信息");
		}
		Map<String, String> row = new LinkedHashMap<String, String>(v);
		row.put("varApkUrl", c.server.url(row.get("varApkUrl")));
		return Reply.ok().with("Verson", Collections.singletonList(row));
	}

	/** strUserName, strPwd, strLogOnIP -> LogOnData [one row] with a new varParamKey, OAUploadUrl. */
	static Reply logOn(Call c) {
		Map<String, String> p = persons(c).first("varUserName", c.get("strUserName").trim());
		if (p == null || !c.get("strPwd").equals(p.get("varPassword"))) {
			return Reply.fail("用户名或密码错误");
		}
		if (!"0".equals(p.get("chrLock"))) {
			return Reply.fail("账号已被锁定，请联系管理员");
		}
		if (LEFT.equals(p.get("chrOnJob"))) {
			return Reply.fail("该账号已离职");
		}
		String key = c.server.openSession(p.get("varPerCode"));
		p.put("dtmLastTime", Dates.now());
		p.put("varLastIP", c.get("strLogOnIP"));
		p.put("chrOnLine", "1");
		Map<String, String> d = Table.row("varPerCode", p.get("varPerCode"), "varUserName", p.get("varUserName"),
				"varRealName", p.get("varRealName"), "intCompanyID", p.get("intCompanyID"), "DepartID", p.get("intDepartID"),
				"PositionID", p.get("intPositionID"), "PositionIDS", p.get("PositionIDS"), "chrIsPermiss", p.get("chrIsPermiss"),
				"varPrivateKey", p.get("varPrivateKey"), "varParamKey", key);
		return Reply.ok("登录成功").with("LogOnData", Collections.singletonList(d)).with("OAUploadUrl", c.server.base);
	}

	/** strPerCode: ends all its sessions. */
	static Reply logOff(Call c) {
		String code = c.perCode();
		c.server.endSessions(code);
		Map<String, String> p = persons(c).get(code);
		if (p != null) {
			p.put("chrOnLine", "0");
		}
		return Reply.ok("已退出登录");
	}

	/** strPerCode -> strResult2: all menu rows. */
	static Reply allMenu(Call c) {
		return Reply.ok().with("strResult2", menu(c.db.table("Menu", "ID").all()));
	}

	/**
	 * strPerCode -> strResult2: the rows the person may see. chrIsPermiss Y (or 1) sees all; others
	 * see the MenuPerm rows of their varPerCode or PositionID, plus the parents of those.
	 */
	static Reply shownMenu(Call c) {
		Map<String, String> p = persons(c).get(c.perCode());
		if (p == null) {
			return Reply.fail("用户不存在");
		}
		List<Map<String, String>> rows = c.db.table("Menu", "ID").all();
		if (!"Y".equalsIgnoreCase(p.get("chrIsPermiss")) && !"1".equals(p.get("chrIsPermiss"))) {
			Set<String> ids = new HashSet<String>();
			String position = p.get("intPositionID");
			for (Map<String, String> r : c.db.table("MenuPerm").all()) {
				if (p.get("varPerCode").equals(r.get("varPerCode")) || position != null && position.equals(r.get("PositionID"))) {
					ids.add(r.get("ID"));
				}
			}
			for (Map<String, String> r : rows) {
				if (ids.contains(r.get("ID"))) {
					ids.add(r.get("PID"));
				}
			}
			rows = new Table.Query(rows).in("ID", ids).list();
		}
		return Reply.ok().with("strResult2", menu(rows));
	}

	/** strAdminCode, strDTS (comma list of type codes; "" = all) -> DicList {code: [entries]}. */
	static Reply dictionaries(Call c) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		String dts = c.get("strDTS").trim();
		Iterable<String> codes = dts.isEmpty() ? c.db.dicCodes() : Arrays.asList(dts.split("\\s*,\\s*"));
		for (String code : codes) {
			if (!code.isEmpty()) {
				out.put(code, c.db.dic(code));
			}
		}
		return Reply.ok().with("DicList", out);
	}

	/** strPerCode -> PersonnelInfo [one row, with names for ids and Date fields as /Date(ms)/]. */
	static Reply personnelInfo(Call c) {
		Map<String, String> p = persons(c).get(c.perCode());
		if (p == null) {
			return Reply.fail("未找到人员信息");
		}
		Db db = c.db;
		Map<String, Object> r = new LinkedHashMap<String, Object>(p);
		r.remove("varPassword");
		r.remove("varPrivateKey");
		r.put("varPersCode", p.get("varPerCode"));
		r.put("DepartID", p.get("intDepartID"));
		r.put("PositionID", p.get("intPositionID"));
		r.put("varCompany", db.lookup("OrgNode", p.get("intCompanyID"), "varDepart"));
		r.put("varDepart", db.lookup("OrgNode", p.get("intDepartID"), "varDepart"));
		r.put("varPosition", db.lookup("OrgNode", p.get("intPositionID"), "varDepart"));
		r.put("Superior", db.lookup("Personnel", p.get("varSuperior"), "varRealName"));
		r.put("varSex", "1".equals(p.get("chrSex")) ? "男" : "女");
		r.put("Marital", db.dicName("MaritalStatus", p.get("chrMarital")));
		r.put("varEducation", db.dicName("Education", p.get("chrEducation")));
		r.put("varPoliticalStatus", db.dicName("Politics", p.get("chrPoliticalStatus")));
		r.put("varEmployeeType", db.dicName("StafType", p.get("chrEmployeeType")));
		r.put("varOnJob", db.dicName("PersonnelOnJobStatus", p.get("chrOnJob")));
		r.put("varLock", "0".equals(p.get("chrLock")) ? "未锁定" : "已锁定");
		r.put("varOnLine", db.dicName("OnLineStatus", p.get("chrOnLine")));
		r.put("varIdentity", p.get("varIDCard"));
		for (String f : PERSON_DATES) {
			r.put(f, Dates.json(p.get(f)));
		}
		r.put("OAUploadUrl", c.server.base);
		return Reply.ok().with("PersonnelInfo", Collections.singletonList(r));
	}

	static Table persons(Call c) {
		return c.db.table("Personnel", "varPerCode");
	}

	private static List<Map<String, String>> menu(List<Map<String, String>> rows) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : rows) {
			Map<String, String> m = new LinkedHashMap<String, String>();
			for (String f : MENU_FIELDS) {
				m.put(f, r.get(f) == null ? "" : r.get(f));
			}
			out.add(m);
		}
		return out;
	}
}
