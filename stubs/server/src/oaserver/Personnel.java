// Stand-in for the app's server: the methods of organisation and personnel (issue 5).
package oaserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Personnel {
	static void register(Server s) {
		// the department / position / person pickers (MyPopu) of the fixed-asset forms (issue 9)
		s.method("GetDepartByCompanyID", Personnel::departs);
		s.method("GetPositionByDepartID", Personnel::positions);
		s.method("GetPeopleByDepartID", Personnel::people);
	}

	/** strCompanyID -> depart and dataList: its departments (OrgNode Level 3). */
	static Reply departs(Call c) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : children(c, "3")) {
			Map<String, String> r = Table.row("DepartID", n.get("DepartID"), "intDepartID", n.get("DepartID"),
					"varDepart", n.get("varDepart"), "varShort", n.get("varShort"), "ParentID", n.get("ParentID"),
					"Level", n.get("Level"), "varRemark", n.get("varRemark"), "varOperateMan", n.get("varOperateMan"),
					"dtmAddTime", n.get("dtmAddTime"), "dtmUpdTime", n.get("dtmUpdTime"));
			out.add(r);
		}
		return Reply.ok().with("depart", out).with("dataList", out);
	}

	/** strDepartID -> position and dataList: its positions (OrgNode Level 4), positionID = numDepart = node id. */
	static Reply positions(Call c) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : children(c, "4")) {
			out.add(Table.row("positionID", n.get("DepartID"), "numDepart", n.get("DepartID"), "varPosition", n.get("varDepart"),
					"level", n.get("Level"), "varDuty", n.get("varDuty"), "varRemark", n.get("varRemark"),
					"varOperateMan", n.get("varOperateMan"), "dtmAddTime", n.get("dtmAddTime"), "dtmUpdTime", n.get("dtmUpdTime")));
		}
		return Reply.ok().with("position", out).with("dataList", out);
	}

	/** strDepartID (a department or a position id) -> departPeople: the people on the job there. */
	static Reply people(Call c) {
		String id = c.get("strDepartID").trim();
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : Account.persons(c).all()) {
			if (!id.isEmpty() && (id.equals(p.get("intDepartID")) || id.equals(p.get("intPositionID")))
					&& !Account.LEFT.equals(p.get("chrOnJob"))) {
				out.add(Table.row("varRealName", p.get("varRealName"), "varPerCode", p.get("varPerCode"),
						"chrPoliticalStatus", p.get("chrPoliticalStatus")));
			}
		}
		return Reply.ok().with("departPeople", out);
	}

	private static List<Map<String, String>> children(Call c, String level) {
		String parent = c.get("strCompanyID", "strDepartID").trim();
		return c.db.table("OrgNode", "DepartID").select().eq("Level", level)
				.where(n -> parent.equals(n.get("ParentID"))).list();
	}
}
