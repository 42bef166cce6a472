/*
 * Base screen for list-style activities: onCreate locks portrait, inflates the subclass layout,
 * sets the toolbar as action bar with an up arrow, records the subclass menu type, calls initMain,
 * and then registers a receiver for the time-out broadcast that onDestroy unregisters. Toolbar
 * items are routed to overridable hooks. Helper methods show progress, input and confirmation
 * dialogs, launch other activities with paired slide or modal animations, and fill TextViews from
 * date and time pickers. A static flag shared by every subclass makes onUserLeaveHint store a
 * leave timestamp in shared preferences once until the next onResume.
 */
package com.velteto.xt.viewmodel.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalnerix.app.MyApp;
import com.velteto.entity.LogOnData;
import com.velteto.entity.Result;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.CheckPwdCallback;
import com.velteto.modle.InputCallback;
import com.velteto.xt.R;
import com.velteto.xt.ui.LoginActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.view.CustomInPutDialog;
import com.velteto.xt.view.CustomProgessDialog;
import com.velteto.xt.viewmodel.base.ViewModelBaseActivity;
import com.velteto.xt.viewmodel.model.IListViewModel;
import com.velteto.xt.viewmodel.view.IListView;

import java.util.Calendar;

public abstract class BaseActivity extends ViewModelBaseActivity<IListView,IListViewModel> implements IListView, View.OnClickListener {
    
    private final static String TAG="vidic";
    /**
     * Replaced on each showProgessDialog call, so dismissDialog and showWrongMsg act on the most
     * recent one.
     */
    public Dialog progressDialog;
    /**
     * Holds whichever input, check or password dialog was shown last, so dismissInputDialog closes
     * only that one.
     */
    private CustomInPutDialog inputDialog;
    /**
     * Static, so the flag is shared by every activity extending this class: it is set when the
     * user leaves and cleared on the next resume.
     */
    private static boolean isLeave=false;
    private MyBroadcastReceiver receiver;
    Toolbar toolbar;

