/*
 * Shows a list of entities in a PopupWindow anchored to a view, either as a drop-down under it
 * (type 1) or centred in the window (type 2), and copies the chosen item's label into that view
 * when it is a TextView. The constructor builds the window and list view, and show() must then be
 * called once to display them. show() refuses to open while the shared "isPopuOpen" preference is
 * true and the instance recorded in the static sOpenPopu is still attached to a window. A click
 * stores the chosen item's id under a preference key that depends on the entity type, and
 * dictionary items also send a broadcast.
 */
package com.velteto.xt.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velteto.entity.CompanyRecord;
import com.velteto.entity.Dic;
import com.velteto.entity.dataList;
import com.velteto.entity.depart;
import com.velteto.entity.departPeople;
import com.velteto.entity.pageDataList;
import com.velteto.entity.position;
import com.velteto.xt.R;

import java.util.ArrayList;
import java.util.List;

public class MyPopu {
	Context context;
	/*
	 * 声明PopupWindow 对象
	 */
	PopupWindow popup;
	/*
	 * popup的类型type值为了类型,为1的时候显示类型为下拉式,为2的时候显示类型位居中显示
	 */
	int type;
	/*
	 * ListView对象
	 */
	ListView listView;
	/*
	 * 运行PopupWindow的控件, 例如点击文本框从上向下隐藏的下拉框,那么viewparent就是当前的TextView
	 */
	View viewparent;
	/**
	 * Holds entries of mixed types. Each row's text and each click are dispatched by instanceof
	 * checks, so an entry of a type not listed in those checks shows the row layout's default text
	 * and does nothing when clicked.
	 */
	List<?> mList;

	/**
	 * The popup that last set the open flag in this process.
	 */
	private static MyPopu sOpenPopu;

