// Stand-in for the app's server: the methods of fixed assets (issue 9).
package oaserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tables: FAType (key intFATID), FAItem (key varFANo, the asset number), FAStoreIn (key intFASID,
 * one row per store-in batch), FABorrow (key intFABID), FAConsume (key intFACID), FARepair (key
 * intRepairID). Every row keeps intCompanyID; strCompanyID filters by a company's id or name, ""
 * = all. Asset chrStatus follows the dictionary AssetsStatus, borrow chrStatus AssetsUseStatus,
 * repair chrStatus AssetsRepairStatus.
 */
final class Asset {
	/** FAItem.chrStatus values (AssetsStatus). */
	static final String IN_STORE = "0", LENT = "1", ISSUED = "2", REPAIRING = "3", SCRAPPED = "4";
	/** FABorrow.chrStatus values (AssetsUseStatus). */
	static final String IN_USE = "1", RETURNED = "2";
	/** FARepair.chrStatus values (AssetsRepairStatus). */
	static final String REPAIR_OPEN = "1", REPAIRED = "2", REPAIR_SCRAPPED = "3";
	private static final long DAY = 24L * 3600 * 1000;
	/** Days a borrow is extended by FixedAssetBorrowDelay. */
	static final int DELAY_DAYS = 7;

	private Asset() {
	}

	static void register(Server s) {
		s.db.seed("asset.json");
		s.method("FixedAssetTypePageSearch", Asset::typePage);
		s.method("GetAllFixedAssetType", Asset::allTypes);
		s.method("FixedAssetTypeAddType", Asset::addType);
		s.method("FixedAssetTypeEditType", Asset::editType);
		s.method("FixedAssetDetailsPageSearch", Asset::itemPage);
		s.method("FixedAssetDetailsAdd", Asset::addItem);
		s.method("FixedAssetDetailsEdit", Asset::editItem);
		s.method("FixedAssetDetailsStoreIn", Asset::storeIn);
		s.method("FixedAssetDetailsStroeInPageSearch", Asset::storeInPage);
		s.method("FixedAssetBorrow", Asset::borrow);
		s.method("FixedAssetBorrowPageSearch", Asset::borrowPage);
		s.method("FixedAssetBorrowBack", Asset::borrowBack);
		s.method("FixedAssetBorrowDelay", Asset::borrowDelay);
		s.method("MyBorrowFixed", Asset::myBorrows);
		s.method("FixedAssetConsuming", Asset::consume);
		s.method("FixedAssetConsumingPageSearch", Asset::consumePage);
		s.method("FixedAssetRepair", Asset::repair);
		s.method("FixedAssetRepairPageSearch", Asset::repairPage);
		s.method("FixedAssetRepairBack", Asset::repairBack);
		s.method("FixedAssetRepairScrap", Asset::repairScrap);
	}

	// ---- types

	/** strCompanyID, strName, strDesc, paging -> pageDataList with rowId = intFATID (the edit's strID). */
	static Reply typePage(Call c) {
		Table.Query q = scoped(types(c), c).like("varFADName", c.get("strName")).like("varDescription", c.get("strDesc"));
		List<Map<String, String>> page = q.page(c.pageSize(), c.pageIndex());
		for (Map<String, String> r : page) {
			r.put("rowId", r.get("intFATID"));
		}
		return c.page("pageDataList", page, q.count());
	}