    /**
     * Menu type codes returned by setMenuType and switched on in onCreateOptionsMenu.
     */
    protected final int none = 0;
    protected final int search_add = 1;
    protected final int search_only = 2;
    protected final int add_only = 3;
    /**
     * Starts as search_add but initView overwrites it with the subclass's setMenuType result
     * before the menu is built.
     */
    private int current_creat_menu_type = search_add;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();   
        receiver = new MyBroadcastReceiver();  
        IntentFilter filter=new IntentFilter();  
        filter.addAction("IS_TIME_OUT");  
        // Paired with unregisterReceiver in onDestroy; only broadcasts with action IS_TIME_OUT
        // reach the receiver.
        this.registerReceiver(receiver,filter);  
    }

    private void initView() {
        setContentView(setLayoutResId());
        // The subclass layout must contain a Toolbar with id home_toolbar, since it is used
        // without a null check.
        toolbar = (Toolbar) findViewById(R.id.home_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read before initMain so subclasses can rely on it; the options menu is inflated later,
        // when the framework calls onCreateOptionsMenu.
        current_creat_menu_type = setMenuType();

        initMain();
    }

    public void showProgessDialog(String text) {
        progressDialog = new CustomProgessDialog(BaseActivity.this, text);
        progressDialog.show();
    }

    public void showWrongMsg(Result result) {
        // The null check lets an error be reported even when no progress dialog was ever shown.
        if (progressDialog != null) {
            dismissDialog();
        }
        CommonUtil.showShortToast(this, result.strMsg);
    }

    public void dismissDialog() {
        progressDialog.dismiss();
    }

    public void dismissInputDialog() {
        inputDialog.dismiss();
    }

    public void showInputDialog(String title, final TextView text) {
        // The entered string is written into the given TextView; an empty result clears it.
        inputDialog = new CustomInPutDialog(BaseActivity.this, new InputCallback() {
            @Override
            public void inPutFinish(String result) {
                if (result.equals("")) {
                    text.setText("");
                } else {
                    text.setText(result);
                }
            }
        });
        inputDialog.setTitle(title);
        inputDialog.showDialog();
    }

    public void showCheckDialog(String title, String coutent, CheckCallback checkCallback) {
        // Reuses the inputDialog field, so a dialog opened here or by showCheckPwdDialog replaces
        // the reference to any earlier one.
        inputDialog = new CustomInPutDialog(BaseActivity.this, checkCallback);
        inputDialog.setTitle(title);
        inputDialog.setCoutent(coutent);
        inputDialog.showDialog();
    }

    public void showCheckPwdDialog(String title, CheckPwdCallback checkCallback) {
        inputDialog = new CustomInPutDialog(BaseActivity.this, checkCallback);
        inputDialog.setTitle(title);
        inputDialog.showDialog();
    }

    public void finishAnim() {
        finish();
        // Called after finish so the closing screen uses the push-right animation instead of the
        // default transition.
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    /**
     * 获取登录用户信息
     */
    public LogOnData getUser_2() {
        // A new MyApp object is created on every call and asked for the login data, with this
        // activity as context.
        return new MyApp().getLogOnData(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // A type of none inflates nothing, leaving only the up arrow; unknown values behave the
        // same way.
        switch (current_creat_menu_type) {
            case search_add:
                inflater.inflate(R.menu.search_add, menu);
                break;
            case search_only:
                inflater.inflate(R.menu.search_only, menu);
                break;
            case add_only:
                inflater.inflate(R.menu.add_only, menu);
                break;
            case none:
                break;
        }
        // Returning true shows the menu even when nothing was inflated.
        return true;
    }

    /**
     * Empty hooks for subclasses whose menu shows the search or add item.
     */
    protected void searchItemClick() {

    }

    protected void addItemClick() {

    }

    /**
     * By default the up arrow closes the screen with the exit animation; subclasses may override
     * this.
     */
    protected void homeItemClick() {
        finishAnim();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                homeItemClick();
                break;
            case R.id.action_add:
                addItemClick();
                break;
            case R.id.action_search:
                searchItemClick();
                break;
        }
        // Each item's hook runs first, and the default handling always follows; its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Layout resource passed to setContentView in initView.
     */
    protected abstract int setLayoutResId();

    /**
     * Called once at the end of initView, after the layout, toolbar and menu type are set.
     */
    protected abstract void initMain();

    /**
     * Must return one of none, search_add, search_only or add_only.
     */
    protected abstract int setMenuType();

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {  
        super.onResume();  
        // Clearing the flag lets the next onUserLeaveHint save a fresh leave time.
        if (isLeave) {
            isLeave=false;
        }
    }  

    public void onDestroy() {  
        super.onDestroy();  
        unregisterReceiver(receiver);  
    }  
    //设置一个广播接收者接收退出的广播  
    class MyBroadcastReceiver extends BroadcastReceiver{  

        @Override  
        public void onReceive(Context context, Intent intent) {  
            // The extra has the same name as the action; unless it is true, the broadcast is
            // ignored.
            boolean isExit=intent.getBooleanExtra("IS_TIME_OUT",false);  
            if (isExit)  
            {
                CommonUtil.showShortToast(BaseActivity.this, "长时间未操作，请重新登录!");
                // Opens the login screen on top of this one; this activity is not finished here.
                startActivityRight(LoginActivity.class);
            }
        }  
    }  

    public void startActivityRightForResult(Class<?> cls, int requestCode)
    {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        startActivityForResult(intent, requestCode);
        // Called right after starting so the new screen slides in; the other start helpers follow
        // the same order.
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    public void startActivityRightForResult(Class<?> cls, int requestCode, Bundle bundle)
    {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        // The bundle must not be null here or in startActivityIn, because neither checks it,
        // unlike startActivityRight.
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    public void startActivityRight(Class<?> cls)
    {
        startActivity(new Intent(getApplicationContext(), cls));
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    public void startActivityRight(Class<?> cls, Bundle pBundle)
    {
        Intent intent = new Intent(getApplicationContext(), cls);
        if (pBundle != null)
        {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    public void startActivityIn(Class<?> cls, Bundle pBundle)
    {
        Intent intent = new Intent(getApplicationContext(), cls);
        intent.putExtras(pBundle);
        startActivity(intent);
        // Uses the modal animations instead of the horizontal slide.
        overridePendingTransition(R.anim.modal_in, R.anim.modal_out);
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only the first leave is timed; further leave hints before onResume keep the earlier
        // timestamp.
        if (!isLeave) {
            isLeave=true;
             saveStartTime();
        }
    }

    public void saveStartTime() {
    	// Stored as epoch milliseconds under the key starttime; getStartTime reads it back with 0
    	// as the default.
    	SharedPreferencesUtil.put(this, "starttime", System.currentTimeMillis());
    }

    public long getStartTime() {
        return (long)SharedPreferencesUtil.get(this, "starttime", 0);
    }

    protected void pickDate(final TextView target) {
        Calendar c = Calendar.getInstance();
        // The dialog opens on the current date, and the chosen date is formatted into target.
        new DatePickerDialog(BaseActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        target.setText(formatDateText(year, monthOfYear, dayOfMonth));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    protected void pickTime(final TextView target) {
        Calendar c = Calendar.getInstance();
        new TimePickerDialog(BaseActivity.this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        target.setText(formatTimeText(hourOfDay, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }

    private String formatDateText(int yCode, int mCode, int dCode) {
        char divider = '/';
        // Calendar months are zero-based, so one is added: month 0, day 5 gives text ending in
        // /1/5, with no zero padding.
        return String.valueOf(yCode) + divider + (mCode + 1) + divider + dCode;
    }

    private String formatTimeText(int hCode, int mCode) {
        char divider = ':';
        // Values are not padded: hour 9 and minute 5 become 9:5.
        return String.valueOf(hCode) + divider + mCode;
    }

}
