/*
 * Edits an existing staff record: it loads one record from the server, shows each value in a
 * tappable row, and sends every field back in one modify call. initMain builds the views, adds the
 * superior-picker fragment and requests the record; the response fills the form through setData
 * and stores the record in staff. Text rows open an input dialog, the sex row opens a two-item
 * popup, and the birthday row opens a date picker. The four image slots each go gallery pick, then
 * crop, then upload, with currentIndex carrying the slot across those asynchronous steps. The
 * uploaded URLs are kept in fields until the save button submits them.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnerix.app.MyApp;
import com.velteto.entity.Dic;
import com.velteto.entity.Result;
import com.velteto.entity.Staff;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.ArrayAdapter;
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.otherutils.GralleyUtil;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Reuses the add-employee layout and relabels its confirm button, so the add and modify screens
 * share one set of view ids. This class is also the click listener for every row and image in that
 * layout.
 */
public class ModifyEmployeeActivity extends BaseActivity {
    /**
     * Gallery request codes, one per image slot. They must stay distinct from each other and from
     * ZOOM_PIC, because onActivityResult tells the gallery step from the crop step only by
     * requestCode.
     */
    static final int intPhotos = 1001;
    static final int intAccountCopy = 1002;
    static final int intIDCardCopy = 1003;
    static final int intTurnOver = 1004;
    /**
     * Image slot being edited: 1 photo, 2 account copy, 3 ID card copy, 4 turnover.
     * onActivityResult sets it when the gallery returns and reads it when the crop returns, and
     * the upload callback reads it again later. The callback uses whatever value it holds when the
     * server answers, not the value it held when the upload began.
     */
    private int currentIndex;
    private PopupMenu popupMenu;
    private TextView strNum, strTitle;
    private RelativeLayout strNum_l, strTitle_l;
    private TextView varUserName, varRealName, varNation, varNative, varIDCard, varSchool, varMajor,
            varAddress, varNowAddress, varLanguage, varForeignLevel, varPCLevel, varOtherSpecialty,
            varLinkPhone, varResume, varRelations, varRemarks, strFamilyZip, strNowZip, varOldName,
            dtmBirthday;
    private RelativeLayout varUserName_l, varRealName_l, varNation_l, varNative_l, varIDCard_l,
            varSchool_l, varMajor_l, varAddress_l, varNowAddress_l, varLanguage_l,
            varForeignLevel_l, varPCLevel_l, varOtherSpecialty_l, varLinkPhone_l, dtmBirthday_l,
            varResume_l, varRelations_l, varRemarks_l, varOldName_l, strFamilyZip_l,
            strNowZip_l;
    private TextView chrSex;
    private RelativeLayout chrSex_l;
    Spinner chrPoliticalStatus, chrMarital, chrEmployeeType, chrEducation;
    private ImageView varPhotosIV, varIDCardCopyIV, varAccountCopyIV, varTurnOverIV;
    /**
     * Supplies the company, department, position and superior name for the modify call, and
     * receives the record's current ids in setData.
     */
    private SelectEmployeeFragment selectEmployeeFragment;
    private Button yes_btn;

    /**
     * Maps the label shown in chrSex back to the server code. The label "男" gives "1" and any
     * other text gives "2", which is the reverse of the mapping in setData.
     */
    public String getSex() {
        return chrSex.getText().toString().equals("男") ? "1" : "2";
    }

