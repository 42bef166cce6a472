/*
 * Lists the office-supply items of one type, each with a quantity stepper. The host activity
 * stores the chosen quantities and the running total. A service call posts its rows to a Handler:
 * code 0 replaces the list and ends a refresh, code 1 appends and ends a load, and both the
 * refresh and load callbacks request code 0. Tapping add raises the row's quantity and the total
 * and redraws. It then flies a bitmap of the add button from the tap point toward the position the
 * activity reports, and the activity updates its total text when the bitmap lands. Tapping remove
 * lowers the quantity and the total.
 */
package com.velteto.xt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.ui.BGYongPinStoreInActivity;
import com.velteto.xt.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/* 
 * 页面item，用于显示以相同类型展示的list
 */
public class StoreInFragment extends Fragment implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	/**
	 * The host, cast in onAttach. Quantity reads and writes, the total updates and the animation's
	 * end point all go through it.
	 */
	private OnAddBtnClickLinListener mActivity;
	private CustomAdapter mAdapter;
	private String typeID;
	private List<dataList> mList = new ArrayList<dataList>();
	private AutoListView mListView;// 显示列表
	private MyApp myApp;
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the fragment. The service callback hands its results here, and the list and adapter are
	 * changed in this one place.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A failed call sends no obj, so the current rows stay and the list view is told the
			// last result size was 0.
			if (msg.obj != null) {
				List<dataList> result = (List<dataList>) msg.obj;
				switch (msg.what) {
				case 0:
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;

				case 1:
					mListView.onLoadComplete();
					mList.addAll(result);
					break;

				default:
					break;
				}
				// Reports how many rows just arrived, for example 20 for a 20-row response,
				// whichever case ran.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private ImageView moveImage;// 动画效果

	// 找到控件并实现填充数据
	private void getData(View view) {
		// Registers this fragment for refresh and load-more before the first load. That load uses
		// code 0, so it replaces any existing rows.
		mListView = (AutoListView) view.findViewById(R.id.store_in_list);
		mAdapter = new CustomAdapter(getActivity().getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	public void loadData(final int what) {
		// The result becomes a Message whose what is the caller's code and whose obj is the row
		// list. That tells the handler whether to replace or append.
		Api.getOfficeSupplyGetListByType(typeID, myApp
				.getLogOnData(getActivity()).varPerCode, new CallBack() {

			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = result.dataList;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = what;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Activity之间的接口方法约定
	 */
	public interface OnAddBtnClickLinListener {

		public void changeTottleText();

		public void setTottleNum();

		public void removeTottleNum();

		public int[] getTottleIndexPosition();

		public void setBGYP2Map(String key, int position);

		public String getSaveMapByKey(String key);
	}

	// 宿主Activity须实现OnAddBtnClickLinListener接口
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast to the concrete activity throws ClassCastException for any other host. It
			// is rethrown with the activity's toString and a message.
			mActivity = (BGYongPinStoreInActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must be implment OnAddBtnClickLinListener!");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments(); // 从activity传过来的Bundle
		// Without arguments, typeID stays null and is sent that way with every list request.
		if (null != bundle) {
			typeID = bundle.getString("typeId");
		}
		myApp = new MyApp();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated list layout is wrapped in a full-size FrameLayout, the same way as the
		// other fragments.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout fl = new FrameLayout(getActivity());
		fl.setLayoutParams(params);

		View view = inflater.inflate(R.layout.fragment_store_in_list, null);
		getData(view);
		fl.addView(view);
		return fl;
	}

	private int getNumber(String key) {
		// Precondition: the activity must hold a decimal integer string for every key shown, or
		// Integer.parseInt throws NumberFormatException.
		return Integer.parseInt(mActivity.getSaveMapByKey(key));
	}

	private void setNumber(String key, int value) {
		// Writes the new count back to the activity under the same item key.
		mActivity.setBGYP2Map(key, value);
	}

	/**
	 * 获取动画
	 */
	Bitmap bitmap = null;

	/**
	 * Inflates a fresh row layout only to take its add button. It labels the button with the row
	 * index followed by "+1", for example "3+1" for row 3, and renders that button to a bitmap,
	 * which is also kept in the bitmap field.
	 */
	public Bitmap getAddDrawBitMap(int position) {
		BitmapUtil tools = new BitmapUtil();
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.store_in_list_item, null);
		Button text = (Button) view.findViewById(R.id.all_store_in_add_btn);
		text.setText(((int) position) + "+" + 1);
		text.setTextColor(Color.WHITE);
		bitmap = tools.convertViewToBitmap(text);
		return bitmap;
	}

	private ViewGroup anim_mask_layout;

	/**
	 * Puts a full-size transparent LinearLayout on the window's decor view so the image can move
	 * across the whole screen. Each call adds a new layer, which the animation's end then removes.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) getActivity().getWindow()
				.getDecorView();
		LinearLayout animLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// The window coordinates become the left and top margins: location[0] is x and location[1]
		// is y, as filled by getLocationInWindow.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Builds a layer and places the image at the button's spot, then animates it over 400 ms. X
	 * moves linearly while Y accelerates, so the path bends toward the target.
	 */
	private void setAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		int[] end_location = mActivity.getTottleIndexPosition();// 获取金额的位置
		// The X move is relative to the start, so the image ends 40 pixels from the window's left
		// edge. For example, a button at x=600 moves by -560.
		int endX = 0 - start_location[0] + 40;// 动画移动到终点的X
		// The Y move is the target's y minus the start's y. For example, a target at 1800 and a
		// start at 900 give a 900-pixel move down.
		int endY = end_location[1] - start_location[1];// 动画移动到终点的Y

		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX,
				0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
				0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// With false, each child keeps its own interpolator. The set's 400 ms duration is pushed
		// to both children.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(400);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the image and lets the activity refresh its total text once the image has
				// arrived.
				v.setVisibility(View.GONE);
				mActivity.changeTottleText();
				// The layer leaves the decor view after this drawing pass, which is still walking its
				// children.
				final View layer = (View) v.getParent();
				layer.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) layer.getParent()).removeView(layer);
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// The row count follows mList, which only the handler changes.
			return mList.size();
		}

		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			// Returns null when the list is empty.
			if (getCount() != 0) {
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.store_in_list_item, null);
					holder = new ViewHolder();
					holder.name = (TextView) convertView
							.findViewById(R.id.all_store_in_name);
					holder.id = (TextView) convertView
							.findViewById(R.id.all_store_in_num);
					holder.num = (TextView) convertView
							.findViewById(R.id.all_store_in_add_num);

					holder.nowNum = (TextView) convertView
							.findViewById(R.id.all_store_in_now_num);
					holder.unit = (TextView) convertView
							.findViewById(R.id.all_store_in_add_num_nuit);

					holder.price = (TextView) convertView
							.findViewById(R.id.all_store_in_now_price);
					holder.addBtn = (Button) convertView
							.findViewById(R.id.all_store_in_add_btn);
					holder.minBtn = (Button) convertView
							.findViewById(R.id.all_store_in_remove_btn);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.id.setText(mList.get(position).getVarOSNo());
				holder.name.setText(mList.get(position).getVarOSName());
				holder.nowNum.setText(mList.get(position).getIntCount());
				// The quantity is re-read from the activity on every bind, so the shown count
				// follows the activity's value after each redraw.
				holder.num.setText(""
						+ getNumber(mList.get(position).getIntOSDID()));
				Log.d("storein", getNumber(mList.get(position).getIntOSDID())
						+ "=num");
				holder.unit.setText(mList.get(position).getVarUnit());
				holder.price.setText("￥" + mList.get(position).getMnyPrice());

				// The remove button is shown only for a positive quantity, so a row at 0 offers no
				// remove button.
				if (getNumber(mList.get(position).getIntOSDID()) > 0) {
					holder.minBtn.setVisibility(View.VISIBLE);
				} else {
					holder.minBtn.setVisibility(View.GONE);
				}

				// Listeners are set on every bind and capture this row's position, so a recycled
				// view acts on the row it now shows.
				holder.addBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The activity's total is raised before this row's count is raised.
						mActivity.setTottleNum();
						// 添加到数量
						int number = getNumber(mList.get(position)
								.getIntOSDID());
						setNumber(mList.get(position).getIntOSDID(),
								number + 1);
						// 更新视图最新的数据
						notifyDataSetChanged();
						// 显示加号动画
						int[] start_location = new int[2];// 按钮的坐标
						// The tapped button's window coordinates become the animation's start
						// point.
						v.getLocationInWindow(start_location);
						// A new ImageView is made for each tap, so several images can fly at once,
						// each on its own layer.
						moveImage = new ImageView(getActivity());
						moveImage.setImageBitmap(getAddDrawBitMap(position));
						setAnim(moveImage, start_location);
					}
				});

				holder.minBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Lowers both the activity total and this row's count by one. The redraw
						// hides the button once the count reaches 0.
						mActivity.removeTottleNum();
						// 减少数量
						int number = getNumber(mList.get(position)
								.getIntOSDID());

						setNumber(mList.get(position).getIntOSDID(),
								number - 1);
						// 更新视图最新的数据
						notifyDataSetChanged();
					}
				});
				view = convertView;
			}
			return view;
		}
	}

	/**
	 * Caches a row's views: the add and remove buttons, name, item number, chosen quantity,
	 * current count, unit and price.
	 */
	class ViewHolder {
		Button addBtn;
		Button minBtn;
		TextView name;
		TextView id;
		TextView num;
		TextView nowNum;
		TextView unit;
		TextView price;
	}

	@Override
	public void onLoad() {
		// The service sends the type's whole list, so a load-more reads it again and the handler
		// replaces the rows.
		loadData(0);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}
}
