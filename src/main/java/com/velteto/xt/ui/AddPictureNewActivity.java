/*
 * Runs a form for composing a picture news item. The user enters a title, picks recipients on
 * another screen, writes the body and attaches images from the gallery or the camera. Each image
 * goes through onActivityResult; gallery picks are cropped first, then setPicToView JPEG-encodes
 * the image, Base64-encodes it and uploads it. A successful upload adds a list row and appends the
 * returned server path to webAnnePath. The "localImagePath" preference carries the picked file's
 * path from the picker step to the upload step. Saving a draft from the menu and publishing send
 * the same fields, with status "0" or "1".
 */
package com.velteto.xt.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AddPictureNewActivity extends BaseActivity { 
	
	private TextView title;
	private RelativeLayout title_l;
	private TextView sender;
	private RelativeLayout sender_l;
	private EditText count;
	private RelativeLayout annex_l;
	private TextView num;
	private ImageView image;
	private ListView listview;
	private Button button;
	private NewsList newsList;
	
	/**
	 * webAnnePath holds every uploaded image's server path joined by "|", or null before the first
	 * upload; webThemePath holds one path, the most recently added image. selectedName and
	 * selectedID stay null until the recipient picker replies.
	 */
	private String strNID,selectedName,selectedID,webAnnePath,webThemePath;;
	/**
	 * Rows of the attachment list in upload order; the adapter, the count label and the delete
	 * handler all read this list, so it has to stay in step with webAnnePath.
	 */
	private List<UpLoadImage> imagePath = new ArrayList<UpLoadImage>();
	private NewAnnexAdapter adapter;
	private int currentIndex = 0;
	private int currentSize = 0;	
	/**
	 * Whether the attachment list is currently expanded; flipped by each click on the annex row.
	 */
	private boolean flag = false;

	/**
	 * onActivityResult recognises the recipient picker's reply by a result code equal to this
	 * value, so that screen has to finish with it.
	 */
	private final int SELECT_PERMISION = 100;
	private final int SELECT_PIC_KITKAT = 19;
	private final int SELECT_PIC_OTHER = 18;
	private final int PHOTO_ZOOM = 10;
	private final int SYS_INTENT_REQUEST = 0xFF01; // 系统相册
	private final int CAMERA_INTENT_REQUEST = 0xFF02; // 系统相机
	
	private UpLoadImage loadImage;
	private Bitmap bitmap;
	
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_new_picture_add;
	}

	@Override
	protected int setMenuType() {
		return 3;
	}
	
	@Override
	protected void addItemClick() {
		super.addItemClick();
		// Draft save makes the same call as publishing in onClick, but with status "0". The
		// progress dialog is dismissed here only on success; on failure the result goes to
		// showWrongMsg.
		showCheckDialog("提示", "是否需要保存到草稿箱", new CheckCallback() {
			
			@Override
			public void checkYes() {
				
				showProgessDialog("正在保存中,请稍后....");
				Api.pivtureNewAdd(title.getText().toString().trim(), selectedName, selectedID, count.getText().toString().trim(),
						getUser_2().varPerCode, getUser_2().varUserName, webAnnePath, "0", webThemePath, new CallBack() {
							
							@Override
							public void taskFinish(Task task, Result result) {
								if (result.bSuccess) {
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
	
	@Override
	protected void initMain() {
		getSupportActionBar().setTitle("添加图片新闻");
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
		// Tapping a row opens DetailImageActivity with that row's local file path under "newUri";
		// camera rows carry the path of the JPEG that cameraCamera wrote.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("newUri", imagePath.get(position).localPath);
				startActivityIn(DetailImageActivity.class, bundle);
			}
		});
	}
	
	/**
	 * 系统相册、相机方式
	 */
	private void showCustomAlertDialog(){
		// The custom layout is set after show(), so it replaces the content the dialog installs.
		// An alpha of 0.7 makes the whole dialog window translucent.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window win = alertDialog.getWindow();
		WindowManager.LayoutParams lp=win.getAttributes();
		win.setGravity(Gravity.CENTER);
		lp.alpha=0.7f;
		win.setAttributes(lp);
		win.setContentView(R.layout.select_crame_dialog);
		Button cancelBtn = (Button) win.findViewById(R.id.cancle);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		Button camera_phone = (Button) win.findViewById(R.id.photo);
		camera_phone.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Each button dismisses the dialog before launching; both pickers reply through
				// onActivityResult.
				alertDialog.dismiss();
				systemPhoto();
			}
		});
		Button camera_camera = (Button) win.findViewById(R.id.crame);
		camera_camera.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				cameraPhoto();
			}
		});
	}
	
	/**
	 * 选择系统相册
	 */
	private void systemPhoto() {
		Intent intent = new Intent();
	    // The gallery reply comes back under SYS_INTENT_REQUEST and is sent to the crop step
	    // before upload.
	    intent.setType("image/*");
	    intent.setAction(Intent.ACTION_GET_CONTENT);
	    startActivityForResult(intent, SYS_INTENT_REQUEST);
	}	
	
	/**
	 * 选择系统相机
	 */
	private void cameraPhoto() {
		// SD卡不可用时提示
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Without EXTRA_OUTPUT the camera returns only a small thumbnail bitmap in the "data"
            // extra, which is what cameraCamera and setPicToView read.
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(i, CAMERA_INTENT_REQUEST);
        }
	}
	
	/**
	 * Scales an image wider than 80 px down to 80 px wide, keeping its aspect ratio, and rotates
	 * it 90 degrees first when sysImage is set; narrower images are returned as they are. Example:
	 * 400x300 gives a scale of 0.2 and becomes 80x60, or 60x80 when rotated.
	 */
	private Bitmap compressionBigBitmap(Bitmap bitmap, boolean sysImage){
		if (bitmap.getWidth() > 80) {
			float scale = 80f / bitmap.getWidth();
			System.out.println("缩放比例---->" + scale);
			Matrix matrix = new Matrix();
			if (sysImage) {
				matrix.setRotate(90);// 旋转90度
			}
			matrix.postScale(scale, scale);
			Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			int height = newBitmap.getWidth();
			int width = newBitmap.getHeight();
			Log.i("alex.sample", "压缩后的宽高----> width: " + width + " height:" + height);
			return newBitmap;
		}
		return bitmap;
	}
	
	/**
	 * Writes the camera thumbnail to a JPEG under myImage on external storage. The file is named
	 * after the current time to the millisecond. Its path is stored under "localImagePath" so that
	 * setPicToView can attach it to the uploaded row.
	 */
	private void cameraCamera(Intent data){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String filename = formatter.format(System.currentTimeMillis()) + ".jpg";
		Log.i("alex.sample", "image name:" + filename);
		Toast.makeText(AddPictureNewActivity.this, filename,
				Toast.LENGTH_LONG).show();

		// 获取返回的图片数据
		Bitmap bundle = (Bitmap) data.getExtras().get("data");
		FileOutputStream b = null;
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/myImage/";// 定义存储图片路径
		File file = new File(path);
		// A failure to create the folder shows up as the FileNotFoundException caught below.
		if (!file.exists() && !file.isDirectory()) {
			file.mkdirs();
		}
		String fileName = file.getPath() + "/" + filename;
		Log.i("alex.sample", "camera file path:" + fileName);
		// setPicToView reads this key later in the same onActivityResult call.
		SharedPreferencesUtil.put(AddPictureNewActivity.this, "localImagePath", fileName);
		try {
			b = new FileOutputStream(fileName);
			bundle.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The finally block flushes and closes the stream whether or not compress threw.
			try {
				if (b != null) {
					b.flush();
					b.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Opens a chooser for any openable file type. The request code depends only on whether the API
	 * level is at least 19, and both codes lead to the crop step.
	 */
	public void startSelectPhotoView()
	{
		Intent getAlbum = new Intent();
		getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
		getAlbum.setType("*/*");
		if (Build.VERSION.SDK_INT >= 19)
		{
			getAlbum.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(getAlbum, SELECT_PIC_KITKAT);
		} else
		{
			getAlbum.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(getAlbum, SELECT_PIC_OTHER);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picker, camera and crop replies count only with RESULT_OK; a cancel or any other result
		// code is ignored unless it equals SELECT_PERMISION.
		if (RESULT_OK == resultCode) {
			Uri newUri;
			switch (requestCode) {
			// Last step of the gallery path: the crop activity returns the 300x300 bitmap in its
			// extras, and setPicToView uploads it.
			case PHOTO_ZOOM:
				if (data != null) {
					setPicToView(data);
				}
				break;
			case SELECT_PIC_OTHER:
			{
				Uri iuri = data.getData();
				// FileUtil.getPath turns the content Uri into a file path. That path is saved for
				// the later list row and also rebuilt into a file Uri for the crop activity.
				String localtempImageFileName = FileUtil.getPath(this, iuri);
				SharedPreferencesUtil.put(AddPictureNewActivity.this, "localImagePath", localtempImageFileName);
				newUri = Uri.parse("file:///" + localtempImageFileName);
				startPhotoZoom(newUri);
				break;
			}
			
			case CAMERA_INTENT_REQUEST:
				// The camera path skips cropping. The thumbnail is written to disk first, which
				// sets localImagePath, and then the same intent's "data" bitmap is uploaded.
				cameraCamera(data);
				setPicToView(data);
				break;
			case SYS_INTENT_REQUEST:
			case SELECT_PIC_KITKAT:
				Uri uri = data.getData();
				String localtempImageFileName1 = FileUtil.getPath(this, uri);
				SharedPreferencesUtil.put(AddPictureNewActivity.this, "localImagePath", localtempImageFileName1);
				newUri = Uri.parse("file:///" + localtempImageFileName1);
				startPhotoZoom(newUri);
				break;
			default:
				break;
			}
		} else if (resultCode == SELECT_PERMISION) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				selectedName = bundle.getString("selectedName");
				selectedID = bundle.getString("selectedID");
				sender.setText(selectedName);
			}
		}
	}
	
	public void saveBitmap(Bitmap mBitmap) {
		File f = new File(Environment.getExternalStorageDirectory(), "");
		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Asks an activity handling com.android.camera.action.CROP for a square 300x300 crop returned
	 * inline through return-data; the result arrives under PHOTO_ZOOM.
	 */
	public void startPhotoZoom(Uri uri) {
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, PHOTO_ZOOM);
	}
	
	/**
	 * Uploads one image; if there is no bundle or no bitmap, it returns without doing anything.
	 * The local path is read before the asynchronous reply and captured, so a later pick that
	 * overwrites the preference cannot change this row's path.
	 */
	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			final Bitmap bitmap = bundle.getParcelable("data");
			if (bitmap == null) {
				return;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			final String localPath = (String) SharedPreferencesUtil.get(AddPictureNewActivity.this, "localImagePath", "");
			try {
				String str = Base64.encodeToString(b, Base64.DEFAULT);
				Api.upLoadImage(str, new CallBack() {
					
					@Override
					public void taskFinish(Task task, Result result) {
						// Only a successful upload adds a row. The server's strMsg is the image's
						// web path; it is appended to webAnnePath and also becomes the theme
						// image.
						if (result.bSuccess) {
							loadImage = new UpLoadImage();
							loadImage.webPath = result.strMsg;
							setWebAnnexPath(result.strMsg);
							webThemePath = result.strMsg;
							loadImage.bitmap = bitmap;
							loadImage.localPath = localPath;
							imagePath.add(loadImage);
							num.setText(imagePath.size()+"");
							// The height is refit before notifying, because the list is sized to
							// its content rather than scrolling.
							fixListViewHeight();
							adapter.notifyDataSetChanged();
						}else{
							showWrongMsg(result);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the "|"-separated path list: the first call sets it and each later call appends.
	 * Example: uploads returning a, then b, then c give "a|b|c".
	 */
	public void setWebAnnexPath(String result){
			if(webAnnePath == null){
				webAnnePath = result;
			}else{
				webAnnePath = webAnnePath + "|" + result;
			}
	}	
	
	/**
	 * Sets the ListView height to the sum of its rows' heights plus the dividers between them, so
	 * every row shows without inner scrolling. Example: three 60 px rows with a 1 px divider give
	 * 180 + 2 = 182.
	 */
	public void fixListViewHeight() {  
		NewAnnexAdapter listAdapter = (NewAnnexAdapter) listview.getAdapter();
		int totalHeight = 0;
		if (listAdapter != null) {
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				// Each row is inflated afresh, with a null convertView, and measured unconstrained
				// by measure(0, 0).
				View listViewItem = listAdapter.getView(i, null, listview);
				listViewItem.measure(0, 0);
		        totalHeight += listViewItem.getMeasuredHeight();
		     }
		    ViewGroup.LayoutParams params = listview.getLayoutParams();
		        params.height = totalHeight + (listview.getDividerHeight() * Math.max(0, listAdapter.getCount() -1));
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
			startActivityRight(SelectPermissActivity.class, SELECT_PERMISION);
			break;
		case R.id.new_annex_count_l:
			// The height is recomputed on expanding, because rows may have been added while the
			// list was hidden.
			if (!flag) {
				listview.setVisibility(View.VISIBLE);
				fixListViewHeight();
				flag = true;
			}else{
				listview.setVisibility(View.GONE);				
				flag = false;
			}
			break;
		case R.id.new_annex_add:
			showCustomAlertDialog();
			break;
		case R.id.new_detail_yes_send:
			showProgessDialog("正在发布中,请稍后....");
			// Publishing sends status "1". The attachment and theme paths are whatever the uploads
			// and deletes have left, or null if there are none.
			Api.pivtureNewAdd(title.getText().toString().trim(), selectedName, selectedID, count.getText().toString().trim(),
					getUser_2().varPerCode, getUser_2().varUserName, webAnnePath, "1", webThemePath, new CallBack() {
						
						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(), "发布成功!");
							}else{
								showWrongMsg(result);
							}
						}
						
					});
			break;
		}
	}
	
	/**
	 * Shows imagePath as rows; item ids are simply list positions.
	 */
	class NewAnnexAdapter extends BaseAdapter{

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (getCount() == 0) {
				return null;
			}
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.new_add_annex_list_item, null);
				holder.iv = (ImageView) convertView.findViewById(R.id.new_add_annex_item_iv);
				holder.name = (TextView) convertView.findViewById(R.id.new_add_annex_item_name);
				holder.size = (TextView) convertView.findViewById(R.id.new_add_annex_item_size);
				holder.delete = (ImageView) convertView.findViewById(R.id.new_add_annex_item_delet);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.iv.setImageBitmap(imagePath.get(position).bitmap);
			// Row names are zero-based, so the first image is labelled 图片0.
			holder.name.setText("图片" + position+"");
			// The size shown is the bitmap's in-memory byte count divided by 1000, not the size of
			// the uploaded JPEG. A 300x300 ARGB_8888 bitmap has 360000 bytes and shows 360kb.
			holder.size.setText(imagePath.get(position).bitmap.getByteCount()/ 1000
					+ "kb");
			holder.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showCheckDialog("提示", "确定要删除当前已上传的图片嘛？", new CheckCallback() {
						
						@Override
						public void checkYes() {
							// The removal uses the position captured when this row was bound. The
							// paths sent, the theme (the last image) and the count follow the rows
							// that remain.
							imagePath.remove(position);
							webAnnePath = null;
							webThemePath = null;
							// Rebuilding from the remaining rows keeps webAnnePath in step with
							// them; if rows a and c are left, it becomes "a|c" and the theme
							// becomes c.
							for (UpLoadImage i : imagePath) {
								setWebAnnexPath(i.webPath);
								webThemePath = i.webPath;
							}
							num.setText(imagePath.size()+"");
							fixListViewHeight();
							adapter.notifyDataSetChanged();
						}
					});
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Kept in each row's tag, so a recycled row reuses its looked-up views.
	 */
	class ViewHolder{
		ImageView iv;
		TextView name;
		ImageView delete;
		TextView size;
	}
	
	/**
	 * One uploaded attachment: its server path from the upload reply, its local file path from the
	 * localImagePath preference, and the bitmap shown in its row.
	 */
	class UpLoadImage{
		String webPath;
		String localPath;
		Bitmap bitmap;
	}
}
