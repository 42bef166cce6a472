/*
 * Lets a user compose a notice from a title entered in a dialog, recipients chosen on another
 * screen, body text and picked attachments, then publish it or save it as a draft through
 * Api.NoticeAdd. Each picked file is read, Base64-encoded and uploaded. On success its server path
 * is appended to the pipe-separated webAnnePath and a record is added to imagePath, which the
 * inner adapter shows as rows. Deleting a row rebuilds webAnnePath from the remaining records so
 * the string and the list stay in the same order.
 */
package com.velteto.xt.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.NewsList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.FileUtil;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加消息
 * 
 */
public class AddNotificationActivity extends BaseActivity {

	private TextView title, sender, num;
	private RelativeLayout title_l, sender_l, annex_l;
	private ImageView image;
	private EditText count;
	private Button button;
	private ListView listview;
	private NewAnnexAdapter adapter;
	private NewsList newsList;
	private String strNID;
	/**
	 * One record per successful upload, in upload order; an index here is both the list row
	 * position and the segment position in webAnnePath.
	 */
	private List<UpLoadFile> imagePath = new ArrayList<UpLoadFile>();
	private int currentIndex = 0;
	private int currentSize = 0;
	private boolean flag = false;
	/**
	 * Used as the request code when opening the recipient screen, but onActivityResult compares it
	 * with the result code, so that screen must finish with result code 100 for its selection to
	 * be read.
	 */
	private final int SELECT_PERMISION = 100;
	/**
	 * Request codes for the file picker; both are handled by identical steps in onActivityResult.
	 */
	private final int SELECT_PIC_KITKAT = 19;
	private final int SELECT_PIC_OTHER = 18;
	private final int PHOTO_ZOOM = 10;
	private String selectedName;
	private String selectedID;
	private String webAnnePath;
	/**
	 * Most recent upload record; a new instance is created for every successful upload, so earlier
	 * entries in imagePath are not shared with it.
	 */
	private UpLoadFile loadFile;

	class UpLoadFile {
		String webPath;
		String localPath;
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_new_add;
	}

	@Override
	protected int setMenuType() {
		return 3;
	}

	@Override
	protected void addItemClick() {
		super.addItemClick();
		// Saving as a draft passes status "0" to NoticeAdd, while publishing passes "1". Both send
		// the same title, recipients, body, user and attachment paths.
		showCheckDialog("提示", "是否需要保存到草稿箱", new CheckCallback() {
			@Override
			public void checkYes() {
				showProgessDialog("正在保存中,请稍后....");
				Api.NoticeAdd(title.getText().toString().trim(), selectedName,
						selectedID, count.getText().toString().trim(),
						getUser_2().varPerCode, getUser_2().varUserName,
						webAnnePath, "0", new CallBack() {
							@Override
							public void taskFinish(Task task, Result result) {
								if (result.bSuccess) {
									dismissDialog();
									CommonUtil.showShortToast(
											getApplicationContext(), "成功保存至草稿箱!");
								}else {
									showWrongMsg(result);
								}
							}
						});
			}
		});
	}
	
