package com.velteto.xt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shows the HTML of a flow record full screen, with zoom. The extra "htmltext" is either a String
 * (TableDetailActivity, InstructionsActivity) or the decoded bytes (Apply_TableDetailActivity),
 * read in the platform charset as those callers do; a missing extra shows an empty page.
 */
public class WebViewDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webview = new WebView(this);
		WebSettings settings = webview.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setContentView(webview);

		Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("htmltext");
		String html = "";
		if (extra instanceof byte[]) {
			html = new String((byte[]) extra);
		} else if (extra != null) {
			html = extra.toString();
		}
		// With a base URL, '#' and '%' in the markup are not taken as URL syntax.
		webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
