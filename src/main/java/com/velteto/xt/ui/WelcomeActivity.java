/*
 * Shows the welcome screen, asks the launcher to add a home-screen shortcut back to this screen,
 * and on every resume compares the server's version with the installed one. A newer server version
 * leads, once the user confirms, to a download by UpdateService, whose progress comes back through
 * UpdateService_Receiver into the shared progressDialog. An equal or older version opens
 * LoginActivity and closes this screen. A failed check or a download error reaches dialog(), which
 * shows a failure dialog only while failCount is still zero.
 */
package com.velteto.xt.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.service.UpdateService;
import com.velteto.xt.R;
import com.velteto.xt.view.ContentDialog;
import com.velteto.xt.view.CustomDialog;

import java.util.Random;

/**
 * 欢迎页
 */
public class WelcomeActivity extends Activity {

	/**
	 * Counts the failures that reached dialog(); onCreate resets it, so the failure dialog appears
	 * once per creation of this screen.
	 */
	private int failCount;
	ProgressDialog progressDialog;
	Intent Shortcut_method;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		failCount=0;
		 // The shortcut broadcast is sent on every onCreate, so repeat launches depend on the
		 // launcher honouring the duplicate flag set below.
		 Shortcut_method = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
	        
	        //快捷方式的名称  
	        Shortcut_method.putExtra(Intent.EXTRA_SHORTCUT_NAME, "协同办公");  
	        
	        //不允许重复创建  
	        Shortcut_method.putExtra("duplicate",false);  
	        
	        //快捷方式的图标  
	        Parcelable icon = Intent.ShortcutIconResource.fromContext(WelcomeActivity.this, R.drawable.xt_icon);
	        Shortcut_method.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);  
	        
	        //指定当前的Activity为快捷方式启动的对象  
	        Shortcut_method.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(this, WelcomeActivity.class));  
	        
	        //发出广播，通知桌面创建快捷方式  
	        sendBroadcast(Shortcut_method); 
	       
	}
	
	 @Override
	    protected void onResume() {
	    	super.onResume();
			// Checking here rather than in onCreate repeats the version check each time the screen
			// comes back to the foreground.
			checkUpdate();
	    }

	private void checkUpdate() {
		// The first argument is a random number from 0 to 99 turned into a string; the reply is
		// handled in the callback below.
		Api.GetVerson("" + new Random().nextInt(100), new CallBack() {

			@Override
			public void taskFinish(Task task, final Result result) {
				if (result.bSuccess) {
										
					try {
						// The server's version string is parsed as an integer and compared with
						// the installed versionCode: server "12" against installed 11 offers the
						// update, while a server value of 11 or lower goes to login. If the list
						// is empty or the string is not a number, the catch below prints the error
						// and neither branch runs, leaving this screen open.
						if(Integer.parseInt(result.Verson.get(0).varVerson)>getVersionName()){
						 	ContentDialog contentDialog = new ContentDialog(
                                     WelcomeActivity.this, "版本升级",
                                     "有新版本哦，请点击确定下载更新", new ContentDialog.content_yes() {
          
                                 @Override
                                 public void content_yes() {
                                	 // The dialog is assigned before the service starts, so the
                                	 // receiver that writes into this field finds it set for this
                                	 // download.
                                	 progressDialog = new ProgressDialog(WelcomeActivity.this);
                                		progressDialog.setMessage("正在下载");
                                		progressDialog.setIndeterminate(false);
                                		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                		progressDialog.setCancelable(false);
                                		progressDialog.show();
                                     Log.i("HomeActivity", "下载apk,更新");
                 	   				Intent intent = new Intent(WelcomeActivity.this,UpdateService.class);
                 	   				// The service gets the target version, the APK address and a
                 	   				// receiver built on a Handler made here on the main thread, so
                 	   				// progress reports run on the main thread and may touch the
                 	   				// dialog.
                 	   				intent.putExtra("versionCode", Integer.parseInt(result.Verson.get(0).varVerson));
                 	   				intent.putExtra("varApkUrl", result.Verson.get(0).varApkUrl);
                 	   				intent.putExtra("download", new UpdateService_Receiver(new Handler()));
                 	   				startService(intent); 
                 	   				Toast.makeText(WelcomeActivity.this, "正在下载，请稍等", Toast.LENGTH_LONG).show();
                             																									
                                 }
          
                             });
                     contentDialog.setCancelable(false);
                     contentDialog.showDialog();
					}
					else{
						Intent intent = new Intent();
						intent.setClass(WelcomeActivity.this, LoginActivity.class);
						// Login is started and this screen finished at once, so the welcome screen
						// does not stay in the back stack.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						finish();
						}
						} catch (Exception e) {
							e.printStackTrace();
							}
					
					} else {
						dialog();
				}
								
			}

			});
		}
		
		 /**
		  * Only the first failure shows a dialog; later failures just raise failCount. Confirming
		  * the dialog closes this screen.
		  */
		 private void dialog() {
		        if (failCount == 0) {
		            CustomDialog customDialog = new CustomDialog(WelcomeActivity.this, true, new CustomDialog.OnConfirmClick() {
		                @Override
		                public void onClick() {
		                	finish();
		                }
		            });
		            customDialog.setTitle("更新失败，请您重新登录");
		            customDialog.showDialog();
		        }
		        failCount++;
		    }
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	super.onActivityResult(requestCode, resultCode, data);
	    	// A result code of 1 ends this activity and then the whole process through
	    	// System.exit(0).
	    	if(resultCode == 1){
	    		finish();
	    		System.exit(0);
	    		}
	    }
	
	 /**
	  * Returns the installed package's versionCode as an int for the comparison in checkUpdate; a
	  * lookup failure is thrown to the caller and lands in its catch block.
	  */
	 @SuppressWarnings("deprecation")
		private int getVersionName() throws Exception {
	        // 获取packagemanager的实例
	        PackageManager packageManager = getPackageManager();
	        // getPackageName()是当前应用的包名
	        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
	                                                             0);
	        String versionCode = packInfo.versionCode+"";
			return packInfo.versionCode;
	    }

	 /**
	  * Receives download reports from UpdateService: DOWNLOAD_FLAG carries a "progress" value, and
	  * DOWNLOAD_ERROR_FLAG closes the dialog and goes through the same first-failure rule as a
	  * failed version check.
	  */
	 public class UpdateService_Receiver extends ResultReceiver {
			
			public UpdateService_Receiver(Handler handler) {
				super(handler);
			}

			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				super.onReceiveResult(resultCode, resultData);	
				if (resultCode == UpdateService.DOWNLOAD_FLAG) {
					int p = resultData.getInt("progress");
					progressDialog.setProgress(p);
					// At 100 the dialog is dismissed; nothing here opens the downloaded file or
					// moves on to login.
					if (p == 100) {
						progressDialog.dismiss();
						}
					}

			if (resultCode == UpdateService.DOWNLOAD_ERROR_FLAG) {
				progressDialog.dismiss();
				dialog();
					}
				}
			}
}
