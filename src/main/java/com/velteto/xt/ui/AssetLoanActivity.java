/*
 * Shows a tabbed picker for assets to borrow. It asks the server for a list through
 * Api.getAllOfAsseType, and after a successful reply it builds one ViewPager page per returned
 * entry, each an AsseConsumingFragment keyed by that entry's getIntFATID. Selections live in the
 * static saveMap and the running count in the static totleCount, and both are shared with
 * AsseConsumingActivity. The confirm button joins the map's values into one comma-separated string
 * and passes it to AsseConsumingBorrowActivity as the asseNos extra. Both back paths empty the
 * map, and onDestroy drops the static counter references only while they still point at this
 * screen's view.
 */
package com.velteto.xt.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.view.CustomProgessDialog;
import com.velteto.xt.view.PagerSlidingTabStrip;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//资产借用
public class AssetLoanActivity extends com.velteto.xt.activity.BaseActivity implements View.OnClickListener {
    /**
     * Set in initTop to this screen's bottom TextView; it is null before that and may be set back
     * to null in onDestroy.
     */
    public static TextView totleCount;  //借用数量
    /**
     * Static, so the selection outlives this screen. It is AsseConsumingActivity's map, which the
     * shared AsseConsumingFragment fills, and is cleared on the two back paths below.
     */
    public static Map<String, String> saveMap = AsseConsumingActivity.saveMap; //单行
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private List<dataList> typeList;
    private Dialog progressDialog;
    protected RelativeLayout left;
    protected RelativeLayout right_left;
    protected RelativeLayout right;
    protected ImageView left_iv;
    protected ImageView right_left_iv;
    protected ImageView right_iv;
    private TextView title;
    private Button yes_btn;

    private final Handler handler = new Handler();
    private int type;

    @Override
    protected int setLayoutResId() {
        // Same layout as AssetRepairActivity; the two screens differ only in the confirm label and
        // the screen opened on confirm.
        return R.layout.activity_store_in_bangong_yongpin;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    @Override
    protected void initMain() {
        // Views are looked up before the request is sent because the request's callback uses pager
        // and tabs.
        tabs = (PagerSlidingTabStrip) findViewById(R.id.store_int_tabs);
        pager = (ViewPager) findViewById(R.id.store_int_pager);
        // initTop runs before initData, so the shared counter view is in place before any page
        // fragment is created.
        initTop();
        initData();
    }

    /**
     * 初始化发送网络请求
     */
    private void initData() {
        // Dismissed in both the success and the failure branch of the callback.
        progressDialog = new CustomProgessDialog(this, "页面初始化中....");
        progressDialog.show();
        // The list is scoped by the current user's chrIsPermiss, intCompanyID and varPerCode.
        Api.getAllOfAsseType(getUser_2().chrIsPermiss, getUser_2().intCompanyID, getUser_2().varPerCode,
                new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            progressDialog.dismiss();
                            //成功初始化
                            typeList = result.dataList;
                            // 创建适配器
                            adapter = new MyPagerAdapter(getSupportFragmentManager());
                            // The adapter is attached only here, after typeList holds the server's
                            // entries that getCount, getPageTitle and getItem all read; until then
                            // the pager has no pages.
                            pager.setAdapter(adapter);
                            // Converts 4 dp to pixels for the current screen, e.g. 8 px at a
                            // density of 2.0; the int cast drops any fraction.
                            int pageMargin = (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                                            .getDisplayMetrics());
                            pager.setPageMargin(pageMargin);
                            tabs.setViewPager(pager);
                        } else {
                            // On failure the pager keeps no adapter, so no tabs appear and the
                            // server's strMsg is shown as a toast.
                            progressDialog.dismiss();
                            CommonUtil.showShortToast(getApplicationContext(), result.strMsg);
                        }
                    }
                });
    }

    /**
     * 初始化上面的titlebar栏
     */

    private void initTop() {
        title = (TextView) findViewById(R.id.ivTitleName);
        left_iv = (ImageView) findViewById(R.id.ivTitleBtnLeft_btn);
        right_iv = (ImageView) findViewById(R.id.ivTitleBtnRigh_btn);
        right_left_iv = (ImageView) findViewById(R.id.ivTitleBtnRighLeft_btn);


        left = (RelativeLayout) findViewById(R.id.ivTitleBtnLeft);
        // Each title-bar container is null-checked before use; the two right-hand ones are hidden,
        // leaving back as the only title-bar action.
        if (left != null) {
            left.setOnClickListener(this);
        }
        right = (RelativeLayout) findViewById(R.id.ivTitleBtnRigh);
        if (right != null) {
            right.setVisibility(View.GONE);
        }
        right_left = (RelativeLayout) findViewById(R.id.ivTitleBtnRighleft);
        if (right_left != null) {
            right_left.setVisibility(View.GONE);
        }
        yes_btn = (Button) findViewById(R.id.store_in_yes_btn);
        yes_btn.setText("确认借调");
        yes_btn.setOnClickListener(this);
        // Chained assignment points both this class's and AsseConsumingActivity's static counter
        // at the same bottom view, so code writing through either one updates what this screen
        // shows.
        totleCount = AsseConsumingActivity.totleCount = (TextView) findViewById(R.id.bottom_textView);
    }

    /**
     * 拼接字符串
     */
    private String getVarFANo() {
        // Starts as null, so an empty saveMap yields null rather than an empty string, and the
        // first value gets no leading comma.
        String result = null;
        Collection<String> key = saveMap.values();
        // Joins values, not keys, in saveMap's iteration order; e.g. values "A1" and "B2" give
        // "A1,B2".
        for (Iterator it = key.iterator(); it.hasNext(); ) {
            if (result == null) {
                result = (String) it.next();
            } else {
                result += "," + it.next();
            }
        }
        Log.i("lyz", "result=" + result);
        return result;
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 点击返回键
            case KeyEvent.KEYCODE_BACK:
                // Cleared before finishing so the shared map, which outlives this screen, does not
                // carry selections into the next screen that uses it.
                saveMap.clear();
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
        // Every key, back included, still reaches the base handler after the switch.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Each static is cleared only if it still refers to this screen's own bottom view, so a
        // reference another screen has since reassigned is left as it is.
        View bottomView = findViewById(R.id.bottom_textView);
        if (totleCount == bottomView) {
            totleCount = null;
        }
        if (AsseConsumingActivity.totleCount == bottomView) {
            AsseConsumingActivity.totleCount = null;
        }
        super.onDestroy();
    }

    //标题栏适配
    class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages follow typeList one to one: each title comes from getVarFADName, and each fragment
         * gets its position and getIntFATID. FragmentPagerAdapter calls getItem only when it holds
         * no fragment yet for a position.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return typeList.get(position).getVarFADName();
        }

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return AsseConsumingFragment.newInstance(position, typeList.get(position).getIntFATID());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleBtnLeft:
                //返回键
                saveMap.clear();
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.store_in_yes_btn:
                //确认借调
                Intent intent = new Intent();
                intent.setClass(this, AsseConsumingBorrowActivity.class);
                CommonUtil.showShortToast(getApplicationContext(), "选择了借调");
                // With nothing selected, getVarFANo returns null, so asseNos is put as a null
                // extra.
                intent.putExtra("asseNos", getVarFANo());
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    }
}
