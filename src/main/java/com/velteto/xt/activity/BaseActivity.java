/*
 * Base for the app's screens: onCreate locks portrait and calls initView, which sets the layout
 * from setLayoutResId, installs the R.id.home_toolbar view as the action bar, stores the menu type
 * from setMenuType and only then calls initMain, so a subclass's layout must contain that toolbar
 * and its initMain can rely on it. A receiver for the "IS_TIME_OUT" action is registered in
 * onCreate and unregistered in onDestroy; it sends the user to LoginActivity. Shared helpers cover
 * progress and input dialogs, dictionary spinners, date and time pickers, and navigation with
 * slide animations. progressDialog and inputDialog each hold only the most recently created
 * dialog.
 */
package com.velteto.xt.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Area;
import com.velteto.entity.Business_Segmentation_Type;
import com.velteto.entity.BussinessType;
import com.velteto.entity.CompanyRecord;
import com.velteto.entity.CompanyRecord2;
import com.velteto.entity.Dic;
import com.velteto.entity.LogOnData;
import com.velteto.entity.Result;
import com.velteto.entity.SecrityData;
import com.velteto.entity.dataList;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.CheckPwdCallback;
import com.velteto.modle.InputCallback;
import com.velteto.xt.R;
import com.velteto.xt.ui.LoginActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.view.CustomDialog;
import com.velteto.xt.view.CustomInPutDialog;
import com.velteto.xt.view.CustomProgessDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @className com.velteto.xt.activity.BaseActivity
 * @podDesc 所有activity的基础类， 用于定义菜单，弹框等
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 是否已离开界面
     */
    private static boolean isLeave = false;
    /**
     * 界面菜单
     */
    protected final int none = 0;
    /**
     * Menu type codes matched in onCreateOptionsMenu; none (0) and any other unmatched value
     * inflate no menu.
     */
    protected final int search_add = 1;
    protected final int search_only = 2;
    protected final int add_only = 3;
    protected final int commit_only = 4;
    /**
     * search_add is only the starting value, because initView replaces it with setMenuType()
     * before the options menu is built.
     */
    private int current_creat_menu_type = search_add;
    /**
     * Replaced on every showProgessDialog call, so dismissDialog closes only the latest progress
     * dialog.
     */
    public Dialog progressDialog;
    Toolbar toolbar;

    /**
     * initView calls these hooks in order: the layout resource first, then the menu type, and
     * initMain last, once the toolbar and title label exist.
     */
    protected abstract int setLayoutResId();

    protected abstract void initMain();

    protected abstract int setMenuType();

    /**
     * Created and registered in onCreate; onDestroy unregisters this same instance, so each
     * activity registers and unregisters its own.
     */
    private MyBroadcastReceiver receiver;
    /**
     * Shared by showInputDialog, showCheckDialog, showMsgDialog and showCheckPwdDialog;
     * dismissInputDialog closes whichever of them was created last.
     */
    private CustomInPutDialog inputDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be in place before the receiver can react with toasts and navigation.
        initView();
        receiver = new MyBroadcastReceiver();
        // The action alone is not enough: onReceive also needs the boolean extra of the same name
        // to be true.
        IntentFilter filter = new IntentFilter("IS_TIME_OUT");
        // The flag exists from Android 13; an app that targets Android 14 must give it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isLeave is static and shared by every screen, so resuming any screen clears it and lets
        // the next onUserLeaveHint record a new start time.
        if (isLeave) {
            isLeave = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * 获得登录人员信息。
     */
    public LogOnData getUser_2() {
        // The login data comes from MyApp, with this activity passed as the context.
        return ((MyApp) getApplication()).getLogOnData(this);
    }

    /**
     * Hook for screens to set themselves up; nothing by default.
     */
    public void setup() {
    }

    /**
     * 初始化
     */
    private void initView() {
        // setContentView must run before the findViewById calls below; toolbar is used without a
        // null check.
        setContentView(setLayoutResId());
        toolbar = (Toolbar) findViewById(R.id.home_toolbar);
        // 清空Toolbar标题，标题由label_activity显示
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
        // Read after the content view is set, so it is already stored when the framework later
        // calls onCreateOptionsMenu.
        current_creat_menu_type = setMenuType();
        TextView text = (TextView) this.findViewById(R.id.label_activity);
        if (text != null) {
            text.setText(getTitle());
        }
        initMain();
    }


    /**
     * 显示进度条
     */
    public void showProgessDialog(String text) {
        // Each call makes a new dialog and overwrites the reference, so an earlier dialog that is
        // still open can no longer be closed through dismissDialog.
        progressDialog = new CustomProgessDialog(this, text);
        progressDialog.show();
    }

    /**
     * 显示失败消息
     */
    public void showWrongMsg(Result result) {
        // The progress dialog is closed only if one was ever created, then result.strMsg is shown
        // as a short toast.
        if (progressDialog != null) {
            dismissDialog();
        }
        CommonUtil.showShortToast(this, result.strMsg);
    }

    /**
     * 显示长消息
     */
    public void showLongMsg(Result result) {
        // Same flow as showWrongMsg, but the message is shown as a long toast.
        if (progressDialog != null) {
            dismissDialog();
        }
        CommonUtil.showLongToast(this, result.strMsg);
    }

    /**
     * 消失进度条
     */
    public void dismissDialog() {
        progressDialog.dismiss();
    }

    /**
     * 消失输入框
     */
    public void dismissInputDialog() {
        inputDialog.dismiss();
    }

    /**
     * 显示输入对话框，结果写入text。
     */
    public void showInputDialog(String title, final TextView text) {
        // Both branches write the entered string into text, so an empty result clears the field.
        inputDialog = new CustomInPutDialog(this, new InputCallback() {
            @Override
            public void inPutFinish(String result) {
                if (result.equals("")) {
                    text.setText(result);
                } else {
                    text.setText(result);
                }
            }
        });
        inputDialog.setTitle(title);
        // The input box starts with the field's current text, so the user edits the existing
        // value.
        inputDialog.getCoutent().setText(text.getText());
        inputDialog.showDialog();
    }

    /**
     * 加载Spinner数据，首项为默认提示
     */
    public void loadDicSpinner(Spinner spinner, List<Dic> dics, String defultHint) {
        // The hint goes into a copy, so the caller's list is left unchanged; the hint at position
        // 0 is what getDicSpinnerValue treats as no choice. With three dics the spinner shows four
        // items, and picking position 2 yields dics.get(1).varDicValue.
        ArrayList<Dic> arrayList = new ArrayList<Dic>(dics);
        Dic dic = new Dic(defultHint);
        arrayList.add(0, dic);
        com.velteto.xt.adapter.ArrayAdapter<Dic> adapter = new com.velteto.xt.adapter.ArrayAdapter<Dic>(
                this, R.layout.spinner_item_layout, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * 加载Spinner数据并选中指定值
     */
    public void setSelectedSpinner(Spinner spinner, List<Dic> dics, String selectValue) {
        // No hint item is added here; position 0 is the first real entry, although
        // getDicSpinnerValue still returns "" for position 0.
        com.velteto.xt.adapter.ArrayAdapter<Dic> adapter = new com.velteto.xt.adapter.ArrayAdapter<Dic>(
                this, R.layout.spinner_item_layout, dics);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The loop does not stop at a match, so with duplicate values the last one is selected; if
        // nothing matches, the adapter's default selection stays.
        for (int i = 0; i < dics.size(); i++) {
            if (selectValue.equals(dics.get(i).varDicValue)) {
                spinner.setSelection(i);
            }
        }
    }

    /**
     * 获取Spinner选中项的值，未选择时返回空串
     */
    public String getDicSpinnerValue(Spinner spinner) {
        String str = "";
        if (spinner == null) {
            return str;
        }
        // Position 0 yields "" whatever item sits there, matching the hint that loadDicSpinner
        // puts first.
        if (spinner.getSelectedItemPosition() == 0) {
            return str;
        }
        // The field to read depends on the item's runtime type; an item of any type not listed
        // here yields "".
        Object key = spinner.getSelectedItem();
        if (key instanceof Dic) {
            Dic dic = (Dic) spinner.getSelectedItem();
            str = dic.varDicValue;
        } else if (key instanceof CompanyRecord) {
            CompanyRecord dic = (CompanyRecord) spinner.getSelectedItem();
            str = dic.getDepartID();
        } else if (key instanceof Area) {
            Area dic = (Area) spinner.getSelectedItem();
            str = dic.varDicValue;
        }else if(key instanceof dataList) {
            dataList dic = (dataList) spinner.getSelectedItem();
            str = dic.getIntDicValue();
        } else if (key instanceof CompanyRecord2) {
            CompanyRecord2 dic = (CompanyRecord2) spinner.getSelectedItem();
            str = dic.getDepartID();
        } else if(key instanceof BussinessType) {
            BussinessType dic = (BussinessType) spinner.getSelectedItem();
            str = dic.intBTID;
        }  else if (key instanceof SecrityData) {
            SecrityData season = (SecrityData) spinner.getSelectedItem();
            str = season.intSecID;
        } else if (key instanceof Business_Segmentation_Type) {
            Business_Segmentation_Type season = (Business_Segmentation_Type) spinner.getSelectedItem();
            str = season.getIntBDID();
        }
        return str;
    }

    /**
     * 显示验证框。
     */
    public void showCheckDialog(String title, String coutent, CheckCallback checkCallback) {
        // The caller's callback decides what confirming does; this method only sets the texts and
        // shows the dialog.
        inputDialog = new CustomInPutDialog(this, checkCallback);
        inputDialog.setTitle(title);
        inputDialog.setCoutent(coutent);
        inputDialog.showDialog();
    }

    /**
     * 显示消息框，确认后关闭。
     */
    public void showMsgDialog(String title, String countent) {
        // Confirming only closes the dialog; no other action follows.
        inputDialog = new CustomInPutDialog(this, new CheckCallback() {
            @Override
            public void checkYes() {
                inputDialog.dismiss();
            }
        });
        inputDialog.setTitle(title);
        inputDialog.setCoutent(countent);
        inputDialog.showDialog();
    }


    /**
     * 显示密码验证框。
     */
    public void showCheckPwdDialog(String title, boolean flag, CheckPwdCallback checkCallback) {
        // flag is passed unchanged to the CustomInPutDialog constructor, and checkCallback
        // receives the outcome.
        inputDialog = new CustomInPutDialog(this, flag, checkCallback);
        inputDialog.setTitle(title);
        inputDialog.showDialog();
    }

    /**
     * 结束界面并执行右移的动画效果
     */
    public void finishAnim() {
        // overridePendingTransition runs right after finish so the exit uses the push_right
        // animations.
        finish();
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    /**
     * 界面加载菜单栏
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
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
            case commit_only:
                inflater.inflate(R.menu.commit_only, menu);
                break;
            default:
                break;
        }
        // true is returned even when nothing was inflated, so a screen of type none simply shows
        // an empty menu.
        return true;
    }

    /**
     * 搜索菜单点击
     */
    protected void searchItemClick() {

    }

    /**
     * 添加菜单点击
     */
    protected void addItemClick() {

    }

    /**
     * Home菜单点击
     */
    protected void homeItemClick() {
        // By default the up arrow closes the screen with the right-slide animation; subclasses may
        // override this.
        finishAnim();
    }

    /**
     * 菜单选择
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are dispatched to the hooks and then still passed to super, whose result is
        // returned.
        int id = item.getItemId();
        switch (id) {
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
        return super.onOptionsItemSelected(item);
    }

    /**
     * startActivity右进入动画
     */
    public void startActivityRightForResult(Class clsz, int RequestCode) {
        Intent intent = new Intent();
        // The target class is resolved against the application context, so only classes of this
        // app are started.
        intent.setClass(getApplicationContext(), clsz);
        startActivityForResult(intent, RequestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * startActivity右进入动画
     */
    public void startActivityRightForResult(Class clsz, int RequestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), clsz);
        intent.putExtras(bundle);
        startActivityForResult(intent, RequestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * startActivity右进入动画
     */
    public void startActivityRight(Class clsz) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), clsz);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * startActivity右进入动画
     */
    public void startActivityRight(Class clsz, Bundle pBundle) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), clsz);
        // A null bundle is skipped here, so the Intent is started with no extras.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * startActivity模态进入动画
     */
    public void startActivityIn(Class clsz, Bundle pBundle) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), clsz);
        intent.putExtras(pBundle);
        startActivity(intent);
        // Unlike the startActivityRight overloads, this one uses the modal_in and modal_out
        // animations.
        overridePendingTransition(R.anim.modal_in, R.anim.modal_out);
    }

    /**
     * startActivity右进入动画
     */
    public void startActivityRight(Class clsz, int resultcode) {
        // Behaves the same as startActivityRightForResult(Class, int); resultcode is passed as the
        // request code.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), clsz);
        startActivityForResult(intent, resultcode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 用户离开界面（如按下Home键）时记录时间
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only the first leave since the last onResume stores a time, because onResume is what
        // clears isLeave again.
        if (!isLeave) {
            isLeave = true;
            saveStartTime();
        }
    }

    /**
     * An inner (non-static) class, so it can show toasts and navigate through the enclosing
     * activity.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isTimeout = intent.getBooleanExtra("IS_TIME_OUT", false);
            if (isTimeout) {
                // The login screen is opened, but this activity is not finished.
                CommonUtil.showShortToast(BaseActivity.this, "长时间未操作，请重新登录!");
                startActivityRight(LoginActivity.class);
            }
        }
    }

    public void saveStartTime() {
        // Stored as epoch milliseconds under "starttime" through SharedPreferencesUtil.
        SharedPreferencesUtil.put(BaseActivity.this, "starttime",
                System.currentTimeMillis());
    }

    public long getStartTime() {
        // When nothing has been stored yet, the default 0 is passed to SharedPreferencesUtil.get.
        return (long) (SharedPreferencesUtil.get(BaseActivity.this, "starttime", 0));
    }

    /**
     * 选择日期
     */
    protected void pickDate(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the current date.
        DatePickerDialog dpd = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        target.setText(formatDateText(year, monthOfYear, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The negative button is replaced with a "清空" button that empties the target instead of
        // only cancelling.
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "清空", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                target.setText("");
            }
        });
        dpd.show();
    }

    /**
     * 选择时间
     */
    protected void pickTime(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        // The true argument selects the 24-hour display; the picker opens on the current time.
        TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                target.setText(formatTimeText(hourOfDay, minute));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        tpd.show();
    }

    /**
     * DatePicker months start at 0, so one is added; no field is zero-padded, so month index 0 and
     * day 5 give "<year>/1/5".
     */
    protected String formatDateText(int year, int mounth, int day) {
        char divider = '/';
        StringBuilder builder = new StringBuilder();
        builder.append(year).append(divider).append(mounth + 1)
                .append(divider).append(day);
        return builder.toString();
    }

    /**
     * 获取时间，格式为18:59
     */
    private String formatTimeText(int hour, int minute) {
        char divider = ':';
        StringBuilder builder = new StringBuilder();
        // Only the minute is zero-padded, so hour 9 and minute 5 produce "9:05".
        builder.append(hour).append(divider);
        if (minute < 10) {
            builder.append('0');
        }
        builder.append(minute);
        return builder.toString();
    }

    /**
     * 将日期类型的转换成String类型输出。
     */
    public String toTime(Date date) {
        String datestring = "";
        if (date != null) {
            // A new formatter is built on each call; it uses 24-hour HH, and a null date gives "".
            SimpleDateFormat simDataFormat = new SimpleDateFormat(
                    "yyyy/MM/dd HH:mm:ss");
            datestring = simDataFormat.format(date);
        }
        return datestring;
    }

    public void dialog(String msg, Boolean show) {//第一个参数为提示信息
        // The confirm callback is empty, so confirming only closes the dialog as far as this code
        // is concerned; show is passed straight to CustomDialog.
        CustomDialog customDialog = new CustomDialog(this, show, new CustomDialog.OnConfirmClick() {
            @Override
            public void onClick() {
            }
        });
        if (msg != null) {
            customDialog.setTitle(msg);//设置提示信息
        }
        customDialog.showDialog();//显示dialog
    }
}
