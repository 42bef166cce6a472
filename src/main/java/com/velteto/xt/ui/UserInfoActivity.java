/*
 * Shows the signed-in user's personnel profile and lets them edit three contact fields. initMain
 * binds the views and asks the server for the current user's record. The callback fills each
 * TextView from the first PersonnelInfo returned and loads the photo from the stored upload base
 * URL. Tapping the phone, address or postcode rows opens an input dialog that writes back into
 * that row's TextView. The commit button then sends those three trimmed values.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.entity.PersonnelInfo;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 个人信息
 */
public class UserInfoActivity extends com.velteto.xt.activity.BaseActivity {

	private TextView job_number;	//工号
	private TextView user_name;		//用户名
	private TextView postion;		//职位
	private TextView department;	//部门
	private TextView branch;		//分公司
	private TextView supervisor;	//上级
	private TextView realname;		//真实姓名
	private TextView birthday;		//出生日期
	private TextView employeetype;	//人员类型
	private TextView lastlogintime;	//上次登陆时间
	private TextView lastloginIP;	//上次登陆IP
	private ImageView imageView;	//头像
	/**
	 * Tappable row whose dialog edits contactnumber; the two rows below pair the same way with
	 * currentaddress and postcode.
	 */
	private RelativeLayout Contact_number;		// 联系电话
	private TextView contactnumber;
	private RelativeLayout Current_address;		// 现居地址
	private TextView currentaddress;
	private RelativeLayout Post_code;			//邮政编码
	private TextView postcode;
	/**
	 * Sends the three editable contact values to the server.
	 */
	Button commit;
	
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_userinfo;
	}

	@Override
	protected void initMain() {
		commit=(Button) findViewById(R.id.commit);
		commit.setOnClickListener(this);
		imageView=(ImageView) findViewById(R.id.user_image);
		job_number=(TextView) findViewById(R.id.job_number);
		user_name=(TextView) findViewById(R.id.user_name);
		postion=(TextView) findViewById(R.id.position);
		department=(TextView) findViewById(R.id.department);
		branch=(TextView) findViewById(R.id.branch);
		supervisor=(TextView) findViewById(R.id.supervisor);
		realname=(TextView) findViewById(R.id.real_name);
		birthday=(TextView) findViewById(R.id.birthday);
		employeetype=(TextView) findViewById(R.id.employee_type);
		lastlogintime=(TextView) findViewById(R.id.last_login_time);
		lastloginIP=(TextView) findViewById(R.id.last_login_IP);
		contactnumber=(TextView) findViewById(R.id.contact_number);
		currentaddress=(TextView) findViewById(R.id.current_address);
		postcode=(TextView) findViewById(R.id.post_code);
		Contact_number=(RelativeLayout) findViewById(R.id.Contact_number);
		Contact_number.setOnClickListener(this);
		Current_address=(RelativeLayout) findViewById(R.id.Current_address);
		Current_address.setOnClickListener(this);
		Post_code=(RelativeLayout) findViewById(R.id.Post_code);
		Post_code.setOnClickListener(this);
		// Dismissed in the success branch of the load callback.
		showProgessDialog("加载中...");
		Api.LoadPersonnelInfo(getUser_2().varPerCode, new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				if(result.bSuccess){
					dismissDialog();
					// Only the first entry is shown, so a successful result must hold at least one
					// PersonnelInfo.
					PersonnelInfo user=result.PersonnelInfo.get(0);
					job_number.setText(user.varNum);
					user_name.setText(user.varUserName);
					postion.setText(user.varPosition);
					department.setText(user.varDepart);
					branch.setText(user.varCompany);
					supervisor.setText(user.Superior);
					realname.setText(user.varRealName);
					// Birthday and last login time go through toTime before display.
					birthday.setText(toTime(user.dtmBirthday));
					employeetype.setText(user.varEmployeeType);
					lastlogintime.setText(toTime(user.dtmLastTime));
					lastloginIP.setText(user.varLastIP);
					contactnumber.setText(user.varLinkPhone);
					currentaddress.setText(user.varNowAddress);
					postcode.setText(user.chrZipCode);
					String oaLoadUrl = (String) SharedPreferencesUtil.get(UserInfoActivity.this, "OAUploadUrl", "");
					// Photo URL is the stored "OAUploadUrl" (empty if unset) followed by
					// varPhotos.
					ImageLoader.getInstance().displayImage(oaLoadUrl+user.varPhotos,imageView);
				}else{
					showWrongMsg(result);
					// A failed load reports the error and closes the screen.
					finish();
				}
			}
		});
	}

	
	@Override
	protected int setMenuType() {
		return 0;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Contact_number:
			// Each dialog edits the shown TextView in place; nothing is sent until commit.
			showInputDialog("联系电话", contactnumber);
			break;
		case R.id.Current_address:
			showInputDialog("现住地址", currentaddress);
			break;
		case R.id.Post_code:
			showInputDialog("邮政编码", postcode);
			break;
		case R.id.commit:
			showProgessDialog("请稍等");
			// Values are read from the TextViews, so edits made in the dialogs are what get sent.
			Api.PersonnelUpdateLinkInfo(getUser_2().varPerCode, currentaddress.getText().toString().trim(), postcode.getText().toString().trim(), contactnumber.getText().toString().trim(), new CallBack() {
				
				@Override
				public void taskFinish(Task task, Result result) throws IllegalBlockSizeException,
						InvalidKeyException, BadPaddingException,
						NoSuchAlgorithmException, NoSuchPaddingException,
						IOException {
					// Every result goes to showWrongMsg here, whether or not bSuccess is set.
					showWrongMsg(result);
				}
			});
			break;
		default:
			break;
		}
	}

}
