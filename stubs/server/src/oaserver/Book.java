// Stand-in for the app's server: the methods of books (issue 10).
package oaserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (seeded from book.json): BookType (key intBTID), Book (key varBookNo; intCount in all,
 * intBorrowCount on the shelf), BookBorrow (key intID; chrStatus 1 lent, 2 returned: codes of
 * bookBorrowStatus, with which the screens show it). Lists see every company
 * with strIsAllPermiss (or isAllPermiss) Y or 1, else the rows of strCompanyID.
 */
final class Book {
	static final String LENT = "1", RETURNED = "2";
	private static final long DAY = 24L * 3600 * 1000;

	private Book() {
	}

	static void register(Server s) {
		s.db.seed("book.json");
		s.method("GetAllBookType", Book::allTypes);
		s.method("BookTypePageSearch", Book::typePage);
		s.method("BookTypeAddType", Book::addType);
		s.method("BookGetListByType", Book::booksOfType);
		s.method("BookStoreIn", Book::storeIn);
		s.method("BookListPageSearch", Book::bookPage);
		s.method("BookBorrow", Book::lend);
		s.method("BookBorrowPageSearch", Book::borrowPage);
		s.method("BookBorrowBack", Book::giveBack);
		s.method("BookBorrowDelay", Book::delay);
	}

