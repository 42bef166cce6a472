/*
 * Lists the office supplies of one type and lets the user raise or lower a requested count per
 * item. The host activity stores the counts and the running total through BGConsumingListener.
 * Data comes from Api.getOfficeSupplyGetListByType, and its callback posts the rows through a
 * Handler, which replaces or appends mList and refreshes CustomAdapter. Each "+" tap also plays a
 * short "+1" animation that moves from the button toward the total position the host gives. The
 * order of calls that must hold is onAttach (sets the listener), then onCreate (sets typeID), then
 * onCreateView (binds the list and loads data).
 */
package com.velteto.xt.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.velteto.entity.LogOnData;
import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.config.Constants;
import com.velteto.xt.util.BitmapUtil;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class BGConsumingFragment extends Fragment implements AutoListView.OnLoadListener {

	/**
	 * Set from the arguments in onCreate and null when no arguments were given. It is passed
	 * unchanged to the API call.
	 */
	private String typeID;

	@InjectView(android.R.id.list) AutoListView mListView;

	/**
	 * Shared by the adapter and the handler. It is changed only inside handleMessage, so the list
	 * and the adapter notification happen on the handler's looper thread.
	 */
	private List<dataList> mList = new ArrayList<dataList>();
	private CustomAdapter mAdapter;

	BGConsumingListener bgConsumingListener;

	/**
	 * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
	 * Results from taskFinish therefore reach mList on that thread, whatever thread the callback
	 * itself runs on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// obj is null when the request failed. In that case the list keeps its rows and only
			// the result size is set to 0.
			if (msg.obj != null) {
				List<dataList> result = (List<dataList>) msg.obj;
				// what 0 is a refresh that replaces all rows, and what 1 is a page load that
				// appends them, for example 5 rows plus 3 gives 8.
				switch (msg.what) {
					case 0:
						mListView.onRefreshComplete();
						mList.clear();
						mList.addAll((List<dataList>) msg.obj);
						break;
					case 1:
						mListView.onLoadComplete();
						mList.addAll((List<dataList>) msg.obj);
						break;
					default:
						break;
				}
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Must run after ButterKnife.inject, because it uses mListView. It performs the first refresh
	 * with what = 0.
	 */
	private void getData() {
		mAdapter = new CustomAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	@Override
	public void onLoad() {
	}

	public void loadData(final int what) {
		// The host's user code goes with typeID, and the callback passes what through unchanged,
		// so the handler knows whether to replace or append.
		Api.getOfficeSupplyGetListByType(typeID, bgConsumingListener.getUser_2().varPerCode, new CallBack() {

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
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			if (getCount() != 0) {
				ViewHolder holder = null;
				// A new row is inflated only when no recycled view is given. Recycled rows reuse
				// the ViewHolder stored in the tag.
				if (null == convertView) {
					convertView = mInflater.inflate(R.layout.store_in_list_item, null);

					holder = new ViewHolder();
					holder.name = (TextView) convertView.findViewById(R.id.all_store_in_name);
					holder.id = (TextView) convertView.findViewById(R.id.all_store_in_num);
					holder.num = (TextView) convertView.findViewById(R.id.all_store_in_add_num);

					holder.nowNum = (TextView) convertView.findViewById(R.id.all_store_in_now_num);
					holder.unit = (TextView) convertView.findViewById(R.id.all_store_in_add_num_nuit);
					holder.price = (TextView) convertView.findViewById(R.id.all_store_in_now_price);

					holder.addBtn = (Button) convertView.findViewById(R.id.all_store_in_add_btn);
					holder.minBtn = (Button) convertView.findViewById(R.id.all_store_in_remove_btn);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.id.setText(mList.get(position).getVarOSNo());
				holder.name.setText(mList.get(position).getVarOSName());
				// The stock count is a String, shown as it is here and parsed as an int in
				// checkStoreNum.
				holder.nowNum.setText(mList.get(position).getIntCount());

				// Appending "" makes the count a String, because setText(int) would treat the
				// number as a resource ID.
				holder.num.setText(getNumber(mList.get(position).getIntOSDID()) + "");
				holder.unit.setText(mList.get(position).getVarUnit());
				holder.price.setText("￥" + mList.get(position).getMnyPrice());

				holder.minBtn.setVisibility(View.VISIBLE);

				// Listeners are set again on every bind so they capture this row's position, not
				// the position the recycled view had before.
				holder.addBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int temp = getNumber(mList.get(position).getIntOSDID());
						// The count is keyed by the item's intOSDID and stored by the host, so it
						// survives row recycling and refreshes.
						setNumber(mList.get(position).getIntOSDID(), temp + 1);

						// The host is told after the count changes, then the rows rebind, which
						// runs checkStoreNum again with the new count.
						bgConsumingListener.setTottleNum();
						notifyDataSetChanged();

						int[] start_location = new int[2];
						// Window coordinates match the animation layer, which fills the decor
						// view.
						v.getLocationInWindow(start_location);

						moveImage = new ImageView(getActivity());
						moveImage.setImageBitmap(getAddDrawBitMap(position));

						setAnim(moveImage, start_location);
					}
				});

				holder.minBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The host total is lowered before the item's count is decreased, which is
						// the reverse of the add order.
						bgConsumingListener.removeTottleNum();
						int temp = getNumber(mList.get(position).getIntOSDID());
						setNumber(mList.get(position).getIntOSDID(), temp - 1);

						notifyDataSetChanged();
					}
				});
				// Runs after the listeners are set. It changes only colour and clickability, and
				// the listeners stay attached.
				checkStoreNum(holder, position);
				view = convertView;
			}
			return view;
		}

		private void checkStoreNum(ViewHolder holder, final int position) {
			int storeNum = Integer.parseInt(mList.get(position).getIntCount());
			if (storeNum < 1) {
				holder.addBtn.setTextColor(Color.GRAY); // 颜色消失
				holder.addBtn.setClickable(false);
			} else if (storeNum <= getNumber(mList.get(position).getIntOSDID())) {
				holder.addBtn.setTextColor(Color.GRAY); // 颜色消失
				holder.addBtn.setClickable(false);
			} else {
				holder.addBtn.setTextColor(Color.WHITE);
				holder.addBtn.setClickable(true);
			}
			// Minus is enabled only while the count is above 0, so the count cannot be lowered
			// from 0 through the UI.
			if (getNumber(mList.get(position).getIntOSDID()) > 0) {
				holder.minBtn.setTextColor(Color.WHITE);
				holder.minBtn.setClickable(true);
			} else {
				holder.minBtn.setTextColor(Color.GRAY); // 颜色消失
				holder.minBtn.setClickable(false);
			}
		}
	}

	/**
	 * The host value is stored as a String and parsed here. Integer.parseInt throws
	 * NumberFormatException if it is null or not numeric.
	 */
	private int getNumber(String key) {
		return Integer.parseInt(bgConsumingListener.getSaveMapByKey(key));
	}

	private void setNumber(String key, int value) {
		bgConsumingListener.setBGYP2Map(key, value);
	}

	private ImageView moveImage;
	Bitmap bitmap = null;

	/**
	 * Draws a freshly inflated add button whose label is the position followed by "+1", for
	 * example position 2 gives "2+1". It is not the row's own button.
	 */
	public Bitmap getAddDrawBitMap(int position) {
		BitmapUtil tools = new BitmapUtil();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.store_in_list_item, null);
		Button text = (Button) view.findViewById(R.id.all_store_in_add_btn);
		text.setText(position + "+1");
		text.setTextColor(Color.WHITE);
		bitmap = tools.convertViewToBitmap(text);
		return bitmap;
	}

	/**
	 * 用来装 产生动画效果的 图层
	 */
	private ViewGroup anim_mask_layout;

	/**
	 * @return 创建一个用来装 产生动画效果的 图层
	 */
	private ViewGroup createAnimLayout() {
		// The layer is added to the window's decor view, so it can draw above every other view.
		ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Places the view at the given window point using top and left margins inside the full-window
	 * LinearLayout. The vg argument is not used.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * 把 "+1" 图标从按钮位置移动到合计位置的补间动画
	 */
	private void setAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		// Each tap creates and adds a new full-window layer. The field keeps only the latest one,
		// and each layer removes itself when its animation ends.
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		int[] end_location = bgConsumingListener.getTottleIndexPosition();// 这是用来存储动画结束位置的X，Y坐标

		// The X move ends about 40 px from the window's left edge, for example a button at x = 600
		// gives endX = -560.
		int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
		// The Y move is the host's total position minus the start point, for example 1200 - 500
		// gives 700.
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标

		// X moves linearly while Y accelerates, so the "+1" follows a curve that drops faster near
		// the end.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// false lets each child keep its own interpolator. The 400 ms duration then applies to
		// both children.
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
				// The moving view is hidden first, then the host updates its total text.
				v.setVisibility(View.GONE);
				bgConsumingListener.changeTottleText();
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

	class ViewHolder {
		TextView id;
		TextView name;
		TextView nowNum;
		TextView num;
		TextView unit;
		TextView price;
		Button addBtn;
		Button minBtn;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.just_autolistview_layout, null);
		ButterKnife.inject(this, view);
		getData();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are optional. Without them typeID stays null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			typeID = bundle.getString(Constants.TYPE_ID);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement BGConsumingListener. Otherwise attaching fails with
			// a ClassCastException that carries the activity's name.
			bgConsumingListener = (BGConsumingListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must be implment OnAddBtnClickLinListener!");
		}
	}

	/**
	 * Contract with the host, which keeps each item's count by intOSDID and the running total,
	 * supplies the total's screen position, and supplies the logged-in user.
	 */
	public interface BGConsumingListener {

		int[] getTottleIndexPosition();

		void changeTottleText();

		String getSaveMapByKey(String key);

		void setBGYP2Map(String key, int value);

		void removeTottleNum();

		void setTottleNum();

		LogOnData getUser_2();
	}
}
