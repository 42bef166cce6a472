/*
 * Shows one record's detail. It reads a record code from the launching intent, sets up an embedded
 * WebView and asks the server for that record. On success the callback decodes the Base64 detail
 * into HTML, edits and renders it, lists the approval steps as text, and shows the first attached
 * image with an image count. The HTML and the image path array are kept in fields so the button
 * and the image tap can hand them to other screens; both stay unset until the request succeeds. On
 * failure the error is reported and the screen closes.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.entity.FlowInfo;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.LoadImageUtil;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.kobjects.base64.Base64;

public class TableDetailActivity extends com.velteto.xt.activity.BaseActivity {
	
	/**
	 * name shows the record name; borrowDetail shows the step text built by setDetail.
	 */
	private TextView name,borrowDetail;
	private LinearLayout pictureLayout;
	private ImageView firstImage;
	/**
	 * Record code taken from the "varFRCode" extra and sent with the user's code to the detail
	 * request.
	 */
	private String varFRCode;
	private TextView firstIndex;
	private WebView webview; 
	private FlowInfo flowInfo;
	/**
	 * Paths from splitting varImages on commas; only urls[0] gets the upload base URL prepended
	 * here, while the pager receives the array as split.
	 */
	private String[] urls;
	/**
	 * Decoded and edited detail HTML; stays null until the detail request succeeds.
	 */
	private String htmlText;
	private Button shoWebView;
	private ScrollView scrollView;
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_m_borrow;
	}
	@Override
	protected void initMain() {
		Intent intent=getIntent();
		// The launching intent must carry extras holding a "varFRCode" string.
		varFRCode=intent.getExtras().getString("varFRCode");
		LoadImageUtil.initImageLoader(this);
		scrollView=(ScrollView) findViewById(R.id.scrollView);
		webview=(WebView) findViewById(R.id.varDetail);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
		 webview.getSettings().setSupportZoom(true);
      //缩放至屏幕的大小
      webview.getSettings().setUseWideViewPort(true);
      // This second call replaces the SINGLE_COLUMN algorithm set above, so NARROW_COLUMNS is the
      // one in effect.
      webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
      // Combined with the wide viewport, this opens the page zoomed out to fit the view's width.
      webview.getSettings().setLoadWithOverviewMode(true); 
      // keep the ScrollView from stealing touch events while the WebView is being touched
      webview.setOnTouchListener(new View.OnTouchListener() {
  		
  		@Override
  		public boolean onTouch(View v, MotionEvent event) {
  			// On release the ScrollView may intercept again; on any other action (down, move) it
  			// is blocked so the page gets the gesture. Returning false leaves the event to the
  			// WebView's own handling.
  			if(event.getAction() == MotionEvent.ACTION_UP) {
  				scrollView.requestDisallowInterceptTouchEvent(false);
  			} else {
  				scrollView.requestDisallowInterceptTouchEvent(true);
  			}
  			return false;
  		}
  	});
      webview.setOnLongClickListener(new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Consuming the long click stops the WebView's default long-press handling, such as
			// text selection.
			return true;
		}
	});
		pictureLayout=(LinearLayout) findViewById(R.id.picture);
		borrowDetail=(TextView) findViewById(R.id.borrowDetail);
		name=(TextView) findViewById(R.id.flowDetailName);
		firstImage=(ImageView) findViewById(R.id.firstImage);
		firstIndex=(TextView) findViewById(R.id.firstIndex);
		shoWebView=(Button) findViewById(R.id.shoWebView);
		shoWebView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the full HTML in WebViewDetail under the "htmltext" extra.
				Intent intent=new Intent(TableDetailActivity.this,WebViewDetail.class);
				intent.putExtra("htmltext",htmlText);
				startActivity(intent);
			}
		});
		loadData();
	}
	private void loadData() {
		// Dismissed in the success branch of the callback or in onDestroy.
		showProgessDialog("加载中...");
		Api.RecordDetail(getUser_2().varPerCode, varFRCode, new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				if(result.bSuccess){
					dismissDialog();
					flowInfo=result.FlowInfo;
					name.setText(flowInfo.varFRName);
					Base64 base64=new Base64();
					// new String(by) below decodes these bytes with the platform default charset.
					byte[] by=base64.decode(flowInfo.varDetail);
					htmlText=new String(by);
					// Removes every literal "[删除]" label from the markup.
					htmlText=htmlText.replace("[删除]","");
					// widen the return reason text area
					htmlText=htmlText.replace("<textarea id='returnReason' name='returnReason'  disabled='disabled'  rows='2' style='height:50px;text-align:left; vertical-align:top;'>", "<textarea id='returnReason' name='returnReason'  disabled='disabled'  rows='2' style='height:50px;text-align:left; vertical-align:top; width:710px;'>");
					// With a base URL, '#' and '%' in the markup are not taken as URL syntax.
					webview.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
					setDetail(result.RecordDetail);
				    // An empty varImages gives a one-element array holding "", which is why
				    // urls[0] is tested below; "a.jpg,b.jpg" gives 2 and the label "2张图片".
				    urls=flowInfo.varImages.split(",");
				    if(!urls[0].isEmpty())
				    {
				    	pictureLayout.setVisibility(View.VISIBLE);
				    	firstIndex.setText(urls.length+"张图片");
				    }
				    else
				    {
				    	firstIndex.setText("0"+"张图片");
				    	// With no images the first image can't be tapped, so the pager is never
				    	// opened with an empty path.
				    	firstImage.setEnabled(false);
				    }
				    String oaLoadUrl = (String) SharedPreferencesUtil.get(TableDetailActivity.this, "OAUploadUrl", "");
				    // URL is the stored "OAUploadUrl" (empty if unset) followed by the first path.
				    ImageLoader.getInstance().displayImage(oaLoadUrl+urls[0],firstImage);
				    firstImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TableDetailActivity.this, ImagePagerActivity.class);
							intent.putExtra("image_urls", urls);
							intent.putExtra("image_index", 0);
							startActivity(intent);
							// Zero animation resources switch off the transition into the pager.
							overridePendingTransition(0, 0);
						}
					});
				}else{
					showWrongMsg(result);
					finish();
				}
			}
		});
	}
	/**
	 * Builds one block per step: "[company]-[department]-[position]", then "name于time", then
	 * "进行[option]操作", then the remark, each on its own line and followed by a blank line. A null
	 * list shows a toast and leaves the text empty, and an empty list also gives empty text.
	 */
	public void setDetail(List<Result.RecordDetail> details){
		String d="";
		if(details!=null){
			for(Result.RecordDetail detail:details){
				d+="["+detail.varCompany+"]-["+detail.varDepart+"]-["+detail.varPosition+"]\n"+detail.varRealName+"于"+TabletoTime(detail.dtmOperateTime)+"\n进行["+detail.chrOption+"]操作\n批示内容:"+notNull(detail.varOption)+"\n\n";
			}
		}else{
			CommonUtil.showShortToast(this, "detail=null");
		}
		borrowDetail.setText(d);		
	}
	/**
	 * Both a null and the literal string "null" become the placeholder; any other value, including
	 * "", is returned unchanged.
	 */
	private String notNull(String s){
		if(s==null){
			s="暂无批示内容";
		}else if(s.equals("null")){
			s="暂无批示内容";
		}
		return s;
	}
	/**
	 * A null date gives ""; otherwise the date is formatted with a new formatter on each call.
	 */
	public String TabletoTime(Date date){
		String s="";
		if(date!=null){
			SimpleDateFormat spd=new SimpleDateFormat("yyyy年MM月dd号 HH:mm:ss");
			s=spd.format(date);
		}
		return s;
	}
	public static boolean isTablet(Context ctx){
		// The masked size class is compared numerically, so large and extra-large screens count as
		// tablets.
		return (ctx.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK)>=Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	@Override
	protected int setMenuType() {

		return 0;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a progress dialog that is still showing when the screen is torn down.
		dismissDialog();
	}
	/**
	 * Clicks on this screen go to the anonymous listeners set in initMain.
	 */
	@Override
	public void onClick(View v) {
			
	}
	

}
