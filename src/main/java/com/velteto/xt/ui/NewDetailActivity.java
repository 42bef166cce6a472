/*
 * Shows one news item identified by the strNID intent extra. initMain binds the views, shows a
 * progress dialog and requests the item for the logged-in user. On success it takes the first
 * entry of the reply and hands it to setData. setData decodes the title and body from Base64, sets
 * the sender and time as plain text, and renders the body as HTML in the WebView.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velteto.entity.NewsList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;

import org.kobjects.base64.Base64;

public class NewDetailActivity extends BaseActivity {

	private NewsList newsList;
	
	private TextView title;
	private TextView sender;
	private TextView send_time;
	private TextView receiver;
	private WebView count;
	
	private String strNID;
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_new_detail;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initMain() {
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// The activity must be started with extras containing strNID; the id is passed to the
		// detail request as is.
		strNID = b.getString("strNID");
		
		
		title = (TextView) findViewById(R.id.new_detail_title);
		sender = (TextView) findViewById(R.id.new_detail_sender);
		send_time = (TextView) findViewById(R.id.new_detail_send_time);
		receiver = (TextView) findViewById(R.id.new_detail_send_recevier);
		count = (WebView) findViewById(R.id.new_detail_count_tv);
		count.getSettings().setDefaultTextEncodingName("utf-8");
		showProgessDialog("加载中.....");
		Api.newDetail(strNID, getUser_2().varPerCode, new CallBack() {
			@Override
			public void taskFinish(Task task, Result result) {
				// The progress dialog is dismissed only on success. The failure branch shows the
				// error message instead.
				if (result.bSuccess) {
					dismissDialog();
					// Only the first returned entry is displayed.
					newsList = result.NewsList.get(0);
					setData();
				} else {
					showWrongMsg(result);
				}
			}
		});
		
	}
	// title and content arrive Base64-encoded
	private void setData() {
		Base64 base64 = new Base64();
		byte[]t = base64.decode(newsList.getVarTitle());
		// The decoded bytes are turned into text with the platform default charset, which is UTF-8
		// on Android.
		title.setText( new String(t));
		sender.setText(newsList.getNvrSendee());
		send_time.setText(newsList.getDtmOperateTime());
		byte[] b = base64.decode(newsList.getNvrContent());
		
		// The decoded body is loaded as UTF-8 HTML with no base URL.
		count.loadDataWithBaseURL(null, new String(b), "text/html", "UTF-8", null);
	}

}
