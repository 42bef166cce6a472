/*
 * Shows the user's security questions in a list whose rows expand on tap to reveal modify and
 * delete buttons, and keeps the set at no more than three entries. initMain reads the screen
 * metrics, binds the list and calls loadData, which fetches the entries for the current user and
 * attaches the adapter once they arrive. The adapter reads the activity's mList field directly, so
 * every change to that field has to be followed by setAdapter or notifyDataSetChanged. Adding and
 * modifying both open another screen with REQUEST_CODE, and any return with that code reloads the
 * list, while a delete removes the row locally once the server confirms it.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velteto.entity.Result;
import com.velteto.entity.SecrityData;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.ViewExpandAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 密保问题设置
 */
public class PwdProtectedActivity extends BaseActivity{
	
	/**
	 * Shared by the add and modify screens so that onActivityResult reloads the list after either
	 * one, whatever result code it returns.
	 */
	public static final int REQUEST_CODE = 845;
	
	/**
	 * Read by CustomListAdapter through the field itself, so when loadData replaces this reference
	 * the adapter sees the new list on its next count or bind.
	 */
	private List<SecrityData> mList = new ArrayList<SecrityData>();
	
	// 屏幕宽度
	private int mLcdWidth = 0;
	// 当前手机屏幕密度
	private float mDensity = 0;
	
	// 列表属性
	private ListView mListView;
	private CustomListAdapter mAdapter;
	
	// 提示文字
	private TextView tipe;
	
	/**
	 * 获取屏幕的尺寸和密度值
	 */
	private void getSystemInfo(){
		DisplayMetrics dm =getResources().getDisplayMetrics();
		mLcdWidth = dm.widthPixels;
		mDensity = dm.density;
	}
	
