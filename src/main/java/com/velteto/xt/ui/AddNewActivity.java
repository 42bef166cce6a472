/*
 * Screen for composing a notice with a title, chosen recipients, body text and Word attachments,
 * then publishing it or saving it as a draft through Api.newAdd. Picking an attachment opens a
 * content chooser; onActivityResult resolves the file, accepts only .doc or .docx names, and
 * setPicToView uploads it Base64-encoded. Each successful upload appends an UpLoadFile to
 * imagePath, which backs the attachment list adapter, and extends webAnnePath, the "|"-joined
 * server paths sent with the notice. The recipient picker answers through onActivityResult with
 * result code SELECT_PERMISION, filling selectedName and selectedID. Deleting a row rebuilds
 * webAnnePath from the remaining entries so the two stay in step.
 */
package com.velteto.xt.ui;

import android.annotation.SuppressLint;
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
import android.widget.Spinner;
import android.widget.TextView;

import com.velteto.entity.LogOnData;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.SelectPermitionActivity;
import com.velteto.xt.fragment.SelectPermissionFragment;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.FileUtil;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddNewActivity extends SelectPermitionActivity
{
	private TextView title,num,sender;
	private RelativeLayout title_l,annex_l,sender_l;
	private EditText count;
	private Button button,draft;
	/**
	 * Most recent upload entry; it is replaced by a new object on every successful upload before
	 * being added to imagePath.
	 */
	private UpLoadFile loadFile;
	private ImageView image;
	/**
	 * Server paths of all uploaded attachments joined by "|", or null while none are attached; it
	 * is passed unchanged to Api.newAdd.
	 */
	private String webAnnePath;
	private Spinner authority;
	/**
	 * Uploaded attachments in upload order; NewAnnexAdapter reads rows from it, so every change
	 * must be followed by notifyDataSetChanged.
	 */
	private List<UpLoadFile> imagePath=new ArrayList<UpLoadFile>();
	/**
	 * True while the attachment list is shown; flipped by each tap on the attachment row.
	 */
	private boolean flag =false;
	private ListView listview;
	private NewAnnexAdapter adapter;
	/**
	 * Recipient name and ID returned by the permission picker; both stay null until a recipient is
	 * chosen.
	 */
	private String selectedName,selectedID;
	/**
	 * Sent as the request code when opening the picker, and also matched against the result code
	 * in onActivityResult.
	 */
	private final int SELECT_PERMISION=100;
	
	/**
	 * Both request codes launch the same ACTION_GET_CONTENT chooser and are handled identically;
	 * only the SDK check picks between them.
	 */
	private final int SELECT_PIC_KITKAT = 19;
	private final int SELECT_PIC_OTHER = 18;
	
	@Override
	protected int setLayoutResId()
	{
		return R.layout.activity_new_add;
	}

	@Override
	public LogOnData getLogOnData()
	{
		return getUser_2();
	}

	@Override
	protected int setMenuType()
	{
		return 0;
	}

	@Override
	protected void addItemClick()
	{
		// On confirmation the current form is sent with status "0", the same value the draft
		// button uses, while the send button uses "1".
		showCheckDialog("提示", "是否需要保存", new CheckCallback()
		{
			
			@Override
			public void checkYes()
			{
				showProgessDialog("正在保存中,请稍后....");
				Api.newAdd(title.getText().toString().trim(), selectedName, selectedID, count.getText().toString().trim(),
						getUser_2().varPerCode,getUser_2().varUserName, webAnnePath,"0", new CallBack()
						{
							
							@Override
							public void taskFinish(Task task, Result result)
							{
								if (result.bSuccess)
								{
									dismissDialog();
									CommonUtil.showShortToast(getApplicationContext(), "成功保存至草稿箱!");
								}else{
									showWrongMsg(result);
								}
							}
						});
			}
		});
	}

	@SuppressWarnings("unused")
	@Override
	protected void initMain()
	{
		authority=(Spinner) findViewById(R.id.authority);
		loadSpinner();
		title=(TextView) findViewById(R.id.add_pic_new_title);
		title_l=(RelativeLayout) findViewById(R.id.add_pic_new_title_l);
		title_l.setOnClickListener(this);
		num=(TextView) findViewById(R.id.new_annex_tv1);
		sender=(TextView) findViewById(R.id.add_pic_new_permiss);
		sender_l=(RelativeLayout) findViewById(R.id.add_pic_new_permiss_l);
		sender_l.setOnClickListener(this);
		count=(EditText) findViewById(R.id.new_detail_count_tv);
		annex_l=(RelativeLayout) findViewById(R.id.new_annex_count_l);
		annex_l.setOnClickListener(this);
		image=(ImageView) findViewById(R.id.new_annex_add);
		image.setOnClickListener(this);
		button=(Button) findViewById(R.id.new_detail_yes_send);
		button.setOnClickListener(this);
		draft=(Button) findViewById(R.id.draft);
		draft.setOnClickListener(this);
		listview=(ListView) findViewById(R.id.new_annex_listview);
		adapter=new NewAnnexAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Bundle bundle=new Bundle();
				// The row's local file path is handed to the detail screen under the key "newUri".
				bundle.putString("newUri",imagePath.get(position).localPath);
				startActivityIn(DetailImageActivity.class, bundle);
			}
		});
	}
	
	//加载数据
	public void loadSpinner()
	{
		// Requests the permission list for the current user's code; a successful result is
		// received but not applied to the spinner here.
		Api.ReadPhonePerm(getUser_2().varPerCode,new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					
				}
			}
		});
	}
	
	//选择附件
	public void startSelectPhotoView()
	{
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		if (Build.VERSION.SDK_INT >= 19)
		{
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, SELECT_PIC_KITKAT);
		} else
		{
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, SELECT_PIC_OTHER);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (RESULT_OK == resultCode)
		{
			switch (requestCode)
			{
			case SELECT_PIC_KITKAT:
                    Uri uri = data.getData();
                    String path = FileUtil.getPath(this, uri);
                    // The picked path is kept in preferences so setPicToView can attach it
                    // as the entry's local path.
                    SharedPreferencesUtil.put(this, "localImagePath", path);      
                    Uri newUri = Uri.parse("file:///" + path);                    
                    File file =FileUtil.getFile(getApplicationContext(), newUri);
                    String name1=file.getName();
                    // Keeps the last four characters of the name: "report.docx" gives "docx" and
                    // is accepted, "notes.doc" gives ".doc" and is accepted, "scan.pdf" gives
                    // ".pdf" and is rejected.
                    String type1=name1.substring(name1.length()-4);
                    if (type1.equals(".doc") || type1.equals("docx")) {
                    	setPicToView(file);
					}else {
						CommonUtil.showShortToast(getApplicationContext(),
								"文件格式错误");
					}
                    break;
			case SELECT_PIC_OTHER:
				Uri uri1 = data.getData();
				String path1 = FileUtil.getPath(this, uri1);
                SharedPreferencesUtil.put(AddNewActivity.this,"localImagePath", path1);
                Uri newUri1 = Uri.parse("file:///" +path1);
                File file1=FileUtil.getFile(getApplicationContext(), newUri1);
                String name=file1.getName();
                String type=name.substring(name.length()-4);
                if (type.equals(".doc") || type.equals("docx")) {
                	setPicToView(file1);
				}else {
					CommonUtil.showShortToast(getApplicationContext(),
							"文件格式错误");
				}
                break;
			default:
				break;
			}
			
		}
		else if(resultCode==SELECT_PERMISION)
		{
			// The picker's reply carries the recipient in its extras; without data the previous
			// selection is kept.
			if (data!=null) {
				Bundle bundle=data.getExtras();
				selectedName=bundle.getString("selectedName");
				selectedID=bundle.getString("selectedID");
				sender.setText(selectedName);
			}
		}
	}
	
	/**
	 * Reads the whole file into memory, Base64-encodes it with Base64.DEFAULT (which wraps lines
	 * every 76 characters) and uploads it; on success the server returns the stored path in
	 * strMsg.
	 */
	private void setPicToView(File file)
	{
		if (file != null)
		{
			byte[] data =FileUtil.getBytesFromFile(file);
			// Read before the upload starts and captured as final, so a later pick that overwrites
			// the preference does not change this entry's local path.
			final String localPath=(String) SharedPreferencesUtil.get(AddNewActivity.this, "localImagePath", "");
			try
			{
				String str = Base64.encodeToString(data, Base64.DEFAULT);			
				Api.upLoadDoc(str, new CallBack()
				{
					@Override
					public void taskFinish(Task task,Result result)
					{
						if (result.bSuccess)
						{
							loadFile=new UpLoadFile();
							loadFile.webPath=result.strMsg;
							// Keeps webAnnePath in the same order as imagePath, which the delete
							// handler relies on when rebuilding it.
							setWebAnnexPath(result.strMsg);
							loadFile.localPath=localPath;
							imagePath.add(loadFile);
							num.setText(""+imagePath.size());
							// Height is recomputed before notifying the adapter because the list
							// is sized to show all rows rather than scroll.
							fixListViewHeight();
							adapter.notifyDataSetChanged();
						}else{
							showWrongMsg(result);
						}
					}
				});
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// 多个附件路径以 "|" 连接
	public void setWebAnnexPath(String result)
	{
		// The first path is stored as is and later ones are appended with a separator: "a" then
		// "b" then "c" gives "a|b|c".
		if(webAnnePath==null)
		{
			webAnnePath=result;
		}
		else
		{
			webAnnePath=webAnnePath+"|"+result;
		}
	}
	 
	 public void fixListViewHeight() 
	 {
		 NewAnnexAdapter listAdapter=(NewAnnexAdapter) listview.getAdapter();
		 int totalHeight = 0;
		 if (listAdapter != null)
		 {
	            int len = listAdapter.getCount();
	            for (int index = 0; index < len; index++) 
	            {
	            	// Each row is inflated fresh and measured with an unspecified spec (0, 0), so
	            	// the sum is the natural height of all rows.
	            	View listViewItem = listAdapter.getView(index, null, listview);
	                listViewItem.measure(0, 0);
	                totalHeight += listViewItem.getMeasuredHeight();
	            }
	            ViewGroup.LayoutParams params = listview.getLayoutParams();
	            // n rows have n - 1 dividers between them (0 rows none). For example, 3 rows of 60px with a 2px
	            // divider give 3*60 + 2*2 = 184.
	            params.height = totalHeight + (listview.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
	            listview.setLayoutParams(params);
        }
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.add_pic_new_title_l:
			showInputDialog("请输入标题", title);	
			// The fragment is added only when the container is empty, so repeated taps on the
			// title row do not stack fragments.
			if (getFragmentManager().findFragmentById(R.id.UserID) == null) {
				getFragmentManager().beginTransaction().add(R.id.UserID, SelectPermissionFragment.newInstance(true)).commit();
			}
			break;
		case R.id.add_pic_new_permiss_l:
			// The picker's answer comes back through onActivityResult with result code
			// SELECT_PERMISION.
			startActivityRight(SelectPermissActivity.class, SELECT_PERMISION);
			break;
		case R.id.new_annex_count_l:
			if (!flag)
			{
				listview.setVisibility(View.VISIBLE);
				// Resize on showing so rows added while the list was hidden are included in its
				// height.
				fixListViewHeight();
				flag=true;
			}else {
				listview.setVisibility(View.GONE);
				flag=false;
			}
			
			break;
		case R.id.new_annex_add:
			startSelectPhotoView();
			break;
		case R.id.new_detail_yes_send:
			showProgessDialog("正在发布中,请稍后....");
			// Publishes with status "1"; the title and body are trimmed, and recipient fields and
			// webAnnePath may still be null if nothing was chosen.
			Api.newAdd(title.getText().toString().trim(),selectedName,selectedID,count.getText().toString().trim(),
					getUser_2().varPerCode,getUser_2().varUserName, webAnnePath,"1", new CallBack()
					{
						@Override
						public void taskFinish(Task task, Result result)
						{
							if(result.bSuccess)
							{
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(), "发布成功!");
							}else{
								showWrongMsg(result);
							}
						}
					});
			break;
		case R.id.draft:
			showProgessDialog("正在保存中,请稍后....");
			// Saves as a draft with status "0", the same call the confirm dialog in addItemClick
			// makes.
			Api.newAdd(title.getText().toString().trim(),selectedName,selectedID,count.getText().toString().trim(),
					getUser_2().varPerCode,getUser_2().varUserName, webAnnePath,"0", new CallBack()
					{
						@Override
						public void taskFinish(Task task, Result result)
						{
							if(result.bSuccess)
							{
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(), "发布成功!");
							}else{
								showWrongMsg(result);
							}
						}
					});
			break;

		default:
			break;
		}		
	}
	
	//listview
	class NewAnnexAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return imagePath.size();
		}

		@Override
		public Object getItem(int position)
		{
			return imagePath.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows exist only while imagePath is non-empty; with no entries no view is built.
			if(getCount()!=0)
			{
				// Position captured as final so the delete callback removes the row that was
				// tapped.
				final int p=position;
				ViewHolder holder;
				if (convertView==null)
				{
					holder=new ViewHolder();
					// Views are inflated once and then reused through the ViewHolder stored in the
					// tag, so only the label and delete listener are reset per row.
					convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.new_add_annex_list_item, null);
					holder.iv=(ImageView) convertView.findViewById(R.id.new_add_annex_item_iv);
					holder.name=(TextView) convertView.findViewById(R.id.new_add_annex_item_name);
					holder.size=(TextView) convertView.findViewById(R.id.new_add_annex_item_size);
					holder.delete=(ImageView) convertView.findViewById(R.id.new_add_annex_item_delet);
					convertView.setTag(holder);
				}else
				{
					holder=(ViewHolder) convertView.getTag();
				}
				// Rows are labelled by position, so after a deletion the labels renumber from 0.
				holder.name.setText("图片"+position);
				holder.delete.setOnClickListener(new View.OnClickListener()
				{					
					@Override
					public void onClick(View v)
					{						
						showCheckDialog("提示","确定要删除当前已上传的图片嘛？", new CheckCallback()
						{							
							@Override
							public void checkYes()
							{
								imagePath.remove(p);
								// The joined path is cleared and rebuilt from the remaining
								// entries, dropping the removed file's server path while keeping
								// the order.
								webAnnePath=null;
								for (UpLoadFile f : imagePath)
								{
									setWebAnnexPath(f.webPath);
								}
								num.setText(""+imagePath.size());
								fixListViewHeight();
								notifyDataSetChanged();
							}
						});
					}
				});
				return convertView;
			}
			return null;
		}	
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder
	{
		ImageView iv; 
		 TextView name;
		 TextView size;
		 ImageView delete;
	}
	
	/**
	 * Pairs an attachment's on-device path, used for the detail view, with its server path, used
	 * when sending.
	 */
	class UpLoadFile
	{
		String localPath;
		String webPath;
	}
	
}
