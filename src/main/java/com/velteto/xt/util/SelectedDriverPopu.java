/*
 * Shows a list of drivers with their name, state and phone in a popup, either dropped down under
 * an anchor view or centred. Picking one writes the driver's name into the anchor TextView and
 * stores the driver's id under "driverID". The class shares the "isPopuOpen" preference with
 * MyPopu but keeps its own static sOpenPopu. A flag left set by a MyPopu therefore does not block
 * it, because this class's sOpenPopu is then null. The constructor must run first, then show()
 * once.
 */
package com.velteto.xt.util;

import android.content.Context;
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

import com.velteto.entity.DriverList;
import com.velteto.xt.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 此类为选择驾驶员界面所需PopupWindow的使用
 */
public class SelectedDriverPopu {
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
	/*
	 * 驾驶员列表
	 */
	List<DriverList> mList;

	/**
	 * The popup that last set the open flag in this process.
	 */
	private static SelectedDriverPopu sOpenPopu;

	/*
	 * 构造方法 context为上下文对象 viewparent 为需要显示PopupWindow 的文本框 mlist 为需要显示的数据列表
	 * type 为下拉类型
	 */
	public SelectedDriverPopu(Context context, View viewparent,
			List<DriverList> mList, int type) {
		this.context = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.viewparent = viewparent;
		// 先加载布局，空列表时需要向ListView添加提示头部
		View v = LayoutInflater.from(context).inflate(R.layout.popu_layout,
				null);
		listView = (ListView) v.findViewById(R.id.popu_window_list);
		// mList must not be null, because isEmpty is called on it. An empty list gets a
		// non-selectable placeholder header, and the adapter then has no rows.
		if (mList.isEmpty()) {
			List<DriverList> list = new ArrayList<DriverList>();
			TextView textView = new TextView(context);
			textView.setText("暂无数据");
			// 提示头部不可点击
			listView.addHeaderView(textView, null, false);
			this.mList = list;
		} else {
			this.mList = mList;
		}
		this.type = type;

		/*
		 * 判断type值 type 为1的时候,设置为下拉类型 为2的时候为屏幕居中显示
		 */
		if (1 == type) {
			// Type 1 is half the screen width. Type 2 takes the anchor's current width, which is 0
			// if the anchor has not been laid out yet, and full height.
			popup = new PopupWindow(v, dm.widthPixels / 2,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else if (2 == type) {
			popup = new PopupWindow(v, viewparent.getWidth(),
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

	}

	public void show() {
		
		
		// This is the same "isPopuOpen" flag that MyPopu uses. It is trusted only while the
		// SelectedDriverPopu that set it is still open in a live window.
		boolean bollean = (Boolean) SharedPreferencesUtil.get(context,
				"isPopuOpen", false)
				&& sOpenPopu != null && sOpenPopu.popup != null
				&& sOpenPopu.viewparent.getWindowToken() != null;

		if (bollean == false) {
			// The listener works as in MyPopu: it nulls popup, so each instance shows only once,
			// and it clears sOpenPopu only when that field still points at this instance.
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					popup = null;
					if (sOpenPopu == SelectedDriverPopu.this) {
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
				popup.showAtLocation(viewparent, Gravity.CENTER, 100, 100);
			}

			listView.setAdapter(new PopupListAdapter());

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The click position indexes mList directly. A header exists only when the
					// list is empty, so no header offset applies to a clickable row.
					if (viewparent instanceof TextView) {
						((TextView) viewparent).setText(mList.get(position)
								.getVarName());
						// Dismissing nulls popup through the listener, but mList is untouched, so
						// reading the clicked driver's id afterwards still works.
						popup.dismiss();
						SharedPreferencesUtil.put(context, "driverID", mList
								.get(position).getIntID());
						SharedPreferencesUtil.put(context, "isPopuOpen", false);

					}
				}
			});
			// The open state is recorded only after a successful show. Both the flag and sOpenPopu
			// are needed for a later show() to be blocked.
			SharedPreferencesUtil.put(context, "isPopuOpen", true);
			sOpenPopu = this;
		} else {
			CommonUtil.showShortToast(context, "窗口已经打开，请先选择！");
		}

	}

	/*
	 * PopupWindow 中的ListView 适配器
	 */
	class PopupListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
			
			// A new row is inflated only when there is no recycled view, and its three TextViews
			// are cached in the tag. Recycled rows read the tag instead of searching the layout
			// again.
			ViewHolder holder=null;
			if (convertView==null) {
				holder=new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.driver_popu_list_item, null);
				holder.name=(TextView) convertView.findViewById(R.id.driver_name_tv);
				holder.state=(TextView) convertView.findViewById(R.id.driver_state_tv);
				holder.phone=(TextView) convertView.findViewById(R.id.driver_phone_tv);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			
			holder.name.setText(mList.get(position).getVarName());
			holder.phone.setText(mList.get(position).getVarPhone());
			holder.state.setText(mList.get(position).getChrStatus());
			return convertView;
		}

	}
	
	class ViewHolder{
		TextView name,state,phone;
	}

}
