// Stand-in for the app's server: the methods of approval flows (issue 6).
package oaserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables (seed flow.json): FlowRecord (key varFRCode; applicant varPerCode, current step intStep,
 * chrStatus = RecordStatus value, varDetail = HTML, varImages = comma list of paths, chrStaffCare
 * "1" for staff care, varReaders = comma list of person codes who are to read it), FlowDef
 * (varFlowCode, intStep -> intPositionID that audits the step), FlowAudit (one row per audit of a
 * record, the RecordDetail of the app), BusinessType, BusinessDetail, CompanyArea (company ->
 * Belongs area) and FlowImage (seeded images, stored as files at start).
 */
final class Flow {
	/** FlowRecord.chrStatus values (dictionary RecordStatus). */
	static final String UNAUDITED = "1", AUDITING = "2", PASSED = "3", REJECTED = "4", CANCELLED = "5", RETURNED = "6";

	private static final String[] LIST_FIELDS = {"varFRCode", "varFlowCode", "varFRName", "varPerCode", "varRealName", "varUserID",
			"intCompanyID", "intDepartID", "intBTID", "intBDID", "chrStatus", "intCommitTimes", "varKeyValue"};

	private Flow() {
	}

	static void register(Server s) {
		s.db.seed("flow.json");
		storeImages(s);
		s.method("FlowToDeal", c -> both(c, "ToDealRecord", "AllRecord", pending(c)));
		s.method("FlowToDealY", c -> list(c, "ToDealRecord", pending(c)));
		s.method("FlowDealed", c -> list(c, "DealRecord", dealt(c)));
		s.method("FlowDealedY", c -> list(c, "DealedRecord", dealt(c)));
		s.method("SearchMyFlowRecord", c -> list(c, "MyRecord", mine(c)));
		s.method("SearchMyFlowRecordK", c -> list(c, "MyRecord", mine(c)));
		s.method("SearchMyFlowRecordY", c -> list(c, "MyRecord", mine(c)));
		s.method("SearchMyReadRecord", Flow::toRead);
		s.method("CompanyRecord", c -> list(c, "ToDealRecord", filter(c, records(c).eq("intCompanyID", c.get("strCompanyID")))));
		s.method("CompanyRecordY", c -> list(c, "MyRecord", filter(c, records(c).eq("intCompanyID", c.get("strCompanyID")))));
		s.method("AllRecord", c -> list(c, "AllRecord", filter(c, records(c).eq("intCompanyID", c.get("strCompanyID")))));
		s.method("AllRecordY", c -> list(c, "AllRecord", filter(c, records(c))));
		s.method("DepartFlowRecord", c -> list(c, "MyRecord", filter(c, department(c))));
		s.method("DepartFlowRecordK", c -> list(c, "ToDealRecord", filter(c, department(c))));
		s.method("DepartFlowRecordY", c -> list(c, "ToDealRecord", filter(c, department(c))));
		s.method("GetStaffCare", Flow::staffCare);
		s.method("RecordDetail", Flow::detail);
		s.method("FlowRecordAuditPass", c -> audit(c, "通过"));
		s.method("FlowRecordAuditNoPass", c -> audit(c, "不通过"));
		s.method("FlowRecordBackToPrevStep", c -> audit(c, "退回"));
		s.method("FlowRecordCancel", Flow::cancel);
		s.method("GetBusinessType", c -> Reply.ok().with("BussinessType", c.db.table("BusinessType", "intBTID").all()));
		s.method("GetBusinessDetails", c -> Reply.ok().with("BussinessDetails",
				c.db.table("BusinessDetail", "intBDID").select().where(r -> r.get("intBTID").equals(c.get("strBusType").trim())).list()));
		s.method("LoadArea", c -> Reply.ok().with("AreaData", c.db.dic("Belongs")));
		s.method("LoadSubCom", Flow::subCompanies);
	}