	/***
	 * 加载list必要数据
	 */
	private void getData(){
		mListView = (ListView)findViewById(R.id.pwd_protected_list);
		
		// Created here but attached to the ListView only when loadData succeeds with a non-null
		// list.
		mAdapter = new CustomListAdapter(this);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// With no entries there is no footer to expand, so the tap is ignored.
				if(mAdapter.getCount() == 0)
					return;
				
				// The footer holds the row's buttons; the animation toggles it from the collapsed
				// state that getView sets on every bind.
				View footer = v.findViewById(R.id.footer);
				footer.startAnimation(new ViewExpandAnimation(footer));

				// When the tapped row is the last visible one, the list scrolls to it so the
				// footer being opened comes into view.
				int last =  mListView.getLastVisiblePosition();
				if (last == position ) {
					mListView.smoothScrollToPosition(position);
				}
			}
		});
		
		// The dialog is dismissed inside the success branch of loadData's callback.
		showProgessDialog("加载数据中...");
		loadData();
	}
	
	public void loadData(){
		// Queries with the logged-in user's code and name; the callback runs when the request
		// finishes and either attaches the adapter or shows the server's message.
		Api.SearchSecurity(getUser_2().varPerCode, getUser_2().varUserName, 
				new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				if(result.bSuccess){
					dismissDialog();
					mList = result.SecrityData;
					if (mList!=null) {
						// Setting the adapter also makes the list draw the new contents, so no
						// separate notify is needed on this path.
						mListView.setAdapter(mAdapter);
					}else {
						// A null list from the server is swapped for an empty one so that getCount
						// and the three-entry check in addItemClick still work, and the server's
						// message is shown centred.
						mList = new ArrayList<SecrityData>();
						mAdapter.notifyDataSetChanged();
						tipe.setGravity(Gravity.CENTER);
						tipe.setText(result.strMsg);
					}
				}else{
					showWrongMsg(result);
				}
			}
		});
	}
	
	/**
	 * 添加设置
	 */
	@Override
	protected void addItemClick() {
		super.addItemClick();
		
		// Example: with three entries loaded, size is 3, so the toast is shown and the add screen
		// is not opened.
		if(mList.size()>=3){
			Toast.makeText(this, "密保问题最多设置3条,请删除后添加.", Toast.LENGTH_LONG).show();
			return;
		}
		startActivityRight(AddPwdProtectedActivity.class,REQUEST_CODE);
	}
	
	/**
	 * 接收　返回的activity 结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The result code and data are ignored; coming back with REQUEST_CODE is enough to trigger
		// a reload.
		switch (requestCode) {
			case REQUEST_CODE :
				loadData();
				break;
	
			default:
				break;
		}
	}
	
	/***
	 * 自定义适配器
	 *
	 */
	public class CustomListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		public CustomListAdapter(Context context) {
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
			ViewHolder holder = null; 
			if (getCount() == 0) {
				return null;
			}
			
			// Inflates only when there is no recycled view and caches the two text views in the
			// tag; the buttons and footer are still looked up on every bind.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pwd_list_item, null);
				
				holder = new ViewHolder();
				holder.tvQuestion = (TextView)convertView.findViewById(R.id.pwd_item_question);
				holder.tvAnswer   = (TextView)convertView.findViewById(R.id.pwd_item_answer);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			} 
			
			holder.tvQuestion.setText(mList.get(position).varQuestion);
			holder.tvAnswer.setText(mList.get(position).varAnswer);
			
			// 修改
			Button btnModify = (Button)convertView.findViewById(R.id.pwd_item_btnModify);
			// Listeners are reattached on every bind so the captured position matches the row that
			// the recycled view now shows.
			btnModify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("varAnswer", mList.get(position).varAnswer);
					bundle.putString("varQuestion", mList.get(position).varQuestion);
					bundle.putString("intSecID", mList.get(position).intSecID);
					
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), ModifyPwdProtectedActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, REQUEST_CODE);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
			
			// 删除	
			Button btnDelete = (Button)convertView.findViewById(R.id.pwd_item_btnDelete);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCheckDialog("提示", "确定要删除嘛？", new CheckCallback() {
						@Override
						public void checkYes() {
							// The entry is taken when the user confirms and later removed by
							// identity, so the row removed locally is the one whose id was sent to
							// the server.
							final SecrityData item = mList.get(position);
							Api.deletePwdProtected(getUser_2().varPerCode, item.intSecID, new CallBack() {
								@Override
								public void taskFinish(Task task, Result result) {
									if(result.bSuccess){
										dismissInputDialog();
										mList.remove(item);
										mAdapter.notifyDataSetChanged();
									}else{
										showWrongMsg(result);
									}
								}
							});
						}
					});
				}
			});
			
			// 收缩部分
			LinearLayout footer = (LinearLayout)convertView.findViewById(R.id.footer);
			// Measures the footer at the screen width less 10 dp with an unconstrained height,
			// e.g. 1080 px at density 3.0 gives 1050 px; the negative bottom margin of that height
			// plus GONE reset every bound row to collapsed, even a recycled one left open.
			int measuredWidth = View.MeasureSpec.makeMeasureSpec((int)(mLcdWidth-10*mDensity), View.MeasureSpec.EXACTLY);
			footer.measure(measuredWidth, 0);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footer.getLayoutParams();
			layoutParams.bottomMargin = - (footer.getMeasuredHeight());
			footer.setVisibility(View.GONE);

			return convertView;
		}
	}
	
	/***
	 * 自定义子节点布局
	 *
	 */
	public class ViewHolder {
		private TextView tvQuestion;
		private TextView tvAnswer;	
	}

	/**
	 *　按钮点击事件
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_pwd_protected;
	}

	/**
	 * 当前页面菜单类型
	 */
	@Override
	protected int setMenuType() {
		return 3;
	}

	/**
	 * 初始化
	 */
	@Override
	protected void initMain() {
		Toast.makeText(getApplicationContext(), "温馨提示：点击即可修改", Toast.LENGTH_SHORT).show();
		getSystemInfo();
		getData();
	}

}
