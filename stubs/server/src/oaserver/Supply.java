// Stand-in for the app's server: the methods of office supplies (issue 8).
package oaserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (seeded from supply.json): OSType (key intOSTID), OSItem (key intOSDID; intCount is the
 * stock), OSStoreIn (key intOSSID, one row per store-in) with its lines OSStoreInLine, OSConsume
 * (key id, one row per supply issued). Lists see every company with strIsAllPermiss (or
 * isAllPermiss) Y or 1, else the rows of strCompanyID; they show the newest first.
 */
final class Supply {

	private Supply() {
	}

	static void register(Server s) {
		s.db.seed("supply.json");
		s.method("GetAllOfficeSupplyType", Supply::allTypes);
		s.method("OfficeSupplyTypePageSearch", Supply::typePage);
		s.method("OfficeSupplyTypeAddType", Supply::addType);
		s.method("OfficeSupplyTypeEditType", Supply::editType);
		s.method("OfficeSupplyPageSearch", Supply::itemPage);
		s.method("OfficeSupplyGetListByType", Supply::itemsOfType);
		s.method("OfficeSupplyAdd", Supply::addItem);
		s.method("OfficeSupplyEdit", Supply::editItem);
		s.method("OfficeSupplyStoreIn", Supply::storeIn);
		s.method("OfficeSupplyStoreInPageSearch", Supply::storeInPage);
		s.method("OfficeSupplyConsuming", Supply::consume);
		s.method("OfficeSupplyConsumingPageSearch", Supply::consumePage);
	}

	// ---- types

