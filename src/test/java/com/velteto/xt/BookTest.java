/*
 * Robolectric tests that drive the book screens against the test server, whose Book, BookType and
 * BookBorrow tables the tests read and edit directly. Each test opens a screen through AppTest's
 * open, or builds the one a screen started with start. It clicks, types and picks dates with
 * helpers imported from SupplyTest, then polls for rows, footers or toasts, because loading is
 * asynchronous. Several tests change shared rows, such as shelf counts or inserted periodicals,
 * and restore them in finally blocks, while the borrow rows added by borrow stay in the table. The
 * private helpers seed borrows, tap a home entry by its text, fill the store-in dialog and retry a
 * picker choice until its popup is ready.
 */
package com.velteto.xt;

import static com.velteto.xt.SupplyTest.date;
import static com.velteto.xt.SupplyTest.footer;
import static com.velteto.xt.SupplyTest.loadMoreKeeps;
import static com.velteto.xt.SupplyTest.pick;
import static com.velteto.xt.SupplyTest.row;
import static com.velteto.xt.SupplyTest.rows;
import static com.velteto.xt.SupplyTest.start;
import static com.velteto.xt.SupplyTest.tab;
import static com.velteto.xt.SupplyTest.waitLoaded;
import static com.velteto.xt.SupplyTest.waitRows;
import static com.velteto.xt.SupplyTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteto.xt.activity.HomeActivity;
import com.velteto.xt.ui.BookBorrowSearchActivity;
import com.velteto.xt.ui.BookCategoryManagementActivity;
import com.velteto.xt.ui.BookConsumingActivity;
import com.velteto.xt.ui.BookConsumingSelectActivity;
import com.velteto.xt.ui.BookSearchActivity;
import com.velteto.xt.ui.BookStoreInActivity;
import com.velteto.xt.ui.MyBookBorrowSearchActivity;
import com.velteto.xt.view.CustomInPutDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import oaserver.Table;

/**
 * Books: categories, store in, search, lend, the borrow records and my borrowing.
 */
public class BookTest extends AppTest {

	@Test
	public void categoriesPageAndSearchByNameAndDescription() throws Exception {
		BookCategoryManagementActivity screen = open(BookCategoryManagementActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		// The first page holds 10 rows; only after onLoad must the list hold every BookType row,
		// with a footer saying nothing more is left.
		waitRows(list, 10);
		screen.onLoad();
		waitRows(list, server.db.table("BookType").size());
		assertEquals("没有更多数据了", footer(list));
		input(screen, R.id.search_item_name_l, "计算");
		screen.findViewById(R.id.search_item_yes).performClick();
		// A part of a name is enough to match: "计算" must leave exactly the 计算机 row.
		waitFor(() -> rows(list) == 1 && "计算机".equals(text(row(list, 0), R.id.book_borrow_name)));
		input(screen, R.id.search_item_description_l, "词典");
		screen.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(list) == 1 && "外语".equals(text(row(list, 0), R.id.book_borrow_name)));
	}

	@Test
	public void booksStoredInShowInTheSearch() throws Exception {
		BookStoreInActivity screen = open(BookStoreInActivity.class, null);
		waitLoaded(screen);
		GridView grid = (GridView) screen.findViewById(R.id.main_grid);
		addBook(grid, "计算机", "TS0101", "重构", "人民邮电出版社", "2");
		addBook(grid, "文学", "TS0102", "活着", "作家出版社", "1");
		addBook(grid, "历史", "TS0103", "明朝那些事儿", "中国海关出版社", "3");
		// Grid position 0 is the add cell that addBook clicks, so positions 1 to 3 hold the three
		// added books. Deleting position 2 drops 活着 (TS0102) and moves 明朝那些事儿 into position 2.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.book_store_in_item_delete).performClick();
		assertEquals("明朝那些事儿", text(grid.getAdapter().getView(2, null, grid), R.id.book_store_in_item_bookName));
		// On this screen the search menu item is the store-in action. It saves only the books
		// still in the grid, which is why TS0102 must be absent on the server.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		waitLoaded(screen);
		assertNull(server.db.table("Book").get("TS0102"));
		Map<String, String> stored = server.db.table("Book").get("TS0103");
		// The 历史 type picked in the dialog is stored as type id 6, and the count on the shelf
		// starts at the stored count of 3.
		assertEquals("6", stored.get("intBTID"));
		assertEquals("3", stored.get("intBorrowCount"));
		BookSearchActivity search = open(BookSearchActivity.class, null);
		ListView list = (ListView) search.findViewById(R.id.employee_list);
		// The search lists the newest book numbers first, so TS0103 heads the list and 重构 (TS0101)
		// follows it.
		waitFor(() -> "TS0103".equals(text(row(list, 0), R.id.book_NO)));
		waitLoaded(search);
		assertEquals("历史", text(row(list, 0), R.id.book_type));
		assertEquals("中国海关出版社", text(row(list, 0), R.id.book_factory));
		assertEquals("3", text(row(list, 0), R.id.book_tottle_num));
		assertEquals("重构", text(row(list, 1), R.id.book_name));
	}

