// Stand-in for the app's server: the methods of organisation and personnel (issue 5).
package oaserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: Personnel and OrgNode (see Account; more people in personnel.json), PosRecord (position
 * changes), PersonRecord (transfers), BorrowRecord (secondments). Names of companies, departments
 * and positions are OrgNode.varDepart. During a secondment (dtmToLoan .. + decToLoanLimit days) a
 * person is shown at the seconded place; the Personnel row keeps the home place.
 */
final class Personnel {
	private static final String[] STAFF_INFO = {"varNum", "varPerCode", "varUserName", "varRealName", "chrSex", "varNation",
			"varNative", "varCompany", "varDepart", "varPosition", "dtmAddTime", "chrOnJob", "chrLock", "varLinkPhone"};
	private static final String[] TURN_OVER = {"varPerCode", "varNum", "varUserName", "varRealName", "chrSex", "varNation",
			"varNative", "varCompany", "varDepart", "varPosition", "dtmAddTime"};
	private static final String[] SECRET = {"varPassword", "varPrivateKey", "varParamKey"};
	/** HumanAdd/HumanEdit key -> Personnel column. */
	private static final String[][] PROFILE = {{"strUserName", "varUserName"}, {"strNum", "varNum"}, {"strTitle", "varTitle"},
			{"strRealName", "varRealName"}, {"strOldName", "varOldName"}, {"strSex", "chrSex"}, {"strNation", "varNation"},
			{"strNative", "varNative"}, {"strIdentity", "varIDCard"}, {"strPolitics", "chrPoliticalStatus"},
			{"strMarry", "chrMarital"}, {"strUserType", "chrEmployeeType"}, {"strPhone", "varLinkPhone"},
			{"strBirth", "dtmBirthday"}, {"strLearn", "chrEducation"}, {"strSchool", "varSchool"}, {"strMajor", "varMajor"},
			{"strLanguage", "varLanguage"}, {"strForeign", "varForeignLevel"}, {"strPclevel", "varPCLevel"},
			{"strOther", "varOtherSpecialty"}, {"strFamilyAdd", "varAddress"}, {"strFamilyZip", "chrZipFamily"},
			{"strNowAdd", "varNowAddress"}, {"strNowZip", "chrZipCode"}, {"strResume", "varResume"},
			{"strRelation", "varRelations"}, {"strRemark", "varRemarks"}, {"strPhoto", "varPhotos"},
			{"strIDCopy", "varIDCardCopy"}, {"strAccountCopy", "varAccountCopy"}, {"strTurnOver", "varTurnOver"}};
	/** Kept when HumanEdit sends them empty: the screen's pickers give "" for "unchanged". */
	private static final String[][] PLACE = {{"strCompany", "intCompanyID"}, {"strDep", "intDepartID"},
			{"strPos", "intPositionID"}, {"strHigher", "varSuperior"}};
	private static final long DAY = 24L * 3600 * 1000;

	private Personnel() {
	}

	static void register(Server s) {
		s.db.seed("personnel.json");
		s.method("GetStaff", c -> staff(c, "StaffInfo", Account.ON_JOB, Account.LEAVING));
		s.method("GetStaffInfo", Personnel::staffInfo);
		s.method("HumanAdd", Personnel::add);
		s.method("HumanEdit", Personnel::edit);
		s.method("HumanPersonnelLock", Personnel::lock);
		s.method("HumanResetPWD", Personnel::reset);
		s.method("HumanTurnover", c -> onJob(c, Account.ON_JOB, Account.LEAVING, "该职员不是在职状态"));
		s.method("HumanRecovery", c -> onJob(c, Account.LEAVING, Account.ON_JOB, "该职员不是离职中状态"));
		s.method("HumanTrunOverSure", c -> onJob(c, Account.LEAVING, Account.LEFT, "该职员不是离职中状态"));
		s.method("HumanReJoin", c -> onJob(c, Account.LEFT, Account.ON_JOB, "该职员不是已离职状态"));
		s.method("GetResignRecovery", c -> staff(c, "TurnOverInfo", Account.LEAVING));
		s.method("GetResignation", c -> staff(c, "TurnOverInfo", Account.LEFT));
		s.method("AdjustPos", Personnel::adjustPosition);
		s.method("AdjustPosRecord", c -> records(c, "PosRecord"));
		s.method("AdjustPerson", Personnel::transfer);
		s.method("AdjustPersonRecord", c -> records(c, "PersonRecord"));
		s.method("BorrowPerson", Personnel::second);
		s.method("BorrowPersonRecord", c -> records(c, "BorrowRecord"));
		s.method("AllRecordInitPage", Personnel::companies);
		s.method("GetAllCompany", Personnel::allCompanies);
		s.method("GetDepartByCompanyID", Personnel::departments);
		s.method("GetPositionByDepartID", Personnel::positions);
		s.method("GetPeopleByDepartID", Personnel::people);
		s.method("GetPeopleByPositionID", Personnel::positionPeople);
	}

