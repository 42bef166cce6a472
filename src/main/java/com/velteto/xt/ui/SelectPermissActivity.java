/*
 * Shows one swipeable page per company record returned for the current user, with a tab strip of
 * company names above the pager. initMain finds the views, then initData requests the records. The
 * callback stores the records, builds the pager adapter from them and only then binds the tab
 * strip, which needs the adapter for its titles and count. Each page is a SelectPermissFragment
 * built from the record's position and DepartID.
 */
package com.velteto.xt.ui;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velteto.entity.CompanyRecord;
import com.velteto.entity.Result;
import com.velteto.entity.depart;
import com.velteto.entity.position;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.view.CustomProgessDialog;
import com.velteto.xt.view.PagerSlidingTabStrip;
import com.velteto.xt.view.SelectPermissFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:按公司分页选择权限
 */
public class SelectPermissActivity extends BaseActivity implements View.OnClickListener {

    private PagerSlidingTabStrip companies;
    private ViewPager pager;
    protected RelativeLayout right_left, left;
    protected RelativeLayout right;
    private List<CompanyRecord> companyList = new ArrayList<CompanyRecord>();
    private List<depart> departList;
    private List<position> positionList;
    private int currentColor = 0xFF666666;
    protected ImageView right_left_iv, left_iv, right_iv;
    private MyPagerAdapter adapter;
    private Dialog progressDialog;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_select_permiss;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    @Override
    protected void initMain() {
        companies = (PagerSlidingTabStrip) findViewById(R.id.selsect_company);
        pager = (ViewPager) findViewById(R.id.selsect_employee);
        // With a limit of 4, up to four pages on each side of the current one keep their views.
        pager.setOffscreenPageLimit(4);//指定缓存多少相邻的view,超过指定的页面数，再滑至新页面，会调用view的onCreateView方法，而该view会自动销毁

        initData();

    }

    /**
     * Needs pager and companies already found in initMain, since the callback uses both.
     */
    private void initData() {
        progressDialog = new CustomProgessDialog(SelectPermissActivity.this, "页面初始化中....");
        progressDialog.show();
        Api.AllRecordInitPage(getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    progressDialog.dismiss();
                    // companyList is replaced before the adapter is created; the adapter reads
                    // this field on every call, so its count, titles and pages follow this list.
                    companyList = result.CompanyRecord;

                    adapter = new MyPagerAdapter(getSupportFragmentManager());
                    pager.setAdapter(adapter);
                    // Converts 4 dp to pixels for the screen density, so a density of 2.0 gives 8
                    // px.
                    final int pageMargin = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                                    .getDisplayMetrics());
                    pager.setPageMargin(pageMargin);
                    // The tab strip is bound only after the pager has its adapter, so it can read
                    // the page count and titles.
                    companies.setViewPager(pager);
                } else {
                    progressDialog.dismiss();
                    CommonUtil.showShortToast(getApplicationContext(), result.strMsg);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The title-bar back button closes the screen with a slide-right transition.
            case R.id.ivTitleBtnLeft:
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * A non-static inner class, so it reads the activity's current companyList directly.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The tab label is the record's varDepart value.
            return companyList.get(position).getVarDepart();
        }

        @Override
        public int getCount() {
            return companyList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position; the
            // fragment gets the index and that company's DepartID.
            return SelectPermissFragment.newInstance(position, companyList.get(position).getDepartID());
        }

    }
}
