/*
 * Shows one image full screen: it decodes the file path passed in the "newUri" extra into a bitmap
 * and puts it in the image view, and a tap anywhere on the surrounding layout closes the screen
 * with a modal animation.
 */
package com.velteto.xt.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velteto.xt.R;

/**
 * 查看图片大图
 */
public class DetailImageActivity extends Activity {
    ImageView imageView;
    RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be removed before setContentView, because Android rejects window feature
        // requests once the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_detail);


        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras(); //得到传过来的bundle
        // The caller must pass extras holding a file path under "newUri", since getExtras returns
        // null when no extras were sent.
        String uri = bundle.getString("newUri"); //读出图片路径

        imageView = (ImageView) findViewById(R.id.detail_image);
        layout = (RelativeLayout) findViewById(R.id.detail_image_l);

        //通过文件路径得到bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(uri);
        //直接加载
        imageView.setImageBitmap(bitmap);


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.modal_in, R.anim.modal_out);
            }
        });

    }

}