	/*
	 * 构造方法 context为上下文对象 viewparent 为需要显示PopupWindow 的文本框 mlist 为需要显示的数据列表
	 * type 为下拉类型
	 */
	public MyPopu(Context context, View viewparent, List<?> mList, int type) {
		this.context = context;
		// The window width is half the screen width in pixels; for example, a screen 1080 pixels
		// wide gives a popup 540 pixels wide.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.viewparent = viewparent;
		// A null list becomes a one-element list holding a placeholder string, so the popup still
		// shows a row, and clicking it only copies that text into the anchor.
		if (mList == null) {
			List<String> list = new ArrayList<String>();
			String emptyText = "暂无数据";
			list.add(emptyText);
			this.mList = list;
		} else {
			this.mList = mList;
		}
		this.type = type;

		// The layout is inflated with no parent, so its root view becomes the popup's whole
		// content view.
		View v = LayoutInflater.from(context).inflate(R.layout.popu_layout,
				null);
		listView = (ListView) v.findViewById(R.id.popu_window_list);
		/*
		 * 判断type值 type 为1的时候,设置为下拉类型 为2的时候为屏幕居中显示
		 */
		if (1 == type) {
			popup = new PopupWindow(v, dm.widthPixels / 2,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else if (2 == type) {
			popup = new PopupWindow(v, dm.widthPixels / 2,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Focusable lets the popup take key input such as back. The background drawable is set
		// because PopupWindow needs one for outside touches and back to dismiss it on older
		// platform releases.
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);

	}

	public void show() {
		
		
		// The "isPopuOpen" preference is an open flag shared by every popup that reads it. While
		// it is true and the popup that set it is still open in a live window, show() only
		// displays a toast, so every close path must reset it to false.
		boolean bollean = (Boolean) SharedPreferencesUtil.get(context,
				"isPopuOpen", false)
				&& sOpenPopu != null && sOpenPopu.popup != null
				&& sOpenPopu.viewparent.getWindowToken() != null;

		if (bollean == false) {
			// The listener nulls popup, so each instance can be shown only once. It clears
			// sOpenPopu only when it still points at this instance, so dismissing an older popup
			// does not drop a newer popup's record.
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					popup = null;
					if (sOpenPopu == MyPopu.this) {
						sOpenPopu = null;
					}
					SharedPreferencesUtil.put(context, "isPopuOpen", false);
				}
			});

			/*
			 * 此处判断popup 类型
			 */
			if (1 == type) {
				popup.showAsDropDown(viewparent);
			} else if (2 == type) {
				// Gravity.CENTER places the popup at the window centre, and the two offsets then
				// shift it 100 pixels right and 100 pixels down.
				popup.showAtLocation(viewparent, Gravity.CENTER, 100, 100);
			}

			// The adapter and click listener are attached after the window is shown. The rows fill
			// in on the next layout pass.
			listView.setAdapter(new PopupListAdapter());

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A selection is applied only when the anchor is a TextView. For any other
					// anchor, a click leaves the popup open and the flag set.
					if (viewparent instanceof TextView) {
						/*
						 * 如果文本框为viewparent 那么需要选中item 的时候为文本框填充上需要的数据,
						 * 同时关闭popup
						 */
						if (mList.get(position) instanceof dataList) {
							// 判断输入的为离职员工
							if (((dataList) mList.get(position)).getVarOSTName() != null) {
								((TextView) viewparent)
										.setText(((dataList) mList.get(position))
												.getVarOSTName());
								// When the entry has an OST name, that name and its OST id are
								// used. The FAD branch below is tried only when the OST name is
								// null.
								SharedPreferencesUtil.put(context, "intOSTID",
										((dataList) mList.get(position))
												.getIntOSTID());
								// 判断为FAD评估项目分组
							} else if (((dataList) mList.get(position))
									.getVarFADName() != null) {
								((TextView) viewparent)
										.setText(((dataList) mList.get(position))
												.getVarFADName());
								// A FAD group's FAT id is stored under the same "intOSTID" key, so
								// readers of that key get whichever kind of item was picked last.
								SharedPreferencesUtil.put(context, "intOSTID",
										((dataList) mList.get(position))
												.getIntFATID());
							}
							// 判断为字典表传递内容
						} else if (mList.get(position) instanceof Dic) {

							((TextView) viewparent)
									.setText(((Dic) mList.get(position)).varDicName);
							// The dictionary value is stored under "DicID" before the name is
							// checked.
							SharedPreferencesUtil.put(context, "DicID",
									((Dic) mList.get(position)).varDicValue);
							// 判断为进入请假模块
							if ("事假".equals(((Dic) mList.get(position)).varDicName)
									|| "倒休".equals(((Dic) mList.get(position)).varDicName)
									|| "外出".equals(((Dic) mList.get(position)).varDicName)
									|| "旷工".equals(((Dic) mList.get(position)).varDicName)
									|| "病假"
											.equals(((Dic) mList.get(position)).varDicName)) {
								// Any of the five listed names sends the show action. Every other
								// dictionary name sends the close action, so each dictionary pick
								// sends exactly one of the two broadcasts.
								Intent mIntent = new Intent(
										"com.velteto.com.showBuLuType");
								// 发送广播
								context.sendBroadcast(mIntent);
							} else {

								Intent mIntent = new Intent(
										"com.velteto.com.closeBuLuType");
								// 发送广播
								context.sendBroadcast(mIntent);

							}

							// 判断内容为FAD评估分组
						} else if (mList.get(position) instanceof pageDataList) {
							((TextView) viewparent)
									.setText(((pageDataList) mList
											.get(position)).getVarFADName());
							// pageDataList ids use their own key, "pageDataListID", separate from
							// the FAT id that dataList entries store under "intOSTID".
							SharedPreferencesUtil.put(context,
									"pageDataListID",
									((pageDataList) mList.get(position))
											.getIntFATID());
						} else if (mList.get(position) instanceof String) {
							((TextView) viewparent)
									.setText((String) mList.get(position));
						} else if (mList.get(position) instanceof CompanyRecord) {
							((TextView) viewparent)
									.setText(((CompanyRecord) mList
											.get(position)).getVarDepart());
							SharedPreferencesUtil
									.put(context, "companyID",
											((CompanyRecord) mList
													.get(position))
													.getDepartID());
						} else if (mList.get(position) instanceof depart) {
							((TextView) viewparent)
									.setText(((depart) mList.get(position))
											.getVarDepart());
							SharedPreferencesUtil.put(context,
									"departmentID", ((depart) mList
											.get(position)).getDepartID());
						} else if (mList.get(position) instanceof position) {
							((TextView) viewparent)
									.setText(((position) mList.get(position))
											.getVarPosition());
							// A position's id is written under "departmentID", the same key a
							// depart pick uses, so whichever of the two is chosen last wins.
							SharedPreferencesUtil.put(context,
									"departmentID",
									((position) mList.get(position))
											.getPositionID());
						} else if (mList.get(position) instanceof departPeople) {
							((TextView) viewparent)
									.setText(((departPeople) mList
											.get(position)).getVarRealName());
							// For a person, the shown text is the real name, and the stored value
							// is the person code.
							SharedPreferencesUtil.put(context,
									"HigherVarPercode",
									((departPeople) mList.get(position))
											.getVarPerCode());
						}
						// Dismissing runs the dismiss listener, which already clears the flag; the
						// put that follows keeps it false either way.
						popup.dismiss();
						SharedPreferencesUtil.put(context, "isPopuOpen", false);
					}
				}
			});
			// The flag and sOpenPopu are set only after a successful show. Another instance's
			// show() needs both the flag and an attached sOpenPopu to be blocked.
			SharedPreferencesUtil.put(context, "isPopuOpen", true);
			sOpenPopu = this;
		} else {
			// The blocked case shows only a toast, and this popup is not displayed.
			CommonUtil.showShortToast(context, "窗口已经打开，请先选择！");
		}

	}

	/*
	 * PopupWindow 中的ListView 适配器，需要修改的时候只需要在if分支中添加新的OST对象即可
	 */
	class PopupListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is never zero for a list that was null, since that list was replaced by
			// the one-element placeholder.
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so rows are not
			// recycled.
			View view = LayoutInflater.from(context).inflate(
					R.layout.popu_list_item, null);
			TextView tv = (TextView) view
					.findViewById(R.id.popu_list_item_textview);
			/**
			 * mList.get(position) instanceof TOST 判断是否是某个对象
			 * ((dataList)mList.get(position)).getVarOSTName())
			 * 强制转换，并获取相应的Name值，然后添加到TextView 中
			 */
			if (mList.get(position) instanceof dataList) {
				// A dataList label comes from the first non-null field in this order: department,
				// position, person code (which shows the real name), OST name, FAD name. The click
				// handler looks only at the OST and FAD names.
				if (((dataList) mList.get(position)).getVarDepart() != null) {
					tv.setText(((dataList) mList.get(position)).getVarDepart());
				} else if (((dataList) mList.get(position)).getVarPosition() != null) {
					tv.setText(((dataList) mList.get(position))
							.getVarPosition());
				} else if (((dataList) mList.get(position)).getVarPerCode() != null) {
					tv.setText(((dataList) mList.get(position))
							.getVarRealName());
				} else if (((dataList) mList.get(position)).getVarOSTName() != null) {
					tv.setText(((dataList) mList.get(position)).getVarOSTName());
				} else if (((dataList) mList.get(position)).getVarFADName() != null) {
					tv.setText(((dataList) mList.get(position)).getVarFADName());
				}
			} else if (mList.get(position) instanceof String) {
				tv.setText((String) mList.get(position));
			} else if (mList.get(position) instanceof Dic) {
				tv.setText(((Dic) mList.get(position)).varDicName);
			} else if (mList.get(position) instanceof pageDataList) {
				tv.setText(((pageDataList) mList.get(position)).getVarFADName());
			} else if (mList.get(position) instanceof CompanyRecord) {
				tv.setText(((CompanyRecord) mList.get(position)).getVarDepart());
			} else if (mList.get(position) instanceof depart) {
				tv.setText(((depart) mList.get(position)).getVarDepart());
			} else if (mList.get(position) instanceof position) {
				tv.setText(((position) mList.get(position)).getVarPosition());
			} else if (mList.get(position) instanceof departPeople) {
				tv.setText(((departPeople) mList.get(position))
						.getVarRealName());
			}

			return view;
		}

	}

}