	/** strCompanyID -> dataList [intFATID, varFADName] (no varOSTName: the pickers tell the kinds apart by it). */
	static Reply allTypes(Call c) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : scoped(types(c), c).list()) {
			out.add(Table.row("intFATID", r.get("intFATID"), "varFADName", r.get("varFADName")));
		}
		return Reply.ok().with("dataList", out);
	}

	/** strName, strWarnCount, strDesc, strCompanyID, strOperateMan. */
	static Reply addType(Call c) {
		String name = c.get("strName").trim();
		String refused = checkType(c, name, null);
		if (refused != null) {
			return Reply.fail(refused);
		}
		types(c).insert(Table.row("varFADName", name, "intWarnCount", c.get("strWarnCount").trim(),
				"varDescription", c.get("strDesc").trim(), "intCompanyID", c.get("strCompanyID"),
				"varOperateMan", c.get("strOperateMan"), "dtmOperateTime", Dates.now()));
		return Reply.ok("添加成功");
	}

	/** strID (the list's rowId = intFATID) and the fields sent: strName, strWarnCount, strDesc, strOperateMan. */
	static Reply editType(Call c) {
		Map<String, String> t = types(c).get(c.get("strID").trim());
		if (t == null) {
			return Reply.fail("资产类型不存在");
		}
		String name = c.get("strName").trim();
		String refused = checkType(c, name, t);
		if (refused != null) {
			return Reply.fail(refused);
		}
		t.put("varFADName", name);
		t.put("intWarnCount", c.get("strWarnCount").trim());
		t.put("varDescription", c.get("strDesc").trim());
		t.put("varOperateMan", c.get("strOperateMan"));
		t.put("dtmOperateTime", Dates.now());
		return Reply.ok("修改成功");
	}

	private static String checkType(Call c, String name, Map<String, String> self) {
		if (name.isEmpty()) {
			return "资产类型名称不能为空";
		}
		String count = c.get("strWarnCount").trim();
		if (!count.isEmpty() && !count.matches("\\d+")) {
			return "预警数量必须是整数";
		}
		Map<String, String> same = types(c).first("varFADName", name);
		return same != null && same != self ? "资产类型已存在" : null;
	}

	// ---- the register

	/** strType (intFATID), strNo, strName, strBeginDate, strEndDate (purchase date), strStatus, paging. */
	static Reply itemPage(Call c) {
		Table.Query q = scoped(items(c), c).eq("intFATID", c.get("strType")).like("varFANo", c.get("strNo"))
				.like("varFAName", c.get("strName")).dates("dtmBuyTime", c.get("strBeginDate"), c.get("strEndDate"))
				.eq("chrStatus", c.get("strStatus"));
		return c.page("pageDataList", q);
	}

	/** strCompanyID, strType (intFATID), strNo, strName, strFactory, strPrice, strBuyTime, strGuaranteeTime, strOperateMan. */
	static Reply addItem(Call c) {
		Map<String, String> row = Table.row("varFANo", c.get("strNo").trim(), "varFAName", c.get("strName").trim(),
				"intFATID", c.get("strType").trim(), "varFAFactory", c.get("strFactory").trim(), "mnyPrice", c.get("strPrice").trim(),
				"dtmBuyTime", c.get("strBuyTime"), "dtmGuarantee", c.get("strGuaranteeTime"));
		String refused = checkItem(c, row, null);
		if (refused != null) {
			return Reply.fail(refused);
		}
		insertItem(c, row);
		return Reply.ok("添加成功");
	}

	/** strNo (not changed), strType ("" keeps the type), strName, strFactory, strPrice, strBuyTime, strGuaranteeTime. */
	static Reply editItem(Call c) {
		Map<String, String> item = items(c).get(c.get("strNo").trim());
		if (item == null) {
			return Reply.fail("资产不存在");
		}
		String type = c.get("strType").trim();
		Map<String, String> row = Table.row("varFANo", item.get("varFANo"), "varFAName", c.get("strName").trim(),
				"intFATID", type.isEmpty() ? item.get("intFATID") : type, "varFAFactory", c.get("strFactory").trim(),
				"mnyPrice", c.get("strPrice").trim(), "dtmBuyTime", c.get("strBuyTime"), "dtmGuarantee", c.get("strGuaranteeTime"));
		String refused = checkItem(c, row, item);
		if (refused != null) {
			return Reply.fail(refused);
		}
		row.put("dtmBuyTime", Dates.normal(row.get("dtmBuyTime")));
		row.put("dtmGuarantee", Dates.normal(row.get("dtmGuarantee")));
		row.put("varOperateMan", c.get("strOperateMan"));
		row.put("dtmOperateTime", Dates.now());
		item.putAll(row);
		return Reply.ok("修改成功");
	}

	private static String checkItem(Call c, Map<String, String> row, Map<String, String> self) {
		if (row.get("varFANo").isEmpty()) {
			return "资产编号不能为空";
		}
		if (row.get("varFAName").isEmpty()) {
			return "资产名称不能为空";
		}
		if (types(c).get(row.get("intFATID")) == null) {
			return "请选择资产类型";
		}
		if (!row.get("mnyPrice").isEmpty() && money(row.get("mnyPrice")) == null) {
			return "价格必须是数字";
		}
		for (String d : new String[] {"dtmBuyTime", "dtmGuarantee"}) {
			if (!row.get(d).trim().isEmpty() && Dates.parse(row.get(d)) == null) {
				return "日期格式不正确";
			}
		}
		Map<String, String> same = items(c).get(row.get("varFANo"));
		return same != null && same != self ? "资产编号已存在" : null;
	}

	private static Map<String, String> insertItem(Call c, Map<String, String> row) {
		row.put("dtmBuyTime", Dates.normal(row.get("dtmBuyTime").trim()));
		row.put("dtmGuarantee", Dates.normal(row.get("dtmGuarantee").trim()));
		row.put("chrStatus", IN_STORE);
		row.put("intCompanyID", c.get("strCompanyID"));
		row.put("varOperateMan", c.get("strOperateMan"));
		row.put("dtmOperateTime", Dates.now());
		return items(c).insert(row);
	}

	// ---- store-in

	/**
	 * strCompanyID, strTypes (intFATID), strNos, strNames,
	 * strFactorys, strProPrices, strProBuyTimes, strProGuaranteeTimes (comma lists of one length),
	 * strOperateMan: the assets and one FAStoreIn batch.
	 */
	static Reply storeIn(Call c) {
		String[] nos = list(c.get("strNos"));
		String[][] cols = {list(c.get("strTypes")), list(c.get("strNames")), list(c.get("strFactorys")),
				list(c.get("strProPrices")), list(c.get("strProBuyTimes")), list(c.get("strProGuaranteeTimes"))};
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 0; i < Math.max(1, nos.length); i++) {
			Map<String, String> row = Table.row("varFANo", at(nos, i), "varFAName", at(cols[1], i),
					"intFATID", at(cols[0], i), "varFAFactory", at(cols[2], i),
					"mnyPrice", at(cols[3], i), "dtmBuyTime", at(cols[4], i), "dtmGuarantee", at(cols[5], i));
			String refused = checkItem(c, row, null);
			for (Map<String, String> r : rows) {
				refused = refused == null && r.get("varFANo").equals(row.get("varFANo")) ? "资产编号重复" : refused;
			}
			if (refused != null) {
				return Reply.fail(nos.length > 1 ? row.get("varFANo") + ": " + refused : refused);
			}
			rows.add(row);
			total = total.add(row.get("mnyPrice").isEmpty() ? BigDecimal.ZERO : money(row.get("mnyPrice")));
		}
		for (Map<String, String> r : rows) {
			insertItem(c, r);
		}
		Table batches = c.db.table("FAStoreIn", "intFASID");
		String id = batches.nextId();
		String now = Dates.now();
		batches.insert(Table.row("intFASID", id, "varFASName", "RK" + now.substring(0, 10).replace("/", "") + "-" + id,
				"intCount", String.valueOf(rows.size()), "mnyTotal", total.toPlainString(), "mnyMoney", total.toPlainString(),
				"varFANos", c.get("strNos").trim(), "intCompanyID", c.get("strCompanyID"),
				"varOperateMan", c.get("strOperateMan"), "dtmOperateTime", now));
		return Reply.ok("入库成功");
	}

	/**
	 * strCompanyID, strNo (batch number, contains), strBegin, strEndDate, paging; newest first.
	 */
	static Reply storeInPage(Call c) {
		Table.Query q = scoped(c.db.table("FAStoreIn", "intFASID"), c).like("varFASName", c.get("strNo"))
				.dates("dtmOperateTime", c.get("strBegin"), c.get("strEndDate")).order("intFASID", true);
		return c.page("pageDataList", q);
	}

	// ---- lend and return

	/**
	 * strBorrowCompanyID, strDepartID (a department, or a position: the picker keeps both under one
	 * key), strBorrowPerCode, strBegin, strEndDate, strProNos (comma list), strOperateMan.
	 */
	static Reply borrow(Call c) {
		Map<String, String> man = person(c, c.get("strBorrowPerCode"));
		if (man == null) {
			return Reply.fail("请选择借用人");
		}
		Long begin = Dates.parse(c.get("strBegin")), end = Dates.parse(c.get("strEndDate"));
		if (begin == null || end == null) {
			return Reply.fail("请选择借用的开始和结束时间");
		}
		if (end < begin) {
			return Reply.fail("结束时间不能早于开始时间");
		}
		List<Map<String, String>> assets = new ArrayList<Map<String, String>>();
		String refused = inStore(c, c.get("strProNos"), assets);
		if (refused != null) {
			return Reply.fail(refused);
		}
		String company = c.get("strBorrowCompanyID").trim();
		company = company.isEmpty() ? man.get("intCompanyID") : company;
		String depart = c.get("strDepartID").trim();
		Map<String, String> node = c.db.table("OrgNode").get(depart);
		depart = node == null ? man.get("intDepartID") : "4".equals(node.get("Level")) ? node.get("ParentID") : depart;
		for (Map<String, String> a : assets) {
			a.put("chrStatus", LENT);
			c.db.table("FABorrow", "intFABID").insert(Table.row("varFANo", a.get("varFANo"), "intBorrowCom", company,
					"intBorrowPart", depart, "varBorrowMan", man.get("varPerCode"), "dtmStart", Dates.normal(c.get("strBegin")),
					"dtmEnd", Dates.normal(c.get("strEndDate")), "intBorrowTime", String.valueOf((end - begin) / DAY),
					"chrStatus", IN_USE, "intCompanyID", a.get("intCompanyID"), "varOperateMan", c.get("strOperateMan"),
					"dtmOperateTime", Dates.now()));
		}
		return Reply.ok("借用成功");
	}

	/** strCompanyID, strStatus, strName (borrower, contains), strBegin, strEnd (start date), paging; newest first. */
	static Reply borrowPage(Call c) {
		final String name = c.get("strName").trim();
		Table.Query q = scoped(borrows(c), c).eq("chrStatus", c.get("strStatus")).dates("dtmStart", c.get("strBegin"), c.get("strEnd"))
				.where(r -> name.isEmpty() || c.db.lookup("Personnel", r.get("varBorrowMan"), "varRealName").contains(name))
				.order("intFABID", true);
		List<Map<String, String>> page = q.page(c.pageSize(), c.pageIndex());
		for (Map<String, String> r : page) {
			String asset = c.db.lookup("FAItem", r.get("varFANo"), "varFAName");
			r.put("rowId", r.get("intFABID"));
			r.put("varFAName", asset);
			r.put("varFADName", asset);
			r.put("intCount", c.db.dicName("AssetsUseStatus", r.get("chrStatus")));
			r.put("varCompanyName", c.db.lookup("OrgNode", r.get("intBorrowCom"), "varDepart"));
			r.put("varDepart", c.db.lookup("OrgNode", r.get("intBorrowPart"), "varDepart"));
			r.put("varRealName", c.db.lookup("Personnel", r.get("varBorrowMan"), "varRealName"));
		}
		return c.page("pageDataList", page, q.count());
	}

	/** strNo: closes the asset's open borrow; the asset is in store again. */
	static Reply borrowBack(Call c) {
		Map<String, String> b = openBorrow(c, c.get("strNo").trim());
		if (b == null) {
			return Reply.fail("该资产没有未归还的借用");
		}
		b.put("chrStatus", RETURNED);
		b.put("dtmReturn", Dates.now());
		items(c).get(b.get("varFANo")).put("chrStatus", IN_STORE);
		return Reply.ok("归还成功");
	}

	/** strBorrowID: the borrow's intFABID; an open borrow ends 7 days later. */
	static Reply borrowDelay(Call c) {
		Map<String, String> b = borrows(c).get(c.get("strBorrowID").trim());
		if (b == null || !IN_USE.equals(b.get("chrStatus"))) {
			return Reply.fail("没有可延期的借用");
		}
		b.put("dtmEnd", Dates.text(Dates.parse(b.get("dtmEnd")) + DELAY_DAYS * DAY));
		b.put("intBorrowTime", String.valueOf(Call.number(b.get("intBorrowTime"), 0) + DELAY_DAYS));
		return Reply.ok("延期成功");
	}

	/** strPerCode -> FARecord: the person's borrows, newest first. */
	static Reply myBorrows(Call c) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : borrows(c).select().eq("varBorrowMan", c.perCode()).order("intFABID", true).list()) {
			String asset = c.db.lookup("FAItem", r.get("varFANo"), "varFAName");
			out.add(Table.row("varFANo", r.get("varFANo"), "varFAName", asset, "varFADName", asset,
					"chrStatus", r.get("chrStatus"), "varStatus", c.db.dicName("AssetsUseStatus", r.get("chrStatus")),
					"chrOPType", "1", "varOPType", "借用", "dtmOperateTime", r.get("dtmOperateTime")));
		}
		return Reply.ok().with("FARecord", out);
	}

	// ---- issue

	/** strBorrowPerCode (the receiver), strNos (comma list), strOperateMan. */
	static Reply consume(Call c) {
		Map<String, String> man = person(c, c.get("strBorrowPerCode"));
		if (man == null) {
			return Reply.fail("请选择领用人");
		}
		List<Map<String, String>> assets = new ArrayList<Map<String, String>>();
		String refused = inStore(c, c.get("strNos"), assets);
		if (refused != null) {
			return Reply.fail(refused);
		}
		for (Map<String, String> a : assets) {
			a.put("chrStatus", ISSUED);
			c.db.table("FAConsume", "intFACID").insert(Table.row("varFANo", a.get("varFANo"), "varReciveMan", man.get("varPerCode"),
					"chrOPType", "1", "intCompanyID", a.get("intCompanyID"), "varOperateMan", c.get("strOperateMan"),
					"dtmOperateTime", Dates.now()));
		}
		return Reply.ok("领用成功");
	}

	/** strCompanyID, strBegin, strEnd (issue date), paging -> dtFAComing, newest first. */
	static Reply consumePage(Call c) {
		Table.Query q = scoped(c.db.table("FAConsume", "intFACID"), c).dates("dtmOperateTime", c.get("strBegin"), c.get("strEnd"))
				.order("intFACID", true);
		List<Map<String, String>> page = q.page(c.pageSize(), c.pageIndex());
		for (Map<String, String> r : page) {
			Map<String, String> a = items(c).get(r.get("varFANo"));
			Map<String, String> man = person(c, r.get("varReciveMan"));
			r.put("rowId", r.get("intFACID"));
			for (String f : new String[] {"varFAName", "varFAFactory", "mnyPrice", "dtmBuyTime", "dtmGuarantee"}) {
				r.put(f, a == null ? "" : a.get(f));
			}
			r.put("varPerCode", r.get("varReciveMan"));
			r.put("varReciveName", man == null ? "" : man.get("varRealName"));
			r.put("varRealName", r.get("varReciveName"));
			r.put("varDepart", man == null ? "" : c.db.lookup("OrgNode", man.get("intDepartID"), "varDepart"));
			r.put("varPosition", man == null ? "" : c.db.lookup("OrgNode", man.get("intPositionID"), "varDepart"));
		}
		return c.page("dtFAComing", page, q.count());
	}

	// ---- repair

	/** strRepairPerCode (the repairer), strNote, strProNos (comma list), strOperateMan. */
	static Reply repair(Call c) {
		Map<String, String> man = person(c, c.get("strRepairPerCode"));
		if (man == null) {
			return Reply.fail("请选择维修人");
		}
		List<Map<String, String>> assets = new ArrayList<Map<String, String>>();
		String refused = inStore(c, c.get("strProNos"), assets);
		if (refused != null) {
			return Reply.fail(refused);
		}
		for (Map<String, String> a : assets) {
			a.put("chrStatus", REPAIRING);
			repairs(c).insert(Table.row("varFANo", a.get("varFANo"), "varRepairPerCode", man.get("varPerCode"),
					"varNote", c.get("strNote").trim(), "chrStatus", REPAIR_OPEN, "intCompanyID", a.get("intCompanyID"),
					"varOperateMan", c.get("strOperateMan"), "dtmOperateTime", Dates.now()));
		}
		return Reply.ok("报修成功");
	}

	/**
	 * strCompanyID, strStatus, strName (asset name, contains), strBegin, strEnd (report date),
	 * paging -> pageDataList, newest first; rowId = intRepairID, chrStatus = the status's name
	 * (the query screen shows it as the repair's state), varRealName = the repairer.
	 */
	static Reply repairPage(Call c) {
		final String name = c.get("strName").trim();
		Table.Query q = scoped(repairs(c), c).eq("chrStatus", c.get("strStatus")).dates("dtmOperateTime", c.get("strBegin"), c.get("strEnd"))
				.where(r -> name.isEmpty() || c.db.lookup("FAItem", r.get("varFANo"), "varFAName").contains(name))
				.order("intRepairID", true);
		List<Map<String, String>> page = q.page(c.pageSize(), c.pageIndex());
		for (Map<String, String> r : page) {
			r.put("rowId", r.get("intRepairID"));
			r.put("varFAName", c.db.lookup("FAItem", r.get("varFANo"), "varFAName"));
			r.put("chrStatus", c.db.dicName("AssetsRepairStatus", r.get("chrStatus")));
			r.put("varRealName", c.db.lookup("Personnel", r.get("varRepairPerCode"), "varRealName"));
			r.put("varDescription", r.get("varNote"));
		}
		return c.page("pageDataList", page, q.count());
	}

	/** strNo: the asset comes back from repair into store. */
	static Reply repairBack(Call c) {
		String no = c.get("strNo").trim();
		if (no.isEmpty()) {
			return Reply.fail("未指定资产");
		}
		Map<String, String> r = repairs(c).select().eq("varFANo", no).eq("chrStatus", REPAIR_OPEN).first();
		if (r == null) {
			return Reply.fail("该资产不在维修中");
		}
		r.put("chrStatus", REPAIRED);
		r.put("dtmBack", Dates.now());
		items(c).get(no).put("chrStatus", IN_STORE);
		return Reply.ok("归还成功");
	}

	/** strRepairID (intRepairID), strNote, strScrapDate ("" = today), strOpterMan: the asset is scrapped. */
	static Reply repairScrap(Call c) {
		String id = c.get("strRepairID").trim();
		if (id.isEmpty()) {
			return Reply.fail("未指定维修记录");
		}
		Map<String, String> r = repairs(c).get(id);
		if (r == null || !REPAIR_OPEN.equals(r.get("chrStatus"))) {
			return Reply.fail("该资产不在维修中");
		}
		String date = c.get("strScrapDate").trim();
		r.put("chrStatus", REPAIR_SCRAPPED);
		r.put("dtmScrap", date.isEmpty() ? Dates.now() : Dates.normal(date));
		r.put("varScrapNote", c.get("strNote").trim());
		r.put("varScrapMan", c.get("strOpterMan"));
		items(c).get(r.get("varFANo")).put("chrStatus", SCRAPPED);
		return Reply.ok("报废成功");
	}

	// ---- helpers

	static Table types(Call c) {
		return c.db.table("FAType", "intFATID");
	}

	static Table items(Call c) {
		return c.db.table("FAItem", "varFANo");
	}

	static Table borrows(Call c) {
		return c.db.table("FABorrow", "intFABID");
	}

	static Table repairs(Call c) {
		return c.db.table("FARepair", "intRepairID");
	}

	/** The table's rows of the company strCompanyID names (by id, or by a part of its name); all when "". */
	private static Table.Query scoped(Table t, final Call c) {
		final String company = c.get("strCompanyID").trim();
		return t.select().where(r -> company.isEmpty() || company.equals(r.get("intCompanyID"))
				|| c.db.lookup("OrgNode", r.get("intCompanyID"), "varDepart").contains(company));
	}

	private static Map<String, String> person(Call c, String perCode) {
		return perCode.trim().isEmpty() ? null : c.db.table("Personnel", "varPerCode").get(perCode.trim());
	}

	private static Map<String, String> openBorrow(Call c, String no) {
		return borrows(c).select().eq("varFANo", no).eq("chrStatus", IN_USE).first();
	}

	/** Fills out with the assets of a comma list of numbers; the refusal when one is missing or not in store. */
	private static String inStore(Call c, String nos, List<Map<String, String>> out) {
		for (String no : list(nos)) {
			Map<String, String> a = items(c).get(no);
			if (a == null) {
				return "资产" + no + "不存在";
			}
			if (!IN_STORE.equals(a.get("chrStatus"))) {
				return "资产" + no + "当前" + c.db.dicName("AssetsStatus", a.get("chrStatus")) + "，不在库";
			}
			if (!out.contains(a)) {
				out.add(a);
			}
		}
		return out.isEmpty() ? "请选择资产" : null;
	}

	private static String[] list(String s) {
		List<String> out = new ArrayList<String>();
		for (String p : s.split(",")) {
			if (!p.trim().isEmpty()) {
				out.add(p.trim());
			}
		}
		return out.toArray(new String[0]);
	}

	private static String at(String[] a, int i) {
		return i < a.length ? a[i] : "";
	}

	private static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
