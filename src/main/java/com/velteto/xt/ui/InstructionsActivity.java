/*
 * Shows one flow record for review and lets the user pass it, reject it or send it back one step,
 * each with instruction text. initMain reads the record code from the intent, wires the views and
 * the instruction-length counter, then calls loadData. The loadData callback decodes the record's
 * Base64 HTML into the WebView, fills the approval history and sets up the image preview. The
 * three action layouts share onClick, which needs non-blank instruction text, asks for a private
 * key and sends key and text to the matching Api call; on success the activity returns RESULT_OK
 * and closes.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.entity.FlowInfo;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckPwdCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.LoadImageUtil;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.kobjects.base64.Base64;

public class InstructionsActivity extends com.velteto.xt.activity.BaseActivity{
	private String varFRCode;
	private WebView webview;
	private TextView borrowDetail;
	private TextView name;
	private ImageView firstImage;
	private TextView firstIndex;
	private Button shoWebView;
	private ScrollView scrollView;
	private LinearLayout pass;
	private LinearLayout no_pass;
	private LinearLayout picture_layout;
	private LinearLayout return_prv;
	private FlowInfo flowInfo;
	private String htmlString;
	
	private String[] urls;
	private TextView input_num;
	private EditText ed;

	
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_instructions;
	}
	
	@Override
	protected int setMenuType() {
		return 0;
	}
	@Override
	protected void initMain() {
		Intent intent = getIntent();
		// The record code must arrive as the "varFRCode" extra; it is reused by loadData and by
		// all three audit calls in onClick.
		varFRCode = intent.getExtras().getString("varFRCode");
		TextView text = (TextView) findViewById(R.id.label_activity);
		text.setText(getTitle());
		LoadImageUtil.initImageLoader(this);
		
		webview = (WebView) findViewById(R.id.varDetail);
	    // 设置默认编码
	    webview.getSettings().setDefaultTextEncodingName("utf-8");
	    // 设置页面支持缩放
	    webview.getSettings().setSupportZoom(true);
	    webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	    // 设置此属性，可任意比例缩放
	    webview.getSettings().setUseWideViewPort(true);
	    // 缩放比例 1  
	    webview.getSettings().setLoadWithOverviewMode(true); 

	    
	    // Returning true consumes every long press, so the WebView's own long-press handling never
	    // runs.
	    webview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
	    });
	    
	    // Returning false after toggling interception still lets the WebView process the touch
	    // itself, so the page can pan while the outer ScrollView stays still.
	    webview.setOnTouchListener(new View.OnTouchListener() {
			//这里的""touch事件的响应
			@Override
			public boolean onTouch(View v, MotionEvent event) {
	    	   if(event.getAction()==MotionEvent.ACTION_UP){
	    	         //这里是复活子ScollView接触Touch事件，一般在up之后复活
	    		     scrollView.requestDisallowInterceptTouchEvent(false);
	    	   }else{
	    	         //手指滑动时，让父ScollView禁止接触Touch事件
	    		     scrollView.requestDisallowInterceptTouchEvent(true);
	    	   }
	    	    return false;
			}
	    });
	    
	    picture_layout = (LinearLayout) findViewById(R.id.picture_layout);
	    borrowDetail = (TextView) findViewById(R.id.borrowDetail);
	    name = (TextView) findViewById(R.id.flowDetailName);
		firstImage = (ImageView) findViewById(R.id.firstImage);	
		firstIndex=(TextView) findViewById(R.id.firstIndex);	
		shoWebView=(Button) findViewById(R.id.shoWebView);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		//通过
		pass=(LinearLayout) findViewById(R.id.pass);
		pass.setOnClickListener(this);
		//不通过
		no_pass=(LinearLayout) findViewById(R.id.no_pass);
		no_pass.setOnClickListener(this);
		//退回上一步
		return_prv=(LinearLayout) findViewById(R.id.return_pre);
		return_prv.setOnClickListener(this);
		
		
		input_num=(TextView) findViewById(R.id.instruction_input_num);
		ed=(EditText) findViewById(R.id.instruction_ed);
		// The counter and the warning both read the sequence stored in beforeTextChanged;
		// afterTextChanged only updates the label and shows a toast, it does not trim or block the
		// text.
		TextWatcher watcher = new TextWatcher() {
			private int start;
			private int end;
			CharSequence text;
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				text = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				start = ed.getSelectionStart();
				end = ed.getSelectionEnd();
				input_num.setText("" + text.length() + "/100");
				// A length of 100 or more shows the "too long" toast on every further change.
				if (text.length() > 99) {
					CommonUtil.showShortToast(
							getApplicationContext(), "超出输入长度,无法输入!");
				}
			}
		};
		ed.addTextChangedListener(watcher);
		
		
		loadData();
	}
	
	/**
	 * Shows a progress dialog and fetches the record for the current user and varFRCode; on
	 * failure it shows the server error and finishes, since the screen has nothing to display.
	 */
	private void loadData(){
		showProgessDialog("加载中...");
		Api.RecordDetail(getUser_2().varPerCode, varFRCode,new CallBack() {
			
			@SuppressWarnings("unused")
			@Override
			public void taskFinish(Task task, Result result) {
				if(result.bSuccess){
					dismissDialog();
					flowInfo=result.FlowInfo;
					name.setText(flowInfo.varFRName);
					Base64 dec=new Base64();
					// varDetail carries the HTML Base64-encoded; the decoded bytes become a String
					// with the platform default charset.
					byte[] b=org.kobjects.base64.Base64.decode(flowInfo.varDetail);
					htmlString=new String(b);
					//去掉[删除]字样
					htmlString=htmlString.replace("[删除]", "");
					// The return-reason textarea tag is matched exactly, spacing included, and
					// given a fixed 710px width; markup that differs by even one character is left
					// as it is.
					htmlString=htmlString.replace("<textarea id='returnReason' name='returnReason'  disabled='disabled'  rows='2' style='height:50px;text-align:left; vertical-align:top;'>", "<textarea id='returnReason' name='returnReason'  disabled='disabled'  rows='2' style='height:50px;text-align:left; vertical-align:top; width:710px;'>");
					// With a base URL, '#' and '%' in the markup are not taken as URL syntax.
					webview.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
					
					// The button gets its listener only after a successful load, and the
					// full-screen view receives the already cleaned HTML.
					shoWebView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it=new Intent(InstructionsActivity.this,WebViewDetail.class);
							it.putExtra("htmltext", htmlString);
							startActivity(it);
						}
					});
					
					setDetail(result.RecordDetail);
					
					// varImages is a comma-separated path list; splitting an empty string yields
					// one empty element, so an empty urls[0] means no images, while "a.jpg,b.jpg"
					// gives two entries and the label "2张图片".
					urls = flowInfo.varImages.split(",");
					if(!urls[0].isEmpty()){
						picture_layout.setVisibility(View.VISIBLE);
						firstIndex.setText(urls.length+"张图片");
					}else{						
						picture_layout.setVisibility(View.GONE);
						firstIndex.setText("0张图片");
						firstImage.setEnabled(false);
					}
					String oaLoadUrl = (String) SharedPreferencesUtil.get(InstructionsActivity.this, "OAUploadUrl", "");
					// Paths are relative to the "OAUploadUrl" preference; only the first image is
					// shown as the thumbnail, and with no images the loader is called with just
					// the prefix.
					ImageLoader.getInstance().displayImage(oaLoadUrl + urls[0], firstImage);
					
					firstImage.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The pager gets the relative paths without the prefix and opens at
							// the first image; the zero transition removes the opening animation.
							Intent intent = new Intent(InstructionsActivity.this, ImagePagerActivity.class);
							intent.putExtra("image_urls", urls);
							intent.putExtra("image_index", 0);
							startActivity(intent);
							overridePendingTransition(0, 0);
						}
					});
					
				}else{
					dismissDialog();
					showWrongMsg(result);
					finish();
				}
				
			}
		});
	}
	
	//RecordDetail
	public void setDetail(List<Result.RecordDetail> details) {
		String d="";
		if(details!=null){
			for (Result.RecordDetail detail : details) {
				d+="["+detail.varCompany+"]-["+detail.varDepart+"]-["+detail.varPosition+"]\n"+detail.varRealName+"于"+TabletoTime(detail.dtmOperateTime)+"\n进行["+detail.chrOption+"]操作\n批示内容:"+notNull(detail.varOption)+"\n\n";
			}
		}else{
			CommonUtil.showShortToast(this, "detail=null");
		}
		
		borrowDetail.setText(d);
	}
	
	/**
	 * A null date yields an empty string, so that history line shows the name directly followed by
	 * 于.
	 */
	public String TabletoTime(Date date){
		SimpleDateFormat spd = null;
		String s="";
		if(date!=null){
			spd = new SimpleDateFormat("yyyy年MM月dd号 HH:mm:ss");
			s=spd.format(date);
		}
		return s;
	}
	
	/**
	 * Both a Java null and the literal text "null" are replaced by the "no instruction"
	 * placeholder; any other value, including an empty string, is returned unchanged.
	 */
	private String notNull(String s){

		if(s==null){
			s="暂无批示内容";
		}else if(s.equals("null")){
			s="暂无批示内容";
		}
		return s;
	}
	
	@Override
	public void onClick(View v) {
		// The blank-text check comes before the switch, so no action, not even the key prompt,
		// starts without instruction text.
		if(ed.getText().toString().trim().equals("")){
			CommonUtil.showShortToast(getApplicationContext(), "请输入批示内容。");
		}else{
			switch(v.getId()){
			case R.id.pass:
				//验证密码
				showCheckPwdDialog("请输入私钥",true, new CheckPwdCallback(){
					@Override
					public void checkYes(String pwdText) {
						showProgessDialog("操作中...");
						Api.FlowRecordAuditPass(getUser_2().varPerCode, varFRCode,pwdText,ed.getText().toString().trim(), new CallBack() {
							@Override
							public void taskFinish(Task task, Result result)  {
								dismissDialog();
								if(result.bSuccess){
									CommonUtil.showShortToast(getApplicationContext(), "操作成功");
									// RESULT_OK tells the starting activity that the record's
									// state changed.
									setResult(RESULT_OK);
									finishAnim();
								}else{
									// On failure the activity stays open with the text still
									// entered, so the user can retry.
									dialog(result.strMsg, true);
								}
							}
						});
					}
				});
				
				break;
			case R.id.no_pass:
				showCheckPwdDialog("请输入私钥",true, new CheckPwdCallback(){
					@Override
					public void checkYes(String pwdText) {
						showProgessDialog("操作中...");
						Api.FlowRecordAuditNoPass(getUser_2().varPerCode, varFRCode,pwdText,ed.getText().toString().trim(), new CallBack() {
							@Override
							public void taskFinish(Task task, Result result){
								dismissDialog();
								if(result.bSuccess){
									CommonUtil.showShortToast(getApplicationContext(), "操作成功");
									setResult(RESULT_OK);
									finishAnim();
								}else{
									dialog(result.strMsg, true);
								}
							}
						});
					}
				});

				break;
			case R.id.return_pre:
				showCheckPwdDialog("请输入私钥",true, new CheckPwdCallback(){
					@Override
					public void checkYes(String pwdText) {
						showProgessDialog("操作中...");
						Api.FlowRecordBackToPrevStep(getUser_2().varPerCode, varFRCode,pwdText, ed.getText().toString().trim(),new CallBack() {
							// The checked exceptions listed here must also be declared by
							// CallBack.taskFinish for this override to compile; the body itself
							// throws none of them.
							@Override
							public void taskFinish(Task task, Result result)
									throws IllegalBlockSizeException,
									InvalidKeyException, BadPaddingException,
									NoSuchAlgorithmException,
									NoSuchPaddingException, IOException {
								dismissDialog();
								if(result.bSuccess){
									CommonUtil.showShortToast(getApplicationContext(), "操作成功");
									setResult(RESULT_OK);
									finishAnim();
								}else{
									dialog(result.strMsg, true);
								}
							}
						});
					}
				});
								
				break;
			}
		}
	}

	
}
