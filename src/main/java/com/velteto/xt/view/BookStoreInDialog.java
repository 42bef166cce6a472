/*
 * Dialog that gathers the fields of a book to stock in: a type chosen from typeList plus name,
 * book number, factory and quantity. The constructor builds the views at once, and showDialog
 * sizes the window and shows it. The confirm button packs the entered values into a Book,
 * dismisses the dialog and passes the Book to the BookAddCallBack. Cancel only dismisses, with no
 * callback.
 */
package com.velteto.xt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteto.entity.Book;
import com.velteto.entity.BookType;
import com.velteto.modle.BookAddCallBack;
import com.velteto.xt.R;

import java.util.List;

public class BookStoreInDialog extends Dialog implements
android.view.View.OnClickListener {
	private Window window = null;

	private Context context;

	private Spinner type;
	private EditText name;
	private EditText bookNo;
	private EditText factory;
	private EditText num;

	private Button cancle;
	private Button yes;
	private Book book;
	private List<BookType> typeList;
	private BookAddCallBack bookAddCallBack;

	public BookStoreInDialog(Context context, List<BookType> typeList,
			BookAddCallBack bookAddCallBack) {
		super(context);
		this.bookAddCallBack = bookAddCallBack;
		this.context = context;
		this.typeList = typeList;

		setUpView();
	}

	private void setUpView() {
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.book_store_in_dialog);

		type = (Spinner) findViewById(R.id.book_store_in_type);
		name = (EditText) findViewById(R.id.book_store_in_name);
		bookNo = (EditText) findViewById(R.id.book_store_in_bookNo);
		factory = (EditText) findViewById(R.id.book_store_in_factory);
		num = (EditText) findViewById(R.id.book_store_in_Num);

		cancle = (Button) findViewById(R.id.input_cancle);
		yes = (Button) findViewById(R.id.input_yes);
		// Spinner entries come straight from typeList, so spinner positions match typeList
		// indexes, which onClick relies on.
		type.setAdapter(new SpinnerAdapter());
		cancle.setOnClickListener(this);
		yes.setOnClickListener(this);

	}

	public void showDialog() {
		windowDeploy();
		this.setCanceledOnTouchOutside(false);
		this.show();
	}

	/**
	 * Centers the window, stretches it to full width with a height that wraps the content, and
	 * gives it a transparent background and the shared dialog animation. showDialog calls this
	 * before show().
	 */
	public void windowDeploy() {
		window = this.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(R.color.transparent);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;

		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;

		window.setAttributes(wl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_cancle:
			dismiss();
			break;
		case R.id.input_yes:
			book = new Book();
			// typeList must hold at least one type, because the selected spinner position indexes
			// it directly. The other fields are only trimmed, not checked, so empty strings can
			// reach the Book, and the quantity stays text.
			book.type = typeList.get(type.getSelectedItemPosition()).name;
			book.name = name.getText().toString().trim();
			book.bookNo = bookNo.getText().toString().trim();
			book.factory = factory.getText().toString().trim();
			book.num = num.getText().toString().trim();
			// The dialog is dismissed first, so it is already closing when the callback runs.
			dismiss();
			bookAddCallBack.addFinish(book);
			break;
		}
	}

	class SpinnerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return typeList.size();
		}

		@Override
		public Object getItem(int position) {
			return typeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call without reusing convertView. BaseAdapter's
			// drop-down view falls back to this method, so both the closed and the open spinner
			// show type names.
			TextView view = (TextView) LayoutInflater.from(context).inflate(
					android.R.layout.simple_spinner_dropdown_item, null);
			view.setText(typeList.get(position).name);
			return view;
		}

	}

}
