/*
 * Runs a form for adding one employee. Tapping a row opens an input dialog, a date picker or a
 * two-item sex menu, and the value is written into that row's TextView; four spinners take
 * dictionary values and a fragment supplies the direct superior. Each of four images is picked
 * from the gallery, cropped or zoomed, Base64-uploaded, and only then shown, with its returned URL
 * kept in a field. Submit trims and sends every value plus the four URLs to Api.employeeAdd and
 * closes the screen on success. currentIndex ties the gallery result, the zoom result and the
 * upload callback to the same image slot, so those three steps must happen in that order.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Dic;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.ArrayAdapter;
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.otherutils.GralleyUtil;
import com.velteto.xt.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Holds the form's views, the uploaded image URLs and which image slot is being processed.
 */
public class AddEmployeeActivity extends BaseActivity {

	/**
	 * Each TextView shows one field's current value; submission reads its text and trims it, so a
	 * field never touched is sent as an empty string.
	 */
	private TextView strNum,strTitle,varUserName,varRealName,varOldName,chrSex,varNation,varNative,varIDCard,
			varSchool,varMajor,varAddress,strFamilyZip,varNowAddress,strNowZip,dtmBirthday,varLinkPhone,
			varLanguage,varForeignLevel,varPCLevel,varOtherSpecialty,varResume,varRelations,varRemarks;
	
	/**
	 * Position 0 of each spinner is the hint row that loadSpinner inserts, not a real choice.
	 */
	Spinner chrPoliticalStatus,chrMarital,chrEducation,chrEmployeeType;

	private ImageView varPhotosIV, varIDCardCopyIV, varAccountCopyIV,varTurnOverIV; // 头像 图片

	/**
	 * Each URL stays null until that image's upload succeeds and is passed to the submit call as
	 * it is.
	 */
	private String varPhotosURL, varIDCardCopyURL, varAccountCopyURL,varTurnOverURL;// 头像 图片 URL

	/**
	 * Gallery request codes, one per image slot; they are 101 to 104, so none collides with
	 * ZOOM_PIC (0x69, which is 105).
	 */
	private static final int photoID = 101, cardID = 103, accountID = 102,
							turnID = 104; //判断点击的是哪个图片
	
	private SelectEmployeeFragment selectEmployeeFragment;
	
	private RelativeLayout strNum_l,strTitle_l,varUserName_l,varRealName_l,varOldName_l,chrSex_l,varNation_l,
	varNative_l,varIDCard_l,varSchool_l,varMajor_l,varAddress_l,strFamilyZip_l,
	varNowAddress_l,strNowZip_l,dtmBirthday_l,varLanguage_l,varForeignLevel_l,varPCLevel_l,
	varOtherSpecialty_l,varLinkPhone_l,varResume_l,varRelations_l,varRemarks_l;
	/**
	 * Image slot in progress: 1 photo, 2 bank card, 3 ID card, 4 turnover papers; it is set when
	 * the gallery result arrives and read again for the zoom result and the upload callback.
	 */
	private int currentIndex;
	private Button yes_btn;
	/**
	 * Rebuilt on every tap of the sex row.
	 */
	private PopupMenu popupMenu;
	
	/**
	 * Request code for the zoom step that follows any of the four gallery picks.
	 */
	public static final int ZOOM_PIC = 0x69;//放大图片
	@Override
	protected void initMain() {
		// The superior picker is added into its container first; its getters are read only at
		// submit time.
		selectEmployeeFragment = SelectEmployeeFragment.newInstance(1,"直属上级");
		getFragmentManager().beginTransaction().add(R.id.select_heighter_contain, selectEmployeeFragment).commit();
		
		ButterKnife.inject(this);
		// initView must run before loadSpinner, because the spinner fields are only assigned there
		// and would still be null otherwise.
		initView();
		loadSpinner(chrPoliticalStatus, MyApp.getDicNameByKey("Politics"), "请选择政治面貌");
		loadSpinner(chrMarital, MyApp.getDicNameByKey("MaritalStatus"), "请选择婚姻状态");
		loadSpinner(chrEmployeeType, MyApp.getDicNameByKey("StafType"), "请选择员工类型");
		loadSpinner(chrEducation, MyApp.getDicNameByKey("Education"), "请选择学历");
	}
	
