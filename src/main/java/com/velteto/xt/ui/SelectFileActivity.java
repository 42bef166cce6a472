/*
 * Lets the user pick a file, crop it to a square image, upload it and hand both paths back to the
 * calling screen. The title-bar add action calls startSelectPhotoView, which opens the system
 * picker. onActivityResult turns the picked URI into a file URI and passes it to startPhotoZoom,
 * whose result comes back to onActivityResult under PHOTO_ZOOM. setPicToView then encodes the
 * cropped bitmap and uploads it. The confirm button shows only after the upload succeeds, and
 * onClick returns webImagePath and localImagePath through setResult.
 */
package com.velteto.xt.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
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

/**
 * Function:SelectFileActivity 选择文件，剪切后上传
 */
public class SelectFileActivity extends BaseActivity
{
	private ImageView selectIamge;
	private Button	 btn;
	/**
	 * Set from the upload response's strMsg, so it stays null until an upload succeeds.
	 */
	private String	 webImagePath;
	private String	 tagName;
	private String	 localImagePath;	// 本地图片路径

	/* 请求码 */
	private final int SELECT_PIC_KITKAT = 19;
	/**
	 * These request codes let onActivityResult tell picker results from crop results; 19 also
	 * serves as the SDK level threshold in startSelectPhotoView.
	 */
	private final int SELECT_PIC_OTHER = 18;
	private final int PHOTO_ZOOM = 10;		// 剪切

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_select_file;
	}

	@Override
	protected int setMenuType() {
		return 3;
	}
	@Override
	protected void addItemClick() {
		// Entry point of the pick, crop and upload chain.
		startSelectPhotoView();
	}
	@Override
	protected void initMain() {
		selectIamge = (ImageView) findViewById( R.id.selectPicImageView );
		btn = (Button) findViewById( R.id.selectPic_btn );
		// The activity itself handles this button; see onClick for how the result returns to the
		// caller.
		btn.setOnClickListener( this );
	}
	
	/**
	 * Function:saveBitmap 将图片以JPEG格式写入外部存储
	 * 
	 * @param mBitmap
	 */
	public void saveBitmap(Bitmap mBitmap)
	{
		File f = new File( Environment.getExternalStorageDirectory(), "" );
		try
		{
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream( f );
			mBitmap.compress( Bitmap.CompressFormat.JPEG, 100, fOut );
			fOut.flush();
			fOut.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void startSelectPhotoView() {
		Intent intent = new Intent();
		intent.putExtra("tag", "value");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		if (Build.VERSION.SDK_INT >= SELECT_PIC_KITKAT) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, SELECT_PIC_KITKAT);
		} else {
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent,SELECT_PIC_OTHER);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri ivUri;
		Uri newUri;
		String path;

		// A cancelled pick or crop matches no case, so the fields keep their previous values.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case SELECT_PIC_OTHER:
					ivUri = data.getData();
					// The content URI is resolved to a filesystem path so it can be stored and
					// rebuilt as a file URI for the crop intent.
					path= FileUtil.getPath(this, ivUri);
					SharedPreferencesUtil.put(this,"localImagePath",path);
					newUri = Uri.parse("file:///" + path);
					localImagePath = newUri.toString();
					startPhotoZoom(newUri); // 开始剪切
					break;
				case SELECT_PIC_KITKAT:
					Uri selectedImage = data.getData();
					path=FileUtil.getPath(this, selectedImage);
					SharedPreferencesUtil.put(this, "localImagePath", path);
					newUri = Uri.parse("file:///" + path);
					localImagePath = newUri.toString();
					startPhotoZoom(newUri); // 开始剪切

					break;
				case PHOTO_ZOOM:
					// Because return-data is true, the cropper sends its bitmap inside the result
					// intent's extras, which setPicToView reads.
					if (data != null) {
						setPicToView( data );
					}
					break;
				default:
					break;
			}
		}
		
	}

	public void startPhotoZoom(Uri uri)
	{
		Intent intent = new Intent( "com.android.camera.action.CROP" );
		intent.setDataAndType( uri, "image/*" );
		intent.putExtra( "crop", "true" );
		intent.putExtra( "aspectX", 1 );
		intent.putExtra( "aspectY", 1 );
		// A 1:1 aspect ratio with a 300 by 300 output asks for a small square image that can
		// travel inside the result intent.
		intent.putExtra( "outputX", 300 );
		intent.putExtra( "outputY", 300 );
		intent.putExtra( "return-data", true );
		intent.putExtra("noFaceDetection", true);
		startActivityForResult( intent, PHOTO_ZOOM );
	}

	private void setPicToView(Intent picdata)
	{
		Bundle extras = picdata.getExtras();

		Log.i( "lyz", "tag=" + picdata.getStringExtra( "tag" ) );
		if (extras != null)
		{

			// The cropped image comes back as a Bitmap under the data key.
			Bitmap bitmap = (Bitmap) extras.getParcelable( "data" );
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress( Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream );
			byte[] bs = byteArrayOutputStream.toByteArray();
			try
			{
				// Base64.DEFAULT wraps lines in the encoded JPEG string sent to the server.
				String s = Base64.encodeToString( bs, Base64.DEFAULT );

				showProgessDialog( "上传中..." );
				// 上传图片
				Api.upLoadImage( s, new CallBack()
				{

					@Override
					public void taskFinish(Task task, Result result) {
						if( result.bSuccess ){
							dismissDialog();
							webImagePath = result.strMsg;
							
							CommonUtil.showShortToast( getApplicationContext(), "上传成功，地址为:" + webImagePath );
							
							// The preview and the confirm button appear only here, after the
							// server has returned the web path.
							selectIamge.setImageBitmap( bitmap );
							btn.setVisibility( View.VISIBLE );
						} else {
							showWrongMsg( result );
						}
					}
				} );
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
			case R.id.selectPic_btn:
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Both the server path and the local file URI go back to the caller under these
				// keys.
				bundle.putString( "webImagePath", webImagePath );
				bundle.putString( "localImagePath", localImagePath );
				intent.putExtras( bundle );
				setResult( Activity.RESULT_OK, intent );
				finish();
				break;
		}
	}
}
