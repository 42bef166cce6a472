/*
 * Drives the news, picture-news and notice screens under Robolectric against the server's Bulletin
 * table, which is emptied before each test so every count starts from zero. Some tests work
 * through an editor: they fill in the title, the recipient picker and attachments, publish or save
 * a draft, then read the stored row and the lists. Others seed rows directly with store and
 * exercise a list screen through the shared list routine. The helpers as, show, titles, row and
 * delete carry the common steps: sign in and build a screen, wait until a load settles, read the
 * titles from the wrapped adapter, and delete through the confirmation dialog.
 */
package com.velteto.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velteto.xt.ui.AddNewActivity;
import com.velteto.xt.ui.AddNotificationActivity;
import com.velteto.xt.ui.AddPictureNewActivity;
import com.velteto.xt.ui.AllAlreadyDraftPicActivity;
import com.velteto.xt.ui.AllAlreadyReveiceActivity;
import com.velteto.xt.ui.AllAlreadyReveiceNiticActivity;
import com.velteto.xt.ui.AllAlreadyReveicePicActivity;
import com.velteto.xt.ui.AllAlreadySendActivity;
import com.velteto.xt.ui.AllAlreadySendMesActivity;
import com.velteto.xt.ui.AllAlreadySendPicActivity;
import com.velteto.xt.ui.DetailImageActivity;
import com.velteto.xt.ui.NewDetailActivity;
import com.velteto.xt.ui.NewsDraftActivity;
import com.velteto.xt.ui.PicNewsDraftActivity;
import com.velteto.xt.ui.SelectPermissActivity;
import com.velteto.xt.view.AutoListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oaserver.Dates;
import oaserver.Table;

/**
 * News, picture news and notices: the editors (with the recipient picker and uploads), then the
 * sent, received and draft lists, each paging, searching, opening the detail and deleting.
 */
public class NewsTest extends AppTest {
	/**
	 * Person codes written to varPerCode and varSendeeVal; store maps ADMIN to the login "admin"
	 * and any other author to "zhangwei".
	 */
	private static final String ADMIN = "PE0000000001", CLERK = "PE0000000002";

	/**
	 * Looked up through server.db on every call, so assertions read what the screens have written.
	 */
	private static Table bulletins() {
		return server.db.table("Bulletin", "intNID");
	}

	@Before
	public void noNews() {
		// Runs before each test, so checks such as size() == 1 or show(..., 0) hold no matter what
		// earlier tests stored; each row is removed by the table's key column.
		Table t = bulletins();
		for (Map<String, String> r : t.all()) {
			t.delete(r.get(t.key));
		}
	}

	// ---- editors