    @Override
    public void onClick(View v) {
        // A text row passes its TextView to showInputDialog, so the dialog writes its result
        // straight into the field that the save call later reads. No per-field state is kept
        // outside the views.
        switch (v.getId()) {
            case R.id.employee_list_item_varPhotos:
                GralleyUtil.opGalley(this, intPhotos);
                break;
            case R.id.user_center_num_layout:
                showInputDialog("请输入工号", strNum);
                break;
            case R.id.user_center_title_layout:
                showInputDialog("请输入职称", strTitle);
                break;
            case R.id.user_center_username_layout:
                showInputDialog("请输入用户名", varUserName);
                break;
            case R.id.user_center_realname_layout:
                showInputDialog("请输入真实姓名", varRealName);
                break;
            case R.id.employee_list_item_oldname_l:
                showInputDialog("请输入曾用名", varOldName);
                break;
            case R.id.employee_list_item_sex_l:
                // A new PopupMenu is built on every tap. The listener writes the chosen title into
                // chrSex, which is why the labels here must match the string compared in getSex.
                popupMenu = new PopupMenu(this, chrSex);
                popupMenu.getMenu().add(Menu.NONE, Menu.FIRST + 0, 0, "男");
                popupMenu.getMenu().add(Menu.NONE, Menu.FIRST + 1, 0, "女");
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(chrSex));
                popupMenu.show();
                break;
            case R.id.employee_list_item_varNation_l:
                showInputDialog("请输入民族", varNation);
                break;
            case R.id.employee_list_item_varNative_l:
                showInputDialog("请输入籍贯", varNative);
                break;
            case R.id.employee_list_item_idcard_l:
                showInputDialog("请输入身份证号码", varIDCard);
                break;
            case R.id.employee_list_item_dtmBirthday_l:
                pickDate(dtmBirthday);
                break;
            case R.id.employee_list_item_varMajor_l:
                showInputDialog("请输入专业", varMajor);
                break;
            case R.id.employee_list_item_varSchool_l:
                showInputDialog("请输入毕业院校", varSchool);
                break;
            case R.id.employee_list_item_varLanguage_l:
                showInputDialog("请输入语种", varLanguage);
                break;
            case R.id.employee_list_item_varForeignLevel_l:
                showInputDialog("请输入语言水平", varForeignLevel);
                break;
            case R.id.employee_list_item_varPCLevel_l:
                showInputDialog("请输入计算机水平", varPCLevel);
                break;
            case R.id.employee_list_item_varOtherSpecialty_l:
                showInputDialog("请输入其他特长", varOtherSpecialty);
                break;
            case R.id.employee_list_item_varLinkPhone_l:
                showInputDialog("请输入联系电话", varLinkPhone);
                break;
            case R.id.employee_list_item_varAddress_l:
                showInputDialog("请输入家庭住址", varAddress);
                break;
            case R.id.employee_list_item_strFamilyZip_l:
                showInputDialog("请输入家庭住址邮编", strFamilyZip);
                break;
            case R.id.employee_list_item_varNowAddress_l:
                showInputDialog("请输入现居地址", varNowAddress);
                break;
            case R.id.employee_list_item_strNowZip_l:
                showInputDialog("请输入现居地址邮编", strNowZip);
                break;
            case R.id.employee_list_item_varResume_l:
                showInputDialog("请输入简历", varResume);
                break;
            case R.id.employee_list_item_varRelations_l:
                showInputDialog("请输入社会关系", varRelations);
                break;
            case R.id.employee_list_item_varRemarks_l:
                showInputDialog("请输入备注", varRemarks);
                break;
            case R.id.employee_list_item_varIDCardCopy:
                GralleyUtil.opGalley(this, intIDCardCopy);
                break;
            case R.id.employee_list_item_varAccountCopy:
                GralleyUtil.opGalley(this, intAccountCopy);
                break;
            case R.id.employee_list_item_varTurnOver:
                GralleyUtil.opGalley(this, intTurnOver);
                break;
            case R.id.employee_add_yes:
                // staff is null until the record request in initMain succeeds, so a tap that comes
                // before then is ignored and no half-empty record is sent.
                if (staff == null) {
                    break;
                }
                // The dialog opens before validation. In the code shown it is dismissed only on a
                // successful response.
                showProgessDialog("正在修改中，请稍后！");
                if (checkData()) {
                    // The first two arguments identify the logged-in operator and the third is the
                    // code of the record being edited; the rest are form values in the order the
                    // API expects. Text fields are trimmed. Spinner values are dictionary values,
                    // not labels. Each image argument is the URL loaded from the record unless a
                    // newer upload replaced it.
                    Api.employeeModify(getUser_2().varPerCode,
                            getUser_2().varUserName,
                            staff.getVarPerCode(),
                            varUserName.getText().toString().trim(),
                            strNum.getText().toString().trim(),
                            strTitle.getText().toString().trim(),
                            varRealName.getText().toString().trim(),
                            varOldName.getText().toString().trim(),
                            getSex(),
                            varNation.getText().toString().trim(),
                            varNative.getText().toString().trim(),
                            varIDCard.getText().toString().trim(),
                            getSpinnerValue(chrPoliticalStatus),
                            getSpinnerValue(chrMarital),
                            getSpinnerValue(chrEmployeeType),
                            selectEmployeeFragment.getCompany(),
                            selectEmployeeFragment.getDepartment(),
                            selectEmployeeFragment.getPosition(),
                            selectEmployeeFragment.getName(),
                            varLinkPhone.getText().toString().trim(),
                            dtmBirthday.getText().toString().trim(),
                            getSpinnerValue(chrEducation),
                            varSchool.getText().toString().trim(),
                            varMajor.getText().toString().trim(),
                            varLanguage.getText().toString().trim(),
                            varForeignLevel.getText().toString().trim(),
                            varPCLevel.getText().toString().trim(),
                            varOtherSpecialty.getText().toString().trim(),
                            varAddress.getText().toString().trim(),
                            strFamilyZip.getText().toString().trim(),
                            varNowAddress.getText().toString().trim(),
                            strNowZip.getText().toString().trim(),
                            varResume.getText().toString().trim(),
                            varRelations.getText().toString().trim(),
                            varRemarks.getText().toString().trim(),
                            varPhotosURL,
                            varIDCardCopyURL,
                            varAccountCopyURL,
                            varTurnOverURL,
                            new CallBack() {
                                @Override
                                public void taskFinish(Task task, Result result) {
                                    // The form is left as it is after success, so the user can
                                    // keep editing and save again.
                                    if (result.bSuccess) {
                                        dismissDialog();
                                        CommonUtil.showShortToast(getApplicationContext(), "操作成功!");
                                    } else {
                                        showWrongMsg(result);
                                    }
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so a cancelled pick or crop is ignored and currentIndex keeps
        // its last value. Each gallery result records its slot and forwards the image to cropping
        // with ZOOM_PIC as the new request code.
        if (-1 == resultCode) {
            switch (requestCode) {
                case intPhotos:
                    // Slot numbers here must line up with the cases in setPicToView's callback.
                    // For example, intAccountCopy sets 2, and 2 there writes varAccountCopyURL.
                    currentIndex = 1;
                    GralleyUtil.onResultToZoom(this, data, ZOOM_PIC);
                    break;
                case intAccountCopy:
                    currentIndex = 2;
                    GralleyUtil.onResultToZoom(this, data, ZOOM_PIC);
                    break;
                case intIDCardCopy:
                    currentIndex = 3;
                    GralleyUtil.onResultToZoom(this, data, ZOOM_PIC);
                    break;
                case intTurnOver:
                    currentIndex = 4;
                    GralleyUtil.onResultToZoom(this, data, ZOOM_PIC);
                    break;

                // The crop result carries no slot of its own, so the ImageView is chosen from the
                // currentIndex set in the gallery step.
                case ZOOM_PIC:
                    switch (currentIndex) {
                        case 1:
                            setPicToView(data, varPhotosIV);
                            break;
                        case 2:
                            setPicToView(data, varAccountCopyIV);
                            break;
                        case 3:
                            setPicToView(data, varIDCardCopyIV);
                            break;
                        case 4:
                            setPicToView(data, varTurnOverIV);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the cropped bitmap and shows it only after the server accepts it. If the upload
     * fails, both the preview and the stored URL keep their previous values. If the intent has no
     * extras or no bitmap, nothing happens.
     */
    private void setPicToView(Intent picdata, final ImageView imageView) {
        // The cropped bitmap is read from the "data" extra. A result without extras leaves the
        // slot untouched.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            final Bitmap bitmap = extras.getParcelable("data");
            if (bitmap == null) {
                return;
            }
            // 转换成字节
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting, so the upload size depends only on the crop
            // dimensions.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bs = baos.toByteArray();
            try {
                // Base64.DEFAULT inserts line breaks into the output. The server receives the
                // image as this text, not as raw bytes.
                String base64Img = Base64.encodeToString(bs, Base64.DEFAULT);
                showProgessDialog("上传中...");
                Api.upLoadImage(base64Img, new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            dismissDialog();
                            // The server returns the stored image path in strMsg, and it replaces
                            // the URL for the current slot. That URL is sent with the next save.
                            switch (currentIndex) {
                                case 1:
                                    varPhotosURL = result.strMsg;
                                    break;
                                case 2:
                                    varAccountCopyURL = result.strMsg;
                                    break;
                                case 3:
                                    varIDCardCopyURL = result.strMsg;
                                    break;
                                case 4:
                                    varTurnOverURL = result.strMsg;
                                    break;
                            }
                            // The preview changes only here, after a successful upload, so what is
                            // shown always matches a URL the server accepted.
                            imageView.setImageBitmap(bitmap);
                        } else {
                            showWrongMsg(result);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gate for the save call. It returns true for every input, so each save tap that comes after
     * loading reaches the API.
     */
    private boolean checkData() {
        return true;
    }

    /**
     * Server paths of the four images. setData fills them from the record and successful uploads
     * replace them. They are relative paths: setData prefixes them with the stored upload base URL
     * for display, while the save call sends them as they are.
     */
    private String varPhotosURL, varIDCardCopyURL, varAccountCopyURL, varTurnOverURL;

    @Override
    protected int setLayoutResId() {
        // The add-employee layout, shared with the add screen.
        return R.layout.activity_employee_add;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    /**
     * Fills a spinner from a dictionary list and preselects the entry whose varDicValue equals
     * defultHint. defultHint must be non-null, because equals is called on it.
     */
    private void loadSpinner(Spinner spinner, List<Dic> dicArray, String defultHint) {
        ArrayAdapter<Dic> adapter = new ArrayAdapter<Dic>(
                this,
                R.layout.spinner_item_layout, dicArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The loop never breaks, so if two entries share the value, the later one stays selected.
        // If none match, the spinner keeps the adapter's default position.
        for (int i = 0; i < dicArray.size(); i++) {
            if (defultHint.equals(dicArray.get(i).varDicValue)) {
                spinner.setSelection(i);
            }
        }

    }

    /**
     * Returns the dictionary value of the current selection, not its label. The spinner must have
     * a selected item, because the result is dereferenced directly.
     */
    private String getSpinnerValue(Spinner spinner) {
        Dic dic = (Dic) spinner.getSelectedItem();
        return dic.varDicValue;
    }

    /**
     * Binds every field view and its row, and registers this activity as the click listener. Each
     * row id must have a matching case in onClick, or tapping that row does nothing.
     */
    public void initView() {
        yes_btn = (Button) findViewById(R.id.employee_add_yes);
        yes_btn.setText("确认修改");
        yes_btn.setOnClickListener(this);

        strNum = (TextView) findViewById(R.id.employee_list_item_num);
        strNum_l = (RelativeLayout) findViewById(R.id.user_center_num_layout);
        strNum_l.setOnClickListener(this);

        strTitle = (TextView) findViewById(R.id.employee_list_item_title);
        strTitle_l = (RelativeLayout) findViewById(R.id.user_center_title_layout);
        strTitle_l.setOnClickListener(this);

        varUserName = (TextView) findViewById(R.id.employee_list_item_username);
        varUserName_l = (RelativeLayout) findViewById(R.id.user_center_username_layout);
        varUserName_l.setOnClickListener(this);

        varRealName = (TextView) findViewById(R.id.employee_list_item_realname);
        varRealName_l = (RelativeLayout) findViewById(R.id.user_center_realname_layout);
        varRealName_l.setOnClickListener(this);

        varOldName = (TextView) findViewById(R.id.employee_list_item_oldname);
        varOldName_l = (RelativeLayout) findViewById(R.id.employee_list_item_oldname_l);
        varOldName_l.setOnClickListener(this);

        chrSex = (TextView) findViewById(R.id.employee_list_item_sex);
        chrSex_l = (RelativeLayout) findViewById(R.id.employee_list_item_sex_l);
        chrSex_l.setOnClickListener(this);

        varNation = (TextView) findViewById(R.id.employee_list_item_varNation);
        varNation_l = (RelativeLayout) findViewById(R.id.employee_list_item_varNation_l);
        varNation_l.setOnClickListener(this);

        varNative = (TextView) findViewById(R.id.employee_list_item_varNative);
        varNative_l = (RelativeLayout) findViewById(R.id.employee_list_item_varNative_l);
        varNative_l.setOnClickListener(this);

        varIDCard = (TextView) findViewById(R.id.employee_list_item_idcard);
        varIDCard_l = (RelativeLayout) findViewById(R.id.employee_list_item_idcard_l);
        varIDCard_l.setOnClickListener(this);

        // The spinners get no click listener; they are read directly by getSpinnerValue at save
        // time.
        chrPoliticalStatus = (Spinner) findViewById(R.id.employee_list_item_chrPoliticalStatus);
        chrMarital = (Spinner) findViewById(R.id.employee_list_item_chrMarital);
        chrEducation = (Spinner) findViewById(R.id.employee_list_item_chrEducation);
        chrEmployeeType = (Spinner) findViewById(R.id.employee_list_item_chrEmployeeType);

        varSchool = (TextView) findViewById(R.id.employee_list_item_varSchool);
        varSchool_l = (RelativeLayout) findViewById(R.id.employee_list_item_varSchool_l);
        varSchool_l.setOnClickListener(this);

        varMajor = (TextView) findViewById(R.id.employee_list_item_varMajor);
        varMajor_l = (RelativeLayout) findViewById(R.id.employee_list_item_varMajor_l);
        varMajor_l.setOnClickListener(this);

        varAddress = (TextView) findViewById(R.id.employee_list_item_varAddress);
        varAddress_l = (RelativeLayout) findViewById(R.id.employee_list_item_varAddress_l);
        varAddress_l.setOnClickListener(this);

        strFamilyZip = (TextView) findViewById(R.id.employee_list_item_strFamilyZip);
        strFamilyZip_l = (RelativeLayout) findViewById(R.id.employee_list_item_strFamilyZip_l);
        strFamilyZip_l.setOnClickListener(this);

        varNowAddress = (TextView) findViewById(R.id.employee_list_item_varNowAddress);
        varNowAddress_l = (RelativeLayout) findViewById(R.id.employee_list_item_varNowAddress_l);
        varNowAddress_l.setOnClickListener(this);

        strNowZip = (TextView) findViewById(R.id.employee_list_item_strNowZip);
        strNowZip_l = (RelativeLayout) findViewById(R.id.employee_list_item_strNowZip_l);
        strNowZip_l.setOnClickListener(this);

        dtmBirthday = (TextView) findViewById(R.id.employee_list_item_dtmBirthday);
        dtmBirthday_l = (RelativeLayout) findViewById(R.id.employee_list_item_dtmBirthday_l);
        dtmBirthday_l.setOnClickListener(this);

        varLanguage = (TextView) findViewById(R.id.employee_list_item_varLanguage);
        varLanguage_l = (RelativeLayout) findViewById(R.id.employee_list_item_varLanguage_l);
        varLanguage_l.setOnClickListener(this);

        varForeignLevel = (TextView) findViewById(R.id.employee_list_item_varForeignLevel);
        varForeignLevel_l = (RelativeLayout) findViewById(R.id.employee_list_item_varForeignLevel_l);
        varForeignLevel_l.setOnClickListener(this);

        varPCLevel = (TextView) findViewById(R.id.employee_list_item_varPCLevel);
        varPCLevel_l = (RelativeLayout) findViewById(R.id.employee_list_item_varPCLevel_l);
        varPCLevel_l.setOnClickListener(this);

        varOtherSpecialty = (TextView) findViewById(R.id.employee_list_item_varOtherSpecialty);
        varOtherSpecialty_l = (RelativeLayout) findViewById(R.id.employee_list_item_varOtherSpecialty_l);
        varOtherSpecialty_l.setOnClickListener(this);

        varLinkPhone = (TextView) findViewById(R.id.employee_list_item_varLinkPhone);
        varLinkPhone_l = (RelativeLayout) findViewById(R.id.employee_list_item_varLinkPhone_l);
        varLinkPhone_l.setOnClickListener(this);

        varResume = (TextView) findViewById(R.id.employee_list_item_varResume);
        varResume_l = (RelativeLayout) findViewById(R.id.employee_list_item_varResume_l);
        varResume_l.setOnClickListener(this);

        varRelations = (TextView) findViewById(R.id.employee_list_item_varRelations);
        varRelations_l = (RelativeLayout) findViewById(R.id.employee_list_item_varRelations_l);
        varRelations_l.setOnClickListener(this);

        varRemarks = (TextView) findViewById(R.id.employee_list_item_varRemarks);
        varRemarks_l = (RelativeLayout) findViewById(R.id.employee_list_item_varRemarks_l);
        varRemarks_l.setOnClickListener(this);

        // The image views act as their own click targets and open the gallery with that slot's
        // request code.
        varPhotosIV = (ImageView) findViewById(R.id.employee_list_item_varPhotos);
        varPhotosIV.setOnClickListener(this);

        varIDCardCopyIV = (ImageView) findViewById(R.id.employee_list_item_varIDCardCopy);
        varIDCardCopyIV.setOnClickListener(this);

        varAccountCopyIV = (ImageView) findViewById(R.id.employee_list_item_varAccountCopy);
        varAccountCopyIV.setOnClickListener(this);

        varTurnOverIV = (ImageView) findViewById(R.id.employee_list_item_varTurnOver);
        varTurnOverIV.setOnClickListener(this);

    }

    /**
     * The record being edited, set only by a successful load in initMain. It also guards the save
     * button.
     */
    private Staff staff;

    /**
     * Copies a loaded record into the form and the picker fragment. It must run after initView and
     * after the fragment is created, since it writes into both.
     */
    private void setData(Staff staff) {
        // Base URL that is prefixed to the relative image paths. It is an empty string when
        // nothing has been stored under the key.
        String oaLoadUrl = (String) SharedPreferencesUtil.get(this, "OAUploadUrl", "");
        varUserName.setText(staff.getVarUserName());
        strNum.setText(staff.getVarNum());
        strTitle.setText(staff.getVarTitle());
        varRealName.setText(staff.getVarRealName());
        varOldName.setText(staff.getVarOldName());
        // Only "1" shows as "男"; any other code, including an unexpected one, shows "女" and is
        // sent back as "2".
        if (staff.getChrSex().equals("1")) {
            chrSex.setText("男");
        } else {
            chrSex.setText("女");
        }

        varNation.setText(staff.getVarNation());
        varNative.setText(staff.getVarNative());
        varIDCard.setText(staff.getVarIDCard());

        // Passes the record's ids to the fragment so that it can preselect the current company,
        // department and superior position.
        selectEmployeeFragment.setDefultCompany(staff.getIntCompanyID());
        selectEmployeeFragment.setDefultDepartment(staff.getIntDepartID());
        selectEmployeeFragment.setDefultPosition(staff.getIntPositionID());

        // Each spinner draws its options from the app's dictionary under the given key and
        // preselects the record's stored value.
        loadSpinner(chrPoliticalStatus, MyApp.getDicNameByKey("Politics"), staff.getChrPoliticalStatus());
        loadSpinner(chrMarital, MyApp.getDicNameByKey("MaritalStatus"), staff.getChrMarital());
        loadSpinner(chrEmployeeType, MyApp.getDicNameByKey("StafType"), staff.getChrEmployeeType());
        loadSpinner(chrEducation, MyApp.getDicNameByKey("Education"), staff.getChrEducation());

        varSchool.setText(staff.getVarSchool());
        varMajor.setText(staff.getVarMajor());
        varAddress.setText(staff.getVarAddress());
        strFamilyZip.setText(staff.getChrZipFamily());
        varNowAddress.setText(staff.getVarNowAddress());
        strNowZip.setText(staff.getChrZipCode());
        dtmBirthday.setText(staff.getDtmBirthday());
        varLanguage.setText(staff.getVarLanguage());
        varForeignLevel.setText(staff.getVarForeignLevel());
        varPCLevel.setText(staff.getVarPCLevel());
        varOtherSpecialty.setText(staff.getVarOtherSpecialty());
        varLinkPhone.setText(staff.getVarLinkPhone());
        varResume.setText(staff.getVarResume());
        varRelations.setText(staff.getVarRelations());
        varRemarks.setText(staff.getVarRemarks());

        // Keeping the loaded paths means a save without new uploads sends the existing images back
        // unchanged.
        varPhotosURL = staff.getVarPhotos();
        varIDCardCopyURL = staff.getVarIDCardCopy();
        varAccountCopyURL = staff.getVarAccountCopy();
        varTurnOverURL = staff.getVarTurnOver();

        // ImageLoader loads the images asynchronously; the full address is the base prefix
        // followed by the relative path.
        ImageLoader.getInstance().displayImage(oaLoadUrl + varPhotosURL, varPhotosIV);
        ImageLoader.getInstance().displayImage(oaLoadUrl + varIDCardCopyURL, varIDCardCopyIV);
        ImageLoader.getInstance().displayImage(oaLoadUrl + varAccountCopyURL, varAccountCopyIV);
        ImageLoader.getInstance().displayImage(oaLoadUrl + varTurnOverURL, varTurnOverIV);

    }

    @Override
    protected void initMain() {
        Intent intent = getIntent();
        // The caller must pass the record's code under "varPerCode".
        String varPerCode = intent.getExtras().getString("varPerCode");
        initView();
        // The picker is attached to the select_heighter_contain container with the label "直属上级".
        selectEmployeeFragment = SelectEmployeeFragment.newInstance(1, "直属上级");
        getFragmentManager().beginTransaction().add(R.id.select_heighter_contain, selectEmployeeFragment).commit();

        showProgessDialog("页面初始化中.....");
        // Requests the record for the given code on behalf of the logged-in user. On failure staff
        // stays null, so the save button stays inactive.
        Api.getGetStaffInfo(varPerCode, getUser_2().varPerCode, "0", new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    // Only the first record in the response is used.
                    staff = result.Staff.get(0);
                    setData(staff);
                    dismissDialog();
                } else {
                    showWrongMsg(result);
                }
            }
        });
    }

    /**
     * Copies the chosen popup item's title into the target TextView, which is how the sex row
     * records its choice.
     */
    class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        TextView textView;

        public MenuItemClickListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            /**
             * 设置TextView的显示内容为用户单击的选项
             */
            textView.setText(menuItem.getTitle());
            // Returning true marks the click as handled.
            return true;
        }

    }

    /**
     * Request code for the crop step; it must not collide with the four gallery codes.
     */
    public static final int ZOOM_PIC = 105;
}
