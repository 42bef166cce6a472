/*
 * Collects a batch of books in a grid and submits them to the server in one stock-in request. The
 * grid's first row is a placeholder that shows an add view, and tapping it opens
 * BookStoreInDialog, whose callback appends the new book. Book types are fetched once at start and
 * kept in typeList, which the add dialog needs and which getTypeId uses to turn type names into
 * ids on submit. On submit each field of every row is joined with commas into its own string, and
 * a successful reply empties the grid back to the placeholder.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteto.entity.Book;
import com.velteto.entity.BookType;
import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.BookAddCallBack;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.view.BookStoreInDialog;

import java.util.ArrayList;
import java.util.List;

public class BookStoreInActivity extends BaseActivity {
	private GridView mGridView;
	private CustomAdapter mAdapter;
	/**
	 * Backing list for the grid. Index 0 is never removed, so real books occupy 1 to size-1, and
	 * the adapter's position is the same as the list index.
	 */
	private List<Book> mList = new ArrayList<Book>();

	private void getData() {

		// first entry is the "add" cell of the grid
		mList.add(new Book());
		mGridView = (GridView) findViewById(R.id.main_grid);

		mAdapter = new CustomAdapter(getApplicationContext());
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				// Only the add cell, once the types have loaded, reacts to a tap on the cell itself;
				// other books are removed through their delete icon.
				if (position == 0 && typeList != null) {
					BookStoreInDialog dialog = new BookStoreInDialog(
							BookStoreInActivity.this, typeList,
							new BookAddCallBack() {

								@Override
								public void addFinish(Book book) {
									// The dialog hands back a finished Book, which is appended
									// after the placeholder before the grid is redrawn.
									mList.add(book);
									mAdapter.notifyDataSetChanged();

								}
							});
					dialog.showDialog();
				}

			}
		});
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_book_store_in;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	@Override
	public void onClick(View v) {

	}

	public class ViewHolder {
		public LinearLayout add_layout;
		public LinearLayout count_layout;
		public ImageView iv;
		public TextView type;
		public TextView name;
		public TextView bookNo;
		public TextView factory;
		public TextView num;

	}

	/**
	 * Reads straight from mList. Position 0 is drawn as the add cell and every other position as a
	 * book with its delete icon.
	 */
	public class CustomAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.book_store_in_gridview_item, null);
				holder = new ViewHolder();
				holder.add_layout = (LinearLayout) convertView
						.findViewById(R.id.book_store_in_addview);
				holder.count_layout = (LinearLayout) convertView
						.findViewById(R.id.book_store_in_item_count_l);
				holder.iv = (ImageView) convertView
						.findViewById(R.id.book_store_in_item_delete);
				holder.type = (TextView) convertView
						.findViewById(R.id.book_store_in_item_type);
				holder.name = (TextView) convertView
						.findViewById(R.id.book_store_in_item_bookName);
				holder.bookNo = (TextView) convertView
						.findViewById(R.id.book_store_in_item_bookNo);
				holder.factory = (TextView) convertView
						.findViewById(R.id.book_store_in_item_bookFactory);
				holder.num = (TextView) convertView
						.findViewById(R.id.book_store_in_item_Num);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are recycled, so each branch must set all three visibilities; otherwise a
			// recycled book row could show as the add cell, or the reverse.
			if (position == 0) {
				holder.add_layout.setVisibility(View.VISIBLE);
				holder.count_layout.setVisibility(View.GONE);
				holder.iv.setVisibility(View.GONE);

			} else {
				holder.add_layout.setVisibility(View.GONE);
				holder.count_layout.setVisibility(View.VISIBLE);
				holder.iv.setVisibility(View.VISIBLE);
				holder.type.setText(mList.get(position).type);
				holder.name.setText(mList.get(position).name);
				holder.bookNo.setText(mList.get(position).bookNo);
				holder.factory.setText(mList.get(position).factory);
				holder.num.setText(mList.get(position).num);
				ImageView iv = (ImageView) convertView
						.findViewById(R.id.book_store_in_item_delete);
				// A new listener is attached on each bind so that it captures the current
				// position. After a removal, notifyDataSetChanged rebinds the rows and refreshes
				// the captured indexes: deleting position 2 of 4 moves the old position 3 to
				// position 2.
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mList.remove(position);
						notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

	}

	@Override
	protected void searchItemClick() {
		showProgessDialog("添加中...");
		// All five field strings are built from mList at the moment of the call, and sent together
		// with the company id and the user's name and code.
		Api.BookStoreIn(getUser_2().intCompanyID, getType(), getBookNo(),
				getBookName(), getFactory(), getNum(),
				getUser_2().varUserName, getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							dismissDialog();
							// keep the "add" cell at index 0, drop the submitted books
							mList.subList(1, mList.size()).clear();
							mAdapter.notifyDataSetChanged();
						} else {
							showWrongMsg(result);
						}
					}
				});
	}

	@Override
	protected void addItemClick() {

	}

	/**
	 * Scans the whole list, so the last type with a matching name wins. Returns null when no name
	 * matches or the types are not loaded.
	 */
	private String getTypeId(String name) {
		String id = null;
		if (typeList == null) {
			return id;
		}
		for (int i = 0; i < typeList.size(); i++) {
			if (typeList.get(i).name.equals(name)) {
				id = typeList.get(i).id;
			}
		}
		return id;
	}

	/**
	 * Joins the type id of every row in list order. The accumulator stays null while lookups
	 * return null, so leading null ids are dropped and the first non-null id starts the string; if
	 * every lookup returns null, the result is null.
	 */
	private String getType() {
		String result = null;
		for (int i = 0; i < mList.size(); i++) {
			if (result == null) {
				result = getTypeId(mList.get(i).type);
			} else {
				result = result + "," + getTypeId(mList.get(i).type);
			}
		}
		return result;
	}

	/**
	 * Uses the same comma join as getType, but over the raw bookNo field, with the same handling
	 * of leading nulls. After those nulls, values A1 and B2 give "A1,B2". getBookName, getFactory
	 * and getNum repeat this pattern for their own fields.
	 */
	private String getBookNo() {
		String result = null;
		for (int i = 0; i < mList.size(); i++) {
			if (result == null) {
				result = mList.get(i).bookNo;
			} else {
				result = result + "," + mList.get(i).bookNo;
			}
		}
		return result;
	}

	private String getBookName() {
		String result = null;
		for (int i = 0; i < mList.size(); i++) {
			if (result == null) {
				result = mList.get(i).name;
			} else {
				result = result + "," + mList.get(i).name;
			}
		}
		return result;
	}

	private String getFactory() {
		String result = null;
		for (int i = 0; i < mList.size(); i++) {
			if (result == null) {
				result = mList.get(i).factory;
			} else {
				result = result + "," + mList.get(i).factory;
			}
		}
		return result;
	}

	private String getNum() {
		String result = null;
		for (int i = 0; i < mList.size(); i++) {
			if (result == null) {
				result = mList.get(i).num;
			} else {
				result = result + "," + mList.get(i).num;
			}
		}
		return result;
	}

	/**
	 * Null until the type request succeeds; both getTypeId and the add-cell tap check for null.
	 */
	private List<BookType> typeList;

	@Override
	protected void initMain() {
		// getData runs first so that the grid and its placeholder exist before the type request
		// returns.
		getData();
		showProgessDialog("页面初始化中...");
		Api.getAllListBookTypePage(getUser_2().chrIsPermiss,
				getUser_2().intCompanyID, getUser_2().varPerCode,
				new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							dismissDialog();
							// Only at this point does typeList become non-null, which enables the
							// add cell.
							getTypeList(result.dataList);
						} else {
							showWrongMsg(result);
						}
					}
				});
	}

	/**
	 * Rebuilds typeList from scratch, copying each entry's name and id into a BookType in reply
	 * order.
	 */
	private void getTypeList(List<dataList> dataList) {
		typeList = new ArrayList<BookType>();
		for (int i = 0; i < dataList.size(); i++) {
			BookType type = new BookType();
			type.name = dataList.get(i).getVarBTName();
			type.id = dataList.get(i).getIntBTID();
			typeList.add(type);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
