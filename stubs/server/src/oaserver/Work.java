// Stand-in for the app's server: the methods of schedule, plans, work summaries, daily reports, field summary (issue 13).
package oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Tables: Schedule (key intSID), Plan (key intPID), PlanDetail (key intPDID, intPID = its plan),
 * WorkSummary (key intWSID), Daily (key id), Travel (key id, seeded: no screen opens a trip) and
 * FieldOp (key id): the field timeline, one row per operation {varPerCode, chrType 1 punch / 2
 * travel / 3 daily, intOpID = the id of the Travel or Daily row, varOperation, dtmAddTime}.
 * Seeded FieldOp rows whose dtmAddTime is a bare time of day happen today. Every record belongs to
 * varPerCode (or strPerCode, else the session's user); another person's record is "not found".
 * Picked days are kept as yyyy/MM/dd, moments as yyyy/MM/dd HH:mm:ss (both readable by
 * java.util.Date(String), which the app uses on dtmSchedule and dtmAddTime).
 */
final class Work {
	private static final String TIME_ONLY = "\\d{1,2}:\\d{1,2}(:\\d{1,2})?";

	private Work() {
	}

	static void register(Server s) {
		s.db.seed("work.json");
		String today = day(System.currentTimeMillis());
		for (Map<String, String> r : s.db.table("FieldOp", "id").all()) {
			if (r.get("dtmAddTime").trim().matches(TIME_ONLY)) {
				r.put("dtmAddTime", Dates.normal(today + " " + r.get("dtmAddTime").trim()));
			}
		}
		s.method("ScheduleList", Work::scheduleList);
		s.method("ScheduleAdd", Work::scheduleAdd);
		s.method("ScheduleModify", Work::scheduleModify);
		s.method("ScheduleDelete", Work::scheduleDelete);
		s.method("PlanList", Work::planList);
		s.method("PlanDetailByPID", Work::planDetail);
		s.method("PlanAdd", Work::planAdd);
		s.method("PlanModify", Work::planModify);
		s.method("PlanDelete", Work::planDelete);
		s.method("WorkSummaryList", Work::summaryList);
		s.method("WorkSummaryAdd", Work::summaryAdd);
		s.method("WorkSummaryModify", Work::summaryModify);
		s.method("WorkSummaryDelete", Work::summaryDelete);
		s.method("WorkDailyAdd", Work::dailyAdd);
		s.method("GetDaily", Work::dailyList);
		s.method("GetFieldDailySummary", Work::fieldSummary);
		s.method("GetOpeartDetails", Work::operationDetails);
	}

	// ---- schedule

	/** varPerCode, dtmScheduleBegin, dtmScheduleEnd, varPageSize, varPageIndex -> ScheduleInfo, latest day first. */
	static Reply scheduleList(Call c) {
		Table.Query q = c.db.table("Schedule", "intSID").select().eq("varPerCode", owner(c))
				.dates("dtmSchedule", c.get("dtmScheduleBegin"), c.get("dtmScheduleEnd")).order("dtmSchedule", true);
		return c.page("ScheduleInfo", q);
	}

	/** varPerCode, varContent, dtmSchedule. */
	static Reply scheduleAdd(Call c) {
		Map<String, String> r = Table.row("intSID", "", "varPerCode", owner(c), "dtmOperateTime", Dates.now());
		String wrong = schedule(c, r);
		if (wrong != null) {
			return Reply.fail(wrong);
		}
		c.db.table("Schedule", "intSID").insert(r);
		return Reply.ok("添加成功");
	}

	/** varPerCode, varSID, varContent, dtmSchedule. */
	static Reply scheduleModify(Call c) {
		Map<String, String> r = own(c, "Schedule", "intSID", c.get("varSID"));
		if (r == null) {
			return Reply.fail("日程不存在");
		}
		Map<String, String> values = Table.row("dtmOperateTime", Dates.now());
		String wrong = schedule(c, values);
		if (wrong != null) {
			return Reply.fail(wrong);
		}
		r.putAll(values);
		return Reply.ok("修改成功");
	}

	/** varPerCode, varSID. */
	static Reply scheduleDelete(Call c) {
		Map<String, String> r = own(c, "Schedule", "intSID", c.get("varSID"));
		if (r == null) {
			return Reply.fail("日程不存在");
		}
		c.db.table("Schedule").delete(r.get("intSID"));
		return Reply.ok("删除成功");
	}

	/** Puts varContent and dtmSchedule into r; the refusal, or null. */
	private static String schedule(Call c, Map<String, String> r) {
		String content = c.get("varContent").trim();
		Long when = Dates.parse(c.get("dtmSchedule"));
		if (when == null) {
			return "请选择日程日期";
		}
		if (content.isEmpty()) {
			return "请输入日程内容";
		}
		r.put("varContent", content);
		r.put("dtmSchedule", day(when));
		return null;
	}

	// ---- plans

	/** varPerCode, chrPlanType, varTitle (contains), dtmStartTime, dtmEndTime (on dtmOperateTime), paging -> PlanInfo, newest first. */
	static Reply planList(Call c) {
		Table.Query q = c.db.table("Plan", "intPID").select().eq("varPerCode", owner(c)).eq("chrPlanType", c.get("chrPlanType"))
				.like("varTitle", c.get("varTitle")).dates("dtmOperateTime", c.get("dtmStartTime"), c.get("dtmEndTime"))
				.order("intPID", true);
		return c.page("PlanInfo", q);
	}

	/** varPerCode, varPID -> PlanDetailInfo (the plan's lines in order). */
	static Reply planDetail(Call c) {
		Map<String, String> p = own(c, "Plan", "intPID", c.get("varPID"));
		if (p == null) {
			return Reply.fail("计划不存在");
		}
		return Reply.ok().with("PlanDetailInfo", lines(c, p.get("intPID")).order("intPDID", false).list());
	}

	/** varPerCode, chrPlanType, varTitle, varPlanDetail (JSON array of {dtmStartTime, dtmEndTime, varContent}). */
	static Reply planAdd(Call c) {
		Map<String, String> p = Table.row("intPID", "", "varPerCode", owner(c), "chrPlanType", c.get("chrPlanType").trim(),
				"varTitle", c.get("varTitle").trim(), "dtmOperateTime", Dates.now());
		List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		String wrong = plan(c, p, lines);
		if (wrong != null) {
			return Reply.fail(wrong);
		}
		p = c.db.table("Plan", "intPID").insert(p);
		setLines(c, p.get("intPID"), lines);
		return Reply.ok("添加成功");
	}

	/** varPerCode, varPID, chrPlanType, varTitle, varPlanDetail: the new title, type and full set of lines. */
	static Reply planModify(Call c) {
		Map<String, String> p = own(c, "Plan", "intPID", c.get("varPID"));
		if (p == null) {
			return Reply.fail("计划不存在");
		}
		Map<String, String> values = Table.row("chrPlanType", c.get("chrPlanType").trim(), "varTitle", c.get("varTitle").trim());
		List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		String wrong = plan(c, values, lines);
		if (wrong != null) {
			return Reply.fail(wrong);
		}
		p.putAll(values);
		for (Map<String, String> l : lines(c, p.get("intPID")).list()) {
			c.db.table("PlanDetail").delete(l.get("intPDID"));
		}
		setLines(c, p.get("intPID"), lines);
		return Reply.ok("保存成功");
	}

	/** varPerCode, varPID: the plan and its lines. */
	static Reply planDelete(Call c) {
		Map<String, String> p = own(c, "Plan", "intPID", c.get("varPID"));
		if (p == null) {
			return Reply.fail("计划不存在");
		}
		for (Map<String, String> l : lines(c, p.get("intPID")).list()) {
			c.db.table("PlanDetail").delete(l.get("intPDID"));
		}
		c.db.table("Plan").delete(p.get("intPID"));
		return Reply.ok("删除成功");
	}

	/** Checks the plan p and reads varPlanDetail into lines; the refusal, or null. */
	private static String plan(Call c, Map<String, String> p, List<Map<String, String>> lines) {
		if (p.get("varTitle").isEmpty()) {
			return "请输入计划标题";
		}
		if (p.get("chrPlanType").isEmpty()) {
			return "请选择计划类型";
		}
		JsonElement all;
		try {
			all = JsonParser.parseString(c.get("varPlanDetail"));
		} catch (RuntimeException e) {
			return "计划内容格式不正确";
		}
		if (!all.isJsonArray() || all.getAsJsonArray().size() == 0) {
			return "请添加计划内容";
		}
		for (JsonElement e : all.getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			String content = text(o, "varContent").trim();
			if (content.isEmpty()) {
				return "计划内容不能为空";
			}
			lines.add(Table.row("intPDID", text(o, "intPDID"), "dtmStartTime", dayText(text(o, "dtmStartTime")),
					"dtmEndTime", dayText(text(o, "dtmEndTime")), "varContent", content));
		}
		return null;
	}

	private static Table.Query lines(Call c, String plan) {
		return c.db.table("PlanDetail", "intPDID").select().eq("intPID", plan);
	}

	/** Stores the lines under the plan; a line keeps its intPDID unless another row holds it. */
	private static void setLines(Call c, String plan, List<Map<String, String>> lines) {
		Table t = c.db.table("PlanDetail", "intPDID");
		for (Map<String, String> l : lines) {
			if (t.get(l.get("intPDID")) != null) {
				l.put("intPDID", "");
			}
			l.put("intPID", plan);
			t.insert(l);
		}
	}

	// ---- work summaries

	/** varPerCode, chrWSType, dtmStartTime (from), dtmEndTime (to), paging -> WorkSummaryInfo, newest first. */
	static Reply summaryList(Call c) {
		Table.Query q = c.db.table("WorkSummary", "intWSID").select().eq("varPerCode", owner(c)).eq("chrWSType", c.get("chrWSType"))
				.dates("dtmStartTime", c.get("dtmStartTime"), null).dates("dtmEndTime", null, c.get("dtmEndTime"))
				.order("intWSID", true);
		return c.page("WorkSummaryInfo", q);
	}

	/** varPerCode, chrWSType, nvrSummary, dtmStartTime, dtmEndTime. */
	static Reply summaryAdd(Call c) {
		Map<String, String> r = Table.row("intWSID", "", "varPerCode", owner(c));
		String wrong = summary(c, r);
		if (wrong != null) {
			return Reply.fail(wrong);
		}
		c.db.table("WorkSummary", "intWSID").insert(r);
		return Reply.ok("添加成功");
	}

	/** varPerCode, varWSID, chrWSType, nvrSummary, dtmStartTime, dtmEndTime. */
	static Reply summaryModify(Call c) {
		Map<String, String> r = own(c, "WorkSummary", "intWSID", c.get("varWSID"));
		if (r == null) {
			return Reply.fail("工作总结不存在");
		}
		Map<String, String> values = Table.row();
		String wrong = summary(c, values);
		if (wrong != null) {
			return Reply.fail(wrong);
		}
		r.putAll(values);
		return Reply.ok("修改成功");
	}

	/** varPerCode, varWSID. */
	static Reply summaryDelete(Call c) {
		Map<String, String> r = own(c, "WorkSummary", "intWSID", c.get("varWSID"));
		if (r == null) {
			return Reply.fail("工作总结不存在");
		}
		c.db.table("WorkSummary").delete(r.get("intWSID"));
		return Reply.ok("删除成功");
	}

	/** Puts the summary's fields into r; the refusal, or null. */
	private static String summary(Call c, Map<String, String> r) {
		Long start = Dates.parse(c.get("dtmStartTime")), end = Dates.parse(c.get("dtmEndTime"));
		String type = c.get("chrWSType").trim(), text = c.get("nvrSummary").trim();
		if (type.isEmpty()) {
			return "请选择总结类型";
		}
		if (start == null || end == null) {
			return "请选择开始和结束日期";
		}
		if (end < start) {
			return "结束日期不能早于开始日期";
		}
		if (text.isEmpty()) {
			return "请输入总结内容";
		}
		r.put("chrWSType", type);
		r.put("nvrSummary", text);
		r.put("dtmStartTime", day(start));
		r.put("dtmEndTime", day(end));
		r.put("dtmOperateTime", Dates.now());
		return null;
	}

	// ---- daily reports and the field timeline

	/** varcontent, strPerCode: a Daily row and its FieldOp (chrType 3). */
	static Reply dailyAdd(Call c) {
		String content = c.get("varcontent").trim();
		if (content.isEmpty()) {
			return Reply.fail("请输入日报内容");
		}
		String now = Dates.now();
		Map<String, String> d = c.db.table("Daily", "id").insert(Table.row("id", "", "varPerCode", owner(c),
				"varContent", content, "dtmAddTime", now));
		c.db.table("FieldOp", "id").insert(Table.row("id", "", "varPerCode", owner(c), "chrType", "3",
				"intOpID", d.get("id"), "varOperation", "【日报】" + content, "dtmAddTime", now));
		return Reply.ok("提交成功");
	}

	/** strPerCode -> Daily {varContent, dtmAddTime}, newest first. */
	static Reply dailyList(Call c) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> d : c.db.table("Daily", "id").select().eq("varPerCode", owner(c)).order("id", true).list()) {
			out.add(daily(d));
		}
		return Reply.ok().with("Daily", out);
	}

	/** strPerCode -> dateNow (yyyy-MM-dd), SummaryInfo: today's operations in time order. */
	static Reply fieldSummary(Call c) {
		long now = System.currentTimeMillis();
		String today = day(now);
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.db.table("FieldOp", "id").select().eq("varPerCode", owner(c))
				.dates("dtmAddTime", today, today).order("dtmAddTime", false).list()) {
			out.add(Table.row("intOpID", r.get("intOpID"), "varOperation", r.get("varOperation"), "chrType", r.get("chrType"),
					"dtmAddTime", r.get("dtmAddTime")));
		}
		return Reply.ok().with("dateNow", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now))).with("SummaryInfo", out);
	}

	/** strPerCode, strType (2 travel, 3 daily), strOpID -> Travel [one] or Daily [one]. */
	static Reply operationDetails(Call c) {
		String type = c.get("strType").trim();
		Map<String, String> r = "2".equals(type) ? own(c, "Travel", "id", c.get("strOpID"))
				: "3".equals(type) ? own(c, "Daily", "id", c.get("strOpID")) : null;
		if (r == null) {
			return Reply.fail("没有找到这条记录的详情");
		}
		List<Map<String, String>> travel = new ArrayList<Map<String, String>>(), daily = new ArrayList<Map<String, String>>();
		if ("2".equals(type)) {
			travel.add(Table.row("varSetOut", r.get("varSetOut"), "varDestination", r.get("varDestination"), "varTask", r.get("varTask"),
					"varCurrentPosition", r.get("varCurrentPosition"), "varReamk", r.get("varReamk"),
					"varPictureUrl", r.get("varPictureUrl"), "chrType", r.get("chrType")));
		} else {
			daily.add(daily(r));
		}
		return Reply.ok().with("Travel", travel).with("Daily", daily);
	}

	private static Map<String, String> daily(Map<String, String> d) {
		return Table.row("varContent", d.get("varContent"), "dtmAddTime", d.get("dtmAddTime"));
	}

	// ---- helpers

	/**
	 * varPerCode (sent by the schedule, plan and work summary wrappers) or strPerCode (WorkDailyAdd,
	 * GetDaily, GetFieldDailySummary, GetOpeartDetails), else the session's user.
	 */
	private static String owner(Call c) {
		String p = c.get("varPerCode", "strPerCode").trim();
		return p.isEmpty() ? c.user : p;
	}

	/** The caller's row with this id, or null. */
	private static Map<String, String> own(Call c, String table, String key, String id) {
		Map<String, String> r = c.db.table(table, key).get(id.trim());
		return r != null && owner(c).equals(r.get("varPerCode")) ? r : null;
	}

	private static String day(long ms) {
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date(ms));
	}

	/** A picked day as yyyy/MM/dd; other text as it is. */
	private static String dayText(String s) {
		Long ms = Dates.parse(s);
		return ms == null ? s.trim() : day(ms);
	}

	private static String text(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
