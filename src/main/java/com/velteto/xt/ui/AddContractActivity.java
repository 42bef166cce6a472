/*
 * A contract-entry form that collects the contract fields, an employee, a contract type and a
 * scanned image, then submits them with Api.addContract. Text fields are filled through input
 * dialogs and date pickers, the type comes from a dictionary-backed spinner, and the employee name
 * comes from an embedded SelectEmployeeFragment. The image goes gallery pick, then crop, then a
 * Base64 JPEG upload. The server URL that the upload returns is kept in strUrlURL and sent with
 * the contract. The upload has to succeed before the contract is submitted for that URL to be
 * included.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.otherutils.GralleyUtil;
import com.velteto.xt.view.SquareCenterImageView;

import java.io.ByteArrayOutputStream;

public class AddContractActivity extends com.velteto.xt.activity.BaseActivity {

	private Button yes_btn;

	private RelativeLayout strConCode_l;// 合同编号
	private TextView strConCode;
	private Spinner chrType;
	private RelativeLayout strSingTime_l;// 签定时间
	private TextView strSingTime;
	private RelativeLayout strTryBgTime_l;// 试用起始时间
	private TextView strTryBgTime;
	private RelativeLayout strTryEndTime_l;// 试用结束时间
	private TextView strTryEndTime;
	private RelativeLayout strUseTime_l;// 转正时间
	private TextView strUseTime;
	private RelativeLayout strEndTime_l;// 合同结束时间
	private TextView strEndTime;
	private SquareCenterImageView strUrlIV;
	private TextView strRemark;
	/**
	 * Server address returned by Api.upLoadImage; set only in the upload success callback, so it
	 * stays null until an image upload succeeds.
	 */
	private String strUrlURL;

	/**
	 * Created and attached in initView; onClick reads the selected employee name from it at submit
	 * time.
	 */
	private SelectEmployeeFragment selectEmployeeFragment;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_contract;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		initView();
	}

	/**
	 * Each row wrapper, the confirm button and the image view use the activity as click listener,
	 * so onClick tells them apart by view id; the TextViews hold the values that are read at
	 * submit.
	 */
	public void initView() {
		yes_btn = (Button) findViewById(R.id.adjust_zhiwei_btn_yes);
		yes_btn.setOnClickListener(this);
		strConCode = (TextView) findViewById(R.id.add_contract_num);
		strConCode_l = (RelativeLayout) findViewById(R.id.add_contract_num_l);
		strConCode_l.setOnClickListener(this);
		chrType = (Spinner) findViewById(R.id.add_contract_type);
		strSingTime = (TextView) findViewById(R.id.add_contract_dtmSignTime);
		strSingTime_l = (RelativeLayout) findViewById(R.id.add_contract_dtmSignTime_l);
		strSingTime_l.setOnClickListener(this);
		strTryBgTime = (TextView) findViewById(R.id.add_contract_strTryBgTime);
		strTryBgTime_l = (RelativeLayout) findViewById(R.id.add_contract_strTryBgTime_l);
		strTryBgTime_l.setOnClickListener(this);
		strTryEndTime = (TextView) findViewById(R.id.add_contract_strTryEndTime);
		strTryEndTime_l = (RelativeLayout) findViewById(R.id.add_contract_strTryEndTime_l);
		strTryEndTime_l.setOnClickListener(this);
		strUseTime = (TextView) findViewById(R.id.add_contract_strUseTime);
		strUseTime_l = (RelativeLayout) findViewById(R.id.add_contract_strUseTime_l);
		strUseTime_l.setOnClickListener(this);
		strEndTime = (TextView) findViewById(R.id.add_contract_strEndTime);
		strEndTime_l = (RelativeLayout) findViewById(R.id.add_contract_strEndTime_l);
		strEndTime_l.setOnClickListener(this);
		strUrlIV = (SquareCenterImageView) findViewById(R.id.add_contract_strUrl);
		strUrlIV.setOnClickListener(this);
		strRemark = (TextView) findViewById(R.id.add_contract_strRemark);
		selectEmployeeFragment = new SelectEmployeeFragment();
		// commit() is asynchronous, so the fragment is not necessarily attached when initView
		// returns.
		getFragmentManager().beginTransaction()
				.add(R.id.select_contain, selectEmployeeFragment).commit();
		// Fills the type spinner from the app dictionary entry for "ContractType";
		// getDicSpinnerValue maps the selection back to a value when submitting.
		loadDicSpinner(chrType, MyApp.getDicNameByKey("ContractType"), "全部");

	}

	// 检查数据
	public boolean checkData() {

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adjust_zhiwei_btn_yes:
			// The progress dialog opens before checkData; the success branch dismisses it, and the
			// failure branch calls showWrongMsg instead.
			showProgessDialog("正在添加中,请稍后....");
			if (checkData()) {
				// Every field is read and trimmed at click time, except strUrlURL, which is passed
				// as stored and may be null; the user code and name come from getUser_2.
				Api.addContract(getUser_2().varPerCode, getUser_2().varUserName,
						strConCode.getText().toString().trim(),
						selectEmployeeFragment.getName(), getDicSpinnerValue(chrType),
						strSingTime.getText().toString().trim(), strTryBgTime
								.getText().toString().trim(), strTryEndTime
								.getText().toString().trim(), strUseTime
								.getText().toString().trim(), strEndTime
								.getText().toString().trim(), strRemark
								.getText().toString().trim(), strUrlURL,
						new CallBack() {

							@Override
							public void taskFinish(Task task, Result result) {
								// On success the dialog closes and the form keeps its current
								// contents.
								if (result.bSuccess) {
									dismissDialog();
									
								} else {
									showWrongMsg(result);
								}
							}
						});
			}
			break;
		case R.id.add_contract_num_l:
			// The target TextView is handed over so the dialog can write the entered contract
			// number into it.
			showInputDialog("请输入合同编号", strConCode);
			break;
		case R.id.add_contract_dtmSignTime_l:
			pickDate(strSingTime);
			break;
		case R.id.add_contract_strTryBgTime_l:
			pickDate(strTryBgTime);
			break;
		case R.id.add_contract_strTryEndTime_l:
			pickDate(strTryEndTime);
			break;
		case R.id.add_contract_strUseTime_l:
			pickDate(strUseTime);
			break;
		case R.id.add_contract_strEndTime_l:
			pickDate(strEndTime);
			break;
		case R.id.add_contract_strUrl:
			// The gallery result comes back in onActivityResult under SELECT_PHOTO.
			GralleyUtil.opGalley(this, SELECT_PHOTO);
			break;

		default:
			break;
		}
	}

	/**
	 * Two distinct request codes let onActivityResult tell the gallery pick from the crop result.
	 */
	final int SELECT_PHOTO = 100;
	final int ZOOM_PHOTO = 101;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, leaving the preview and strUrlURL unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case SELECT_PHOTO:
				// Forwards the picked image to the crop step, whose result returns under
				// ZOOM_PHOTO.
				GralleyUtil.onResultToZoom(this, data, ZOOM_PHOTO);
				break;
			case ZOOM_PHOTO:
				setPicToView(data, strUrlIV);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 上传裁剪后的图片，成功后显示到 imageView
	 * 
	 * @param picdata
	 *            裁剪返回的数据
	 * @param imageView
	 */
	private void setPicToView(Intent picdata, final ImageView imageView) {
		// Expects the cropped Bitmap in the "data" extra; if the extras or the bitmap are missing,
		// the method returns without uploading.
		Bundle extras = picdata.getExtras();

		if (extras != null) {
			final Bitmap bitmap = extras.getParcelable("data");
			if (bitmap == null) {
				return;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 re-encodes the whole bitmap to JPEG in memory before encoding.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] in2b = baos.toByteArray();
			try {
				// Base64.DEFAULT wraps its output with line breaks, and the string is sent that
				// way.
				String encodeStr = Base64.encodeToString(in2b, Base64.DEFAULT);
				showProgessDialog("上传中...");

				Api.upLoadImage(encodeStr, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							dismissDialog();
							// The URL is stored and the preview replaced together, only after the
							// server accepts the upload.
							strUrlURL = result.OAUploadUrl;
							imageView.setImageBitmap(bitmap);
						} else {
							showWrongMsg(result);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
