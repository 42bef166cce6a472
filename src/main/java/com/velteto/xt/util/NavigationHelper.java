/*
 * Maps each home-menu code to the activity class it opens, and starts that activity. The table is
 * filled once in the static initializer when the class is first used. open() looks up a code: for
 * an unknown code it shows a toast and returns, and otherwise it starts the screen with an extras
 * bundle.
 */
package com.velteto.xt.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnerix.nineview.OptionActivity;
import com.velteto.xt.config.Constants;
import com.velteto.xt.ui.*;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the screen of a home-menu entry by its UNIQUE code.
 */
public class NavigationHelper {
	/**
	 * The table is written only in the static block and only read afterwards. Each code maps to
	 * one activity class.
	 */
	private static final Map<String, Class<?>> SCREENS = new HashMap<String, Class<?>>();

	static {
		// The keys are grouped by their middle two digits, and within each group the last two
		// digits count up from 01; for example, "M0608" is item 08 of group 06.
		SCREENS.put("M0101", ModifyPwdActivity.class);
		SCREENS.put("M0102", ModifyKeyActivity.class);
		SCREENS.put("M0103", PwdProtectedActivity.class);
		SCREENS.put("M0104", UserInfoActivity.class);
		SCREENS.put("M0105", ResetPrivateKeyActivity.class);
		SCREENS.put("M0201", AllEmployeeActivity.class);
		SCREENS.put("M0202", AllEmployeeForAdjustActivity.class);
		SCREENS.put("M0203", AdjustZhiWeiRecordActivity.class);
		SCREENS.put("M0204", AdjustEmployeeRecordActivity.class);
		SCREENS.put("M0205", JieDiaoEmployeeRecordActivity.class);
		SCREENS.put("M0206", LeaveEmployeeHFActivity.class);
		SCREENS.put("M0207", LeaveEmpActivity.class);
		SCREENS.put("M0208", DepartmentSettingActivity.class);
		SCREENS.put("M0209", DepartmentSetting_Add.class);
		SCREENS.put("M0210", DepartmentSetting_Modify.class);
		SCREENS.put("M0211", BatchAddStaff.class);
		SCREENS.put("M0301", MyAllToDeal1ListActivity.class);
		SCREENS.put("M0302", MyAllToDealListActivity.class);
		SCREENS.put("M0303", MyAllFlowToDealByMeActivity.class);
		SCREENS.put("M0304", MyAllFlowToDealByMeYActivity.class);
		SCREENS.put("M0305", MyFlowRecordListActivity.class);
		SCREENS.put("M0306", MyFlowRecordListActivityK.class);
		SCREENS.put("M0307", MyFlowRecordListActivityY.class);
		SCREENS.put("M0308", AllRecordListActivity.class);
		SCREENS.put("M0309", MyWaitForReadActivity.class);
		SCREENS.put("M0310", MyAllFlowCompanyActivity.class);
		SCREENS.put("M0311", MyAllFlowCompanyActivity_Y.class);
		SCREENS.put("M0312", AllExaminationAndApproval.class);
		SCREENS.put("M0313", AllExaminationAndApproval_Y.class);
		SCREENS.put("M0314", Department_application.class);
		SCREENS.put("M0315", Department_application_K.class);
		SCREENS.put("M0316", Department_application_Y.class);
		SCREENS.put("M0317", WriteNormalAndOtherActivity.class);
		SCREENS.put("M0401", AddNewActivity.class);
		SCREENS.put("M0402", AddPictureNewActivity.class);
		SCREENS.put("M0403", AddNotificationActivity.class);
		SCREENS.put("M0404", AllAlreadySendActivity.class);
		SCREENS.put("M0405", AllAlreadySendPicActivity.class);
		SCREENS.put("M0406", AllAlreadySendMesActivity.class);
		SCREENS.put("M0407", AllAlreadyReveiceActivity.class);
		SCREENS.put("M0408", AllAlreadyReveicePicActivity.class);
		SCREENS.put("M0409", AllAlreadyReveiceNiticActivity.class);
		SCREENS.put("M0410", NewsDraftActivity.class);
		SCREENS.put("M0411", AllAlreadyDraftActivity.class);
		SCREENS.put("M0412", AllAlreadyDraftPicActivity.class);
		SCREENS.put("M0413", PicNewsDraftActivity.class);
		SCREENS.put("M0414", SelectPermissActivity.class);
		SCREENS.put("M0501", BGTypeGuanLiActivity.class);
		SCREENS.put("M0502", BGYongPinGuanLiActivity.class);
		SCREENS.put("M0503", BGYongPinStoreInActivity.class);
		SCREENS.put("M0504", BGConsumingActivity.class);
		SCREENS.put("M0505", BGYongpinStoreInRecordActivity.class);
		SCREENS.put("M0506", BGYongpinLingyongRecordActivity.class);
		SCREENS.put("M0507", AllOficeSupplyActivity.class);
		SCREENS.put("M0601", AsseTypeGuanLiActivity.class);
		SCREENS.put("M0602", AsseGuanLiActivity.class);
		SCREENS.put("M0603", AsseStoreInActivity.class);
		SCREENS.put("M0604", AsseStoreInRecordActivity.class);
		SCREENS.put("M0605", AllAsseStoreInRecordActivity.class);
		SCREENS.put("M0606", AsseConsumingActivity.class);
		SCREENS.put("M0607", AsseConsumingRecordActivity.class);
		SCREENS.put("M0608", AssetLoanActivity.class);
		SCREENS.put("M0609", AsseBorrowRecordActivity.class);
		SCREENS.put("M0610", AssetRepairActivity.class);
		SCREENS.put("M0611", AsseRepairRecordActivity.class);
		SCREENS.put("M0612", FixedAssetsRepairQuery.class);
		SCREENS.put("M0613", MyBorrowFixedActivity.class);
		SCREENS.put("M0701", BookCategoryManagementActivity.class);
		SCREENS.put("M0702", BookStoreInActivity.class);
		SCREENS.put("M0703", BookSearchActivity.class);
		SCREENS.put("M0704", BookConsumingActivity.class);
		SCREENS.put("M0705", BookBorrowSearchActivity.class);
		SCREENS.put("M0706", MyBookBorrowSearchActivity.class);
		SCREENS.put("M0801", AllCarsActivity.class);
		SCREENS.put("M0802", AllDriversActivity.class);
		SCREENS.put("M0803", MyCarUsedRecordActivity.class);
		SCREENS.put("M0901", AllContractActivity.class);
		SCREENS.put("M0902", AllRenewContractActivity.class);
		SCREENS.put("M1001", AllJiXiaoActivity.class);
		SCREENS.put("M1002", MyJiXiaoActivity.class);
		SCREENS.put("M1101", AllKaoQinActivity.class);
		SCREENS.put("M1102", AddKaoQinActivity.class);
		SCREENS.put("M1103", MyKaoqinActivity.class);
		SCREENS.put("M1104", LeaveActivity.class);
		SCREENS.put("M1201", RCGuanLiActivity.class);
		SCREENS.put("M1301", PlanGuanLiActivity.class);
		SCREENS.put("M1401", WorkSummaryActivity.class);
		SCREENS.put("M1501", DailyWorkReportActivity.class);
		SCREENS.put("M1601", StaffCareActivity.class);
		SCREENS.put("M1701", SummaryActivity.class);
		// OptionActivity is imported from a separate package, unlike the other screens, which come
		// from the ui package wildcard import.
		SCREENS.put("M1801", OptionActivity.class);
	}

	/**
	 * For example, "M0610" resolves to AssetRepairActivity and gets a "type" extra, while an
	 * unknown or null code such as "M9999" finds no entry, shows the toast and starts nothing.
	 */
	public static void open(Context context, String unique) {
		Class<?> screen = SCREENS.get(unique);
		if (screen == null) {
			CommonUtil.showShortToast(context, "暂未开放");
			return;
		}
		// screens that read getExtras() get an empty bundle; AssetRepairActivity its "type"
		Bundle extras = new Bundle();
		// Comparing the Class objects with == works because a class loaded by one loader has a
		// single Class object.
		if (screen == AssetRepairActivity.class) {
			extras.putInt("type", Constants.REPAIR);
		}
		// The context should be an Activity, because starting an activity from any other context
		// without FLAG_ACTIVITY_NEW_TASK throws.
		context.startActivity(new Intent(context, screen).putExtras(extras));
	}
}