	// ---- staff

	/**
	 * strPerCode, chrIsPermiss, strCompanyID, strRealName, strPagesize, strPageindex -> StaffInfo
	 * (GetStaff) or TurnOverInfo (the leaving and left lists): people in the given states, in the
	 * order they joined; chrIsPermiss Y (or 1) sees every company, others only strCompanyID.
	 */
	static Reply staff(Call c, String field, String... states) {
		boolean list = field.equals("StaffInfo");
		Table.Query q = scope(c, Account.persons(c).select().in("chrOnJob", Arrays.asList(states)))
				.like("varRealName", c.get("strRealName")).order("dtmAddTime", false);
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : q.page(c.pageSize(), c.pageIndex())) {
			String[] at = place(c, p);
			p.put("varCompany", name(c, at[0]));
			p.put("varDepart", name(c, at[1]));
			p.put("varPosition", name(c, at[2]));
			if (list) {
				p.put("chrOnJob", c.db.dicName("PersonnelOnJobStatus", p.get("chrOnJob")));
			} else {
				p.put("chrSex", "1".equals(p.get("chrSex")) ? "男" : "女");
			}
			out.add(only(p, list ? STAFF_INFO : TURN_OVER));
		}
		return c.page(field, out, q.count());
	}

	/**
	 * strPerCode (the person), strAdminCode, strIsEdit -> Staff [one row]. The screens show
	 * intCompanyID, intDepartID and intPositionID as text (the detail's labels, the modify
	 * screen's pickers), so they carry the names of the place.
	 */
	static Reply staffInfo(Call c) {
		Map<String, String> p = Account.persons(c).get(c.perCode());
		if (p == null) {
			return Reply.fail("未找到该职员");
		}
		Map<String, String> r = new LinkedHashMap<String, String>(p);
		for (String f : SECRET) {
			r.remove(f);
		}
		String[] at = place(c, p);
		r.put("intCompanyID", name(c, at[0]));
		r.put("intDepartID", name(c, at[1]));
		r.put("intPositionID", name(c, at[2]));
		return Reply.ok().with("Staff", Collections.singletonList(r));
	}

	/** The profile keys (see PROFILE and PLACE) -> a new person, on the job, default password. */
	static Reply add(Call c) {
		Table persons = Account.persons(c);
		Map<String, String> p = profile(c, new LinkedHashMap<String, String>());
		String error = checkProfile(persons, p);
		if (error != null) {
			return Reply.fail(error);
		}
		long last = 0;
		for (Map<String, String> r : persons.all()) {
			last = Math.max(last, Call.number(r.get("varPerCode").replaceAll("\\D", ""), 0));
		}
		p.put("varPerCode", String.format("PE%010d", last + 1));
		for (String[] k : PLACE) {
			p.put(k[1], c.get(k[0]).trim());
		}
		p.put("PositionIDS", p.get("intPositionID"));
		p.put("varPassword", defaultPassword(c));
		p.put("varPrivateKey", defaultPassword(c));
		p.put("chrIsPermiss", "N");
		p.put("chrLock", "0");
		p.put("chrOnJob", Account.ON_JOB);
		p.put("chrOnLine", "0");
		p.put("dtmAddTime", Dates.now());
		p.put("varOperateMan", c.get("strAdminUserName"));
		persons.insert(p);
		return Reply.ok("添加成功");
	}

	/** strPerCode (the person) and the profile keys; an empty place or superior keeps the old one. */
	static Reply edit(Call c) {
		Table persons = Account.persons(c);
		Map<String, String> old = persons.get(c.get("strPerCode").trim());
		if (old == null) {
			return Reply.fail("未找到该职员");
		}
		Map<String, String> p = profile(c, new LinkedHashMap<String, String>(old));
		String error = checkProfile(persons, p);
		if (error != null) {
			return Reply.fail(error);
		}
		for (String[] k : PLACE) {
			if (!c.get(k[0]).trim().isEmpty()) {
				p.put(k[1], c.get(k[0]).trim());
			}
		}
		p.put("PositionIDS", p.get("intPositionID"));
		old.putAll(p);
		return Reply.ok("修改成功");
	}

	/** strPerCode -> toggles the lock: "0" (unlocked) -> "1", anything else -> "0". */
	static Reply lock(Call c) {
		Map<String, String> p = Account.persons(c).get(c.get("strPerCode").trim());
		if (p == null) {
			return Reply.fail("未找到该职员");
		}
		boolean locking = "0".equals(p.get("chrLock"));
		p.put("chrLock", locking ? "1" : "0");
		return Reply.ok(locking ? "已锁定" : "已解锁");
	}

	/** strPerCode, strType ("1" login password, "2" private key) -> set to the DefaultPwd value. */
	static Reply reset(Call c) {
		Map<String, String> p = Account.persons(c).get(c.get("strPerCode").trim());
		if (p == null) {
			return Reply.fail("未找到该职员");
		}
		String type = c.get("strType").trim();
		if (!type.equals("1") && !type.equals("2")) {
			return Reply.fail("重置类型不正确");
		}
		p.put(type.equals("1") ? "varPassword" : "varPrivateKey", defaultPassword(c));
		return Reply.ok((type.equals("1") ? "登录密码" : "私钥") + "已重置为" + defaultPassword(c));
	}

	/** strPerCode: chrOnJob from -> to, else fails with the message. */
	static Reply onJob(Call c, String from, String to, String message) {
		Map<String, String> p = Account.persons(c).get(c.get("strPerCode").trim());
		if (p == null) {
			return Reply.fail("未找到该职员");
		}
		if (!from.equals(p.get("chrOnJob"))) {
			return Reply.fail(message);
		}
		p.put("chrOnJob", to);
		return Reply.ok("操作成功");
	}

	// ---- moves

	/**
	 * strUserName (operator), strPerCode, strAdjustTime, strNewDep, strNewPos, strIsSalary,
	 * strReason -> a PosRecord; the person moves there (and to the department's company).
	 */
	static Reply adjustPosition(Call c) {
		Map<String, String> p = Account.persons(c).get(c.get("strPerCode").trim());
		if (p == null) {
			return Reply.fail("请选择要调整的职员");
		}
		String dep = c.get("strNewDep").trim(), pos = c.get("strNewPos").trim();
		String error = checkPlace(c, c.db.lookup("OrgNode", dep, "ParentID"), dep, pos);
		if (error != null) {
			return Reply.fail(error);
		}
		Map<String, String> r = record(c, p, "strReason", "varReason");
		r.putAll(Table.row("varOldDep", name(c, p.get("intDepartID")), "varOldPos", name(c, p.get("intPositionID")),
				"varNewDep", name(c, dep), "varNewPos", name(c, pos), "dtmAdjust", day(c.get("strAdjustTime")),
				"chrIsSalary", "1".equals(c.get("strIsSalary").trim()) ? "1" : "0"));
		c.db.table("PosRecord").insert(r);
		move(p, c.db.lookup("OrgNode", dep, "ParentID"), dep, pos);
		return Reply.ok("调整成功");
	}

	/** strUserName, strPerCode, strAdjustTime, strNewCom, strNewDep, strNewPos, strReason -> a PersonRecord; the person moves. */
	static Reply transfer(Call c) {
		Map<String, String> p = Account.persons(c).get(c.get("strPerCode").trim());
		if (p == null) {
			return Reply.fail("请选择要调岗的职员");
		}
		String com = c.get("strNewCom").trim(), dep = c.get("strNewDep").trim(), pos = c.get("strNewPos").trim();
		String error = checkPlace(c, com, dep, pos);
		if (error != null) {
			return Reply.fail(error);
		}
		Map<String, String> r = record(c, p, "strReason", "varReason");
		r.putAll(Table.row("varOldCom", name(c, p.get("intCompanyID")), "varOldDep", name(c, p.get("intDepartID")),
				"varOldPos", name(c, p.get("intPositionID")), "varNewCom", name(c, com), "varNewDep", name(c, dep),
				"varNewPos", name(c, pos), "dtmAdjust", day(c.get("strAdjustTime"))));
		c.db.table("PersonRecord").insert(r);
		move(p, com, dep, pos);
		return Reply.ok("调岗成功");
	}

	/** strUserName, strPerCode, strLong (days), strBorrowTime, strNewCom, strNewDep, strNewPos, strReason -> a BorrowRecord. */
	static Reply second(Call c) {
		Map<String, String> p = Account.persons(c).get(c.get("strPerCode").trim());
		if (p == null) {
			return Reply.fail("请选择要借调的职员");
		}
		if (!c.get("strLong").trim().matches("[1-9]\\d*")) {
			return Reply.fail("请输入正确的借调天数");
		}
		if (Dates.parse(c.get("strBorrowTime")) == null) {
			return Reply.fail("请选择借调日期");
		}
		String com = c.get("strNewCom").trim(), dep = c.get("strNewDep").trim(), pos = c.get("strNewPos").trim();
		String error = checkPlace(c, com, dep, pos);
		if (error != null) {
			return Reply.fail(error);
		}
		Map<String, String> r = record(c, p, "strReason", "varReson");
		r.putAll(Table.row("decToLoanLimit", c.get("strLong").trim(), "intCom", com, "intDep", dep, "intPos", pos,
				"varCom", name(c, com), "varDep", name(c, dep), "varPos", name(c, pos), "dtmToLoan", day(c.get("strBorrowTime"))));
		c.db.table("BorrowRecord").insert(r);
		return Reply.ok("借调成功");
	}

	/** The staff list keys -> the table's rows under its own name, newest first. */
	static Reply records(Call c, String table) {
		Table.Query q = scope(c, c.db.table(table).select()).like("varRealName", c.get("strRealName")).order("id", true);
		return c.page(table, q);
	}

	// ---- pickers

	/** strPerCode -> the companies the person may see, as CompanyRecord and as dataList. */
	static Reply companies(Call c) {
		Map<String, String> p = Account.persons(c).get(c.perCode());
		Table.Query q = org(c).select().eq("Level", "2");
		if (p != null && !all(p.get("chrIsPermiss"))) {
			q.eq("DepartID", p.get("intCompanyID"));
		}
		List<Map<String, String>> rows = nodes(q);
		return Reply.ok().with("CompanyRecord", rows).with("dataList", rows);
	}

	/** chrIsPermiss, strCompanyID, strPerCode -> CompanyRecord: every company for Y (or 1), else strCompanyID's. */
	static Reply allCompanies(Call c) {
		Table.Query q = org(c).select().eq("Level", "2");
		if (!all(c.get("chrIsPermiss").trim())) {
			q.eq("DepartID", c.get("strCompanyID").trim());
		}
		return Reply.ok().with("CompanyRecord", nodes(q));
	}

	/** strCompanyID -> its departments, as depart and as dataList. */
	static Reply departments(Call c) {
		List<Map<String, String>> rows = nodes(org(c).select().eq("Level", "3").eq("ParentID", c.get("strCompanyID")));
		return Reply.ok().with("depart", rows).with("dataList", rows);
	}

	/** strDepartID -> its positions, as position and as dataList (positionID = numDepart = node id). */
	static Reply positions(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : org(c).select().eq("Level", "4").eq("ParentID", c.get("strDepartID")).list()) {
			rows.add(Table.row("positionID", n.get("DepartID"), "numDepart", n.get("DepartID"), "varPosition", n.get("varDepart"),
					"DepartID", n.get("ParentID"), "level", n.get("Level"), "varDuty", n.get("varRemark"),
					"varRemark", n.get("varRemark"), "varOperateMan", n.get("varOperateMan"), "dtmAddTime", n.get("dtmAddTime"),
					"dtmUpdTime", n.get("dtmUpdTime")));
		}
		return Reply.ok().with("position", rows).with("dataList", rows);
	}

	/**
	 * strDepartID (an org node, getPeopleByDepartID) -> the people there who have not left: a department
	 * from SelectPermissFragment and the MyPopu screens' department choice, a position from
	 * SelectEmployeeFragment (the position's numDepart) and the MyPopu screens' position choice.
	 */
	static Reply people(Call c) {
		final String id = c.get("strDepartID").trim();
		return Reply.ok().with("departPeople", present(c, r -> id.equals(r.get("intDepartID")) || id.equals(r.get("intPositionID"))));
	}

	/** strPositionID (the tree picker's position row) -> positionPeople: the people of that position who have not left. */
	static Reply positionPeople(Call c) {
		final String id = c.get("strPositionID").trim();
		return Reply.ok().with("positionPeople", present(c, r -> id.equals(r.get("intPositionID"))));
	}

	private static List<Map<String, String>> present(Call c, Table.Filter where) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : Account.persons(c).select().where(where).list()) {
			if (!Account.LEFT.equals(p.get("chrOnJob"))) {
				rows.add(Table.row("varRealName", p.get("varRealName"), "varPerCode", p.get("varPerCode"),
						"chrPoliticalStatus", p.get("chrPoliticalStatus")));
			}
		}
		return rows;
	}

	// ---- helpers

	private static Table org(Call c) {
		return c.db.table("OrgNode", "DepartID");
	}

	private static String name(Call c, String id) {
		return c.db.lookup("OrgNode", id, "varDepart");
	}

	private static boolean all(String permiss) {
		return "Y".equalsIgnoreCase(permiss) || "1".equals(permiss);
	}

	/** chrIsPermiss Y (or 1) keeps every row; otherwise rows of company strCompanyID. */
	private static Table.Query scope(Call c, Table.Query q) {
		return all(c.get("chrIsPermiss").trim()) ? q : q.where(r -> c.get("strCompanyID").trim().equals(r.get("intCompanyID")));
	}

	private static List<Map<String, String>> nodes(Table.Query q) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : q.list()) {
			Map<String, String> r = new LinkedHashMap<String, String>(n);
			r.put("intDepartID", n.get("DepartID"));
			r.put("varDicValue", n.get("DepartID"));
			r.put("varDicName", n.get("varDepart"));
			rows.add(r);
		}
		return rows;
	}

	/** Company, department, position ids where the person is now: the active secondment's, else the home place. */
	private static String[] place(Call c, Map<String, String> p) {
		long now = System.currentTimeMillis();
		List<Map<String, String>> seconded = c.db.table("BorrowRecord").select().eq("varPerCode", p.get("varPerCode"))
				.order("id", true).list();
		for (Map<String, String> b : seconded) {
			Long from = Dates.parse(b.get("dtmToLoan"));
			if (from != null && from <= now && now < from + Call.number(b.get("decToLoanLimit"), 0) * DAY) {
				return new String[] {b.get("intCom"), b.get("intDep"), b.get("intPos")};
			}
		}
		return new String[] {p.get("intCompanyID"), p.get("intDepartID"), p.get("intPositionID")};
	}

	private static void move(Map<String, String> p, String com, String dep, String pos) {
		p.putAll(Table.row("intCompanyID", com, "intDepartID", dep, "intPositionID", pos, "PositionIDS", pos));
	}

	/** null when company, department and position are given and nested, else the message. */
	private static String checkPlace(Call c, String com, String dep, String pos) {
		if (!"2".equals(c.db.lookup("OrgNode", com, "Level"))) {
			return "请选择新公司";
		}
		if (!"3".equals(c.db.lookup("OrgNode", dep, "Level"))) {
			return "请选择新部门";
		}
		if (!"4".equals(c.db.lookup("OrgNode", pos, "Level"))) {
			return "请选择新职位";
		}
		if (!com.equals(c.db.lookup("OrgNode", dep, "ParentID")) || !dep.equals(c.db.lookup("OrgNode", pos, "ParentID"))) {
			return "所选公司、部门和职位不对应";
		}
		return null;
	}

	/** A move record of the person: who, whose company, the reason (under its column), operator and time. */
	private static Map<String, String> record(Call c, Map<String, String> p, String reasonKey, String reasonColumn) {
		return Table.row("varPerCode", p.get("varPerCode"), "intCompanyID", p.get("intCompanyID"),
				"varRealName", p.get("varRealName"), reasonColumn, c.get(reasonKey).trim(),
				"varOperateMan", c.get("strUserName"), "dtmOperateTime", Dates.now());
	}

	/** The day as yyyy/MM/dd; today when none is given. */
	private static String day(String s) {
		Long ms = Dates.parse(s);
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date(ms == null ? System.currentTimeMillis() : ms));
	}

	private static Map<String, String> profile(Call c, Map<String, String> p) {
		for (String[] k : PROFILE) {
			p.put(k[1], c.get(k[0]).trim());
		}
		return p;
	}

	/** null when user name and real name are given and the user name is no one else's. */
	private static String checkProfile(Table persons, Map<String, String> p) {
		if (p.get("varUserName").isEmpty()) {
			return "用户名不能为空";
		}
		if (p.get("varRealName").isEmpty()) {
			return "真实姓名不能为空";
		}
		Map<String, String> same = persons.first("varUserName", p.get("varUserName"));
		if (same != null && !same.get("varPerCode").equals(p.get("varPerCode"))) {
			return "用户名已存在";
		}
		return null;
	}

	private static String defaultPassword(Call c) {
		List<Map<String, String>> d = c.db.dic("DefaultPwd");
		return d.isEmpty() ? "123456" : d.get(0).get("varDicValue");
	}

	private static Map<String, String> only(Map<String, String> r, String[] fields) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (String f : fields) {
			out.put(f, r.get(f) == null ? "" : r.get(f));
		}
		return out;
	}
}
