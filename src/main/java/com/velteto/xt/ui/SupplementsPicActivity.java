/*
 * Shows the images attached to one flow record as a grid of square thumbnails. initMain reads the
 * record code from the intent, sets up ImageLoader and starts loadData. The detail response's
 * comma-separated image list then becomes the adapter's data. Tapping a thumbnail opens
 * SpaceImageDetailActivity with every image name, the tapped index and the thumbnail's screen
 * bounds.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velteto.entity.FlowInfo;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.LoadImageUtil;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.view.SquareCenterImageView;

public class SupplementsPicActivity extends BaseActivity {
    private String varFRCode;
    public FlowInfo flowInfo;
    private String[] datas;
    private GridView gridView;
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_supplments_pic;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    @Override
    protected void initMain() {
        Intent intent = getIntent();
        // Requires the launching intent to carry extras containing "varFRCode".
        varFRCode = intent.getExtras().getString("varFRCode");
        // 配置 ImageLoader

        LoadImageUtil.initImageLoader(SupplementsPicActivity.this);

        gridView = (GridView)findViewById(R.id.multi_photo_grid);
        loadData();
    }

    private void loadData() {
        // The progress dialog is dismissed in the success branch.
        showProgessDialog("加载中...");
        Api.RecordDetail(getUser_2().varPerCode, varFRCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if(result.bSuccess){
                    dismissDialog();
                    flowInfo = result.FlowInfo;
                    // Splitting drops trailing empty entries: "a.jpg,b.jpg," gives 2 images, while
                    // an empty varImages gives one empty name and therefore one cell.
                    datas = flowInfo.varImages.split(",");
                    // The adapter is created only after datas is set, so getCount never sees a
                    // null array.
                    gridView.setAdapter(new GridViewAdapter());
                }else{
                    showWrongMsg(result);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One grid cell per name from the split.
            return datas.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself, not the image name.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new image view is built on every call, and convertView is never reused.
            final SquareCenterImageView imageView = new SquareCenterImageView(SupplementsPicActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The stored base URL (empty string by default) is prefixed to each image name to form
            // the load address.
            String oaLoadUrl =(String) SharedPreferencesUtil.get(getApplicationContext(), "OAUploadUrl", "");

            ImageLoader.getInstance().displayImage(oaLoadUrl+datas[position], imageView);


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到查看图片Activity
                    Intent intent = new Intent(SupplementsPicActivity.this, SpaceImageDetailActivity.class);
                    // Passes the bare names, not full URLs, along with the tapped index and the
                    // thumbnail's on-screen position and size.
                    intent.putExtra("images",datas);
                    intent.putExtra("position", position);
                    int[] location = new int[2];
                    imageView.getLocationOnScreen(location);
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);
                    intent.putExtra("width", imageView.getWidth());
                    intent.putExtra("height", imageView.getHeight());
                    startActivity(intent);
                    // Zero animation resources turn off the default activity transition.
                    overridePendingTransition(0, 0);
                }
            });
            return imageView;
        }
    }
}