	/** strIsAllPermiss, strCompanyID -> dataList: intBTID, varBTName. */
	static Reply allTypes(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> t : c.scoped(types(c)).list()) {
			rows.add(Table.row("intBTID", t.get("intBTID"), "varBTName", t.get("varBTName")));
		}
		return Reply.ok().with("dataList", rows);
	}

	/**
	 * isAllPermiss, strCompanyID, strName, strDesc (contained), paging -> the BookType rows as
	 * dataList, and as DtBookBorrowPageSearch, which the category screen reads (number = intBTID,
	 * name = varBTName).
	 */
	static Reply typePage(Call c) {
		Table.Query q = c.scoped(types(c)).like("varBTName", c.get("strName")).like("varDescription", c.get("strDesc"));
		List<Map<String, String>> page = q.page(c.pageSize(), c.pageIndex());
		List<Map<String, String>> shown = new ArrayList<Map<String, String>>();
		for (Map<String, String> t : page) {
			shown.add(Table.row("rowId", t.get("intBTID"), "intID", t.get("intBTID"), "varBookNo", t.get("intBTID"),
					"varBookName", t.get("varBTName"), "varBTName", t.get("varBTName"), "intCompanyID", t.get("intCompanyID"),
					"varOperateMan", t.get("varOperateMan"), "dtmOperateTime", t.get("dtmOperateTime")));
		}
		return c.page("dataList", page, q.count()).with("DtBookBorrowPageSearch", shown);
	}

	/** strName, strDesc, strOperateMan, strPerCode -> a BookType in the company of strPerCode's person. */
	static Reply addType(Call c) {
		String name = c.get("strName").trim(), company = c.db.lookup("Personnel", c.perCode(), "intCompanyID");
		if (name.isEmpty()) {
			return Reply.fail("请输入分类名称");
		}
		if (types(c).select().eq("varBTName", name).eq("intCompanyID", company).first() != null) {
			return Reply.fail("该分类已存在");
		}
		types(c).insert(Table.row("intBTID", "", "varBTName", name, "varDescription", c.get("strDesc").trim(),
				"intCompanyID", company, "varOperateMan", c.get("strOperateMan"), "dtmOperateTime", Dates.now()));
		return Reply.ok("添加成功");
	}

	/** strTypeId -> dataList: the books of the category. */
	static Reply booksOfType(Call c) {
		return Reply.ok().with("dataList", ofType(c, c.get("strTypeId")));
	}

	/**
	 * strCompanyID, strTypes (intBTID), strBookNos, strNames, strPublics, strNums: comma lists, one
	 * place per book. A new number adds a book; a known one only adds to its counts.
	 */
	static Reply storeIn(Call c) {
		List<String> types = split(c.get("strTypes")), nos = split(c.get("strBookNos")), names = split(c.get("strNames")),
				publics = split(c.get("strPublics")), nums = split(c.get("strNums"));
		if (c.get("strBookNos").trim().isEmpty()) {
			return Reply.fail("请添加入库的图书");
		}
		if (types.size() != nos.size() || names.size() != nos.size() || publics.size() != nos.size() || nums.size() != nos.size()) {
			return Reply.fail("入库图书的信息不完整");
		}
		for (int i = 0; i < nos.size(); i++) {
			String error = nos.get(i).isEmpty() ? "图书编号不能为空" : !nums.get(i).matches("0*[1-9]\\d*") ? "入库数量必须是正整数"
					: books(c).get(nos.get(i)) != null ? null : types(c).get(types.get(i)) == null ? "请选择图书分类"
					: names.get(i).isEmpty() ? "图书名称不能为空" : null;
			if (error != null) {
				return Reply.fail(error + ": " + nos.get(i));
			}
		}
		for (int i = 0; i < nos.size(); i++) {
			Map<String, String> book = books(c).get(nos.get(i));
			if (book == null) {
				book = books(c).insert(Table.row("varBookNo", nos.get(i), "intBTID", types.get(i), "varBookName", names.get(i),
						"varPublic", publics.get(i), "intCount", "0", "intBorrowCount", "0", "intCompanyID", c.get("strCompanyID")));
			}
			int n = Integer.parseInt(nums.get(i));
			book.put("intCount", String.valueOf(number(book.get("intCount")) + n));
			book.put("intBorrowCount", String.valueOf(number(book.get("intBorrowCount")) + n));
			book.put("varOperateMan", c.get("strOperateMan"));
			book.put("dtmOperateTime", Dates.now());
		}
		return Reply.ok("入库成功");
	}

	/** strType (intBTID), strNo, strName, strPublic (contained), paging -> DtBookPageSearch, the latest stored in first. */
	static Reply bookPage(Call c) {
		List<Map<String, String>> rows = c.scoped(books(c)).eq("intBTID", c.get("strType")).like("varBookNo", c.get("strNo"))
				.like("varBookName", c.get("strName")).like("varPublic", c.get("strPublic")).list();
		Collections.reverse(rows);
		return c.page("DtBookPageSearch", new Table.Query(rows).order("dtmOperateTime", true));
	}

	/**
	 * strBorrowPerCode, strBegin, strEnd, strProNos, strOperateMan -> one BookBorrow per book; the
	 * book's shelf count falls. strProNos: the books' numbers. The reply holds the first page of
	 * the borrow records as DtBookBorrowPageSearch.
	 */
	static Reply lend(Call c) {
		Map<String, String> p = Account.persons(c).get(c.get("strBorrowPerCode").trim());
		if (p == null) {
			return Reply.fail("请选择借阅人");
		}
		Long start = Dates.parse(c.get("strBegin")), end = Dates.parse(c.get("strEnd"));
		if (start == null || end == null) {
			return Reply.fail("请选择借阅的开始和结束时间");
		}
		if (end < start) {
			return Reply.fail("结束时间不能早于开始时间");
		}
		List<Map<String, String>> lent = new ArrayList<Map<String, String>>();
		Map<String, Integer> wanted = new LinkedHashMap<String, Integer>();
		for (String token : split(c.get("strProNos"))) {
			if (token.isEmpty()) {
				continue;
			}
			Map<String, String> book = books(c).get(token);
			if (book == null) {
				return Reply.fail("图书不存在: " + token);
			}
			Integer n = wanted.get(book.get("varBookNo"));
			wanted.put(book.get("varBookNo"), n == null ? 1 : n + 1);
			if (wanted.get(book.get("varBookNo")) > number(book.get("intBorrowCount"))) {
				return Reply.fail("《" + book.get("varBookName") + "》已全部借出");
			}
			lent.add(book);
		}
		if (lent.isEmpty()) {
			return Reply.fail("请选择要借阅的图书");
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
		for (Map<String, String> book : lent) {
			book.put("intBorrowCount", String.valueOf(number(book.get("intBorrowCount")) - 1));
			borrows(c).insert(Table.row("intID", "", "varBookNo", book.get("varBookNo"), "varBookName", book.get("varBookName"),
					"varBTName", c.db.lookup("BookType", book.get("intBTID"), "varBTName"), "intCompanyID", book.get("intCompanyID"),
					"varPerCode", p.get("varPerCode"), "varUserName", p.get("varUserName"), "varRealName", p.get("varRealName"),
					"varDepart", c.db.lookup("OrgNode", p.get("intDepartID"), "varDepart"),
					"intBorrowTime", String.valueOf((end - start) / DAY), "chrStatus", LENT, "dtmStart", day.format(new Date(start)),
					"dtmEnd", day.format(new Date(end)), "varOperateMan", c.get("strOperateMan"), "dtmOperateTime", Dates.now()));
		}
		Table.Query all = borrows(c).select().order("intID", true);
		return Reply.ok("借阅成功").with("DtBookBorrowPageSearch", all.page(10, 1)).with("TotalRecord", String.valueOf(all.count()));
	}

	/** strStatus (chrStatus), strName (borrower, contained), strBegin, strEnd (start day), paging -> DtBookBorrowPageSearch. */
	static Reply borrowPage(Call c) {
		return c.page("DtBookBorrowPageSearch", c.scoped(borrows(c)).eq("chrStatus", c.get("strStatus"))
				.like("varRealName", c.get("strName")).dates("dtmStart", c.get("strBegin"), c.get("strEnd")).order("intID", true));
	}

	/** strBorrowID (the borrow's intID) -> that borrow, if open, is returned. */
	static Reply giveBack(Call c) {
		Map<String, String> borrow = borrows(c).select().eq("chrStatus", LENT).eq("intID", c.get("strBorrowID").trim()).first();
		if (borrow == null) {
			return Reply.fail("没有未归还的借阅");
		}
		borrow.put("chrStatus", RETURNED);
		borrow.put("dtmBack", Dates.now());
		Map<String, String> book = books(c).get(borrow.get("varBookNo"));
		if (book != null) {
			book.put("intBorrowCount", String.valueOf(number(book.get("intBorrowCount")) + 1));
		}
		return Reply.ok("归还成功");
	}

	/** strBorrowID (the borrow's intID), strDelayEndDate, strOpterMan -> that open borrow ends then; its length follows. */
	static Reply delay(Call c) {
		Map<String, String> borrow = borrows(c).get(c.get("strBorrowID").trim());
		if (borrow == null) {
			return Reply.fail("借阅记录不存在");
		}
		if (!LENT.equals(borrow.get("chrStatus"))) {
			return Reply.fail("该借阅已归还，不能续借");
		}
		Long start = Dates.parse(borrow.get("dtmStart")), end = Dates.parse(c.get("strDelayEndDate"));
		if (end == null) {
			return Reply.fail("请选择续借的结束时间");
		}
		if (end < start) {
			return Reply.fail("结束时间不能早于开始时间");
		}
		borrow.put("dtmEnd", new SimpleDateFormat("yyyy/MM/dd").format(new Date(end)));
		borrow.put("intBorrowTime", String.valueOf((end - start) / DAY));
		borrow.put("varOperateMan", c.get("strOpterMan"));
		borrow.put("dtmOperateTime", Dates.now());
		return Reply.ok("续借成功");
	}

	private static List<Map<String, String>> ofType(Call c, String type) {
		return books(c).select().eq("intBTID", type).list();
	}

	/** The places of a comma list, empty ones too ("" is one empty place). */
	private static List<String> split(String s) {
		List<String> out = new ArrayList<String>();
		for (String p : s.split(",", -1)) {
			out.add(p.trim());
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

	private static Table types(Call c) {
		return c.db.table("BookType", "intBTID");
	}

	private static Table books(Call c) {
		return c.db.table("Book", "varBookNo");
	}

	private static Table borrows(Call c) {
		return c.db.table("BookBorrow", "intID");
	}
}