	/** Keeps the seeded images as files and puts their paths into the records' varImages. */
	private static void storeImages(Server s) {
		Map<String, String> paths = new HashMap<String, String>();
		for (Map<String, String> img : s.db.table("FlowImage", "varName").all()) {
			paths.put(img.get("varName"), s.store(Base64.getDecoder().decode(img.get("bytes")), "png"));
		}
		for (Map<String, String> r : s.db.table("FlowRecord", "varFRCode").all()) {
			List<String> out = new ArrayList<String>();
			for (String name : r.get("varImages").split(",")) {
				if (!name.isEmpty()) {
					out.add(paths.containsKey(name) ? paths.get(name) : name);
				}
			}
			r.put("varImages", String.join(",", out));
		}
	}

	static Table.Query records(Call c) {
		return c.db.table("FlowRecord", "varFRCode").select();
	}

	/**
	 * The filters every flow list shares ("" = none), newest first: strFRName (application name),
	 * strFRCode, strRealName (applicant), strUserID (dealer number), strStatus, strBusinessType,
	 * strBDID, strSystem, strArea, strCompany and the strStart..strEnd range of dtmOperateTime.
	 */
	static Table.Query filter(Call c, Table.Query q) {
		return q.where(contains(c.get("strFRName"), "varFRName")).like("varFRCode", c.get("strFRCode"))
				.like("varRealName", c.get("strRealName")).like("varUserID", c.get("strUserID")).eq("chrStatus", c.get("strStatus"))
				.eq("intBTID", c.get("strBusinessType")).eq("intBDID", c.get("strBDID")).eq("chrSystem", c.get("strSystem"))
				.eq("areaValue", c.get("strArea")).eq("intCompanyID", c.get("strCompany"))
				.dates("dtmOperateTime", c.get("strStart"), c.get("strEnd")).order("dtmOperateTime", true);
	}

	/** Rows whose column (any of them) contains the text; all rows for "". */
	private static Table.Filter contains(String text, String... columns) {
		String t = text.trim().toLowerCase();
		return r -> {
			if (t.isEmpty()) {
				return true;
			}
			for (String col : columns) {
				if (r.get(col) != null && r.get(col).toLowerCase().contains(t)) {
					return true;
				}
			}
			return false;
		};
	}