	@Test
	public void storingInNothingOrANewBookWithoutNameOrCountIsRefused() throws Exception {
		BookStoreInActivity screen = open(BookStoreInActivity.class, null);
		waitLoaded(screen);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		// The checks run in order: an empty grid is refused before any single book is checked.
		waitToast("请添加入库的图书");
		GridView grid = (GridView) screen.findViewById(R.id.main_grid);
		addBook(grid, "科普", "TS0201", "", "", "1");
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		waitToast("图书名称不能为空: TS0201");
		// Position 1 is the only added book; removing it lets the same number TS0201 be added
		// again with a name.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.book_store_in_item_delete).performClick();
		// A count written as "一本" is not a positive integer, so it is refused even though name and
		// publisher are now filled in.
		addBook(grid, "科普", "TS0201", "时间简史", "湖南科技出版社", "一本");
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		waitToast("入库数量必须是正整数: TS0201");
		// Neither refused attempt may leave a TS0201 row behind.
		assertNull(server.db.table("Book").get("TS0201"));
	}

	@Test
	public void bookSearchPagesAndItsSearchStartsOver() throws Exception {
		BookSearchActivity screen = open(BookSearchActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		waitRows(list, 10);
		screen.onLoad();
		waitRows(list, server.db.table("Book").size());
		assertEquals("没有更多数据了", footer(list));
		// Only the start date is set before searching; the search goes back to a first page of 10
		// rows, and the start date shown afterwards is empty again.
		date(screen, R.id.search_item_start_l, 2015, 3, 1);
		screen.findViewById(R.id.search_item_yes).performClick();
		waitRows(list, 10);
		assertEquals("", text(screen.getWindow().getDecorView(), R.id.search_item_start));
	}

	@Test
	public void lendingABookShowsInTheBorrowRecordsAndTakesItOffTheShelf() throws Exception {
		Map<String, String> book = server.db.table("Book").get("TS0011");
		// The shelf count is read before lending. book is the server's live row map, so reading it
		// again later sees the change made by the lend.
		int shelf = Integer.parseInt(book.get("intBorrowCount"));
		// saveMap is static and outlives a single screen, so it is emptied to keep book choices
		// from another test out of this lend.
		BookConsumingActivity.saveMap.clear();
		BookConsumingActivity screen = open(BookConsumingActivity.class, null);
		// Opens the 文学 tab's list, where row 1 must be 围城 before it is checked for lending.
		ListView books = tab(screen, "文学", R.id.store_in_list);
		waitFor(() -> "围城".equals(text(row(books, 1), R.id.book_consuming_name)));
		((CheckBox) row(books, 1).findViewById(R.id.check_add)).setChecked(true);
		// Confirming the choice starts BookConsumingSelectActivity, which start builds from the
		// intent the screen sent.
		screen.findViewById(R.id.store_in_yes_btn).performClick();
		BookConsumingSelectActivity select = start(BookConsumingSelectActivity.class, screen);
		select.findViewById(R.id.consuming_department_l).performClick();
		// waitPick retries until the department popup has been filled from the server.
		waitPick("行政人事部");
		select.findViewById(R.id.consuming_zhiwei_l).performClick();
		waitPick("系统管理员");
		select.findViewById(R.id.consuming_employee_l).performClick();
		waitPick("王建国");
		date(select, R.id.consuming_start_l, 2016, 3, 1);
		date(select, R.id.consuming_end_l, 2016, 3, 15);
		select.findViewById(R.id.consuming_yesbtn).performClick();
		waitToast("借阅成功");
		assertEquals(String.valueOf(shelf - 1), book.get("intBorrowCount"));
		BookBorrowSearchActivity records = open(BookBorrowSearchActivity.class, null);
		ListView list = (ListView) records.findViewById(R.id.employee_list);
		waitFor(() -> "TS0011".equals(text(row(list, 0), R.id.book_borrow_NO)));
		assertEquals("借阅中", text(row(list, 0), R.id.book_borrow_state));
		assertEquals("王建国", text(row(list, 0), R.id.book_borrow_borrower));
		assertEquals("2016/03/01", text(row(list, 0), R.id.book_borrow_start_time));
		// The duration is the number of days from start to end: 2016/03/01 to 2016/03/15 gives 15
		// − 1 = 14.
		assertEquals("14", text(row(list, 0), R.id.book_borrow_duration));
	}

	@Test
	public void loadingMoreOfATypesBooksListsEachOnce() throws Exception {
		Table books = server.db.table("Book");
		for (int i = 0; i < 10; i++) {
			// Ten extra books of type 12 (期刊), each with one copy on the shelf, give that tab more
			// than one page to load.
			books.insert(Table.row("varBookNo", "QK000" + i, "intBTID", "12", "varBookName", "期刊" + i,
					"intCount", "1", "intBorrowCount", "1", "intCompanyID", "1"));
		}
		try {
			// Loads the next page of the 期刊 tab and checks that no book appears twice across the
			// pages.
			loadMoreKeeps(tab(open(BookConsumingActivity.class, null), "期刊", R.id.store_in_list), 10);
		} finally {
			// Removed in finally so that later tests see the Book table as seeded, even when the
			// check fails.
			for (int i = 0; i < 10; i++) {
				books.delete("QK000" + i);
			}
		}
	}

	@Test
	public void lendingNeedsABorrowerDatesInOrderAndABookOnTheShelf() throws Exception {
		Map<String, String> book = server.db.table("Book").get("TS0007");
		// Passing the book number as the asseNos extra opens the borrower form for TS0007
		// directly, skipping the book-choice screen.
		BookConsumingSelectActivity select = open(BookConsumingSelectActivity.class,
				new android.content.Intent().putExtra("asseNos", "TS0007"));
		// The checks come in this order: borrower, both dates, date order, then copies on the
		// shelf. Each later check is reached only once the earlier ones pass.
		select.findViewById(R.id.consuming_yesbtn).performClick();
		waitToast("请选择借阅人");
		select.findViewById(R.id.consuming_department_l).performClick();
		waitPick("行政人事部");
		select.findViewById(R.id.consuming_zhiwei_l).performClick();
		waitPick("系统管理员");
		select.findViewById(R.id.consuming_employee_l).performClick();
		waitPick("王建国");
		select.findViewById(R.id.consuming_yesbtn).performClick();
		waitToast("请选择借阅的开始和结束时间");
		date(select, R.id.consuming_start_l, 2016, 3, 15);
		date(select, R.id.consuming_end_l, 2016, 3, 1);
		select.findViewById(R.id.consuming_yesbtn).performClick();
		waitToast("结束时间不能早于开始时间");
		// Moving the start date to 2016/02/01 puts it before the end date of 2016/03/01, so only
		// the shelf check is left to fail.
		date(select, R.id.consuming_start_l, 2016, 2, 1);
		// put returns the old count, which finally writes back. With 0 copies on the shelf, the
		// lend of TS0007 (《国富论》) is refused.
		String shelf = book.put("intBorrowCount", "0");
		try {
			select.findViewById(R.id.consuming_yesbtn).performClick();
			waitToast("《国富论》已全部借出");
		} finally {
			book.put("intBorrowCount", shelf);
		}
	}

	@Test
	public void borrowRecordsPageReturnABookAndLendItAgain() throws Exception {
		Table borrows = server.db.table("BookBorrow");
		Map<String, String> book = server.db.table("Book").get("TS0012");
		int shelf = Integer.parseInt(book.get("intBorrowCount"));
		// A finished-looking borrow from 2014 that only adds one more record to the table.
		borrow("TS0012", "万历十五年", "PE0000000001", "王建国", "1");
		// An intID of "" leaves the id to the table. This open borrow starts 2016/01/04, later
		// than the seeded borrows, so it sorts to the top.
		Map<String, String> open = borrows.insert(Table.row("intID", "", "varBookNo", "TS0012", "varBookName", "万历十五年",
				"varPerCode", "PE0000000001", "varRealName", "王建国", "chrStatus", "1", "intCompanyID", "1",
				"dtmStart", "2016/01/04", "dtmEnd", "2016/02/04", "varOperateMan", "admin"));
		// The borrow was inserted by hand, so the shelf count is lowered by hand to match, as a
		// real lend would do.
		book.put("intBorrowCount", String.valueOf(shelf - 1));
		BookBorrowSearchActivity screen = open(BookBorrowSearchActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		waitRows(list, 10);
		screen.onLoad();
		waitRows(list, borrows.size());
		assertEquals("没有更多数据了", footer(list));
		// A search with empty fields reloads the first page of 10 rows, with the newest borrow
		// first.
		screen.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(list) == 10 && "万历十五年".equals(text(row(list, 0), R.id.book_borrow_name)));
		row(list, 0).findViewById(R.id.book_borrow_return).performClick();
		waitFor(() -> "已归还".equals(text(row(list, 0), R.id.book_borrow_state)));
		// Returning sets chrStatus to 2 on the same row map and puts the copy back on the shelf.
		assertEquals("2", open.get("chrStatus"));
		assertEquals(String.valueOf(shelf), book.get("intBorrowCount"));
		row(list, 0).findViewById(R.id.book_borrow_btn).performClick();
		// Lending again inserts a new BookBorrow row. The wait ends once the highest intID belongs
		// to a row other than the returned one.
		waitFor(() -> !open.get("intID").equals(borrows.select().order("intID", true).first().get("intID")));
		Map<String, String> again = borrows.select().order("intID", true).first();
		assertEquals("TS0012", again.get("varBookNo"));
		// The new borrow keeps the start date of the record it was lent again from.
		assertEquals("2016/01/04", again.get("dtmStart"));
		// The new borrow takes row 0, and the returned record moves down to row 1.
		waitFor(() -> "借阅中".equals(text(row(list, 0), R.id.book_borrow_state)) && "万历十五年".equals(text(row(list, 1), R.id.book_borrow_name)));
		assertEquals(String.valueOf(shelf - 1), book.get("intBorrowCount"));
	}

	@Test
	public void renewingABorrowMovesItsEndAndARenewedReturnIsRefused() throws Exception {
		Table borrows = server.db.table("BookBorrow");
		borrow("TS0903", "人月神话", "PE0000000001", "王建国", "1");
		// The borrow just inserted has the highest intID, so it is the row the screen lists first.
		Map<String, String> open = borrows.select().order("intID", true).first();
		BookBorrowSearchActivity screen = open(BookBorrowSearchActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		waitFor(() -> rows(list) == 10 && "人月神话".equals(text(row(list, 0), R.id.book_borrow_name)));
		// Renewing through the delay date picker sets the end to 2014/03/04.
		date(row(list, 0), R.id.book_borrow_delay, 2014, 3, 4);
		waitFor(() -> "2014/03/04".equals(text(row(list, 0), R.id.book_borrow_end_time)));
		// intBorrowTime becomes the days from the 2014/01/04 start to the new end: 31 days to
		// 02/04, plus 28 days to 03/04, gives 59.
		assertEquals("59", open.get("intBorrowTime"));
		// The return is marked straight in the table, without the screen, to test the refusal
		// path.
		open.put("chrStatus", "2");
		date(row(list, 0), R.id.book_borrow_delay, 2014, 4, 4);
		waitToast("该借阅已归还，不能续借");
		// The refused renewal must leave the end date as it was.
		assertEquals("2014/03/04", open.get("dtmEnd"));
	}

	@Test
	public void myBorrowingListsByStatusNameAndDates() throws Exception {
		MyBookBorrowSearchActivity screen = open(MyBookBorrowSearchActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		waitRows(list, 10);
		screen.onLoad();
		// My borrowing lists only the signed-in user's records, here those of 王建国, across all
		// pages once onLoad has run.
		waitRows(list, server.db.table("BookBorrow").select().eq("varRealName", "王建国").count());
		((Spinner) screen.findViewById(R.id.search_item_state)).setSelection(1);
		screen.findViewById(R.id.search_item_yes).performClick();
		waitRows(list, server.db.table("BookBorrow").select().eq("varRealName", "王建国").eq("chrStatus", "1").count());
		assertEquals("借阅中", text(row(list, 0), R.id.book_borrow_state));
		((Spinner) screen.findViewById(R.id.search_item_state)).setSelection(0);
		date(screen, R.id.search_item_start_l, 2015, 6, 1);
		date(screen, R.id.search_item_end_l, 2015, 6, 30);
		input(screen, R.id.search_item_name_l, "王建国");
		screen.findViewById(R.id.search_item_yes).performClick();
		// June 2015 start dates for 王建国 give four records, with 深入理解计算机系统 first.
		waitFor(() -> rows(list) == 4 && "深入理解计算机系统".equals(text(row(list, 0), R.id.book_borrow_name)));
		input(screen, R.id.search_item_name_l, "李");
		screen.findViewById(R.id.search_item_yes).performClick();
		// A name that matches none of this user's records gives the 暂无数据 toast instead of rows.
		waitToast("暂无数据");
	}

	@Test
	public void anAddedCategoryShowsWhenTheListReloads() throws Exception {
		BookCategoryManagementActivity screen = open(BookCategoryManagementActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		waitRows(list, 10);
		screen.onLoad();
		waitRows(list, server.db.table("BookType").size());
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		// The add menu item shows CustomInPutDialog; the latest dialog is the one just opened.
		CustomInPutDialog dialog = (CustomInPutDialog) ShadowDialog.getLatestDialog();
		dialog.getCoutent().setText("心理学");
		dialog.findViewById(R.id.input_yes).performClick();
		// Saving reloads the list from the first page, so onLoad is needed again to reach the last
		// row, where the new category appears.
		waitRows(list, 10);
		screen.onLoad();
		waitFor(() -> "心理学".equals(text(row(list, rows(list) - 1), R.id.book_borrow_name)));
	}

	@Test
	public void borrowRecordsSearchByTheirStartDates() throws Exception {
		BookBorrowSearchActivity screen = open(BookBorrowSearchActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		waitRows(list, 10);
		date(screen, R.id.search_item_start_l, 2015, 6, 1);
		date(screen, R.id.search_item_end_l, 2015, 6, 30);
		screen.findViewById(R.id.search_item_yes).performClick();
		waitFor(() -> rows(list) == 4 && "深入理解计算机系统".equals(text(row(list, 0), R.id.book_borrow_name)));
	}

	@Test
	public void aClerkReachesMyBorrowingFromHisHomeAndSeesOnlyHisOwn() throws Exception {
		// A borrow for 张伟 (PE0000000002), the user who logs in below, so his list has exactly this
		// one row.
		borrow("TS0902", "代码大全", "PE0000000002", "张伟", "2");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("zhangwei", "123456")).setup().get();
		// The first tap opens the book group in the home grid, and the second tap reaches its 我的借阅
		// entry.
		tap(home.findViewById(R.id.cg), "图书管理");
		tap(home.findViewById(R.id.cg), "我的借阅");
		ListView list = (ListView) start(MyBookBorrowSearchActivity.class, home).findViewById(R.id.employee_list);
		waitFor(() -> rows(list) == 1 && "代码大全".equals(text(row(list, 0), R.id.book_borrow_name)));
	}

	// ---- helpers

	/** An out-of-catalogue book's borrow by the person, starting 2014/01/04. */
	private static void borrow(String no, String name, String perCode, String realName, String status) {
		// An intID of "" lets the table assign the id, and the dates are fixed from 2014/01/04 to
		// 2014/02/04.
		server.db.table("BookBorrow").insert(Table.row("intID", "", "varBookNo", no, "varBookName", name, "varPerCode", perCode,
				"varRealName", realName, "chrStatus", status, "intCompanyID", "1", "dtmStart", "2014/01/04", "dtmEnd", "2014/02/04"));
	}

	/** Taps the first view under root that shows the text (a home menu icon or entry). */
	private static boolean tap(View root, String text) {
		// performClick returns false when no click listener is set, so a matching text without a
		// listener does not end the search.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root.performClick();
		}
		// The search is depth-first. The loop condition also acts as the type check, so a view
		// that is not a group has no children to visit.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (tap(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Adds a book through the grid's add cell and BookStoreInDialog. */
	private static void addBook(GridView grid, String type, String no, String name, String publisher, String count) {
		// Adapter position 0 is the add cell. Clicking it opens the store-in dialog, which becomes
		// the latest dialog.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner types = (Spinner) dialog.findViewById(R.id.book_store_in_type);
		// The loop does not stop at the first match, so the last entry with the text wins. With no
		// match, the spinner keeps its current selection.
		for (int i = 0; i < types.getCount(); i++) {
			if (type.equals(text(types.getAdapter().getView(i, null, types), android.R.id.text1))) {
				types.setSelection(i);
			}
		}
		((EditText) dialog.findViewById(R.id.book_store_in_bookNo)).setText(no);
		((EditText) dialog.findViewById(R.id.book_store_in_name)).setText(name);
		((EditText) dialog.findViewById(R.id.book_store_in_factory)).setText(publisher);
		((EditText) dialog.findViewById(R.id.book_store_in_Num)).setText(count);
		dialog.findViewById(R.id.input_yes).performClick();
	}

	/** Picks the entry once the picker the row asked the server for is open. */
	private static void waitPick(String label) throws Exception {
		// pick fails with an AssertionError or a NullPointerException while the popup is still
		// loading. Returning false lets waitFor try again instead of failing the test.
		waitFor(() -> {
			try {
				pick(label);
				return true;
			} catch (AssertionError | NullPointerException e) {
				return false;
			}
		});
	}
}
