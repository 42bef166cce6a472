/*
 * Binds the upload and import buttons from activity_batchaddstaff to this activity's onClick, and
 * reports menu type 0 to its base class.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;

import com.velteto.xt.R;

public class BatchAddStaff extends com.velteto.xt.activity.BaseActivity {
    Button uploadbutton,importbutton;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_batchaddstaff;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    /**
     * Both buttons exist only after the base class sets the layout, so they are bound here rather
     * than in a field initializer.
     */
    @Override
    protected void initMain() {
        uploadbutton=(Button)findViewById(R.id.uploadbutton);
        uploadbutton.setOnClickListener(this);
        importbutton=(Button)findViewById(R.id.importbutton);
        importbutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.uploadbutton:
                break;
            case R.id.importbutton:
                break;
            case R.id.ivTitleBtnLeft:
                break;
        }
    }
}