	/** The requested page of the records under field, as the app's list rows, and TotalRecord. */
	static Reply list(Call c, String field, Table.Query q) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : q.page(c.pageSize(), c.pageIndex())) {
			out.add(row(c.db, r));
		}
		return c.page(field, out, q.count());
	}

	/** A paged reply holding the page under two list fields: FlowToDeal's screen reads ToDealRecord, listFlowToDealRecord's AllRecord. */
	private static Reply both(Call c, String field, String other, Table.Query q) {
		Reply r = list(c, field, q);
		return r.with(other, r.get(field));
	}

	/** A record as the list entities read it: names for ids, Date fields as /Date(ms)/. */
	static Map<String, String> row(Db db, Map<String, String> r) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String f : LIST_FIELDS) {
			m.put(f, r.get(f));
		}
		m.put("strRealName", r.get("varRealName"));
		m.put("varCompany", db.lookup("OrgNode", r.get("intCompanyID"), "varDepart"));
		m.put("varDepart", db.lookup("OrgNode", r.get("intDepartID"), "varDepart"));
		m.put("varArea", db.dicName("Belongs", r.get("areaValue")));
		m.put("varBusinessType", db.lookup("BusinessType", r.get("intBTID"), "varBusinessType"));
		m.put("varDetails", db.lookup("BusinessDetail", r.get("intBDID"), "varDetails"));
		m.put("varSystem", db.dicName("OwnedSystem", r.get("chrSystem")));
		m.put("varStatus", db.dicName("RecordStatus", r.get("chrStatus")));
		m.put("dtmOperateTime", Dates.json(r.get("dtmOperateTime")));
		m.put("dtmLastTime", Dates.json(r.get("dtmLastTime")));
		return m;
	}

	/** The applicant's own records. */
	static Table.Query mine(Call c) {
		return filter(c, records(c).eq("varPerCode", c.perCode()));
	}

	/** The records whose current step waits on one of the user's positions (strPositionID, PositionIDS). */
	static Table.Query pending(Call c) {
		Set<String> positions = positions(c);
		return filter(c, records(c).where(r -> waiting(r) && positions.contains(stepPosition(c.db, r))));
	}

	private static boolean waiting(Map<String, String> r) {
		return UNAUDITED.equals(r.get("chrStatus")) || AUDITING.equals(r.get("chrStatus"));
	}

	private static Set<String> positions(Call c) {
		Set<String> out = new HashSet<String>(Arrays.asList(c.get("strPositionID").trim()));
		Map<String, String> p = Account.persons(c).get(c.perCode());
		if (p != null) {
			out.add(p.get("intPositionID"));
			out.addAll(Arrays.asList(p.get("PositionIDS").split("\\s*,\\s*")));
		}
		out.remove("");
		return out;
	}

	/** The position that audits the record's current step, or "" when the flow has no such step. */
	static String stepPosition(Db db, Map<String, String> r) {
		Map<String, String> d = db.table("FlowDef").select().eq("varFlowCode", r.get("varFlowCode")).eq("intStep", r.get("intStep")).first();
		return d == null ? "" : d.get("intPositionID");
	}

	private static boolean lastStep(Db db, Map<String, String> r) {
		String next = String.valueOf(Integer.parseInt(r.get("intStep")) + 1);
		return db.table("FlowDef").select().eq("varFlowCode", r.get("varFlowCode")).eq("intStep", next).count() == 0;
	}

	/** The records the user has audited, the latest audit first. */
	static Table.Query dealt(Call c) {
		Map<String, String> last = new HashMap<String, String>();
		for (Map<String, String> a : audits(c).eq("varPerCode", c.perCode()).list()) {
			last.put(a.get("varFRCode"), a.get("dtmOperateTime"));
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : records(c).in("varFRCode", last.keySet()).list()) {
			Map<String, String> m = new LinkedHashMap<String, String>(r);
			m.put("dtmDealTime", last.get(r.get("varFRCode")));
			rows.add(m);
		}
		return filter(c, new Table.Query(rows)).order("dtmDealTime", true);
	}

	private static Table.Query audits(Call c) {
		return c.db.table("FlowAudit", "inFRDID").select();
	}

	/** strPerCode -> ToDealRecord: the records the user is among the readers of. */
	static Reply toRead(Call c) {
		String me = c.perCode();
		return list(c, "ToDealRecord", filter(c, records(c).where(r -> Arrays.asList(r.get("varReaders").split(",")).contains(me))));
	}

	/** strDepartID -> the records of that department. */
	static Table.Query department(Call c) {
		return records(c).eq("intDepartID", c.get("strDepartID").trim());
	}

	/** strPerCode, chrIsPermiss, strCompanyID, strRealName (application or applicant name) -> AllRecord. */
	static Reply staffCare(Call c) {
		Table.Query q = records(c).eq("chrStaffCare", "1");
		if (!"Y".equalsIgnoreCase(c.get("chrIsPermiss").trim()) && !"1".equals(c.get("chrIsPermiss").trim())) {
			q.eq("intCompanyID", c.get("strCompanyID"));
		}
		return list(c, "AllRecord", q.where(contains(c.get("strRealName"), "varFRName", "varRealName")).order("dtmOperateTime", true));
	}

	/**
	 * strFRCode (a record code, or a dealer number) -> FlowInfo {varFRName, varDetail (Base64 of
	 * the HTML), varImages} and RecordDetail [the audits, oldest first].
	 */
	static Reply detail(Call c) {
		String code = c.get("strFRCode").trim();
		Map<String, String> r = records(c).eq("varFRCode", code).first();
		if (r == null && !code.isEmpty()) {
			r = records(c).eq("varUserID", code).order("dtmOperateTime", true).first();
		}
		if (r == null) {
			return Reply.fail("未找到该申请");
		}
		Map<String, String> info = Table.row("varFRCode", r.get("varFRCode"), "varFRName", r.get("varFRName"),
				"varDetail", Base64.getEncoder().encodeToString(r.get("varDetail").getBytes(StandardCharsets.UTF_8)),
				"varImages", r.get("varImages"));
		List<Map<String, String>> steps = new ArrayList<Map<String, String>>();
		for (Map<String, String> a : audits(c).eq("varFRCode", r.get("varFRCode")).order("dtmOperateTime", false).list()) {
			Map<String, String> m = new LinkedHashMap<String, String>(a);
			m.put("varCompany", c.db.lookup("OrgNode", a.get("intCompany"), "varDepart"));
			m.put("varDepart", c.db.lookup("OrgNode", a.get("intDepartID"), "varDepart"));
			m.put("varPosition", c.db.lookup("OrgNode", a.get("intPositionID"), "varDepart"));
			m.put("dtmOperateTime", Dates.json(a.get("dtmOperateTime")));
			steps.add(m);
		}
		return Reply.ok().with("FlowInfo", info).with("RecordDetail", steps);
	}

	/**
	 * strPerCode, strFRCode, strPrivateKey, strRemark: the user audits the record waiting on his
	 * position. 通过 moves it to the next step (审核中) or ends it 已通过; 不通过 ends it 未通过; 退回
	 * moves it back a step, or to the applicant (已退回) from the first.
	 */
	static Reply audit(Call c, String action) {
		Map<String, String> p = Account.persons(c).get(c.perCode());
		if (p == null) {
			return Reply.fail("用户不存在");
		}
		if (!c.get("strPrivateKey").equals(p.get("varPrivateKey"))) {
			return Reply.fail("私钥不正确");
		}
		String remark = c.get("strRemark").trim();
		if (remark.isEmpty()) {
			return Reply.fail("请输入批示内容");
		}
		Map<String, String> r = c.db.table("FlowRecord", "varFRCode").get(c.get("strFRCode").trim());
		if (r == null || !waiting(r) || !positions(c).contains(stepPosition(c.db, r))) {
			return Reply.fail("该申请不在您的待办事宜中");
		}
		String now = Dates.now();
		c.db.table("FlowAudit", "inFRDID").insert(Table.row("varFRCode", r.get("varFRCode"), "varFlowCode", r.get("varFlowCode"),
				"intStep", r.get("intStep"), "varPerCode", p.get("varPerCode"), "varRealName", p.get("varRealName"),
				"intCompany", p.get("intCompanyID"), "intDepartID", p.get("intDepartID"), "intPositionID", stepPosition(c.db, r),
				"chrOption", action, "varOption", remark, "dtmOperateTime", now));
		int step = Integer.parseInt(r.get("intStep"));
		if (action.equals("不通过")) {
			r.put("chrStatus", REJECTED);
		} else if (action.equals("退回")) {
			r.put("chrStatus", step > 1 ? AUDITING : RETURNED);
			r.put("intStep", String.valueOf(Math.max(1, step - 1)));
		} else if (lastStep(c.db, r)) {
			r.put("chrStatus", PASSED);
		} else {
			r.put("chrStatus", AUDITING);
			r.put("intStep", String.valueOf(step + 1));
		}
		r.put("dtmLastTime", now);
		return Reply.ok("操作成功");
	}

	/** strPerCode, strFRCode: the applicant withdraws an unaudited record. */
	static Reply cancel(Call c) {
		String me = c.perCode();
		String code = c.get("strFRCode").trim();
		Map<String, String> r = records(c).eq("varPerCode", me).eq("varFRCode", code).first();
		if (r == null || code.isEmpty()) {
			return Reply.fail("未找到该申请");
		}
		if (!UNAUDITED.equals(r.get("chrStatus"))) {
			return Reply.fail("只能撤销未审核的申请");
		}
		r.put("chrStatus", CANCELLED);
		r.put("dtmLastTime", Dates.now());
		return Reply.ok("撤销成功");
	}

	/** strAreaID -> SubCom [the companies of the area: varDicValue = company id, varDicName]. */
	static Reply subCompanies(Call c) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.db.table("CompanyArea", "intCompanyID").select().eq("areaValue", c.get("strAreaID")).list()) {
			out.add(Table.row("varDicValue", r.get("intCompanyID"), "varDicName", c.db.lookup("OrgNode", r.get("intCompanyID"), "varDepart"),
					"areaValue", r.get("areaValue")));
		}
		return Reply.ok().with("SubCom", out);
	}
}
