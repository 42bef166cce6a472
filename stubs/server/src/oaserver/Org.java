// Stand-in for the app's server: the organisation look-ups behind the person pickers.
package oaserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AllRecordInitPage, GetDepartByCompanyID, GetPositionByDepartID and GetPeopleByDepartID over the
 * seed's OrgNode (Level 2 company, 3 department, 4 position) and Personnel, as the pickers of the
 * office-supply and book screens call them (SelectEmployeeFragment, MyPopu). Registered before the
 * families: a family that registers these names itself replaces them.
 */
final class Org {

	private Org() {
	}

	static void register(Server s) {
		s.method("AllRecordInitPage", Org::companies);
		s.method("GetDepartByCompanyID", Org::departments);
		s.method("GetPositionByDepartID", Org::positions);
		s.method("GetPeopleByDepartID", Org::people);
	}

	/** strPerCode -> CompanyRecord and dataList: every company with chrIsPermiss Y (or 1), else the own one. */
	static Reply companies(Call c) {
		Map<String, String> p = Account.persons(c).get(c.perCode());
		String permiss = p == null ? "" : p.get("chrIsPermiss");
		boolean all = "Y".equalsIgnoreCase(permiss) || "1".equals(permiss);
		Table.Query q = nodes(c, "2", null).eq("DepartID", all || p == null ? "" : p.get("intCompanyID"));
		List<Map<String, String>> rows = rows(q.list(), "varDicValue", "varDicName");
		return Reply.ok().with("CompanyRecord", rows).with("dataList", rows);
	}

	/** strCompanyID -> depart and dataList: the company's departments. */
	static Reply departments(Call c) {
		List<Map<String, String>> rows = rows(nodes(c, "3", c.get("strCompanyID")).list(), null, null);
		return Reply.ok().with("depart", rows).with("dataList", rows);
	}

	/** strDepartID -> position and dataList: the department's positions; positionID = numDepart = node id. */
	static Reply positions(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : nodes(c, "4", c.get("strDepartID")).list()) {
			rows.add(Table.row("positionID", n.get("DepartID"), "numDepart", n.get("DepartID"), "DepartID", n.get("ParentID"),
					"varPosition", n.get("varDepart"), "level", n.get("Level"), "varDuty", "", "varRemark", n.get("varRemark"),
					"varOperateMan", n.get("varOperateMan"), "dtmAddTime", n.get("dtmAddTime"), "dtmUpdTime", n.get("dtmUpdTime")));
		}
		return Reply.ok().with("position", rows).with("dataList", rows);
	}

	/** strDepartID (a department or a position id) -> departPeople: the people on the job there. */
	static Reply people(Call c) {
		final String id = c.get("strDepartID").trim();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : Account.persons(c).select().where(r -> !Account.LEFT.equals(r.get("chrOnJob"))
				&& (id.equals(r.get("intDepartID")) || id.equals(r.get("intPositionID")))).list()) {
			rows.add(Table.row("varPerCode", p.get("varPerCode"), "varRealName", p.get("varRealName"),
					"chrPoliticalStatus", p.get("chrPoliticalStatus")));
		}
		return Reply.ok().with("departPeople", rows);
	}

	/** The OrgNode rows of a level below a parent ("" or null: any parent). */
	private static Table.Query nodes(Call c, String level, String parent) {
		if (parent != null && parent.trim().isEmpty()) {
			return new Table.Query(new ArrayList<Map<String, String>>());
		}
		return c.db.table("OrgNode", "DepartID").select().eq("Level", level).eq("ParentID", parent);
	}

	/** Copies with intDepartID = DepartID (and the id and name under the given dictionary keys). */
	private static List<Map<String, String>> rows(List<Map<String, String>> nodes, String value, String name) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : nodes) {
			Map<String, String> r = Table.row("DepartID", n.get("DepartID"), "intDepartID", n.get("DepartID"),
					"ParentID", n.get("ParentID"), "Level", n.get("Level"), "varDepart", n.get("varDepart"), "varShort",
					n.get("varShort"), "varRemark", n.get("varRemark"), "varOperateMan", n.get("varOperateMan"),
					"dtmAddTime", n.get("dtmAddTime"), "dtmUpdTime", n.get("dtmUpdTime"));
			if (value != null) {
				r.put(value, n.get("DepartID"));
				r.put(name, n.get("varDepart"));
			}
			out.add(r);
		}
		return out;
	}
}