	//仅供spinner使用
	private void loadSpinner(Spinner spinner, List<Dic> listDic, String defultHint){
		listDic.add(0,new Dic(defultHint));
		ArrayAdapter<Dic> adapter = new ArrayAdapter<Dic>(this, R.layout.spinner_item_layout, listDic);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
	
	
	/**
	 * Returns "" when the hint row is selected, otherwise the varDicValue of the chosen Dic; for
	 * example, selecting position 2 yields the value of the second real dictionary entry.
	 */
	private String getSpinnerValue(Spinner spinner){
		return spinner.getSelectedItemPosition()==0?"":((Dic)spinner.getSelectedItem()).varDicValue;
	}
	
	public boolean checkData(){
		
		return true;
	}
	
	/**
	 * Returns "1" only when the text equals 男; 女, an empty row and any other text all give "0".
	 */
	public String getSex(){
		return chrSex.getText().toString().equals("男")?"1":"0";
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.employee_list_item_varPhotos:// 选头像图片
			// The chosen picture comes back through onActivityResult with photoID as its request
			// code.
			GralleyUtil.opGalley(this, photoID);
			break;
		case R.id.user_center_num_layout:
			showInputDialog("请输入工号", strNum);
			break;
		case R.id.user_center_title_layout:
			showInputDialog("请输入职称", strTitle);
			break;
		case R.id.user_center_username_layout:
			showInputDialog("请输入用户名", varUserName);
			break;
		case R.id.user_center_realname_layout:
			showInputDialog("请输入真实姓名", varRealName);
			break;
		case R.id.employee_list_item_oldname_l:
			showInputDialog("请输入曾用名", varOldName);
			break;
			
		case R.id.employee_list_item_sex_l://弹出菜单，选择男女
			// The popup has two items with ids 1 and 2; the listener copies the chosen title into
			// chrSex, which getSex later reads.
			popupMenu = new PopupMenu(this, chrSex);
			popupMenu.getMenu().add(0, 1, 0, "男");
			popupMenu.getMenu().add(0, 2, 0, "女");
			popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(chrSex));
			popupMenu.show();
			break;
		case R.id.employee_list_item_varNation_l:
			showInputDialog("请输入民族", varNation);
			break;
		case R.id.employee_list_item_varNative_l:
			showInputDialog("请输入籍贯", varNative);
			break;
		case R.id.employee_list_item_idcard_l:
			showInputDialog("请输入身份证号码", varIDCard);
			break;
		
		case R.id.employee_list_item_dtmBirthday_l:
			// Writes the picked date into dtmBirthday, whose text is sent unchanged apart from
			// trimming.
			pickDate(dtmBirthday);
			break;
		case R.id.employee_list_item_varMajor_l:
			showInputDialog("请输入专业", varMajor);
			break;
		case R.id.employee_list_item_varSchool_l:
			showInputDialog("请输入毕业院校", varSchool);
			break;
		case R.id.employee_list_item_varLanguage_l:
			showInputDialog("请输入语种", varLanguage);
			break;
		case R.id.employee_list_item_varForeignLevel_l:
			showInputDialog("请输入语言水平", varForeignLevel);
			break;
		case R.id.employee_list_item_varPCLevel_l:
			showInputDialog("请输入计算机水平", varPCLevel);
			break;
		case R.id.employee_list_item_varOtherSpecialty_l:
			showInputDialog("请输入其他特长", varOtherSpecialty);
			break;
		case R.id.employee_list_item_varLinkPhone_l:
			showInputDialog("请输入联系电话", varLinkPhone);
			break;
		case R.id.employee_list_item_varAddress_l:
			showInputDialog("请输入家庭住址", varAddress);
			break;
		case R.id.employee_list_item_strFamilyZip_l:
			showInputDialog("请输入家庭住址邮编", strFamilyZip);
			break;
		case R.id.employee_list_item_varNowAddress_l:
			showInputDialog("请输入现居地址", varNowAddress);
			break;
		case R.id.employee_list_item_strNowZip_l:
			showInputDialog("请输入现居地址邮编", strNowZip);
			break;
		case R.id.employee_list_item_varResume_l:
			showInputDialog("请输入简历", varResume);
			break;
		case R.id.employee_list_item_varRelations_l:
			showInputDialog("请输入社会关系", varRelations);
			break;
			
		case R.id.employee_list_item_varRemarks_l:
			showInputDialog("请输入备注", varRemarks);
			break;
			
		case R.id.employee_list_item_varIDCardCopy: //点击了身份证图片
			GralleyUtil.opGalley(this, cardID);
			break;
		case R.id.employee_list_item_varAccountCopy: //点击了银行卡图片
			GralleyUtil.opGalley(this, accountID);
			break;
		case R.id.employee_list_item_varTurnOver: //点击了离职手续
			GralleyUtil.opGalley(this, turnID);
			break;
		
		case R.id.employee_add_yes: //点击了提交
			// The progress dialog is dismissed only in the success branch of the callback.
			showProgessDialog("正在添加中，请稍后！");
			if(checkData()){
				// Api.employeeAdd takes its values by position, so the order of the arguments,
				// paired with the trailing notes, must match its parameter list; the superior
				// fields come from the fragment and any image URL not yet uploaded is sent as
				// null.
				Api.employeeAdd(getUser_2().varPerCode, getUser_2().varUserName, //管理员
					varUserName.getText().toString().trim(), strNum.getText().toString().trim(), //用户名 和工号
					strTitle.getText().toString().trim(), varRealName.getText().toString().trim(),//职称  真实姓名
					varOldName.getText().toString().trim(), getSex(), varNation.getText().toString().trim(), //曾用名 性别 民族 
					varNative.getText().toString().trim(), varIDCard.getText().toString().trim(), //籍贯 身份证
					getSpinnerValue(chrPoliticalStatus), getSpinnerValue(chrMarital),  //政治面貌 婚姻状况
					getSpinnerValue(chrEmployeeType), selectEmployeeFragment.getCompany(), //员工类型 公司
					selectEmployeeFragment.getDepartment(), selectEmployeeFragment.getPosition(), //部门 职位
					selectEmployeeFragment.getName(), varLinkPhone.getText().toString().trim(),//直属上级 电话
					dtmBirthday.getText().toString().trim(), getSpinnerValue(chrEducation),//生日  学历
					varSchool.getText().toString(), varMajor.getText().toString().trim(), //毕业院校 专业
					varLanguage.getText().toString().trim(), varForeignLevel.getText().toString().trim(), //语种 语言水平
					varPCLevel.getText().toString().trim(),varOtherSpecialty.getText().toString().trim(), //计算机水平 其他特长
					varAddress.getText().toString().trim(), strFamilyZip.getText().toString().trim(), // 家庭地址 邮编
					varNowAddress.getText().toString().trim(), strNowZip.getText().toString().trim(), //现居地址 邮编 
					varResume.getText().toString().trim(), varRelations.getText().toString().trim(), //简历  关系
					varRemarks.getText().toString().trim(), varPhotosURL, // 备注
					varIDCardCopyURL, varAccountCopyURL,varTurnOverURL, //头像  身份证照片  银行卡照片  离职手续
					new CallBack() {
						@Override
						public void taskFinish(Task task, Result result) {
							// On success the screen shows a toast and closes through finishAnim;
							// on failure showWrongMsg reports the result and the form stays open
							// for another try.
							if(result.bSuccess){
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(), "添加成功!");
								finishAnim();
							}else{
								showWrongMsg(result);
							}
						}
					});
				}
				break;
		}

	}
	
	/**
	 * Menu listener that writes the clicked item's title into the TextView it was built with.
	 */
	class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener{
		
		TextView textView; //用于设置标题

		public MenuItemClickListener(TextView textView) {
			this.textView = textView;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			textView.setText(item.getTitle());
			// Returning true marks the click as handled.
			return true;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks or zooms are ignored, and currentIndex keeps its last value.
		if ((RESULT_OK == resultCode)) {
			switch (requestCode) {
			// Each gallery result records its slot and then starts the zoom step. For example, a
			// bank card pick returns 102, sets currentIndex to 2, and the later ZOOM_PIC result
			// goes to varAccountCopyIV.
			case photoID:
				currentIndex=1;
				GralleyUtil.onResultToZoom(this, data, ZOOM_PIC);
				break;
			case accountID:
				currentIndex=2;
				GralleyUtil.onResultToZoom(this, data, ZOOM_PIC);
				break;
			case cardID:
				currentIndex=3;
				GralleyUtil.onResultToZoom(this, data, ZOOM_PIC);
				break;
			case turnID:
				currentIndex=4;
				GralleyUtil.onResultToZoom(this, data, ZOOM_PIC);
				break;
			case ZOOM_PIC:
	            // If no gallery result has set currentIndex yet, it is still 0 and no case
	            // matches, so the zoom result is dropped.
	            switch (currentIndex) {
					case 1:
			            setPicToView(data,varPhotosIV);
						break;
					case 2:
			            setPicToView(data,varAccountCopyIV);
						break;
					case 3:
			            setPicToView(data,varIDCardCopyIV);
						break;
					case 4:
			            setPicToView(data,varTurnOverIV);
						break;
				}
				break;
			}
		}
	}

	/**
	 * Encodes the returned bitmap and uploads it. On success it stores the returned URL and shows
	 * the bitmap. With no extras or no bitmap, nothing happens.
	 */
	private void setPicToView(Intent picdata, ImageView imageView) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The zoom step returns its bitmap under the "data" extra.
			Bitmap bitmap = extras.getParcelable("data");
			if (bitmap == null) {
				return;
			}
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Compresses to JPEG at quality 100, then Base64.DEFAULT encodes the bytes, which also
			// wraps the text into lines.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			try {
				String strBase64 = Base64.encodeToString(byteArray, // 转码
						Base64.DEFAULT);
				showProgessDialog("上传中...");
				Api.upLoadImage(strBase64, new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						if(result.bSuccess){
							dismissDialog();
							// currentIndex is read when the callback runs, not when the upload
							// starts, so the URL goes to whichever slot is current at that moment;
							// the imageView and bitmap are the ones captured when the upload
							// started.
							switch (currentIndex) {
							case 1:
								// On success the upload result's strMsg holds the stored image's
								// URL.
								varPhotosURL=result.strMsg;
								break;
							case 2:
								varAccountCopyURL=result.strMsg;
								break;
							case 3:
								varIDCardCopyURL=result.strMsg;
								break;
							case 4:
								varTurnOverURL=result.strMsg;
								break;
							}
							// The bitmap is shown only after a successful upload; after a failure
							// the old image and URL stay.
							imageView.setImageBitmap(bitmap);
						}else{
							showWrongMsg(result);
						}
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	protected int setLayoutResId() {
		// Layout inflated by BaseActivity; it must contain every id looked up in initView.
		return R.layout.activity_employee_add;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	/**
	 * Finds each view and makes this activity the click listener of every row layout and image, so
	 * taps reach onClick by id.
	 */
	public void initView() {
		yes_btn = (Button) findViewById(R.id.employee_add_yes);
		yes_btn.setOnClickListener(this);
		strNum = (TextView) findViewById(R.id.employee_list_item_num);//工号
		strNum_l = (RelativeLayout) findViewById(R.id.user_center_num_layout);
		strNum_l.setOnClickListener(this);
		
		strTitle = (TextView) findViewById(R.id.employee_list_item_title);//职称
		strTitle_l = (RelativeLayout) findViewById(R.id.user_center_title_layout);
		strTitle_l.setOnClickListener(this);
		
		varUserName = (TextView) findViewById(R.id.employee_list_item_username);//用户名
		varUserName_l = (RelativeLayout) findViewById(R.id.user_center_username_layout);
		varUserName_l.setOnClickListener(this);
		
		varRealName = (TextView) findViewById(R.id.employee_list_item_realname);//真实姓名
		varRealName_l = (RelativeLayout) findViewById(R.id.user_center_realname_layout);
		varRealName_l.setOnClickListener(this);
		
		varOldName = (TextView) findViewById(R.id.employee_list_item_oldname);//曾用名
		varOldName_l = (RelativeLayout) findViewById(R.id.employee_list_item_oldname_l);
		varOldName_l.setOnClickListener(this);
		
		chrSex = (TextView) findViewById(R.id.employee_list_item_sex);// 性别
		chrSex_l = (RelativeLayout) findViewById(R.id.employee_list_item_sex_l);
		chrSex_l.setOnClickListener(this);
		
		varNation = (TextView) findViewById(R.id.employee_list_item_varNation);// 民族
		varNation_l = (RelativeLayout) findViewById(R.id.employee_list_item_varNation_l);
		varNation_l.setOnClickListener(this);
		
		varNative = (TextView) findViewById(R.id.employee_list_item_varNative);// 籍贯
		varNative_l = (RelativeLayout) findViewById(R.id.employee_list_item_varNative_l);
		varNative_l.setOnClickListener(this);
		
		varIDCard = (TextView) findViewById(R.id.employee_list_item_idcard);// 身份证号码
		varIDCard_l = (RelativeLayout) findViewById(R.id.employee_list_item_idcard_l);
		varIDCard_l.setOnClickListener(this);
		
		// The spinners get no click listener; their items are filled later by loadSpinner.
		chrPoliticalStatus=(Spinner) findViewById(R.id.employee_list_item_chrPoliticalStatus); // 政治面貌
		
		chrMarital=(Spinner) findViewById(R.id.employee_list_item_chrMarital); // 婚姻状态
		
		chrEducation=(Spinner) findViewById(R.id.employee_list_item_chrEducation); // 学历
		
		chrEmployeeType=(Spinner) findViewById(R.id.employee_list_item_chrEmployeeType); // 员工类型
		
		
		varSchool = (TextView) findViewById(R.id.employee_list_item_varSchool);// 毕业院校
		varSchool_l = (RelativeLayout) findViewById(R.id.employee_list_item_varSchool_l);
		varSchool_l.setOnClickListener(this);
		
		varMajor = (TextView) findViewById(R.id.employee_list_item_varMajor);// 专业
		varMajor_l = (RelativeLayout) findViewById(R.id.employee_list_item_varMajor_l);
		varMajor_l.setOnClickListener(this);
		
		varAddress = (TextView) findViewById(R.id.employee_list_item_varAddress);// 家庭住址
		varAddress_l = (RelativeLayout) findViewById(R.id.employee_list_item_varAddress_l);
		varAddress_l.setOnClickListener(this);
		
		strFamilyZip = (TextView) findViewById(R.id.employee_list_item_strFamilyZip);// 家庭住址邮编
		strFamilyZip_l = (RelativeLayout) findViewById(R.id.employee_list_item_strFamilyZip_l);
		strFamilyZip_l.setOnClickListener(this);
		
		varNowAddress = (TextView) findViewById(R.id.employee_list_item_varNowAddress);// 现居地址
		varNowAddress_l = (RelativeLayout) findViewById(R.id.employee_list_item_varNowAddress_l);
		varNowAddress_l.setOnClickListener(this);
		
		strNowZip = (TextView) findViewById(R.id.employee_list_item_strNowZip);// 现居地址邮编
		strNowZip_l = (RelativeLayout) findViewById(R.id.employee_list_item_strNowZip_l);
		strNowZip_l.setOnClickListener(this);
		
		dtmBirthday = (TextView) findViewById(R.id.employee_list_item_dtmBirthday);// 出生年月
		dtmBirthday_l = (RelativeLayout) findViewById(R.id.employee_list_item_dtmBirthday_l);
		dtmBirthday_l.setOnClickListener(this);
		
		varLanguage = (TextView) findViewById(R.id.employee_list_item_varLanguage);// 语种
		varLanguage_l = (RelativeLayout) findViewById(R.id.employee_list_item_varLanguage_l);
		varLanguage_l.setOnClickListener(this);
		
		varForeignLevel = (TextView) findViewById(R.id.employee_list_item_varForeignLevel);// 语言水平
		varForeignLevel_l = (RelativeLayout) findViewById(R.id.employee_list_item_varForeignLevel_l);
		varForeignLevel_l.setOnClickListener(this);
		
		varPCLevel = (TextView) findViewById(R.id.employee_list_item_varPCLevel);// 计算机水平
		varPCLevel_l = (RelativeLayout) findViewById(R.id.employee_list_item_varPCLevel_l);
		varPCLevel_l.setOnClickListener(this);
		
		varOtherSpecialty = (TextView) findViewById(R.id.employee_list_item_varOtherSpecialty);// 其他特长
		varOtherSpecialty_l = (RelativeLayout) findViewById(R.id.employee_list_item_varOtherSpecialty_l);
		varOtherSpecialty_l.setOnClickListener(this);
		
		varLinkPhone = (TextView) findViewById(R.id.employee_list_item_varLinkPhone);// 联系电话
		varLinkPhone_l = (RelativeLayout) findViewById(R.id.employee_list_item_varLinkPhone_l);
		varLinkPhone_l.setOnClickListener(this);
		
		varResume = (TextView) findViewById(R.id.employee_list_item_varResume);// 简历
		varResume_l = (RelativeLayout) findViewById(R.id.employee_list_item_varResume_l);
		varResume_l.setOnClickListener(this);
		
		varRelations = (TextView) findViewById(R.id.employee_list_item_varRelations);// 社会关系
		varRelations_l = (RelativeLayout) findViewById(R.id.employee_list_item_varRelations_l);
		varRelations_l.setOnClickListener(this);
		
		varRemarks = (TextView) findViewById(R.id.employee_list_item_varRemarks);// 备注
		varRemarks_l = (RelativeLayout) findViewById(R.id.employee_list_item_varRemarks_l);
		varRemarks_l.setOnClickListener(this);

		// The image views themselves are clickable; their ids are the ones onClick maps to the
		// four gallery request codes.
		varPhotosIV = (ImageView) findViewById(R.id.employee_list_item_varPhotos);//头像
		varPhotosIV.setOnClickListener(this);
		varIDCardCopyIV = (ImageView) findViewById(R.id.employee_list_item_varIDCardCopy); // 身份证
		varIDCardCopyIV.setOnClickListener(this);
		varAccountCopyIV = (ImageView) findViewById(R.id.employee_list_item_varAccountCopy);//银行卡
		varAccountCopyIV.setOnClickListener(this);
		varTurnOverIV = (ImageView) findViewById(R.id.employee_list_item_varTurnOver);// 离职手续
		varTurnOverIV.setOnClickListener(this);
		
	}

}
