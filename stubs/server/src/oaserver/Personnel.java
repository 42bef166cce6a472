// Stand-in for the app's server: the methods of organisation and personnel (issue 5).
package oaserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Personnel {
	static void register(Server s) {
		// The lookups the news recipient picker (SelectPermissActivity) needs (issue 7).
		s.method("AllRecordInitPage", Personnel::companies);
		s.method("GetDepartByCompanyID", Personnel::departments);
		s.method("GetPeopleByDepartID", Personnel::people);
		// The position picker of the car dispatch form (UseCarActivity, issue 11).
		s.method("GetPositionByDepartID", Personnel::positions);
	}

	/** strPerCode -> the companies the person may see, in CompanyRecord and dataList. */
	static Reply companies(Call c) {
		Map<String, String> p = Account.persons(c).get(c.perCode());
		if (p == null) {
			return Reply.fail("用户不存在");
		}
		boolean all = "Y".equalsIgnoreCase(p.get("chrIsPermiss")) || "1".equals(p.get("chrIsPermiss"));
		List<Map<String, String>> rows = nodes(c.db.table("OrgNode").select().eq("Level", "2")
				.eq("DepartID", all ? "" : p.get("intCompanyID")).list());
		return Reply.ok().with("CompanyRecord", rows).with("dataList", rows);
	}

	/** strCompanyID -> its departments, in depart and dataList. */
	static Reply departments(Call c) {
		String company = c.get("strCompanyID").trim();
		List<Map<String, String>> rows = company.isEmpty() ? new ArrayList<Map<String, String>>()
				: nodes(c.db.table("OrgNode").select().eq("Level", "3").eq("ParentID", company).list());
		return Reply.ok().with("depart", rows).with("dataList", rows);
	}

	/** strDepartID -> its positions (OrgNode Level 4) in position and dataList; positionID = numDepart = node id. */
	static Reply positions(Call c) {
		String depart = c.get("strDepartID").trim();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : c.db.table("OrgNode").select().eq("Level", "4").list()) {
			if (depart.equals(n.get("ParentID"))) {
				rows.add(Table.row("positionID", n.get("DepartID"), "numDepart", n.get("DepartID"), "varPosition", n.get("varDepart"),
						"level", n.get("Level"), "varRemark", n.get("varRemark"), "varOperateMan", n.get("varOperateMan"),
						"dtmAddTime", n.get("dtmAddTime")));
			}
		}
		return Reply.ok().with("position", rows).with("dataList", rows);
	}

	/** strDepartID -> the people on the job whose department or position is that node, in departPeople. */
	static Reply people(Call c) {
		String id = c.get("strDepartID").trim();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : Account.persons(c).all()) {
			if (!id.isEmpty() && (id.equals(p.get("intDepartID")) || id.equals(p.get("intPositionID")))
					&& !Account.LEFT.equals(p.get("chrOnJob"))) {
				rows.add(Table.row("varPerCode", p.get("varPerCode"), "varRealName", p.get("varRealName"),
						"chrPoliticalStatus", p.get("chrPoliticalStatus")));
			}
		}
		return Reply.ok().with("departPeople", rows);
	}

	private static List<Map<String, String>> nodes(List<Map<String, String>> org) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : org) {
			Map<String, String> r = new LinkedHashMap<String, String>(n);
			r.put("intDepartID", n.get("DepartID"));
			r.put("varDicName", n.get("varDepart"));
			r.put("varDicValue", n.get("DepartID"));
			rows.add(r);
		}
		return rows;
	}
}