	@Override
	protected void initMain() {
		title = (TextView) findViewById(R.id.add_pic_new_title);
		title_l = (RelativeLayout) findViewById(R.id.add_pic_new_title_l);
		title_l.setOnClickListener(this);

		num = (TextView) findViewById(R.id.new_annex_tv1);
		sender = (TextView) findViewById(R.id.add_pic_new_permiss);
		sender_l = (RelativeLayout) findViewById(R.id.add_pic_new_permiss_l);
		sender_l.setOnClickListener(this);
		count = (EditText) findViewById(R.id.new_detail_count_tv);
		annex_l = (RelativeLayout) findViewById(R.id.new_annex_count_l);
		annex_l.setOnClickListener(this);

		image = (ImageView) findViewById(R.id.new_annex_add);
		image.setOnClickListener(this);
		button = (Button) findViewById(R.id.new_detail_yes_send);
		button.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.new_annex_listview);
		adapter = new NewAnnexAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Preview opens from the local path, not the uploaded server copy.
				Bundle bundle = new Bundle();
				bundle.putString("newUri", imagePath.get(position).localPath);
				startActivityIn(DetailImageActivity.class, bundle);
			}

		});
	}

	// 启动系统相册进行图片的选择
	public void startSelectPhotoView() {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		
		// Both branches set the same action; only the request code passed along differs.
		if (Build.VERSION.SDK_INT >= 19) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, SELECT_PIC_KITKAT);
		}else {
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, SELECT_PIC_OTHER);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result reaches the picker cases; any other result code is checked for
		// the recipient selection instead.
		if (Activity.RESULT_OK == resultCode)
			switch (requestCode) {
			case SELECT_PIC_KITKAT: { // 如果是直接从相册获取
				Uri ivUri = data.getData();
				String path = FileUtil.getPath(this, ivUri);
				// The picked path is stored here before the upload starts, because the upload
				// reads "localImagePath" back when it starts to fill in the local path of the new
				// attachment.
				SharedPreferencesUtil.put(this, "localImagePath", path);
				// The resolved path is turned back into a file URI so FileUtil.getFile can load
				// it.
				File fileImage = FileUtil.getFile(getApplicationContext(),
						Uri.parse("file:///" + path));
				setPicToView(fileImage);
				break;
			}
			case SELECT_PIC_OTHER: {
				final Uri selectedImage = data.getData();
				String path = FileUtil.getPath(this, selectedImage);
				SharedPreferencesUtil.put(this, "localImagePath", path);
				File fileImage = FileUtil.getFile(getApplicationContext(),
						Uri.parse("file:///" + path));
				setPicToView(fileImage);
				break;
			}
			}
		else if (resultCode == SELECT_PERMISION && data != null) {
			Bundle bundle = data.getExtras();
			selectedName = bundle.getString("selectedName");
			selectedID = bundle.getString("selectedID");
			sender.setText(selectedName);
		}
	}

	private void setPicToView(File file) {
		byte[] buffer;
		// A null file ends here without an upload or any message to the user.
		if (file != null) {
			buffer = FileUtil.getBytesFromFile(file);
			try {
				// Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
				String strFileCode = Base64.encodeToString(buffer, 0);
				// Read before the upload starts and captured as final, so a later pick that
				// overwrites the preference cannot change the local path recorded for this upload.
				final String localPath = (String) SharedPreferencesUtil
						.get(AddNotificationActivity.this, "localImagePath", "");
				Api.upLoadDoc(strFileCode, new CallBack() {
					@Override
					public void taskFinish(Task task, Result resObj) {
						if (resObj.bSuccess) {
							loadFile = new UpLoadFile();
							// On success strMsg carries the server path of the uploaded file.
							loadFile.webPath = resObj.strMsg;
							setWebAnnexPath(resObj.strMsg);
							loadFile.localPath = localPath;
							imagePath.add(loadFile);
							num.setText("" + imagePath.size());
							fixListViewHeight();
							adapter.notifyDataSetChanged();
						}else {
							showWrongMsg(resObj);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the pipe-separated attachment list sent with the notice: from null, adding "a" gives
	 * "a", then adding "b" gives "a|b".
	 */
	public void setWebAnnexPath(String webPath) {
		if (webAnnePath == null) {
			webAnnePath = webPath;
		}else {
			webAnnePath += "|"+webPath;
		}
	}

	class NewAnnexAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imagePath.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePath.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// With no attachments there is no row to build.
			if (getCount() == 0) {
				return null;
			}

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.new_add_annex_list_item, null);
				holder.iv = (ImageView) convertView
						.findViewById(R.id.new_add_annex_item_iv);
				holder.name = (TextView) convertView
						.findViewById(R.id.new_add_annex_item_name);
				holder.size = (TextView) convertView
						.findViewById(R.id.new_add_annex_item_size);
				holder.delete = (ImageView) convertView
						.findViewById(R.id.new_add_annex_item_delet);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The label uses the zero-based position, so the first row reads "图片0".
			holder.name.setText("图片"+ position);
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCheckDialog("提示", "确定要删除当前已上传的图片嘛？", new CheckCallback() {
						@Override
						public void checkYes() {
							// position is the one captured when this row was bound;
							// notifyDataSetChanged rebinds the rows that remain, so their delete
							// handlers get updated positions.
							imagePath.remove(position);
							// Cleared and rebuilt from the remaining records so the string keeps
							// list order; removing the middle entry of "a|b|c" gives "a|c".
							webAnnePath = null;
							for (UpLoadFile f : imagePath) {
								setWebAnnexPath(f.webPath);
							}
							num.setText("" + imagePath.size());
							fixListViewHeight();
							NewAnnexAdapter.this.notifyDataSetChanged();
						}
					});
				}
			});

			return convertView;
		}

	}

	class ViewHolder {
		ImageView iv;
		ImageView delete;
		TextView name;
		TextView size;
	}

	/**
	 * Sets the ListView height to the sum of its rows plus dividers so every row shows at once;
	 * for 3 rows of 60px and a 2px divider the height is 60*3 + 2*2 = 184.
	 */
	public void fixListViewHeight() {
		NewAnnexAdapter listAdapter = (NewAnnexAdapter) listview.getAdapter();
		int totalHeight = 0;
		if (listAdapter != null) {
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				// Passing a null convertView inflates a fresh row for each item, and measure(0, 0)
				// measures it with unspecified size constraints.
				View listViewItem = listAdapter.getView(i, null, listview);
				listViewItem.measure(0, 0);
				totalHeight += listViewItem.getMeasuredHeight();
			}

			android.view.ViewGroup.LayoutParams params = listview
					.getLayoutParams();
			params.height = totalHeight
					+ (listview.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
			listview.setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_pic_new_title_l:
			showInputDialog("请输入标题", title);
			break;
		case R.id.add_pic_new_permiss_l:
			// The chosen names and IDs come back through onActivityResult and fill selectedName
			// and selectedID.
			startActivityRight(SelectPermissActivity.class, SELECT_PERMISION);
			break;
		case R.id.new_annex_count_l:
			// flag tracks whether the attachment list is shown; the height is recomputed on
			// showing so it matches the current number of rows.
			if (!flag) {
				listview.setVisibility(View.VISIBLE);
				fixListViewHeight();
				flag = true;
			} else {
				listview.setVisibility(View.GONE);
				flag = false;
			}
			break;
		case R.id.new_annex_add:
			startSelectPhotoView();
			break;
		case R.id.new_detail_yes_send:
			// Publishing sends status "1".
			showProgessDialog("正在发布中,请稍后....");
			Api.NoticeAdd(title.getText().toString().trim(), selectedName,
					selectedID, count.getText().toString().trim(),
					getUser_2().varPerCode, getUser_2().varUserName,
					webAnnePath, "1", new CallBack() {
						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								CommonUtil.showShortToast(
										getApplicationContext(), "发布成功!");
							}else{
								showWrongMsg(result);
							}
						}
					});
			break;
		}
	}

}