	/** strIsAllPermiss, strCompanyID -> dataList: intOSTID, varOSTName (only those: MyPopu shows them). */
	static Reply allTypes(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> t : c.scoped(types(c)).list()) {
			rows.add(Table.row("intOSTID", t.get("intOSTID"), "varOSTName", t.get("varOSTName")));
		}
		return Reply.ok().with("dataList", rows);
	}

	/** strName, strDesc (contained), paging -> pageDataList of OSType rows. */
	static Reply typePage(Call c) {
		return c.page("pageDataList", c.scoped(types(c)).like("varOSTName", c.get("strName"))
				.like("varDescription", c.get("strDesc")).order("intOSTID", true));
	}

	/** strName, strWarnCount, strDesc, strCompanyID, strOperateMan -> a new OSType. */
	static Reply addType(Call c) {
		String error = checkType(c, null);
		if (error != null) {
			return Reply.fail(error);
		}
		types(c).insert(Table.row("intOSTID", "", "varOSTName", c.get("strName").trim(), "intWarnCount", warnCount(c),
				"varDescription", c.get("strDesc").trim(), "intCompanyID", c.get("strCompanyID"),
				"varOperateMan", c.get("strOperateMan"), "dtmOperateTime", Dates.now()));
		return Reply.ok("添加成功");
	}

	/** strID = intOSTID, then the keys of addType. */
	static Reply editType(Call c) {
		Map<String, String> t = types(c).get(c.get("strID").trim());
		if (t == null) {
			return Reply.fail("办公用品类型不存在");
		}
		String error = checkType(c, t);
		if (error != null) {
			return Reply.fail(error);
		}
		t.putAll(Table.row("varOSTName", c.get("strName").trim(), "intWarnCount", warnCount(c),
				"varDescription", c.get("strDesc").trim(), "varOperateMan", c.get("strOperateMan"), "dtmOperateTime", Dates.now()));
		return Reply.ok("修改成功");
	}

	/** A name is needed and unique in the company; the warning count is a whole number. */
	private static String checkType(Call c, Map<String, String> self) {
		String name = c.get("strName").trim();
		if (name.isEmpty()) {
			return "请输入类型名称";
		}
		if (!warnCount(c).matches("\\d+")) {
			return "预警数量必须是整数";
		}
		Map<String, String> same = types(c).select().eq("varOSTName", name)
				.eq("intCompanyID", self == null ? c.get("strCompanyID") : self.get("intCompanyID")).first();
		return same != null && same != self ? "该类型已存在" : null;
	}

	private static String warnCount(Call c) {
		String n = c.get("strWarnCount").trim();
		return n.isEmpty() ? "0" : n;
	}

	// ---- supplies

	/** strType (intOSTID), strNo, strName (contained), paging -> pageDataList of OSItem rows. */
	static Reply itemPage(Call c) {
		return c.page("pageDataList", c.scoped(items(c)).eq("intOSTID", c.get("strType")).like("varOSNo", c.get("strNo"))
				.like("varOSName", c.get("strName")).order("intOSDID", true));
	}

	/** strTypeId -> dataList: the supplies of the type, with intOSDID and the stock intCount. */
	static Reply itemsOfType(Call c) {
		return Reply.ok().with("dataList", items(c).select().eq("intOSTID", c.get("strTypeId")).list());
	}

	/** strType, strName, strCompnay (sic), strFormat, strUnit, strPrice, strCompanyID -> a new OSItem, stock 0. */
	static Reply addItem(Call c) {
		String error = checkItem(c, true);
		if (error != null) {
			return Reply.fail(error);
		}
		Map<String, String> row = items(c).insert(Table.row("intOSDID", "", "intOSTID", c.get("strType").trim(),
				"intCount", "0", "intCompanyID", c.get("strCompanyID"),
				"varOperateMan", c.db.lookup("Personnel", c.perCode(), "varUserName")));
		row.putAll(itemFields(c));
		row.put("dtmOperateTime", Dates.now());
		row.put("varOSNo", String.format("BG%04d", Long.parseLong(row.get("intOSDID"))));
		return Reply.ok("添加成功");
	}

	/** strID = intOSDID, then the keys of addItem. */
	static Reply editItem(Call c) {
		Map<String, String> item = items(c).get(c.get("strID").trim());
		if (item == null) {
			return Reply.fail("未找到要修改的办公用品");
		}
		String error = checkItem(c, !c.get("strType").trim().isEmpty());
		if (error != null) {
			return Reply.fail(error);
		}
		item.putAll(itemFields(c));
		item.put("dtmOperateTime", Dates.now());
		if (!c.get("strType").trim().isEmpty()) {
			item.put("intOSTID", c.get("strType").trim());
		}
		return Reply.ok("修改成功");
	}

	private static Map<String, String> itemFields(Call c) {
		return Table.row("varOSName", c.get("strName").trim(), "varOSCompany", c.get("strCompnay").trim(),
				"varFormat", c.get("strFormat").trim(), "varUnit", c.get("strUnit").trim(),
				"mnyPrice", c.get("strPrice").trim());
	}

	/** A known type (when needed), a name and a numeric price (when given). */
	private static String checkItem(Call c, boolean typeNeeded) {
		String type = c.get("strType").trim();
		if (typeNeeded && type.isEmpty()) {
			return "请选择办公用品类型";
		}
		if (typeNeeded && types(c).get(type) == null) {
			return "办公用品类型不存在";
		}
		if (c.get("strName").trim().isEmpty()) {
			return "请输入办公用品名称";
		}
		String price = c.get("strPrice").trim();
		return price.isEmpty() || price.matches("\\d+(\\.\\d+)?") ? null : "价格必须是数字";
	}

	// ---- store in

	/** strCompanyID, strProNos (intOSDID list), strProNums (counts, same order), strOperateMan -> one OSStoreIn. */
	static Reply storeIn(Call c) {
		Map<String, Integer> lines = new LinkedHashMap<String, Integer>();
		String error = lines(c, c.get("strProNos"), c.get("strProNums"), lines, "入库");
		if (error != null) {
			return Reply.fail(error);
		}
		int count = 0;
		double money = 0;
		Table storeIns = c.db.table("OSStoreIn", "intOSSID");
		Map<String, String> in = storeIns.insert(Table.row("intOSSID", "", "intCompanyID", c.get("strCompanyID"),
				"varOperateMan", c.get("strOperateMan"), "varPerCode", c.perCode(), "dtmOperateTime", Dates.now()));
		for (Map.Entry<String, Integer> l : lines.entrySet()) {
			Map<String, String> item = items(c).get(l.getKey());
			int n = l.getValue();
			count += n;
			money += n * price(item);
			item.put("intCount", String.valueOf(number(item.get("intCount")) + n));
			c.db.table("OSStoreInLine").insert(Table.row("intOSSID", in.get("intOSSID"), "intOSDID", item.get("intOSDID"),
					"intCount", String.valueOf(n), "mnyPrice", item.get("mnyPrice")));
		}
		in.put("varOSSName", "RK" + in.get("dtmOperateTime").substring(0, 10).replace("/", "")
				+ String.format("%03d", Long.parseLong(in.get("intOSSID"))));
		in.put("intCount", String.valueOf(count));
		in.put("mnyMoney", String.format("%.2f", money));
		return Reply.ok("入库成功");
	}

	/** strvarOSSName (contained), strBegin, strEnd (store-in time), paging -> pageDataList of OSStoreIn rows. */
	static Reply storeInPage(Call c) {
		return c.page("pageDataList", c.scoped(c.db.table("OSStoreIn", "intOSSID")).like("varOSSName", c.get("strvarOSSName"))
				.dates("dtmOperateTime", c.get("strBegin"), c.get("strEnd")).order("intOSSID", true));
	}

	// ---- issue

	/** strNos (intOSDID list), strNums (counts, same order), strConsumPerCode, strOperateMan -> OSConsume rows; the stock falls. */
	static Reply consume(Call c) {
		Map<String, String> p = Account.persons(c).get(c.get("strConsumPerCode").trim());
		if (p == null) {
			return Reply.fail(c.get("strConsumPerCode").trim().isEmpty() ? "请选择领用人" : "领用人不存在");
		}
		Map<String, Integer> lines = new LinkedHashMap<String, Integer>();
		String error = lines(c, c.get("strNos"), c.get("strNums"), lines, "领用");
		if (error != null) {
			return Reply.fail(error);
		}
		for (Map.Entry<String, Integer> l : lines.entrySet()) {
			Map<String, String> item = items(c).get(l.getKey());
			if (l.getValue() > number(item.get("intCount"))) {
				return Reply.fail(item.get("varOSName") + "库存不足，现有" + item.get("intCount"));
			}
		}
		for (Map.Entry<String, Integer> l : lines.entrySet()) {
			Map<String, String> item = items(c).get(l.getKey());
			item.put("intCount", String.valueOf(number(item.get("intCount")) - l.getValue()));
			c.db.table("OSConsume").insert(Table.row("id", "", "intOSDID", item.get("intOSDID"), "varOSName", item.get("varOSName"),
					"intCount", String.valueOf(l.getValue()), "varPerCode", p.get("varPerCode"), "varRealName", p.get("varRealName"),
					"varDepart", c.db.lookup("OrgNode", p.get("intDepartID"), "varDepart"),
					"varPosition", c.db.lookup("OrgNode", p.get("intPositionID"), "varDepart"),
					"intCompanyID", p.get("intCompanyID"), "varOperateMan", c.get("strOperateMan"), "dtmOperateTime", Dates.now()));
		}
		return Reply.ok("领用成功");
	}

	/** strConsumPerCode, strBegin, strEnd (issue time), paging -> pageDataList of OSConsume rows. */
	static Reply consumePage(Call c) {
		return c.page("pageDataList", c.scoped(c.db.table("OSConsume")).eq("varPerCode", c.get("strConsumPerCode"))
				.dates("dtmOperateTime", c.get("strBegin"), c.get("strEnd")).order("id", true));
	}

	/**
	 * Pairs the comma lists of supply ids and counts into lines (intOSDID -> count, zero counts
	 * left out); the reason of a refusal, or null.
	 */
	private static String lines(Call c, String nos, String nums, Map<String, Integer> lines, String what) {
		List<String> ids = split(nos), counts = split(nums);
		if (ids.size() != counts.size()) {
			return what + "的用品与数量不对应";
		}
		for (int i = 0; i < ids.size(); i++) {
			Map<String, String> item = items(c).get(ids.get(i));
			if (item == null) {
				return "办公用品不存在: " + ids.get(i);
			}
			if (!counts.get(i).matches("\\d+")) {
				return what + "数量必须是整数";
			}
			int n = Integer.parseInt(counts.get(i));
			if (n > 0) {
				Integer before = lines.get(ids.get(i));
				lines.put(ids.get(i), before == null ? n : before + n);
			}
		}
		return lines.isEmpty() ? "请选择" + what + "的办公用品" : null;
	}

	private static List<String> split(String s) {
		List<String> out = new ArrayList<String>();
		for (String p : Arrays.asList(s.split(","))) {
			if (!p.trim().isEmpty()) {
				out.add(p.trim());
			}
		}
		return out;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static double price(Map<String, String> item) {
		try {
			return Double.parseDouble(item.get("mnyPrice"));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Table types(Call c) {
		return c.db.table("OSType", "intOSTID");
	}

	private static Table items(Call c) {
		return c.db.table("OSItem", "intOSDID");
	}
}