	@Test
	public void newsPublishedToAChosenRecipientReachesHimWithItsAttachment() throws Exception {
		AddNewActivity add = as("zhangwei", AddNewActivity.class);
		input(add, R.id.add_pic_new_title_l, "季度例会");
		pickRecipient(add, "王建国");
		((EditText) add.findViewById(R.id.new_detail_count_tv)).setText("周五下午三点开会");
		add.findViewById(R.id.new_annex_add).performClick();
		// Answers the file chooser that the add button started; the counter new_annex_tv1 turning
		// "1" shows the attachment was accepted.
		shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file("plan.doc", new byte[] {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0}))));
		// The attachment is taken up asynchronously, so publishing before the counter changes
		// could send without it.
		waitFor(() -> "1".equals(text(add, R.id.new_annex_tv1)));
		add.findViewById(R.id.new_detail_yes_send).performClick();
		waitToast("发布成功!");

		Map<String, String> stored = bulletins().select().eq("varTitle", "季度例会").first();
		// The picked name is stored as the admin's person code, which is why the admin's received
		// list shows the item below.
		assertEquals(ADMIN, stored.get("varSendeeVal"));
		// The stored attachment is a server path, upload/ plus digits, keeping the picked file's
		// extension.
		assertTrue(stored.get("varAnnext").matches("upload/\\d+\\.doc"));
		assertEquals("[季度例会]", show(as("admin", AllAlreadyReveiceActivity.class), 1).toString());
		// The author's own received list stays empty; an item reaches only its addressees.
		show(as("zhangwei", AllAlreadyReveiceActivity.class), 0);
	}

	@Test
	public void newsSavedAsDraftShowsInTheDraftList() throws Exception {
		AddNewActivity add = as("admin", AddNewActivity.class);
		input(add, R.id.add_pic_new_title_l, "未完成的新闻");
		add.findViewById(R.id.draft).performClick();
		// No toast is awaited for a draft; the test polls until the row exists.
		waitFor(() -> bulletins().size() == 1);
		assertEquals("[未完成的新闻]", show(as("admin", NewsDraftActivity.class), 1).toString());
	}

	@Test
	public void pictureNewsFromTheAlbumIsCroppedUploadedAndPublished() throws Exception {
		AddPictureNewActivity add = as("admin", AddPictureNewActivity.class);
		input(add, R.id.add_pic_new_title_l, "新厂房落成");
		add.findViewById(R.id.new_annex_add).performClick();
		// The add button opens a dialog whose photo option picks from the album; the camera test
		// below uses crame instead.
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A real 60x40 JPEG is written so the album result points at a decodable image.
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		File site = file("site.jpg", jpeg.toByteArray());
		shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(site)));
		// After the album pick, the screen starts the crop action itself; its result is answered
		// with a bitmap under "data".
		Intent crop = nextStarted(add);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK, picture());
		waitFor(() -> "1".equals(text(add, R.id.new_annex_tv1)));
		((ListView) add.findViewById(R.id.new_annex_listview)).performItemClick(null, 0, 0);
		Intent preview = nextStarted(add);
		// The preview receives the picked file's path in newUri, not the cropped bitmap.
		assertEquals(site.getPath(), preview.getStringExtra("newUri"));
		DetailImageActivity big = Robolectric.buildActivity(DetailImageActivity.class, preview).setup().get();
		assertNotNull(((ImageView) big.findViewById(R.id.detail_image)).getDrawable());
		add.findViewById(R.id.new_detail_yes_send).performClick();
		waitToast("发布成功!");

		Map<String, String> stored = bulletins().select().eq("varTitle", "新厂房落成").first();
		assertEquals("pic", stored.get("kind"));
		assertTrue(stored.get("varThemeImg").matches("upload/\\d+\\.jpg"));
		// A picture item stores the same uploaded image as both its theme image and its
		// attachment.
		assertEquals(stored.get("varThemeImg"), stored.get("varAnnext"));
		assertEquals("[新厂房落成]", show(as("admin", AllAlreadySendPicActivity.class), 1).toString());
	}

	@Test
	public void pictureNewsFromTheCameraIsSavedToDrafts() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AddPictureNewActivity add = as("admin", AddPictureNewActivity.class);
		input(add, R.id.add_pic_new_title_l, "工地实拍");
		add.findViewById(R.id.new_annex_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.crame).performClick();
		shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, picture());
		waitFor(() -> "1".equals(text(add, R.id.new_annex_tv1)));
		// Picture news is saved as a draft through the action_add menu item and a confirmation
		// dialog, not a button.
		add.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		waitToast("成功保存至草稿箱!");
		assertEquals("[工地实拍]", show(as("admin", AllAlreadyDraftPicActivity.class), 1).toString());
	}

	@Test
	public void aPublishedNoticeReachesTheNoticeListsOnlyAndLeavesThemWhenDeleted() throws Exception {
		AddNotificationActivity add = as("zhangwei", AddNotificationActivity.class);
		input(add, R.id.add_pic_new_title_l, "停电通知");
		pickRecipient(add, "王建国");
		add.findViewById(R.id.new_detail_yes_send).performClick();
		waitToast("发布成功!");
		// A notice does not appear in the author's sent-news list; it shows only in the notice
		// lists checked next.
		show(as("zhangwei", AllAlreadySendActivity.class), 0);
		AllAlreadyReveiceNiticActivity received = as("admin", AllAlreadyReveiceNiticActivity.class);
		assertEquals("[停电通知]", show(received, 1).toString());
		// Deleting on the receiving side clears only the addressee's list; the sender's sent
		// notice list still holds the item.
		delete(received);
		show(as("admin", AllAlreadyReveiceNiticActivity.class), 0);
		AllAlreadySendMesActivity sent = as("zhangwei", AllAlreadySendMesActivity.class);
		assertEquals("[停电通知]", show(sent, 1).toString());
		delete(sent);
		show(as("zhangwei", AllAlreadySendMesActivity.class), 0);
	}

	@Test
	public void thePickersSecondCompanyTabListsThatCompanysPeople() throws Exception {
		AddNewActivity add = as("admin", AddNewActivity.class);
		add.findViewById(R.id.add_pic_new_permiss_l).performClick();
		SelectPermissActivity picker = Robolectric.buildActivity(SelectPermissActivity.class, nextStarted(add)).setup().get();
		// Picker tabs are FragmentPagerAdapter pages tagged "android:switcher:<pager
		// id>:<position>"; position 1 is the second tab, created asynchronously.
		waitFor(() -> picker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.selsect_employee + ":1") != null);
		((ViewGroup) ((ViewGroup) picker.findViewById(R.id.selsect_company)).getChildAt(0)).getChildAt(1).performClick();
		ListView people = (ListView) picker.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.selsect_employee + ":1").getView().findViewById(R.id.store_in_list);
		waitFor(() -> people.getAdapter().getCount() > 0);
		// The names are checked in the order the list shows them.
		assertEquals("[刘洋, 孙丽, 周杰, 王敏]", names(people).toString());
	}

	@Test
	public void theTitleRowsTreeListsCompaniesDepartmentsPositionsAndTheirPeople() throws Exception {
		AddNewActivity add = as("admin", AddNewActivity.class);
		add.findViewById(R.id.add_pic_new_title_l).performClick();
		// Each level appears only after its parent row has been expanded and loaded, so every node
		// is awaited before it is clicked.
		for (String node : new String[] {"总公司", "行政人事部", "行政专员"}) {
			waitFor(() -> treeRow(add, node) != null);
			treeRow(add, node).findViewById(R.id.container).performClick();
		}
		waitFor(() -> treeRow(add, "张伟") != null);
		// People under an unopened position are not drawn, while a sibling company at the top
		// level still is.
		assertEquals(null, treeRow(add, "王建国"));
		assertNotNull(treeRow(add, "华东分公司"));
		// Ticking a position's parent box checks the people under it.
		treeRow(add, "行政专员").findViewById(R.id.parent_box).performClick();
		waitFor(() -> ((CheckBox) treeRow(add, "张伟").findViewById(R.id.child_box)).isChecked());
		// a checked collapsed department stays checked when its row is drawn again
		treeRow(add, "总经理办公室").findViewById(R.id.parent_box).performClick();
		((RecyclerView) add.findViewById(R.id.recycler_view)).getAdapter().notifyDataSetChanged();
		assertTrue(((CheckBox) treeRow(add, "总经理办公室").findViewById(R.id.parent_box)).isChecked());
	}

	/** The tree panel's row showing name, scrolling the panel through its rows; null when none does. */
	private static View treeRow(Activity screen, String name) {
		RecyclerView tree = (RecyclerView) screen.findViewById(R.id.recycler_view);
		// Returns null while the panel is not attached. It scrolls row by row, idling the main
		// looper so the RecyclerView lays out each position; findViewHolderForAdapterPosition is
		// null for rows not laid out. The tree is left scrolled to wherever the search stopped.
		for (int i = 0; tree != null && i < tree.getAdapter().getItemCount(); i++) {
			tree.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idle();
			RecyclerView.ViewHolder row = tree.findViewHolderForAdapterPosition(i);
			if (row != null && name.equals(text(row.itemView, R.id.text))) {
				return row.itemView;
			}
		}
		return null;
	}

	@Test
	public void anAttachmentRemovedBeforePublishingIsNotSent() throws Exception {
		AddNewActivity add = as("admin", AddNewActivity.class);
		input(add, R.id.add_pic_new_title_l, "撤回附件");
		for (String name : new String[] {"old.doc", "new.doc"}) {
			add.findViewById(R.id.new_annex_add).performClick();
			shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(file(name, new byte[] {(byte) 0xD0, (byte) 0xCF}))));
		}
		waitFor(() -> "2".equals(text(add, R.id.new_annex_tv1)));
		ListView rows = (ListView) add.findViewById(R.id.new_annex_listview);
		// The delete button of row 0, the first file picked, is pressed on a freshly bound view,
		// then confirmed.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.new_add_annex_item_delet).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		// The counter drops as soon as the dialog is confirmed, so no wait is needed.
		assertEquals("1", text(add, R.id.new_annex_tv1));
		add.findViewById(R.id.new_detail_yes_send).performClick();
		waitToast("发布成功!");
		// The remaining document is still uploaded and stored.
		assertTrue(bulletins().select().eq("varTitle", "撤回附件").first().get("varAnnext").matches("upload/\\d+\\.doc"));
	}

	// ---- lists: each pages, refreshes, searches, opens the detail and deletes

	@Test
	public void sentNews() throws Exception {
		list(AllAlreadySendActivity.class, "news", "1", false);
	}

	@Test
	public void sentPictureNews() throws Exception {
		list(AllAlreadySendPicActivity.class, "pic", "1", false);
	}

	@Test
	public void sentNotices() throws Exception {
		list(AllAlreadySendMesActivity.class, "notice", "1", false);
	}

	@Test
	public void receivedNews() throws Exception {
		list(AllAlreadyReveiceActivity.class, "news", "1", true);
	}

	@Test
	public void receivedPictureNews() throws Exception {
		list(AllAlreadyReveicePicActivity.class, "pic", "1", true);
	}

	@Test
	public void receivedNotices() throws Exception {
		list(AllAlreadyReveiceNiticActivity.class, "notice", "1", true);
	}

	@Test
	public void newsDrafts() throws Exception {
		list(NewsDraftActivity.class, "news", "0", false);
	}

	@Test
	public void draftBox() throws Exception {
		list(com.velteto.xt.ui.AllAlreadyDraftActivity.class, "news", "0", false);
	}

	@Test
	public void pictureNewsDrafts() throws Exception {
		list(AllAlreadyDraftPicActivity.class, "pic", "0", false);
	}

	@Test
	public void pictureNewsDraftBoxListsTheNewsDrafts() throws Exception {
		list(PicNewsDraftActivity.class, "news", "0", false);
	}

	/**
	 * Eleven matching items (新闻01..新闻11) and two that must not show (same kind in the other
	 * state, the other kind in this state); received = published by the clerk to the admin.
	 */
	private static <T extends Activity> void list(Class<T> screen, String kind, String status, boolean received) throws Exception {
		// Received lists need the clerk as author and the admin as addressee. The other lists use
		// the admin as author with no recipients.
		String author = received ? CLERK : ADMIN, to = received ? ADMIN : "";
		// Eleven items make one more than a page of 10; zero-padding keeps titles such as 新闻03
		// exact for the search.
		for (int i = 1; i <= 11; i++) {
			store(kind, String.format("新闻%02d", i), author, status, to);
		}
		// First decoy: the same kind with the opposite status ("1" becomes "0" and "0" becomes
		// "1").
		store(kind, "别的状态", author, status.equals("1") ? "0" : "1", to);
		// Second decoy: "pic" becomes "news", and any other kind becomes "pic".
		store(kind.equals("pic") ? "news" : "pic", "别的种类", author, status, to);
		T list = as("admin", screen);
		List<String> page = show(list, 10);
		// The last item stored is listed first, so the first page holds 新闻11 down to 新闻02, and
		// 新闻01 waits for the next page.
		assertEquals("新闻11", page.get(0));
		assertFalse(page.contains("新闻01"));
		((AutoListView.OnLoadListener) list).onLoad();
		assertEquals("新闻01", show(list, 11).get(10));
		((AutoListView.OnRefreshListener) list).onRefresh();
		show(list, 10);

		input(list, R.id.search_item_title_l, "新闻03");
		list.findViewById(R.id.search_item_yes).performClick();
		assertEquals("[新闻03]", show(list, 1).toString());

		// The detail button acts on the row the adapter binds for position 0, the single search
		// result.
		row(list, 0).findViewById(R.id.btn_detail).performClick();
		NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, nextStarted(list)).setup().get();
		waitFor(() -> "新闻03".equals(text(detail, R.id.new_detail_title)));

		delete(list);
		// The only search result is gone, so the filtered list is empty; a fresh screen then shows
		// the rest.
		assertEquals(0, titles(list).size());
		List<String> after = show(as("admin", screen), 10);
		assertTrue(after.contains("新闻01"));
		assertFalse(after.contains("新闻03"));
	}

	// ---- rules the jobs rest on

	@Test
	public void aNewsItemNeedsATitle() throws Exception {
		AddNewActivity add = as("admin", AddNewActivity.class);
		((EditText) add.findViewById(R.id.new_detail_count_tv)).setText("没有标题的正文");
		add.findViewById(R.id.new_detail_yes_send).performClick();
		waitToast("标题不能为空");
		assertEquals(0, bulletins().size());
	}

	@Test
	public void anAttachmentMustBeAWordDocument() throws Exception {
		AddNewActivity add = as("admin", AddNewActivity.class);
		add.findViewById(R.id.new_annex_add).performClick();
		shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file("plan.pdf", new byte[] {'%'}))));
		assertEquals("文件格式错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(add, R.id.new_annex_tv1));
	}

	@Test
	public void newsWithoutRecipientsReachesEveryoneButOnlyTheAddresseesOtherwise() throws Exception {
		store("news", "全员", ADMIN, "1", "");
		store("news", "行政人事部", ADMIN, "1", "4");
		store("news", "总经理", ADMIN, "1", "7");
		store("news", "未发布", ADMIN, "0", "");
		// With no recipients an item reaches everyone; the one addressed to "4" reaches zhangwei,
		// while "7" and the unpublished one do not. Newest comes first.
		assertEquals("[行政人事部, 全员]", show(as("zhangwei", AllAlreadyReveiceActivity.class), 2).toString());
	}

	@Test
	public void searchByDateRange() throws Exception {
		store("news", "去年", ADMIN, "1", "").put("dtmOperateTime", "2014/05/06 10:00:00");
		store("news", "今年", ADMIN, "1", "");
		AllAlreadySendActivity sent = as("admin", AllAlreadySendActivity.class);
		show(sent, 2);
		// a search that finds nothing leaves the next search free to run
		((TextView) sent.findViewById(R.id.search_item_start)).setText("2013/5/1");
		((TextView) sent.findViewById(R.id.search_item_end)).setText("2013/5/6");
		sent.findViewById(R.id.search_item_yes).performClick();
		// Zero results: the footer must read "没有更多数据了" before the second search runs.
		show(sent, 0);
		((TextView) sent.findViewById(R.id.search_item_start)).setText("2014/5/1");
		((TextView) sent.findViewById(R.id.search_item_end)).setText("2014/5/6");
		sent.findViewById(R.id.search_item_yes).performClick();
		// The date range 2014/5/1..2014/5/6 matches only the row dated 2014/05/06.
		assertEquals("[去年]", show(sent, 1).toString());
	}

	@Test
	public void anAddresseeDeletesOnlyFromHisOwnReceivedList() throws Exception {
		store("news", "给管理员", CLERK, "1", ADMIN);
		AllAlreadyReveiceActivity received = as("admin", AllAlreadyReveiceActivity.class);
		show(received, 1);
		delete(received);
		show(as("admin", AllAlreadyReveiceActivity.class), 0);
		// The author's sent list keeps the item after the addressee deletes it.
		assertEquals("[给管理员]", show(as("zhangwei", AllAlreadySendActivity.class), 1).toString());
	}

	@Test
	public void anItemDeletedMeanwhileIsReportedAndStaysListed() throws Exception {
		store("news", "只删一次", ADMIN, "1", "");
		AllAlreadySendActivity first = as("admin", AllAlreadySendActivity.class);
		// The second screen is built without a new login, so both screens run as admin on the same
		// row.
		AllAlreadySendActivity second = Robolectric.buildActivity(AllAlreadySendActivity.class).setup().get();
		show(first, 1);
		show(second, 1);
		row(first, 0).findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		waitToast("删除成功!");
		// The second screen still holds the stale row, and deleting it is refused with "新闻不存在".
		row(second, 0).findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		waitToast("新闻不存在");
		assertEquals(1, titles(second).size());
	}

	@Test
	public void aDeletedItemHasNoDetail() throws Exception {
		Map<String, String> gone = store("news", "已删除", ADMIN, "1", "");
		bulletins().delete(gone.get("intNID"));
		// The detail is opened with the strNID of a row already removed.
		open(NewDetailActivity.class, new Intent().putExtra("strNID", gone.get("intNID")));
		waitToast("新闻不存在");
	}

	// ---- helpers

	/** Signs in as the user and opens the screen. */
	private static <T extends Activity> T as(String user, Class<T> screen) throws Exception {
		// Every test user shares the same password here.
		login(user, "123456");
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** An item as the editors store it, dated now. */
	private static Map<String, String> store(String kind, String title, String author, String status, String to) {
		// The content wraps the title in <p>, and varOperateMan follows from the author code.
		return bulletins().insert(Table.row("kind", kind, "varTitle", title, "nvrContent", "<p>" + title + "</p>",
				"nvrSendee", "", "varSendeeVal", to, "varAnnext", "", "varThemeImg", "", "chrStatus", status,
				"varPerCode", author, "varOperateMan", author.equals(ADMIN) ? "admin" : "zhangwei",
				"dtmOperateTime", Dates.now(), "varHidden", ""));
	}

	/** Opens the recipient picker from the editor, ticks the person and hands the choice back. */
	private static void pickRecipient(Activity editor, String name) throws Exception {
		editor.findViewById(R.id.add_pic_new_permiss_l).performClick();
		Intent request = nextStarted(editor);
		// The recipient field must start the picker and nothing else.
		assertEquals(SelectPermissActivity.class.getName(), request.getComponent().getClassName());
		SelectPermissActivity picker = Robolectric.buildActivity(SelectPermissActivity.class, request).setup().get();
		waitFor(() -> {
			ListView people = (ListView) picker.findViewById(R.id.store_in_list);
			return people != null && names(people).contains(name);
		});
		ListView people = (ListView) picker.findViewById(R.id.store_in_list);
		// The row's view is bound fresh; its checkbox acts on that row's data, found by the name's
		// position in the list.
		people.getAdapter().getView(names(people).indexOf(name), null, people).findViewById(R.id.select_company_checkBox).performClick();
		picker.findViewById(R.id.store_in_yes_btn).performClick();
		assertTrue(picker.isFinishing());
		// The picker's result code and intent are handed to the editor by hand, as the two screens
		// are built separately.
		shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(name, text(editor, R.id.add_pic_new_permiss));
	}

	/** The names the picker's list shows. */
	private static List<String> names(ListView people) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < people.getAdapter().getCount(); i++) {
			// Each row is bound fresh from the adapter to read its name, so even rows not on
			// screen count.
			out.add(text(people.getAdapter().getView(i, null, people), R.id.select_company_name));
		}
		return out;
	}

	private static File file(String name, byte[] data) throws Exception {
		// Files go into the app's cache directory; a second call with the same name overwrites the
		// file.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		return f;
	}

	/** What the crop screen and the camera hand back: the picture under "data". */
	private static Intent picture() {
		return new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
	}

	/** Deletes the first row through its button and the confirmation. */
	private static void delete(Activity screen) throws Exception {
		row(screen, 0).findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.input_yes).performClick();
		waitToast("删除成功!");
	}

	private static void waitToast(String text) throws Exception {
		// Polls the latest toast, so an earlier toast with the same text would also satisfy it.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Waits until the list holds n rows after a load (its footer says whether a full page came)
	 * and returns their titles.
	 */
	private static List<String> show(Activity screen, int n) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.employee_list);
		// The footer says "加载更多" only when n is a positive multiple of 10. For example, n = 10
		// expects more, while n = 11 or n = 0 expects "没有更多数据了". The footer is the last item of
		// the wrapping adapter.
		String end = n > 0 && n % 10 == 0 ? "加载更多" : "没有更多数据了";
		// Waiting on both the row count and the footer text makes sure the load has settled, not
		// just reached the count midway.
		waitFor(() -> titles(screen).size() == n && end.equals(((TextView) list.getAdapter()
				.getView(list.getAdapter().getCount() - 1, null, list)).getText().toString()));
		return titles(screen);
	}

	private static List<String> titles(Activity screen) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows(screen).getCount(); i++) {
			out.add(((TextView) row(screen, i).findViewById(R.id.all_already_send_new_title)).getText().toString());
		}
		return out;
	}

	private static ListAdapter rows(Activity screen) {
		// The wrapped adapter leaves out the header and footer views, so counts cover item rows
		// only.
		return ((HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.employee_list)).getAdapter()).getWrappedAdapter();
	}

	/** The row as the list binds it (its buttons act on that row). */
	private static View row(Activity screen, int i) {
		// A new view is bound each call rather than taken from the ListView's children, so
		// positions off screen work too.
		return rows(screen).getView(i, null, (ListView) screen.findViewById(R.id.employee_list));
	}
}
