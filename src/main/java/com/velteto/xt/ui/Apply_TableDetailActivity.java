/*
 * Shows one application form's detail: its name, an HTML body, the list of approval steps and its
 * attached images. initMain reads varFRCode from the starting intent, binds the views and calls
 * loadData, which fetches the record with the current user's code. On success the callback fills
 * the views, decodes the HTML and wires buttons that open the full HTML page and an image pager;
 * on failure it shows the server message. urls is shared between the callback and the image click
 * handler.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.List;

import org.kobjects.base64.Base64;

public class Apply_TableDetailActivity extends com.velteto.xt.activity.BaseActivity {

    private String varFRCode;
    private TextView borrowDetail, name,firstIndex;
    private ImageView firstImage;
    private Button shoWebView, Through, NotThrough, reject;
    private FlowInfo flowInfo;
    private WebView webview;
    private String[] urls;



    @Override
    protected int setLayoutResId() {
        return R.layout.activity_m_borrow;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    @Override
    protected void initMain() {
        Intent intent = getIntent();
        // The starting intent must carry extras with varFRCode; a null result from getExtras would
        // throw here.
        varFRCode = intent.getExtras().getString("varFRCode");


        // The image loader is set up before loadData so the first image can be displayed inside
        // the callback.
        LoadImageUtil.initImageLoader(this);
        webview = (WebView) findViewById(R.id.varDetail);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        borrowDetail = (TextView) findViewById(R.id.borrowDetail);
        name = (TextView) findViewById(R.id.flowDetailName);
        firstImage=(ImageView) findViewById(R.id.firstImage);
        firstIndex=(TextView) findViewById(R.id.firstIndex);
        shoWebView = (Button) findViewById(R.id.shoWebView);
        Through = (Button) findViewById(R.id.Through);
        Through.setOnClickListener(this);
        NotThrough = (Button) findViewById(R.id.NotThrough);
        NotThrough.setOnClickListener(this);
        reject = (Button) findViewById(R.id.reject);
        reject.setOnClickListener(this);


        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * @description 获取申请表单的详细信息
     */
    private void loadData() {
        showProgessDialog("加载中...");
        Api.RecordDetail(getUser_2().varPerCode, varFRCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    dismissDialog();
                    flowInfo = result.FlowInfo;

                    // 申请的名字
                    name.setText(flowInfo.varFRName);
                    // 申请的详情
                    Base64 base64 = new Base64();
                    // varDetail holds Base64 text of the HTML body; the decoded bytes are turned
                    // into a String with the platform default charset for the inline view, and the
                    // same raw bytes go to WebViewDetail under htmltext.
                    byte[] b = Base64.decode(flowInfo.varDetail);

                    webview.loadDataWithBaseURL(null, new String(b), "text/html", "UTF-8",
                            null);
                    final byte[] finalB = b;
                    shoWebView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(
                                    Apply_TableDetailActivity.this,
                                    WebViewDetail.class);
                            intent.putExtra("htmltext", finalB);
                            startActivity(intent);
                        }
                    });

                    // 批示人的详细信息
                    setDetail(result.RecordDetail);
                    // 申请人的图片
                    // 如果长度为0就说明没有图片
                    urls = flowInfo.varImages.split(",");
					/* 判断是否有图片 */
                    if (urls == null || urls[0].isEmpty()) {
                       firstIndex.setText("0张图片");
                        firstImage.setEnabled(false);

                    }else {
                        firstIndex.setText(urls.length+"张图片");
                    }
                    // Only the first image is shown here, its URL being the stored OAUploadUrl
                    // prefix plus the first name; the pager receives the bare names and starts at
                    // index 0.
                    String oaLoadUrl = (String)SharedPreferencesUtil.get(Apply_TableDetailActivity.this,"OAUploadUrl","");
                    ImageLoader.getInstance().displayImage(oaLoadUrl+urls[0], firstImage);
                    firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent=new Intent(Apply_TableDetailActivity.this,ImagePagerActivity.class);
                            intent.putExtra("image_urls",urls);
                            intent.putExtra("image_index",0);
                            startActivity(intent);
                            overridePendingTransition(0,0);
                        }
                    });


                } else {
                    showWrongMsg(result);
                }
            }
        });
    }

    /**
     * @param langs 显示批示的详细信息
     */
    public void setDetail(List<Result.RecordDetail> langs) {
        // Each record adds one block, e.g. [Co]-[Dept]-[Lead]-[Name]于[time]操作[option] followed by
        // a 批示内容: line with its text; a null list shows a toast and leaves the text empty.
        String d = "";
        if (langs != null) {
            for (Result.RecordDetail r : langs) {
                d += "[" + r.varCompany + "]-[" + r.varDepart + "]-["
                        + r.varPosition + "]-[" + r.varRealName + "]于["
                        + r.dtmOperateTime + "]操作[" + r.chrOption + "]\n批示内容:"
                        + r.varOption + "\n";
            }
        } else {
            CommonUtil.showShortToast(this, "detail=null");
        }
        borrowDetail.setText(d);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if it is still open when the activity ends, e.g. after a
        // failed request, where the callback does not dismiss it.
        dismissDialog();
    }
}
