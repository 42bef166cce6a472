/*
 * Loads one contract's renewal data, fills the form and renewal history, and sends a renewal
 * request. initMain binds the views and asks Api.initRenewContract for the person code passed in
 * the Intent. On success it stores the first Renew entry in the shared Renew field, and setDate
 * copies it into the views and attaches RenewAdapter. Tapping the image runs a gallery pick, then
 * a zoom step, then an upload whose returned URL is kept in strUrlURL. The confirm button sends
 * that URL with the form values, so it carries null if no upload has succeeded.
 */
package com.velteto.xt.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnerix.app.MyApp;
import com.velteto.entity.Dic;
import com.velteto.entity.Renew;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.otherutils.GralleyUtil;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.LoadImageUtil;
import com.velteto.xt.view.SquareCenterImageView;

import java.io.ByteArrayOutputStream;

public class RenewContractActivity extends BaseActivity {
	/**
	 * Request codes for the two activity results; they must differ so onActivityResult can tell a
	 * gallery pick from a zoom result.
	 */
	final int SELECT_PHOTO = 100;
	final int ZOOM_PHOTO = 101;
	private Button yes_btn;
	private ListView listView;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_renew_contract;
	}

	protected int setMenuType() {
		return 0;
	}

	private TextView strConCode, name, strRemark, strUseTime, strEndTime;
	private Spinner chrType;
	private RelativeLayout strUseTime_l, strEndTime_l;

	public void initView() {
		yes_btn = (Button) findViewById(R.id.adjust_zhiwei_btn_yes);
		yes_btn.setText("确定续签");
		yes_btn.setOnClickListener(this);
		strConCode = (TextView) findViewById(R.id.add_contract_num);
		name = (TextView) findViewById(R.id.add_contract_name);
		chrType = (Spinner) findViewById(R.id.add_contract_type);
		strUseTime = (TextView) findViewById(R.id.add_contract_strUseTime);
		strUseTime_l = (RelativeLayout) findViewById(R.id.add_contract_strUseTime_l);
		strUseTime_l.setOnClickListener(this);
		strUrlIV = (SquareCenterImageView) findViewById(R.id.add_contract_strUrl);
		strUrlIV.setOnClickListener(this);
		strEndTime = (TextView) findViewById(R.id.add_contract_strEndTime);
		strEndTime_l = (RelativeLayout) findViewById(R.id.add_contract_strEndTime_l);
		strEndTime_l.setOnClickListener(this);
		strRemark = (TextView) findViewById(R.id.add_contract_strRemark);
		listView = (ListView) findViewById(R.id.renew_list);

	}

	protected void initMain() {
		initView();
		// Must run before setDate, whose displayImage call relies on the loader being set up here.
		LoadImageUtil.initImageLoader(this);
		Intent intent = getIntent();
		// The launching Intent must carry a "varPerCode" string extra naming the contract holder;
		// the first argument below is the code from getUser_2().
		String varPerCode = intent.getExtras().getString("varPerCode");
		showProgessDialog("初始化页面中....");
		Api.initRenewContract(getUser_2().varPerCode, varPerCode,
				new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							dismissDialog();
							// Only the first entry of result.Renew is kept, and the progress
							// dialog is dismissed only on this success branch.
							Renew = result.Renew.get(0);
							setDate();
						} else {
							showWrongMsg(result);
						}

					}
				});
	}

	/**
	 * The field shares its type's name: in expressions such as Renew.getVarCCode() the name means
	 * this field, while in the cast to Renew.RenewedList it means the type. It stays null until
	 * initRenewContract succeeds.
	 */
	private Renew Renew;

	/**
	 * Must run only after Renew is set. The spinner gets the ContractType dictionary list and the
	 * contract's type code, and the image view loads the URL from getVarAnnext.
	 */
	private void setDate() {
		strConCode.setText(Renew.getVarCCode());
		setSelectedSpinner(chrType, MyApp.getDicNameByKey("ContractType"),
				Renew.getChrCType());
		name.setText(Renew.getVarRealName());
		strRemark.setText(Renew.getVarRemark());
		listView.setAdapter(new RenewAdapter());
		ImageLoader.getInstance().displayImage(Renew.getVarAnnext(), strUrlIV);
	}

	/**
	 * Returns true without inspecting any field, so onClick always sends the request once Renew is
	 * loaded.
	 */
	public boolean checkData() {
		boolean flag = true;

		return flag;
	}

	/**
	 * Caches the four TextViews of one renew_list_item row, so a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
		TextView useTime;
		TextView unUseTime;
		TextView last_opman;
		TextView last_date;
	}

	/**
	 * Each method reads Renew.getRenewedList() when called, so the rows follow whatever list the
	 * stored Renew holds; setDate creates it only after Renew is set.
	 */
	class RenewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Renew.getRenewedList().size();
		}

		@Override
		public Object getItem(int position) {
			return Renew.getRenewedList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated and its holder stored as the view tag; a recycled row gets its
			// holder back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.renew_list_item, null);
				holder.useTime = (TextView) convertView
						.findViewById(R.id.renew_list_item_useTime);
				holder.unUseTime = (TextView) convertView
						.findViewById(R.id.renew_list_item_unUseTime);
				holder.last_opman = (TextView) convertView
						.findViewById(R.id.renew_list_item_last_opman);
				holder.last_date = (TextView) convertView
						.findViewById(R.id.renew_list_item_last_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row shows its entry's effect time, end time, operator and operation time, in
			// that order.
			holder.useTime.setText(((Renew.RenewedList) Renew.getRenewedList()
					.get(position)).dtmEffectTime);
			holder.unUseTime.setText(((Renew.RenewedList) Renew.getRenewedList()
					.get(position)).dtmEndTime);
			holder.last_opman.setText(((Renew.RenewedList) Renew.getRenewedList()
					.get(position)).varOperateMan);
			holder.last_date.setText(((Renew.RenewedList) Renew.getRenewedList()
					.get(position)).dtmOperateTime);
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adjust_zhiwei_btn_yes:
			// Ignores the button until the initial load has set Renew.
			if (Renew == null) {
				break;
			}
			showProgessDialog("正在续签中,请稍后....");
			if (checkData()) {
				// Sends user code, user name, renewed count, contract code, the selected Dic's
				// varDicValue, trimmed start and end dates, trimmed remark and the uploaded image
				// URL; the spinner's items must be Dic for the cast to hold.
				Api.renewContract(getUser_2().varPerCode,
						getUser_2().varUserName, Renew.getIntRenewed(), Renew
								.getVarCCode(),
						((Dic) chrType.getSelectedItem()).varDicValue, strUseTime.getText()
								.toString().trim(), strEndTime.getText()
								.toString().trim(), strRemark.getText()
								.toString().trim(), strUrlURL, new CallBack() {

							@Override
							public void taskFinish(Task task, Result result) {
								if (result.bSuccess) {
									dismissDialog();
									CommonUtil.showShortToast(
											getApplicationContext(), "续签成功");
								} else {
									showWrongMsg(result);
								}

							}
						});
			}
			break;
		case R.id.add_contract_strUseTime_l:
			// Both date rows hand their target TextView to pickDate; submit reads the texts back
			// from those same views.
			pickDate(strUseTime);
			break;
		case R.id.add_contract_strEndTime_l:
			pickDate(strEndTime);
			break;
		case R.id.add_contract_strUrl:
			// The picked image returns through onActivityResult with SELECT_PHOTO.
			GralleyUtil.opGalley(this, SELECT_PHOTO);
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so the image view and strUrlURL keep their earlier
		// values.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case SELECT_PHOTO:
				// The gallery result is passed on to a zoom request, whose result comes back as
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

	private SquareCenterImageView strUrlIV;
	private String strUrlURL;

	private void setPicToView(Intent picdata, final ImageView imageView) {
		Bundle extras = picdata.getExtras();// 获得从系统裁剪回来的数据
		if (extras != null) {
			// Reads the cropped bitmap from the "data" extra; when it is missing, nothing is
			// uploaded.
			final Bitmap bitmap = extras.getParcelable("data");
			if (bitmap == null) {
				return;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Encodes as JPEG at quality 100, then as Base64 with DEFAULT flags, which inserts
			// line breaks into the text sent to upLoadImage.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			try {
				String imageBase64 = Base64.encodeToString(b, Base64.DEFAULT);
				showProgessDialog("上传中...");
				Api.upLoadImage(imageBase64, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							dismissDialog();
							// The URL and the preview are set together on success only, so the
							// shown picture matches the URL that submit sends.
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
