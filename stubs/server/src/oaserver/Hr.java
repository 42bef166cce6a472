// Stand-in for the app's server: the methods of contracts, performance and attendance (issue 12).
package oaserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: Contract (key varCCode), ContractRenewal, Performance (key intPerfID), PerformanceOpened
 * (varPerCode -> the intPerfID its modify screen loaded), AttendDay (one row a person and day:
 * punches dtmWork/dtmClosing, chrType an AttendanceType value, a make-up's dtmOnJob/dtmOffJob/decTime).
 * The monthly attendance rows are counted from AttendDay; people come from Personnel. Lists show
 * the caller's company only, unless the caller's chrIsPermiss is Y (or 1).
 */
final class Hr {
	/** ContractStatus values. */
	static final String PROBATION = "1", IN_FORCE = "2", ENDED = "3", RELIEVED = "4";
	private static final long DAY = 24L * 3600 * 1000;
	/** A contract ending within this many days is due for renewal. */
	private static final int DUE_DAYS = 30;
	/** AttendList counters, in order; 迟到 days go to the first three by minutes late. */
	private static final String[] COUNTERS = {"baseLate", "firstLate", "secondLate", "absenteeism", "pourOff", "leave",
			"sick", "yearleave", "outDoor", "btrip", "drainPunch", "early"};
	/** AttendanceType name -> the counter its days add to (迟到 aside). */
	private static final Map<String, String> COUNTED = new LinkedHashMap<String, String>();
	/** MyAttendance's field -> AttendList counter. */
	private static final String[][] MINE = {{"Basic_late", "baseLate"}, {"one_level_late", "firstLate"},
			{"two_level_late", "secondLate"}, {"Absenteeism", "absenteeism"}, {"OFF", "pourOff"},
			{"Compassionate_leave", "leave"}, {"Sick_leave", "sick"}, {"Annual_leave", "yearleave"}, {"Go_out", "outDoor"},
			{"travel", "btrip"}, {"Drain_punch", "drainPunch"}, {"leave_early", "early"}};

	static {
		String[] pairs = {"旷工", "absenteeism", "倒休", "pourOff", "事假", "leave", "病假", "sick", "年假", "yearleave",
				"外出", "outDoor", "出差", "btrip", "漏打卡", "drainPunch", "早退", "early"};
		for (int i = 0; i < pairs.length; i += 2) {
			COUNTED.put(pairs[i], pairs[i + 1]);
		}
	}

	private Hr() {
	}

	static void register(Server s) {
		s.db.seed("hr.json");
		s.method("GetContract", Hr::contractList);
		s.method("AddContract", Hr::addContract);
		s.method("InitContractInfo", Hr::contract);
		s.method("EditContract", Hr::editContract);
		s.method("GetMaturityList", Hr::maturityList);
		s.method("InitRenewContract", Hr::renewInfo);
		s.method("RenewContract", Hr::renew);
		s.method("GetPerformance", Hr::performanceList);
		s.method("AddPerformance", Hr::addPerformance);
		s.method("EditPerformance", Hr::editPerformance);
		s.method("DeletePerforInfo", Hr::deletePerformance);
		s.method("MyPerformance", Hr::myPerformance);
		s.method("GetWorkAttend", Hr::workAttend);
		s.method("GetDailyAttend", Hr::dailyAttend);
		s.method("DeleteAttend", Hr::deleteAttend);
		s.method("AddMarkUp", Hr::addMarkUp);
		s.method("MyAttendance", Hr::myAttendance);
	}

	// ---- contracts

	/** strRealName, strPagesize, strPageindex -> ContractList (type and status as names), newest first. */
	static Reply contractList(Call c) {
		Table.Query q = scoped(c, newest(contracts(c.db))).like("varRealName", c.get("strRealName"));
		return c.page("ContractList", named(c.db, q.page(c.pageSize(), c.pageIndex())), q.count());
	}

	/**
	 * strUserName, strConCode, strPerCode, chrType, strSingTime, strTryBgTime, strTryEndTime, strUseTime,
	 * strEndTime, strRemark, strUrl (the absolute URL of the scan, or "").
	 */
	static Reply addContract(Call c) {
		String code = c.get("strConCode").trim();
		Map<String, String> p = Account.persons(c).get(c.get("strPerCode").trim());
		if (code.isEmpty()) {
			return Reply.fail("请输入合同编号");
		}
		if (contracts(c.db).get(code) != null) {
			return Reply.fail("合同编号已存在");
		}
		if (p == null) {
			return Reply.fail("请选择职员");
		}
		if (c.get("chrType").trim().isEmpty()) {
			return Reply.fail("请选择合同类型");
		}
		Map<String, String> r = Table.row("varCCode", code, "chrCType", c.get("chrType").trim(),
				"dtmSignTime", day(c.get("strSingTime")), "dtmOnTrialStart", day(c.get("strTryBgTime")),
				"dtmOnTrialEnd", day(c.get("strTryEndTime")), "dtmEffectTime", day(c.get("strUseTime")),
				"dtmEndTime", day(c.get("strEndTime")), "dtmRelieveTime", "", "intRenewed", "0",
				"varRemark", c.get("strRemark").trim(), "varAnnext", c.get("strUrl").trim(),
				"varOperateMan", c.get("strUserName"), "dtmOperateTime", Dates.now());
		person(r, p);
		contracts(c.db).insert(r);
		return Reply.ok("添加成功");
	}

	/** strConCode -> Contract [the contract, type and status as values]. */
	static Reply contract(Call c) {
		Map<String, String> r = contracts(c.db).get(c.get("strConCode").trim());
		if (r == null) {
			return Reply.fail("合同不存在");
		}
		Map<String, String> out = new LinkedHashMap<String, String>(r);
		out.put("chrStatus", status(r));
		return Reply.ok().with("Contract", Collections.singletonList(out));
	}

	/**
	 * The keys of AddContract plus strRenewed (ignored: the server counts renewals). The contract is
	 * the one of strConCode; an empty value keeps what is stored (the modify screen sends strPerCode
	 * "" unless another employee is picked).
	 */
	static Reply editContract(Call c) {
		Map<String, String> r = contracts(c.db).get(c.get("strConCode").trim());
		if (r == null) {
			return Reply.fail("合同不存在");
		}
		String code = c.get("strPerCode").trim();
		if (!code.isEmpty()) {
			Map<String, String> p = Account.persons(c).get(code);
			if (p == null) {
				return Reply.fail("职员不存在");
			}
			person(r, p);
		}
		keep(r, "chrCType", c.get("chrType"));
		keep(r, "dtmSignTime", day(c.get("strSingTime")));
		keep(r, "dtmOnTrialStart", day(c.get("strTryBgTime")));
		keep(r, "dtmOnTrialEnd", day(c.get("strTryEndTime")));
		keep(r, "dtmEffectTime", day(c.get("strUseTime")));
		keep(r, "dtmEndTime", day(c.get("strEndTime")));
		keep(r, "varRemark", c.get("strRemark"));
		keep(r, "varAnnext", c.get("strUrl"));
		r.put("varOperateMan", c.get("strUserName"));
		r.put("dtmOperateTime", Dates.now());
		return Reply.ok("修改成功");
	}

	/** Like GetContract: the contracts not relieved that end within DUE_DAYS (or have ended), soonest first. */
	static Reply maturityList(Call c) {
		Table.Query q = scoped(c, newest(contracts(c.db))).where(Hr::due).like("varRealName", c.get("strRealName"))
				.order("dtmEndTime", false);
		return c.page("ContractList", named(c.db, q.page(c.pageSize(), c.pageIndex())), q.count());
	}

	/**
	 * strPerCode -> Renew [the person's contract due for renewal (the soonest), else the one ending
	 * last; with RenewedList, its renewals].
	 */
	static Reply renewInfo(Call c) {
		final String code = c.get("strPerCode").trim();
		List<Map<String, String>> mine = contracts(c.db).select().where(r -> code.equals(r.get("varPerCode")))
				.order("dtmEndTime", false).list();
		Map<String, String> r = null;
		for (Map<String, String> m : mine) {
			if (r == null && due(m)) {
				r = m;
			}
		}
		if (r == null && !mine.isEmpty()) {
			r = mine.get(mine.size() - 1);
		}
		if (r == null) {
			return Reply.fail("该职员没有合同");
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>(r);
		out.put("chrStatus", status(r));
		List<Map<String, String>> renewals = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : renewals(c.db).select().eq("varCCode", r.get("varCCode")).list()) {
			renewals.add(Table.row("dtmEffectTime", n.get("dtmEffectTime"), "dtmEndTime", n.get("dtmEndTime"),
					"varOperateMan", n.get("varOperateMan"), "dtmOperateTime", n.get("dtmOperateTime")));
		}
		out.put("RenewedList", renewals);
		return Reply.ok().with("Renew", Collections.singletonList(out));
	}

	/**
	 * strUserName, strRenewed (ignored), strConCode, chrType ("" keeps it), strUseTime, strEndTime
	 * (the new term), strRemark, strUrl ("" keeps the scan): one more renewal.
	 */
	static Reply renew(Call c) {
		String code = c.get("strConCode").trim();
		Map<String, String> r = contracts(c.db).get(code);
		if (r == null) {
			return Reply.fail("合同不存在");
		}
		String start = day(c.get("strUseTime")), end = day(c.get("strEndTime"));
		if (start.isEmpty() || end.isEmpty()) {
			return Reply.fail("请选择续签的生效时间和结束时间");
		}
		keep(r, "chrCType", c.get("chrType"));
		keep(r, "varRemark", c.get("strRemark"));
		keep(r, "varAnnext", c.get("strUrl"));
		r.put("dtmEffectTime", start);
		r.put("dtmEndTime", end);
		r.put("intRenewed", String.valueOf(Call.number(r.get("intRenewed"), 0) + 1));
		renewals(c.db).insert(Table.row("varCCode", code, "dtmEffectTime", start, "dtmEndTime", end,
				"varOperateMan", c.get("strUserName"), "dtmOperateTime", Dates.now()));
		return Reply.ok("续签成功");
	}

	// ---- performance

	/**
	 * strRealName, strPagesize, strPageindex -> PerformanceList (chrPerfType the value), newest first.
	 * The modify screen edits the first row of a name search: that row is kept as the one the
	 * caller has open (EditPerformance names no record).
	 */
	static Reply performanceList(Call c) {
		Table.Query q = scoped(c, newest(performance(c.db))).like("varRealName", c.get("strRealName"));
		List<Map<String, String>> page = q.page(c.pageSize(), c.pageIndex());
		if (!c.get("strRealName").trim().isEmpty() && c.pageIndex() == 1 && !page.isEmpty()) {
			Table opened = c.db.table("PerformanceOpened", "varPerCode");
			opened.delete(c.user);
			opened.insert(Table.row("varPerCode", c.user, "intPerfID", page.get(0).get("intPerfID")));
		}
		return c.page("PerformanceList", page, q.count());
	}

	/** strUserName, strPerCode, strType (PerformanceType value), strCheck, strMny, strReason. */
	static Reply addPerformance(Call c) {
		Map<String, String> p = Account.persons(c).get(c.get("strPerCode").trim());
		if (p == null) {
			return Reply.fail("请选择职员");
		}
		if (c.get("strType").trim().isEmpty()) {
			return Reply.fail("请选择绩效类型");
		}
		if (Dates.parse(c.get("strCheck")) == null) {
			return Reply.fail("请选择考核时间");
		}
		if (!number(c.get("strMny"))) {
			return Reply.fail("请输入正确的奖罚金额");
		}
		Map<String, String> r = Table.row("intPerfID", "", "chrPerfType", c.get("strType").trim(),
				"dtmCheck", day(c.get("strCheck")), "mnySanction", c.get("strMny").trim(),
				"varSanction", c.get("strReason").trim(), "varOperateMan", c.get("strUserName"), "dtmOperateTime", Dates.now());
		person(r, p);
		performance(c.db).insert(r);
		return Reply.ok("添加成功");
	}

	/**
	 * The keys of AddPerformance, no record id: changes the record the caller's modify screen loaded
	 * (see GetPerformance). An empty value keeps what is stored (strPerCode is "" unless another
	 * employee is picked).
	 */
	static Reply editPerformance(Call c) {
		Map<String, String> r = performance(c.db).get(c.db.lookup("PerformanceOpened", c.user, "intPerfID"));
		if (r == null) {
			return Reply.fail("没有要修改的绩效记录");
		}
		String code = c.get("strPerCode").trim(), mny = c.get("strMny").trim();
		Map<String, String> p = Account.persons(c).get(code);
		if (!code.isEmpty() && p == null) {
			return Reply.fail("职员不存在");
		}
		if (!mny.isEmpty() && !number(mny)) {
			return Reply.fail("请输入正确的奖罚金额");
		}
		if (p != null) {
			person(r, p);
		}
		keep(r, "chrPerfType", c.get("strType"));
		keep(r, "dtmCheck", day(c.get("strCheck")));
		keep(r, "mnySanction", mny);
		keep(r, "varSanction", c.get("strReason"));
		r.put("varOperateMan", c.get("strUserName"));
		r.put("dtmOperateTime", Dates.now());
		return Reply.ok("修改成功");
	}

	/** strPerID = intPerfID. */
	static Reply deletePerformance(Call c) {
		return performance(c.db).delete(c.get("strPerID").trim()) ? Reply.ok("删除成功") : Reply.fail("绩效记录不存在");
	}

	/**
	 * strPerCode, strPerfType, strStart, strEnd (check date), strMin, strMax (amount), strPageSize,
	 * strPageIndex -> MyPerformance, with the type's name as strPerfType and the check date as strCheck.
	 */
	static Reply myPerformance(Call c) {
		Table.Query q = newest(performance(c.db)).eq("varPerCode", c.perCode()).eq("chrPerfType", c.get("strPerfType"))
				.dates("dtmCheck", c.get("strStart"), c.get("strEnd")).range("mnySanction", c.get("strMin"), c.get("strMax"));
		List<Map<String, String>> page = q.page(c.pageSize(), c.pageIndex());
		for (Map<String, String> r : page) {
			r.put("strPerfType", c.db.dicName("PerformanceType", r.get("chrPerfType")));
			r.put("strCheck", r.get("dtmCheck"));
		}
		return c.page("MyPerformance", page, q.count());
	}

	// ---- attendance

	/**
	 * strMonth (a day of the month, or ""), strRealName, strPagesize, strPageindex -> AttendList:
	 * one row a person and month (intMonth yyyyMM), latest month first.
	 */
	static Reply workAttend(Call c) {
		List<Map<String, String>> days = days(c.db).select().eq("intMonth", month(c.get("strMonth"))).list();
		Table.Query q = scoped(c, new Table.Query(months(c.db, days))).like("varRealName", c.get("strRealName"))
				.order("intMonth", true);
		return c.page("AttendList", q);
	}

	/** strPerCode, strMonth (an intMonth) -> DailyList: the person's days of the month. */
	static Reply dailyAttend(Call c) {
		String code = c.get("strPerCode").trim(), month = month(c.get("strMonth"));
		if (code.isEmpty() || month.isEmpty()) {
			return Reply.fail("请选择职员和月份");
		}
		return Reply.ok().with("DailyList",
				days(c.db).select().eq("varPerCode", code).eq("intMonth", month).order("dtCurDate", false).list());
	}

	/** strAdminCode (the person's varPerCode), strMonth (an intMonth): that person's days of the month. */
	static Reply deleteAttend(Call c) {
		String month = month(c.get("strMonth"));
		if (month.isEmpty()) {
			return Reply.fail("请选择要删除的考勤月份");
		}
		final String company = company(c), code = c.get("strAdminCode").trim();
		final Db db = c.db;
		List<Map<String, String>> gone = days(db).select().eq("intMonth", month).where(r -> code.equals(r.get("varPerCode")))
				.where(r -> company == null || company.equals(db.lookup("Personnel", r.get("varPerCode"), "intCompanyID"))).list();
		for (Map<String, String> r : gone) {
			days(db).delete(r.get("intID"));
		}
		return gone.isEmpty() ? Reply.fail("没有该月的考勤记录") : Reply.ok("删除成功");
	}

	/**
	 * strUserName, strPerCode, strBelong (the day), strType (AttendanceType value), strObjob,
	 * strOffjob, strTime (hours): sets the person's day to this make-up.
	 */
	static Reply addMarkUp(Call c) {
		Map<String, String> p = Account.persons(c).get(c.get("strPerCode").trim());
		String date = day(c.get("strBelong"));
		if (p == null) {
			return Reply.fail("请选择职员");
		}
		if (Dates.parse(date) == null) {
			return Reply.fail("请选择补录日期");
		}
		if (c.get("strType").trim().isEmpty()) {
			return Reply.fail("请选择补录类型");
		}
		Table days = days(c.db);
		Map<String, String> r = days.select().eq("varPerCode", p.get("varPerCode")).eq("dtCurDate", date).first();
		if (r == null) {
			r = days.insert(Table.row("varPerCode", p.get("varPerCode"), "dtCurDate", date, "intMonth", month(date),
					"dtmWork", "", "dtmClosing", ""));
		}
		r.putAll(Table.row("chrType", c.get("strType").trim(), "dtmOnJob", day(c.get("strObjob")),
				"dtmOffJob", day(c.get("strOffjob")), "decTime", c.get("strTime").trim(), "chrMarkUp", "1",
				"varOperateMan", c.get("strUserName"), "dtmOperateTime", Dates.now()));
		return Reply.ok("添加成功");
	}

	/**
	 * strPerCode -> attendance [the person's latest month: its counters, its last day (date, the
	 * shift of AttendanceParam, the punches) and its last make-up], or [] without any day.
	 */
	static Reply myAttendance(Call c) {
		List<Map<String, String>> days = days(c.db).select().eq("varPerCode", c.perCode()).order("dtCurDate", false).list();
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		if (!days.isEmpty()) {
			Map<String, String> last = days.get(days.size() - 1);
			List<Map<String, String>> month = new Table.Query(new ArrayList<Map<String, String>>(days))
					.eq("intMonth", last.get("intMonth")).list();
			Map<String, String> counts = months(c.db, month).get(0);
			Map<String, String> a = Table.row("month", last.get("intMonth"));
			for (String[] f : MINE) {
				a.put(f[0], counts.get(f[1]));
			}
			Map<String, String> makeUp = new Table.Query(month).eq("chrMarkUp", "1").order("dtmOperateTime", true).first();
			a.putAll(Table.row("data", last.get("dtCurDate"),
					"Work_shift", span(c.db.dicValue("AttendanceParam", "上班时间"), c.db.dicValue("AttendanceParam", "下班时间")),
					"Work_time", span(last.get("dtmWork"), last.get("dtmClosing")),
					"Makeup_type", makeUp == null ? "" : c.db.dicName("AttendanceType", makeUp.get("chrType")),
					"Makeup_work_time", makeUp == null ? "" : makeUp.get("dtmOnJob"),
					"Makeup_home_time", makeUp == null ? "" : makeUp.get("dtmOffJob")));
			out.add(a);
		}
		return Reply.ok().with("attendance", out);
	}

	/** AttendList rows (with intCompanyID), one a person and month of the days, in order of appearance. */
	private static List<Map<String, String>> months(Db db, List<Map<String, String>> days) {
		Map<String, Map<String, String>> out = new LinkedHashMap<String, Map<String, String>>();
		for (Map<String, String> d : days) {
			String code = d.get("varPerCode");
			Map<String, String> m = out.get(code + "|" + d.get("intMonth"));
			if (m == null) {
				m = Table.row("intMonth", d.get("intMonth"), "varPerCode", code,
						"varRealName", db.lookup("Personnel", code, "varRealName"),
						"intCompanyID", db.lookup("Personnel", code, "intCompanyID"));
				for (String f : COUNTERS) {
					m.put(f, "0");
				}
				out.put(code + "|" + d.get("intMonth"), m);
			}
			String counter = counter(db, d);
			if (counter != null) {
				m.put(counter, String.valueOf(Integer.parseInt(m.get(counter)) + 1));
			}
		}
		return new ArrayList<Map<String, String>>(out.values());
	}

	/** The counter a day adds to; 迟到 by minutes after the start of work: to 30 base, to 60 first, then second. */
	private static String counter(Db db, Map<String, String> day) {
		String type = db.dicName("AttendanceType", day.get("chrType"));
		if (!"迟到".equals(type)) {
			return COUNTED.get(type);
		}
		int late = minutes(day.get("dtmWork")) - minutes(db.dicValue("AttendanceParam", "上班时间"));
		return late <= 30 ? "baseLate" : late <= 60 ? "firstLate" : "secondLate";
	}

	private static int minutes(String time) {
		String[] hm = time.trim().split(":");
		try {
			return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** yyyyMM of a date, an intMonth as it is, "" for "". */
	private static String month(String s) {
		Long ms = Dates.parse(s);
		return ms != null ? new SimpleDateFormat("yyyyMM").format(new Date(ms)) : s.trim();
	}

	// ---- helpers

	private static Table contracts(Db db) {
		return db.table("Contract", "varCCode");
	}

	private static Table renewals(Db db) {
		return db.table("ContractRenewal", "intID");
	}

	private static Table performance(Db db) {
		return db.table("Performance", "intPerfID");
	}

	private static Table days(Db db) {
		return db.table("AttendDay", "intID");
	}

	/** The table's rows, the last stored first. */
	private static Table.Query newest(Table t) {
		List<Map<String, String>> rows = t.all();
		Collections.reverse(rows);
		return new Table.Query(rows);
	}

	/** The caller's company, or null when the caller may see all (chrIsPermiss Y or 1). */
	private static String company(Call c) {
		Map<String, String> me = Account.persons(c).get(c.user);
		String permit = me == null ? "" : me.get("chrIsPermiss");
		return "Y".equalsIgnoreCase(permit) || "1".equals(permit) ? null : me == null ? "-" : me.get("intCompanyID");
	}

	/** Keeps the rows of the caller's company (column intCompanyID). */
	private static Table.Query scoped(Call c, Table.Query q) {
		final String company = company(c);
		return q.where(r -> company == null || company.equals(r.get("intCompanyID")));
	}

	/** Copies the person's code, name and place into the row. */
	private static void person(Map<String, String> r, Map<String, String> p) {
		r.putAll(Table.row("varPerCode", p.get("varPerCode"), "varRealName", p.get("varRealName"),
				"intCompanyID", p.get("intCompanyID"), "intDepartID", p.get("intDepartID"), "intPositionID", p.get("intPositionID")));
	}

	/** Sets the column unless the value is empty. */
	private static void keep(Map<String, String> r, String column, String value) {
		if (value != null && !value.trim().isEmpty()) {
			r.put(column, value.trim());
		}
	}

	/** Contract rows for a list: chrCType and chrStatus as their names. */
	private static List<Map<String, String>> named(Db db, List<Map<String, String>> page) {
		for (Map<String, String> r : page) {
			r.put("chrStatus", db.dicName("ContractStatus", status(r)));
			r.put("chrCType", db.dicName("ContractType", r.get("chrCType")));
		}
		return page;
	}

	/** The ContractStatus value the contract's dates give today. */
	private static String status(Map<String, String> r) {
		long now = System.currentTimeMillis();
		Long end = Dates.parse(r.get("dtmEndTime")), trial = Dates.parse(r.get("dtmOnTrialEnd"));
		if (!r.get("dtmRelieveTime").isEmpty()) {
			return RELIEVED;
		}
		if (end != null && end + DAY <= now) {
			return ENDED;
		}
		return trial != null && trial + DAY > now ? PROBATION : IN_FORCE;
	}

	private static boolean due(Map<String, String> r) {
		Long end = Dates.parse(r.get("dtmEndTime"));
		return r.get("dtmRelieveTime").isEmpty() && end != null && end <= System.currentTimeMillis() + DUE_DAYS * DAY;
	}

	/** A picked date as stored (yyyy/MM/dd); "" stays "", other text stays as sent. */
	private static String day(String s) {
		Long ms = Dates.parse(s);
		return ms == null ? s.trim() : new SimpleDateFormat("yyyy/MM/dd").format(new Date(ms));
	}

	private static String span(String from, String to) {
		return from.isEmpty() && to.isEmpty() ? "" : from + "-" + to;
	}

	private static boolean number(String s) {
		try {
			Double.parseDouble(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
